package net.jalmenix.lib.asynchttp.util;

/**
 * Reads the app-config file, which is stored in the form EncryptUtil gives.
 */
public class CodecUtil {

    public static String decode(String text) {
        return EncryptUtil.decrypt(text);
    }
}
