/*
 * Static holder for the Application object. init must run first: it stores the instance, records
 * the screen size in DisplayUtils and makes ServerConfig pick its server environment.
 */
package net.jalmenix.base;

import android.app.Application;
import android.content.Intent;
import android.util.DisplayMetrics;

import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util.DisplayUtils;
import net.jalmenix.lib.util.ServerConfig;

public class BaseApplication  {

    private static Application application;

    /**
     * The constructor throws, so the class is never instantiated and every member is static.
     */
    private BaseApplication() {
        super();
        throw new IllegalStateException("Utility class");
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * Another name for getApplication.
     */
    public static Application getInstance() {
        return application;
    }

    public static void init(Application application) {
        BaseApplication.application = application;

        // 得到屏幕宽高尺寸
        DisplayMetrics dm = application.getResources().getDisplayMetrics();
        // The shorter side is always stored as the width, whatever the orientation. A 1920×1080
        // landscape reading gives screenWidth 1080 and screenHeight 1920.
        if (dm.widthPixels <= dm.heightPixels) {
            DisplayUtils.screenWidth = dm.widthPixels;
            DisplayUtils.screenHeight = dm.heightPixels;
        } else {
            DisplayUtils.screenWidth = dm.heightPixels;
            DisplayUtils.screenHeight = dm.widthPixels;
        }
        LogUtils.logInfo("info", "LayoutValue.SCREEN_WIDTH-- " + DisplayUtils.screenWidth);
        LogUtils.logInfo("info", "LayoutValue.SCREEN_HEIGHT-- " + DisplayUtils.screenHeight);

        // In UAT, a host saved in preferences replaces the built-in one, which stays as the
        // default when none is saved. This runs before selectEnvironment so that the choice sees
        // it.
        if ("UAT".equals(ServerConfig.environment)) {
            ServerConfig.uatHost = SharedPreferencesUtil.getStringValue(application, "HTTP_UAT_BASE_HTTP_URL", ServerConfig.uatHost);
        }
        ServerConfig.selectEnvironment();
    }

    /**
     * Leaves to the home screen and ends the app's process.
     */
    public static void exitApp() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This uses the stored application, so init must have run. The home screen is started
        // before the process is killed.
        application.startActivity(home);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
