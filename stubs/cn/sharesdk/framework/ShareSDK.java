// Stand-in for the ShareSDK entry point (vendor SDK, not served): it knows the Wechat and QQ
// platforms, neither of which can share in this build.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static Platform[] getPlatformList() {
        return new Platform[] {new Wechat(), new QQ()};
    }

    /** Returns null for a name that is not one of getPlatformList's platforms. */
    public static Platform getPlatform(String name) {
        for (Platform platform : getPlatformList()) {
            if (platform.getName().equals(name)) {
                return platform;
            }
        }
        return null;
    }
}
