/*
 * Works out screen and navigation bar sizes for layout. getNavigationBarHeight first decides
 * whether the device has a navigation bar through a chain of checks. It then measures the bar as
 * the full display height from Display.getRealMetrics minus the usable height from getMetrics.
 * screenWidth and screenHeight are public mutable fields with defaults; getScreenWidth just
 * returns the field and measures nothing.
 */
package net.jalmenix.lib.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.lang.reflect.Method;

import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.DeviceUtils;

/**
 * @ClassName: DisplayUtils
 */
public class DisplayUtils
{

    /**
     * These default to 720x1280, and nothing in this class updates them from the real display.
     */
    public static int screenWidth = 720;
    public static int screenHeight = 1280;

    public static int getScreenWidth()
    {
        return DisplayUtils.screenWidth;
    }

    public static int getNavigationBarHeight(Context context)
    {
        // This one device model always gets 0, before any navigation bar detection runs.
        if("vivo X21i A".equals(DeviceUtils.getDeviceModel())){
            return 0;
        }else {
            if (hasNavigationBar(context)){
                return getHiddenNavigationBarHeight(context);
            }else{
                return 0;
            }
        }
    }

    /**
     * Returns the system navigation_bar_height dimension in pixels, or 0 when the resource is
     * absent. Passing checkExist true skips the hasNavigationBar check, which hasNavigationBar
     * itself relies on to avoid calling back into itself.
     */
    private static int getNavigationBarHeightIfShown(Context context, boolean checkExist)
    {
        int realHeight = 0;
        //NAVIGATION_BAR_HEIGHT 名称属性是通过反射获得的
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0 && (checkExist || hasNavigationBar(context)))
        {
            //无论导航栏是否是显示状态，这里获取的高度值均是永久性值
            realHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return realHeight;
    }

    /**
     * Returns 0, after logging, when the reflective getRealMetrics call fails.
     */
    private static int getRealScreenHeight(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        int heightPixels = 0;

        try
        {
            //reflectively call Display.getRealMetrics()
            Class<?> displayClass = Class.forName("android.view.Display");

            Method mGetRawH = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
            mGetRawH.invoke(display, metrics);

            heightPixels = metrics.heightPixels;
        }
        catch (Exception ex)
        {
            LogUtils.logException(ex);
        }
        return heightPixels;
    }

    private static int getHiddenNavigationBarHeight(Context context)
    {
        // For example, a real height of 1920 and a usable height of 1800 give a bar height of 120.
        int realScreenHeight = getRealScreenHeight(context);
        // This local shadows the static screenHeight field, which is neither read nor written
        // here.
        int screenHeight = getScreenHeight(context);
        return realScreenHeight - screenHeight;
    }

    private static int getScreenHeight(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Decides presence in order. Nothing at or below KitKat counts. Emulator builds whose
     * fingerprint starts with "generic" count. Then it counts a device with no hardware keys, or
     * whose config_showNavigationBar is true. Last, a positive navigation_bar_height dimension
     * counts.
     */
    private static boolean hasNavigationBar(Context context)
    {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT)
        { //only above KitKat
            if (Build.FINGERPRINT.startsWith("generic"))
            { //模拟机
                return true;
            }
            else
            { //先检测 具备返回键 则 无导航栏
                boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
                boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
                // True only when the device has neither a permanent menu key nor a hardware back
                // key.
                boolean hasNoBackKey = !(hasMenuKey || hasBackKey);
                Resources resources = context.getResources();
                int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
                // An id of 0 means the config_showNavigationBar resource does not exist, so only
                // the key check decides.
                if (id > 0)
                {
                    boolean hasNav = resources.getBoolean(id);
                    if (hasNav || hasNoBackKey)
                    {
                        return true;
                    }
                }
                else
                {
                    if (hasNoBackKey)
                    {
                        return true;
                    }
                }
                // navigation bar height
                int navigationBarHeight = 0;
                int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0)
                {
                    // checkExist is true here so the helper does not call hasNavigationBar again.
                    navigationBarHeight = getNavigationBarHeightIfShown(context, true);
                }
                if (navigationBarHeight > 0)
                {
                    return true;
                }
            }
        }
        return false;
    }

}
