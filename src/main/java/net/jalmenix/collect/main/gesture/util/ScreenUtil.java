package net.jalmenix.collect.main.gesture.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size for the gesture widgets.
 */
public class ScreenUtil {

    /**
     * Returns {width, height} of the screen in pixels.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
