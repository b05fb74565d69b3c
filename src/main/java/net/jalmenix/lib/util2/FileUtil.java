/*
 * Groups file helpers around an app-private dictionary at /data/data/<package>/dict/dict.txt,
 * which can be copied in from the bundled asset or from another file, checked for, and read back
 * as a JSON map. Writes go through writeStreamToFile or copyFile, and reads go through
 * readFileToString and readStreamToString. Other helpers read bundled assets as text, total a
 * folder's size and report whether external storage is mounted.
 */
package net.jalmenix.lib.util2;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Map;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.log.LogUtils;

public class FileUtil {

    private FileUtil() {
    }

    /**
     * 将输入流写入文件
     *
     * @param path        文件路径
     * @param inputStream 数据来源
     */
    public static File writeStreamToFile(String path, InputStream inputStream) {
        FileOutputStream fos = null;
        File file = new File(path);
        try {
            // FileOutputStream creates the file or truncates an existing one, then data is copied
            // in 4096-byte chunks until read returns -1.
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            while (true) {
                int len = inputStream.read(buffer);
                if (len == -1) {
                    break;
                }
                fos.write(buffer, 0, len);
            }
            fos.flush();
        } catch (Exception e) {
            // Errors are logged, not thrown, and the File is still returned, so a failed or
            // partial write can't be told from the return value.
            LogUtils.logException(e);
        } finally {
            // Both the output and the given input stream are closed here, so the caller must not
            // reuse inputStream.
            try {
                assert fos != null;
                fos.close();
                assert inputStream != null;
                inputStream.close();
            } catch (Exception e1) {
                LogUtils.logException(e1);
            }
        }

        return file;
    }

    /**
     * Built once at class load from the external storage root, as <root>/cache/collect.
     */
    public static final String collectCachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "cache"
            + File.separator + "collect";

    /**
     * Set by copyDictFromAssets and copyToDict; readDictMap and isDictExists shadow it with a
     * local variable of the same name.
     */
    private static String dictDir = "";

    private static String formatSize(long size) {
        String fileSizeString = "";
        // The comparisons are strict, so exactly 1024 bytes falls to the last branch and gives
        // "1024", while 3145728 bytes takes the megabyte branch with 3145728 / 1048576 = 3.0.
        if (size > 1024 * 1024 * 1024) {
            fileSizeString = String.format("", ((double)size)/(1024 * 1024*1024));
            fileSizeString += "";
        } else if (size > 1024 * 1024) {
            fileSizeString = String.format("", ((double)size) / (1024 * 1024));
            fileSizeString += "";
        } else if (size > 1024) {
            fileSizeString = String.format("", ((double)size) / 1024);
            fileSizeString += "";
        } else {
            fileSizeString = size + "";
        }
        return fileSizeString;
    }

    /**
     * 获得指定文件的byte
     *
     * @param file : 文件
     * @return fileSize 文件大小
     */
    private static long getFolderSize(File file) {

        long size = 0;
        try {
            // listFiles returns null for a plain file or an unreadable folder; the loop then
            // throws, which is caught, leaving the size summed so far (0 at the top level).
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);
                } else {
                    size += aFileList.length();
                }
            }

        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return size;
    }

    private static String getFileSizeText(File f) {
        long size;
        if (f.exists()) {
            size = getFolderSize(f);
        } else {
            return "";
        }
        return formatSize(size);
    }

    private static String readStreamToString(InputStream in) {
        // Decodes with the platform default charset and leaves closing the stream to the caller.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder result = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings, so every line, the last included, ends with \n
                // afterwards; for example "a\r\nb" becomes "a\nb\n".
                result.append(line).append("\n");
            }
        } catch (IOException e) {
            // An IOException mid-read returns the text read up to that point.
            LogUtils.logWarning("FileUtil", e.getMessage());
        }

        return result.toString();
    }

    private static String readFileToString(final File file) {
        FileInputStream in = null;
        String result = null;
        try {
            in = new FileInputStream(file);
            result = readStreamToString(in);
        } catch (FileNotFoundException e) {
            LogUtils.logWarning("FileUtil", e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        }

        // Stays null when the file cannot be opened.
        return result;

    }

    public static String readDictAsset() {
        String result = null;

        try {
            InputStream in = BaseApplication.getApplication().getAssets().open("dict.txt");
            // readBytes closes the asset stream and the bytes are decoded with the platform
            // default charset; null is returned if the asset cannot be opened.
            result = new String(StreamUtil.readBytes(in));
        } catch (IOException e) {
            LogUtils.logException(e);
        }

        return result;
    }

    public static Map<String, Object> readDictMap( Context context ) {

        String dictDir = "/data/data/" + context.getPackageName() + "/dict";
        String filePath = dictDir + File.separator + "dict.txt";
        File file = new File(filePath);
        // Returns null when the file is absent or its content fails to parse as JSON.
        if(file.exists()) {
            String content = readFileToString(file);
            try {
                return JsonUtil.fromJson(content, Map.class);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        return null;
    }

    public static String readChargeDictAsset() {
        String result = null;

        try {
            InputStream in = BaseApplication.getApplication().getAssets().open("chargeDict.txt");
            result = new String(StreamUtil.readBytes(in));
        } catch (IOException e) {
            LogUtils.logException(e);
        }


        return result;
    }
    
    public static String getFileSizeText(String path) {
        return getFileSizeText(new File(path));
    }
    
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        boolean result = false;
        // Only MEDIA_MOUNTED counts, so a read-only mount yields false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            result = true;
        }
        return result;
    }


    public static void copyDictFromAssets(Context context) {
        dictDir = "/data/data/" + context.getPackageName() + "/dict/";
        File newFile = new File(dictDir, "dict.txt");
        try {
            // The empty file is created only together with a new folder, and if that fails nothing
            // is copied; an existing file is overwritten by writeStreamToFile.
            if (!newFile.getParentFile().exists()) {
                newFile.getParentFile().mkdir();
                if (!newFile.createNewFile()) {
                    LogUtils.logWarning("FileUtil", "newFile.createNewFile() failure");
                    return;
                }
            }

            InputStream in = context.getAssets().open("dict.txt");
            writeStreamToFile(dictDir + File.separator + "dict.txt", in);
            // The dots are stripped with an escaped regex, because a bare "." would match every
            // character; "9.5.0" becomes "950" before FormatUtil.parseIntSafe, and the result is
            // stored under "Dict_Version_NEW".
            SharedPreferencesUtil.saveValue(context, "Dict_Version_NEW",
                    FormatUtil.parseIntSafe("9.5.0".replaceAll("\\.", "")));
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

	public static void copyToDict(Context context,File file) {
		try {
			dictDir = "/data/data/" + context.getPackageName() + "/dict/";
			File newFile = new File(dictDir, "dict.txt");
			if (!newFile.getParentFile().exists()) {   //newFile父目录不存在，创建该文件夹
				(newFile.getParentFile()).mkdir();
				if (!newFile.createNewFile()) {
					LogUtils.logWarning("FileUtil","newFile.createNewFile() failure");
					return;
				}
			}
			// A missing source makes copyFile return without writing; I/O errors from it are
			// logged here rather than thrown.
			copyFile(file, newFile);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

    public static void copyFile(File oldFile, File newFile) throws IOException {
        if (!oldFile.exists()) return;

        InputStream in = null;
        OutputStream out = null;
        try {
            // The buffer length is ClampUtil.clamp applied to the file length, with bounds 1024
            // and 512 KiB.
            byte[] buff = new byte[ClampUtil.clamp((int) oldFile.length(), 1024, 512 * 1024)];
            int length;
            in = new FileInputStream(oldFile);
            out = new FileOutputStream(newFile);
            length = in.read(buff);
            // read returns -1 at end of stream; a read of 0 writes nothing and loops again.
            while (length > -1) {
                out.write(buff, 0, length);
                length = in.read(buff);
            }
        } finally {
            // Each close has its own catch, so a failure closing out still lets in be closed; read
            // and write errors still propagate to the caller.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                    LogUtils.logException(e1);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                    LogUtils.logException(e2);
                }
            }
        }
    }

    /**
     * Checks the same path readDictMap reads, not the dictDir field.
     */
    public static boolean isDictExists(Context context) {
        String dictDir = "/data/data/" + context.getPackageName() + "/dict";
        String filePath = dictDir + File.separator + "dict.txt";
        File file = new File(filePath);

        return file.exists();
    }
}
