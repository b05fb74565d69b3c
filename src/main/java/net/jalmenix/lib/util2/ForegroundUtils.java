/*
 * Reports whether this process is in the foreground by finding its own pid among the
 * ActivityManager's running app processes and checking that entry's importance.
 */
package net.jalmenix.lib.util2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

import net.jalmenix.base.BaseApplication;

/**
 * 应用前台状态工具
 */
public class ForegroundUtils {

    /**
     * 本应用进程是否在前台（正在被用户使用）
     */
    public static boolean isAppInForeground() {
        Context context = BaseApplication.getApplication();
        // Before the application object is set there is no context, so the answer is false.
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    // Only IMPORTANCE_FOREGROUND counts; any other importance for this pid gives
                    // false.
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
