/*
 * Catches otherwise unhandled exceptions for the whole process. init records the context and the
 * previous default handler, then installs this singleton as the new default. When a thread dies
 * with a throwable, handleException logs it and starts a thread running its own Looper. It then
 * writes the cause chain and device details to a text file named after the package under crashDir,
 * and reads that file back into a summary string. uncaughtException next waits three seconds and
 * kills the process, passing the throwable to the previous handler only when it is null. init must
 * run first, both to install the handler and to supply the context that the file name comes from.
 */
package net.jalmenix.lib.crash;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.DeviceUtils;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Created eagerly when the class loads; because the constructor is private, getInstance is the
     * only way to reach it.
     */
    private static CrashHandler instance = new CrashHandler();

    private String tag = "CrashHandler";

    private Thread.UncaughtExceptionHandler defaultHandler;

    private Context context;

    /**
     * Fixed directory on shared storage. Both the read and the write build the file path by plain
     * concatenation, so it must end with a slash.
     */
    private String crashDir = "/sdcard/crash/";

    private String module = "soft";

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private CrashHandler() {
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, so a 2500-byte file arrives as
     * 1024, 1024 and 452 bytes. It then closes both streams and decodes the bytes with the
     * platform default charset.
     */
    private static String readStream(InputStream is) throws IOException {

        ByteArrayOutputStream bo = new ByteArrayOutputStream();

        byte[] b = new byte[1024];

        int i = -1;

        while ((i = is.read(b)) != -1) {

            bo.write(b, 0, i);

        }

        byte[] data = bo.toByteArray();

        bo.close();

        is.close();

        return new String(data);

    }

    /**
     * 获取CrashHandler单例，采用单例模式
     */

    public static CrashHandler getInstance() {

        return instance;

    }

    /**
     * 先获取默认的处理crash的handler，再将本类设置为程序默认的handler
     */

    public void init(Context ctx) {

        context = ctx;

        // Read before installing this instance; otherwise the saved handler would be this object
        // itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(this);

    }

    public void setModule(String module) {
        this.module = module;
    }

    /**
     * 未捕获异常的处理入口
     */

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        // handleException returns false only for a null throwable, so delegation happens only then
        // and only when a previous handler exists. A null throwable with no previous handler still
        // falls into the kill branch.
        if (!handleException(e) && defaultHandler != null) {

            // 未处理异常时交给默认的handler处理
            defaultHandler.uncaughtException(t, e);

        } else {

            // 已自行处理异常，稍等后结束进程
            try {
                // Pauses three seconds before ending the process; an interruption is logged and
                // the kill still proceeds.
                Thread.sleep(3000);
            } catch (Exception ex) {
                LogUtils.logException(ex);
            }

            // 干掉当前的程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);

        }

    }

    /**
     * 捕获异常并处理
     */

    private boolean handleException(final Throwable e) {

        if (e == null) {
            return false;
        }

        LogUtils.logWarning("exc", "ex ====== " + e);

        // Looper.loop blocks, so this thread keeps running its message loop until the process is
        // killed.
        new Thread() {

            @Override
            public void run() {
                Looper.prepare();
                Looper.loop();
            }
        }.start();

        // 记录到文件
        try {
            // Writing must finish before reading, because readCrashLog opens the file that
            // writeCrashLog just produced. A failure in either is logged, and the method still
            // returns true.
            writeCrashLog(e);
            readCrashLog();
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }

        return true;

    }

    private String readCrashLog() throws IOException {
        StringBuilder sbuilder = new StringBuilder();
        FileInputStream ins = null;
        try {
            // If the file cannot be opened, the exception is caught below and an empty string is
            // returned.
            ins = new FileInputStream(crashDir + context.getApplicationContext().getPackageName() + ".txt");
            // Despite their names, model holds the OS release, osVersion holds the manufacturer
            // and buildId holds the device model.
            String model = Build.VERSION.RELEASE;
            String osVersion = Build.MANUFACTURER;
            String buildId = Build.MODEL;
            String time = dateFormat.format(new Date());
            String text = readStream(ins);
            // Each value is followed by a semicolon and a newline, and the manufacturer and model
            // each appear twice. The file text comes last, followed by a semicolon and no newline.
            sbuilder.append("\u03f5\u0373 Android").append(";").append("\n").append(model).append(";").append("\n").append(osVersion).append(";").append("\n").append(osVersion).append(";").append("\n").append(buildId).append(";").append("\n").append(buildId)
                    .append(";").append("\n")
                    .append(time).append(";").append("\n")
                    .append(text).append(";");
        } catch (Exception e) {
            LogUtils.logException(e);
        } finally {
            if (ins != null) {
                ins.close();
            }
        }

        return (sbuilder.toString());
    }

    /**
     * Returns only the file name, not the full path, whether or not anything was written.
     */
    private String writeCrashLog(Throwable exception) throws IOException {
        String crashLogName = context.getApplicationContext().getPackageName() + ".txt";
        StringBuilder sb = null;
        PrintWriter pw = null;
        String filePath = crashDir;
        BufferedWriter writer = null;
        // Nothing is written unless external storage is mounted, but the file name is still
        // returned.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                sb = new StringBuilder();
                StringWriter writer1 = new StringWriter();
                pw = new PrintWriter(writer1);
                exception.printStackTrace(pw);
                Throwable cause = exception.getCause();
                // 循环着把所有的异常信息写入writer中
                while (cause != null) {
                    cause.printStackTrace(pw);
                    cause = cause.getCause();
                }
                pw.close();// 记得关闭
                String result = writer1.toString();
                sb.append(result);
                LogUtils.logWarning(tag, "异常------------------\n  " + sb.toString());

                File dir = new File(filePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                Properties mDeviceCrashInfo = new Properties();
                mDeviceCrashInfo.setProperty("ro.product.cpu.abi", Build.CPU_ABI);
                mDeviceCrashInfo.setProperty("ro.product.cpu.abi2", Build.CPU_ABI2);
                mDeviceCrashInfo.setProperty("ro.product.manufacturer", Build.MANUFACTURER);

                // FileWriter without the append flag truncates the file, so each crash replaces
                // the previous log.
                writer = new BufferedWriter(new FileWriter(filePath + crashLogName));

                writer.write("Application information:\n\n");

                writer.write("\nDevice information:\n\n");

                writer.write("Viersion       : " + DeviceUtils.getOsVersion() + "\n");
                writer.write("BOARD       : " + Build.BOARD + "\n");
                writer.write("BRAND       : " + Build.BRAND + "\n");
                writer.write("CPU_ABI     : " + mDeviceCrashInfo.getProperty("ro.product.cpu.abi") + "\n");
                writer.write("CPU_ABI2    : " + mDeviceCrashInfo.getProperty("ro.product.cpu.abi2") + "\n");
                writer.write("DEVICE      : " + Build.DEVICE + "\n");
                writer.write("DISPLAY     : " + Build.DISPLAY + "\n");
                writer.write("FINGERPRINT : " + Build.FINGERPRINT + "\n");
                writer.write("ID          : " + Build.ID + "\n");
                writer.write("MANUFACTURER: " + mDeviceCrashInfo.getProperty("ro.product.manufacturer") + "\n");
                writer.write("MODEL       : " + Build.MODEL + "\n");
                writer.write("PRODUCT     : " + Build.PRODUCT + "\n");

                writer.write("\nError information:\n\n");
                writer.write(sb.toString());
                writer.flush();
                writer.close();
            } catch (Exception e) {
                LogUtils.logError(tag, "an error occured while writing file...", e);
            } finally {
                // If an exception occurs before writer is created, it stays null and is skipped
                // here; closing an already closed BufferedWriter does nothing.
                if (pw != null) {
                    pw.close();
                }
                if (writer != null) {
                    writer.close();
                }
            }

        }
        return crashLogName;
    }

}
