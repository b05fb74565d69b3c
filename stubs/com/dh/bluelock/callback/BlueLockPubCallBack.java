// Stand-in for the BlueLock door-lock SDK (a device, not served): the results BlueLockPub reports.
package com.dh.bluelock.callback;

import com.dh.bluelock.object.LEDevice;

public interface BlueLockPubCallBack {

	void onBleInit(int status);

	void scanDeviceCallBack(LEDevice device, int result, int available);

	void scanDeviceEndCallBack(int result);

	void servicefoundCallBack(int result, int notificationMode);

	void connectDeviceCallBack(int result, int connStatus);

	void connectingDeviceCallBack(int deviceStatus);

	void disconnectDeviceCallBack(int result, int connStatus);

	void openCloseDeviceCallBack(int result, int time);

	void registeDeviceCallBack(int result);

	void resetDeviceCallBack(int result);

	void readDeviceInfoCallBack(int battery, String userIds, int signal);

	void readDeviceConfigCallBack(int result, int sheidbaoTime, int shedengTime, int autoClose, int wear);

	void setDeviceConfigCallBack(int result);

	void readInputStatusCallBack(int result, int status);

	void modifyDeviceNamCallBack(int result);

	void modifyDevicePasswordCallBack(int result);
}
