/*
 * Stores and reads text bodies as files named by service code, in a folder on external storage.
 * saveData creates the folder when needed and hands the bytes to FileUtil to write; getData reads
 * the whole file back into a string.
 */
package net.jalmenix.lib.utils;

import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FileUtil;

/**
 * Response bodies kept on the SD card as files named by service code, for the debug switches of
 * Constant. getData gives "" when there is no such file.
 */
public class SdcardDataUtil {

    /**
     * The path is worked out once, when the class loads.
     */
    private static final String DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "sdcard_data";

    public static void saveData(String data, String serviceCode) {
        File dir = new File(DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Encoding uses the platform default charset, as does ByteArrayOutputStream.toString in
        // getData, so both sides match on one device.
        FileUtil.writeStreamToFile(new File(dir, serviceCode).getPath(), new ByteArrayInputStream(data.getBytes()));
    }

    public static String getData(String serviceCode) {
        File file = new File(DIR, serviceCode);
        if (!file.exists()) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return out.toString();
    }
}
