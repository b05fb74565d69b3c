package net.jalmenix.lib.asynchttp.utils;

import net.jalmenix.lib.asynchttp.util.EncryptUtil;

/**
 * The legacy names of EncryptUtil's transform, used by HttpUtils.
 */
public class Encrypt {

    public static String encryption(String text) {
        return EncryptUtil.encrypt(text);
    }

    public static String decryption(String text) {
        return EncryptUtil.decrypt(text);
    }
}
