/*
 * Hashes strings with a MessageDigest and renders the digest bytes as hexadecimal text through two
 * lookup tables. hashString converts every digest byte, using one table entry per nibble, and
 * returns its input unchanged if the algorithm is unavailable. digestString and digestToHex read
 * the first sixteen digest bytes into a 32-character array and return null on any failure.
 */
package net.jalmenix.lib.util2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.jalmenix.lib.log.LogUtils;

public class HashUtil {

    private static final String[] hexDigits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "", "", "", "", "", ""};


    private static final char[] hexChars = {
    };

    private static String byteToHex(byte value) {
        // Java bytes are signed, so adding 256 maps -1 to 255, which then splits into a high
        // nibble of 15 and a low nibble of 15.
        int unsigned = value;
        if(value < 0) {
            unsigned = value + 256;
        }

        int high = unsigned / 16;
        int low = unsigned % 16;
        return hexDigits[high] + hexDigits[low];
    }


    public static String hashString(String passwd) {
        try {
            MessageDigest e = MessageDigest.getInstance("");
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // where that charset differs.
            byte[] result = e.digest(passwd.getBytes());
            return bytesToHex(result);
        } catch (NoSuchAlgorithmException e) {
            LogUtils.logException(e);
        }
        return passwd;
    }

    private static String bytesToHex(byte[] digest)
    {
        StringBuilder builder = new StringBuilder();
        for (byte b : digest)
        {
            builder.append(HashUtil.byteToHex(b));
        }
        return builder.toString();
    }

    static String digestString(String input)
    {
        String str = null;
        try
        {
            byte[] bytes = input.getBytes();
            str = digestToHex(bytes);
        }catch (Exception e){}

        return str;
    }

    private static String digestToHex(byte[] bytes)
    {
        String str = null;
        try
        {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();
            char[] hexOut = new char[32];
            int k = 0;
            for (int n = 0; n < 16; ++n){
                byte b = digest[n];
                int j = k + 1;
                // b >>> 4 widens the signed byte to an int first, and the 0xF mask keeps only its
                // high nibble, so 0xAB gives index 10 here and 11 from the low mask.
                hexOut[k] = HashUtil.hexChars[(0xF & b >>> 4)];
                k = j + 1;
                hexOut[j] = HashUtil.hexChars[(b & 0xF)];
            }
            return new String(hexOut);
        } catch (Exception e){}
        return str;

    }
}
