/*
 * Shorter names for LogUtils calls. Each method passes tag and message straight to one LogUtils
 * method. log maps to logInfo just like info, and the two-argument error passes a null exception.
 */
package net.jalmenix.lib.log;

/**
 * Short names for LogUtils' methods, which discard what they are given.
 */
public class LogUtil extends LogUtils {

    public static void debug(String tag, String message) {
        logDebug(tag, message);
    }

    public static void info(String tag, String message) {
        logInfo(tag, message);
    }

    public static void log(String tag, String message) {
        logInfo(tag, message);
    }

    public static void warn(String tag, String message) {
        logWarning(tag, message);
    }

    public static void error(String tag, String message) {
        logError(tag, message, null);
    }

    public static void error(String tag, String message, Exception e) {
        logError(tag, message, e);
    }
}
