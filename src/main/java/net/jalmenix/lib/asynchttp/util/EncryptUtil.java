package net.jalmenix.lib.asynchttp.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The transform of request and response bodies: encrypt gives the Base64 of the text's UTF-8
 * bytes, and decrypt reverses it. The replacement backend in stubs/backend uses the same one.
 */
public class EncryptUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String text) {
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    public static String decrypt(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), UTF_8);
    }
}
