// Stand-in for the BlueLock door-lock SDK (a device, not served): the facade BlueLockPub offers.
package com.dh.bluelock.imp;

import android.content.Context;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.object.LEDevice;

public interface BlueLockPubImp {

	void bleInit(Context context);

	void setResultCallBack(BlueLockPubCallBack callBack);

	void addResultCallBack(BlueLockPubCallBack callBack);

	void removeResultCallBack(BlueLockPubCallBack callBack);

	void scanDevice(int time);

	void connectDevice(LEDevice device);

	void disconnectDevice(LEDevice device);

	int getDeviceStatus(LEDevice device);

	void openDevice(LEDevice device, String userName, String password);

	void openDeviceExt(LEDevice device, String userName, String userId, String password);

	void openDeviceUserId(LEDevice device, String userName, String password, String userId);

	void closeDevice(LEDevice device, String userName, String password);

	void closeDeviceUserId(LEDevice device, String userName, String password, String userId);

	void registeDevice(LEDevice device, String userId, String password, String deviceId);

	void resetDevice(LEDevice device, String userId, String password);

	void readDeviceInfo(LEDevice device, String userId);

	void readDeviceConfig(LEDevice device, String userId, String password);

	void setDeviceConfig(LEDevice device, String userId, String password, int beep, int sheidbaoTime,
			int shedengTime, int autoClose);

	void readInputStatus(LEDevice device, String userId, String password);

	void modifyDeviceName(LEDevice device, String userId, String password, String deviceName);

	void modifyDevicePassword(LEDevice device, String userId, String oldPassword, String newPassword);
}
