// Stand-in for the BlueLock door-lock SDK's board service (a device link, not served). This build
// has no lock link: connect reports the link as disconnected, and nothing is written.
package com.dh.bluelock.service;

import android.app.Service;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class BluetoothBoardService extends Service {

	private final IBinder binder = new LocalBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/** Returns false: no lock can be reached. Listeners hear the disconnected state. */
	public boolean connect(String address) {
		Intent intent = new Intent("connDevice");
		intent.setPackage(getPackageName());
		intent.putExtra("dataType", "CONNECT_STATE");
		intent.putExtra("dataArg1", String.valueOf(BluetoothProfile.STATE_DISCONNECTED));
		sendBroadcast(intent);
		return false;
	}

	public void disconnect() {
	}

	public int getConnectionState() {
		return BluetoothProfile.STATE_DISCONNECTED;
	}

	/** Returns false: there is no link to write to. */
	public boolean writeCommand(String command) {
		return false;
	}

	public class LocalBinder extends Binder {

		public BluetoothBoardService getService() {
			return BluetoothBoardService.this;
		}
	}
}
