// Stand-in for the BlueLock door-lock SDK (a device, not served): the command codec. A command is
// its two-digit code and its fields joined with commas, e.g. "1C,<deviceId>,<password>"; numbers
// travel in hex. A reply's code comes apart from its data, which holds the fields after the code:
// index 1 is the result, and index 0 the id the lock echoes (the user ids for a device-info reply).
package com.dh.bluelock.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CommandCodec {

	private static final String SEPARATOR = ",";

	private CommandCodec() {
	}

	public static String buildReadDeviceInfoCommand(String userId) {
		return join("15", userId);
	}

	public static String buildSetConfigCommand(String userId, String password, int beep,
			int sheidbaoTime, int shedengTime, int autoClose) {
		return join("16", userId, password, toHex(beep), toHex(sheidbaoTime), toHex(shedengTime),
				toHex(autoClose));
	}

	public static String buildReadConfigCommand(String userId, String password) {
		return join("17", userId, password);
	}

	public static String buildModifyPasswordCommand(String userId, String oldPassword,
			String newPassword) {
		return join("18", userId, oldPassword, newPassword);
	}

	public static String buildModifyNameCommand(String userId, String password, String deviceName) {
		return join("19", userId, password, deviceName);
	}

	public static String buildReadInputStatusCommand(String deviceId, String password) {
		return join("1A", deviceId, password);
	}

	public static String buildCloseCommand(String deviceId, String password) {
		return join("1B", deviceId, password);
	}

	public static String buildOpenCommand(String deviceId, String password) {
		return join("1C", deviceId, password);
	}

	public static String buildOpenExtCommand(String deviceId, String userId, String password) {
		return join("1E", deviceId, userId, password);
	}

	public static String buildCloseUserIdCommand(String deviceId, String password, String userId) {
		return join("1F", deviceId, password, userId);
	}

	public static String buildRegisterCommand(String userId, String password, String deviceId) {
		return join("7E", userId, password, deviceId);
	}

	public static String buildResetCommand(String deviceId, String password) {
		return join("7F", deviceId, password);
	}

	/** User ids, battery, signal. */
	public static List parseDeviceInfo(String data) {
		return fields(data, 3);
	}

	public static List parseSetConfigResponse(String data) {
		return fields(data, 2);
	}

	/** Id, result, then the four config values. */
	public static List parseReadConfigResponse(String data) {
		return fields(data, 6);
	}

	public static List parseModifyPasswordResponse(String data) {
		return fields(data, 2);
	}

	public static List parseModifyNameResponse(String data) {
		return fields(data, 2);
	}

	/** Id, result, input status. */
	public static List parseInputStatusResponse(String data) {
		return fields(data, 3);
	}

	public static List parseLockResponse(String data) {
		return fields(data, 2);
	}

	/** Id, result, and for the user-id variants the opening time. */
	public static List parseUnlockResponse(String data) {
		return fields(data, 2);
	}

	public static List parseResetResponse(String data) {
		return fields(data, 2);
	}

	public static List parseRegisterResponse(String data) {
		return fields(data, 2);
	}

	/** A hex field as a number; throws NumberFormatException for anything else. */
	public static int toInt(String field) {
		return Integer.parseInt(field.trim(), 16);
	}

	private static String toHex(int value) {
		return Integer.toHexString(value).toUpperCase();
	}

	private static String join(String code, String... fields) {
		StringBuilder command = new StringBuilder(code);
		for (String field : fields) {
			command.append(SEPARATOR).append(field);
		}
		return command.toString();
	}

	private static List<String> fields(String data, int minimum) {
		List<String> fields = new ArrayList<String>(Arrays.asList(data.split(SEPARATOR, -1)));
		if (fields.size() < minimum) {
			throw new IllegalArgumentException("reply has " + fields.size() + " fields, needs "
					+ minimum + ": " + data);
		}
		return fields;
	}
}
