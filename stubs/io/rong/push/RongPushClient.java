// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.push;

import android.content.Context;

/**
 * Vendor push registration. Plain no-op stand-in: there is no push service on this side.
 */
public class RongPushClient {

    public static void registerHWPush(Context context) {
    }

    public static void registerMiPush(Context context, String appId, String appKey) {
    }
}
