/*
 * Wraps Android SharedPreferences so callers can store and read boolean, String, int and long
 * values by key. The static saveValue and get*Value shortcuts fix the preferences file to "ywfile"
 * and forward to the lazily created singleton. The singleton's instance methods take the file name
 * explicitly, open that file in private mode, and read or write one key. Writes go through an
 * Editor and commit; reads fall back to the caller's default when the key is absent. Nothing is
 * cached here, so each call asks the Context for the file again.
 */
package net.jalmenix.lib.db.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharedPreferencesUtil {

    public static final String OrderFile = "OrderFile";
    public static final String signedFileList = "signedFileList";

    /**
     * Single shared instance, created on the first getInstance call; it holds no state of its own.
     */
    private static SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * Synchronized so two threads calling at once cannot both see null and build separate
     * instances.
     */
    public synchronized static SharedPreferencesUtil getInstance() {
        if (sharedPreferencesUtil == null) {
            sharedPreferencesUtil = new SharedPreferencesUtil();
        }

        return sharedPreferencesUtil;
    }

    /**
     * The saveValue overloads pick the writer by the value's static type, so saving 5 stores an
     * int and saving 5L stores a long; read it back with the getter of the same type.
     */
    public static void saveValue(Context context, String key, boolean value) {
        getInstance().saveValueTOFile(context, key, value, "ywfile");
    }

    public static void saveValue(Context context, String key, String value) {
        getInstance().saveValueTOFile(context, key, value, "ywfile");
    }

    public static void saveValue(Context context, String key, int value) {
        getInstance().saveValueTOFile(context, key, value, "ywfile");
    }

    public static void saveValue(Context context, String key, long value) {
        getInstance().saveValueTOFile(context, key, value, "ywfile");
    }

    public static int getIntValue(Context context, String key, int defaultValue) {
        return getInstance().getIntValueOfFile(context, key, defaultValue, "ywfile");
    }

    public static String getStringValue(Context context, String key, String defaultValue) {
        return getStringValueOfFile(context, key, defaultValue, "ywfile");
    }

    /**
     * A file name other than "ywfile" reads from a separate preferences file, so keys written by
     * saveValue are not seen there.
     */
    public static String getStringValueOfFile(Context context, String key, String defaultValue, String filename) {
        return getInstance().getString(context, key, defaultValue, filename);
    }

    public static boolean getBooleanValue(Context context, String key, boolean defaultValue) {
        return getInstance().getBooleanValueOfFile(context, key, defaultValue, "ywfile");
    }

    public static long getLongValue(Context context, String key, long defaultValue) {
        return getInstance().getlongValueOfFile(context, key, defaultValue, "ywfile");
    }

    public static void saveValueTOFile(Context context, String key, String value, String filename) {
        getInstance().doSaveValueToFile(context, key, value, filename);
    }

    public void doSaveValueToFile(Context context, String key, String value, String filename) {
        // Mode 0 is the same value as Context.MODE_PRIVATE, which the readers below pass by name.
        SharedPreferences pre = context.getSharedPreferences(filename, 0);
        Editor edt = pre.edit();
        edt.putString(key, value);
        // commit writes to storage before returning; its success flag is dropped here, as in the
        // other save methods.
        edt.commit();
    }

    public void saveValueTOFile(Context context, String key, long value, String filename) {
        SharedPreferences pre = context.getSharedPreferences(filename, 0);
        Editor edt = pre.edit();
        edt.putLong(key, value);
        edt.commit();
    }

    public static void saveValueTOFile(Context context, String key, boolean value, String filename) {
        SharedPreferences pre = context.getSharedPreferences(filename, 0);
        Editor edt = pre.edit();
        edt.putBoolean(key, value);
        edt.commit();
    }

    public void saveValueTOFile(Context context, String key, int value, String filename) {
        SharedPreferences pre = context.getSharedPreferences(filename, 0);
        Editor edt = pre.edit();
        edt.putInt(key, value);
        edt.commit();
    }

    /**
     * Removes every key in the named file, not just one, and returns commit's result, which is
     * false when the write to storage failed.
     */
    public static boolean clearFile(Context context, String filename) {
        SharedPreferences pre = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        Editor edt = pre.edit();
        return edt.clear().commit();
    }

    /**
     * A key stored with another type, such as a long saved under key and read here, makes
     * SharedPreferences throw ClassCastException rather than return the default.
     */
    public int getIntValueOfFile(Context context, String key, int defaultValue, String filename) {
        SharedPreferences pre = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        return pre.getInt(key, defaultValue);
    }

    /**
     * A missing key returns defaultValue unchanged, which may be null.
     */
    public String getString(Context context, String key, String defaultValue, String filename) {
        SharedPreferences pre = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        return pre.getString(key, defaultValue);

    }

    public boolean getBooleanValueOfFile(Context context, String key, boolean defaultValue, String filename) {
        SharedPreferences pre = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        return pre.getBoolean(key, defaultValue);
    }

    /**
     * Same lookup as the other getters, for long values such as those written by saveValue(long).
     */
    public long getlongValueOfFile(Context context, String key, long defaultValue, String filename) {
        SharedPreferences pre = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        return pre.getLong(key, defaultValue);
    }

}
