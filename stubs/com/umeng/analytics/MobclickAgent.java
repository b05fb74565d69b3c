// Stand-in for Umeng analytics (the served jar lacks calls the code makes): records and sends
// nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.List;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, List<String> keyPath, int value, String label) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void openActivityDurationTrack(boolean enabled) {
    }

    public static void setDebugMode(boolean debug) {
    }
}
