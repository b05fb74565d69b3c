// Stand-in for the BlueLock door-lock SDK (a device, not served): turns Bluetooth on off the UI
// thread.
package com.dh.bluelock.pub;

class BluetoothEnabler implements Runnable {

	private final BlueLockPub pub;

	BluetoothEnabler(BlueLockPub pub) {
		this.pub = pub;
	}

	@Override
	public void run() {
		pub.adapter.enable();
	}
}
