// Stand-in for the JPush push SDK (vendor SDK, not served): registers nothing, so no push arrives.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
