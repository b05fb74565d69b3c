/*
 * Checks the device's default Bluetooth adapter, treating a missing adapter as both unsupported
 * and switched off.
 */
package net.jalmenix.lib.util2;

import android.bluetooth.BluetoothAdapter;

/**
 * 蓝牙状态工具
 */
public class BluetoothUtils {

    /**
     * 设备是否有蓝牙
     */
    public static boolean isBluetoothSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    /**
     * 蓝牙是否已打开（没有蓝牙的设备返回false）
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Short-circuits, so isEnabled is never called on a null adapter.
        return adapter != null && adapter.isEnabled();
    }
}
