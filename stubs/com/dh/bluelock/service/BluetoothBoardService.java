// Stand-in for the BlueLock door-lock SDK's board service (a device link, not served). The locks in
// reach are stand-ins too: each is placed at a Bluetooth address with its id and the password it
// stores (LOCKS). connect links to the lock at the address and reports its services found; the
// lock answers an open command ("1C,<id>,<password>") with result 0 when the id and password are
// its own, else 1. An address with no lock stays disconnected.
package com.dh.bluelock.service;

import android.app.Service;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class BluetoothBoardService extends Service {

	/** The stand-in locks in reach: Bluetooth address to {lock id, stored password}. */
	public static final Map<String, String[]> LOCKS = new HashMap<String, String[]>();

	private final IBinder binder = new LocalBinder();

	/** The linked lock, or null. */
	private String[] lock;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/** Links the lock at the address; listeners hear the link state, then the services found. */
	public boolean connect(String address) {
		lock = LOCKS.get(address);
		send("connDevice", "CONNECT_STATE", String.valueOf(getConnectionState()));
		if (lock != null) {
			send("serviceAction", "SERVICE_FOUND", "1");
		}
		return lock != null;
	}

	public void disconnect() {
		lock = null;
		send("connDevice", "CONNECT_STATE", String.valueOf(BluetoothProfile.STATE_DISCONNECTED));
	}

	public int getConnectionState() {
		return lock == null ? BluetoothProfile.STATE_DISCONNECTED : BluetoothProfile.STATE_CONNECTED;
	}

	/** The linked lock answers an open command; anything else is not understood. */
	public boolean writeCommand(String command) {
		String[] fields = command.split(",", -1);
		if (lock == null || !"1C".equals(fields[0]) || fields.length < 3) {
			return false;
		}
		boolean opens = fields[1].equals(lock[0]) && fields[2].equals(lock[1]);
		send("dataArrive", fields[0], lock[0] + "," + (opens ? "0" : "1"));
		return true;
	}

	private void send(String action, String dataType, String dataArg1) {
		Intent intent = new Intent(action);
		intent.setPackage(getPackageName());
		intent.putExtra("dataType", dataType);
		intent.putExtra("dataArg1", dataArg1);
		sendBroadcast(intent);
	}

	public class LocalBinder extends Binder {

		public BluetoothBoardService getService() {
			return BluetoothBoardService.this;
		}
	}
}
