// Stand-in for the BlueLock door-lock SDK (a device, not served): what the board service hands
// back, a lock's reply (its command code and data) or a change of the link state.
package com.dh.bluelock.callback;

public interface ServiceDataReadCallBack {

	void onDataArrived(String action, String data);

	void onDeviceConnStatus(int status);
}
