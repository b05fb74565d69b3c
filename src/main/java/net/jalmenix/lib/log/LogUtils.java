/*
 * Static logging entry points whose bodies are all empty, so every call returns at once and
 * records nothing.
 */
package net.jalmenix.lib.log;

public class LogUtils {

    public static void logInfo(String tag, String message) {
    }

    public static void logError(String tag, String message, Throwable th) {
    }

    public static void logException(Exception e) {
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logWarning(String tag, String message) {
    }
}
