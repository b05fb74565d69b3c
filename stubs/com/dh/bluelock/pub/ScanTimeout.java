// Stand-in for the BlueLock door-lock SDK (a device, not served): ends a scan that is still running
// when its time is up and reports the end.
package com.dh.bluelock.pub;

import com.dh.bluelock.callback.BlueLockPubCallBack;

import java.util.Iterator;

class ScanTimeout implements Runnable {

	private final BlueLockPub pub;

	ScanTimeout(BlueLockPub pub) {
		this.pub = pub;
	}

	@Override
	public void run() {
		if (!pub.scanning) {
			return;
		}
		pub.adapter.stopLeScan(pub.scanCallback);
		BlueLockPub.resetScanning(pub);
		if (BlueLockPub.callBack != null) {
			BlueLockPub.callBack.scanDeviceEndCallBack(0);
		}
		for (Iterator iterator = pub.callBacks.iterator(); iterator.hasNext();) {
			((BlueLockPubCallBack) iterator.next()).scanDeviceEndCallBack(0);
		}
	}
}
