/*
 * Reads device and app facts for the caller: OS release, model, a device identifier, the Wi-Fi MAC
 * address, the app's version name and a hash of a package's signature. getDeviceUniqueId joins
 * getPhoneId and getMacAddress, and each reader falls back to a default such as "", null,
 * ANDROID_ID or a zero MAC when the platform call fails.
 */
package net.jalmenix.lib.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import net.jalmenix.lib.log.LogUtils;

public class DeviceUtils {

    /**
     * 获取系统版本信息
     *
     * @return
     */
    public static String getOsVersion() {
        String osVer = "";
        try {
            osVer = Build.VERSION.RELEASE;
        }
        catch (Exception e) {
            LogUtils.logException(e);
        }
        return osVer;
    }

    /**
     * 设备型号
     * @return
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机的唯一标识
     *
     * @param context
     * @return
     */
    public static String getPhoneId(Context context) {
        // The telephony device id is tried first; if it is null or the SecurityException is
        // thrown, Settings.Secure.ANDROID_ID is returned instead.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String did = null;
        try {
            did = tm.getDeviceId();
        } catch (SecurityException e) {
            LogUtils.logException(e);
        }
        if (did == null) {
            did = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return did;
    }

    /**
     * 获取设备的唯一Id，使用设备标识加Mac地址
     *
     * @param context
     * @return
     */
    public static String getDeviceUniqueId(Context context) {
        // Joined with "_", giving the form "<phone id>_<12 hex digits>", or the zeros default when
        // no MAC is available.
        return getPhoneId(context) + "_" + getMacAddress(context);
    }

    /**
     * 获取mac地址
     *
     * @param context
     * @return
     */
    public static String getMacAddress(Context context) {
        // Returned unchanged when there is no WifiManager, no connection info, an empty address or
        // any exception; otherwise the colons are removed.
        String mac = "000000000000";
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            if (info != null) {
                if (!TextUtils.isEmpty(info.getMacAddress())) {
                    mac = info.getMacAddress().replace(":", "");
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return mac;
    }

    /**
     * 获取AppVersionName
     *
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        // Returns "" if the package lookup fails.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        }
        catch (Exception e) {
            LogUtils.logException(e);
        }
        return versionName;
    }

    /**
     * 获取指定包名应用签名的hash
     *
     * @param ct
     * @param pkn
     * @return
     */
    public static String getSignatureHash(Context ct, String pkn) {
        String sigstr = null;
        try {
            PackageInfo pi = ct.getApplicationContext().getPackageManager()
                    .getPackageInfo(pkn, PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed, through its toString form; an unknown package
            // name returns null after logging.
            sigstr = HashUtil.digestString(pi.signatures[0].toString());
        }
        catch (PackageManager.NameNotFoundException e) {
            LogUtils.logException(e);
        }
        return sigstr;
    }

}
