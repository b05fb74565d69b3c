// Stand-in for the BlueLock door-lock SDK (a device, not served): reports each lock a scan finds.
// A lock advertises its two-digit type code followed by its id as its name, e.g. "05" + id;
// anything with a shorter or no name is not a lock.
package com.dh.bluelock.pub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.object.LEDevice;

import java.util.Iterator;

class ScanCallback implements BluetoothAdapter.LeScanCallback {

	private final BlueLockPub pub;

	ScanCallback(BlueLockPub pub) {
		this.pub = pub;
	}

	@Override
	public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
		String name = bluetoothDevice.getName();
		if (name == null || name.length() <= 2) {
			return;
		}
		LEDevice device = new LEDevice(name.substring(2), bluetoothDevice.getAddress(),
				name.substring(0, 2));
		if (BlueLockPub.callBack != null) {
			BlueLockPub.callBack.scanDeviceCallBack(device, 0, 1);
		}
		for (Iterator iterator = pub.callBacks.iterator(); iterator.hasNext();) {
			((BlueLockPubCallBack) iterator.next()).scanDeviceCallBack(device, 0, 1);
		}
	}
}
