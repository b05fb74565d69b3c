// Stand-in for the BlueLock door-lock SDK (a device, not served): a lock found by a scan.
package com.dh.bluelock.object;

public class LEDevice {

	private final String deviceId;

	private final String deviceAddr;

	private final String deviceType;

	public LEDevice(String deviceId, String deviceAddr, String deviceType) {
		this.deviceId = deviceId;
		this.deviceAddr = deviceAddr;
		this.deviceType = deviceType;
	}

	/** The lock's id, matched against a door's device number. */
	public String getDeviceId() {
		return deviceId;
	}

	/** The Bluetooth address the link connects to. */
	public String getDeviceAddr() {
		return deviceAddr;
	}

	/** The lock's two-digit type code. */
	public String getDeviceType() {
		return deviceType;
	}
}
