/*
 * Shares an image or a web page to WeChat or QQ through ShareSDK. Each static method fills
 * platform-specific ShareParams, looks the platform up by its NAME, sets the caller's listener on
 * it and then calls share. Results come only through that listener, since the methods return
 * nothing.
 */
package net.jalmenix.sharelib;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareHelper {

    public static void shareWechatImage(String imagePath, PlatformActionListener listener) {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setImagePath(imagePath);
        sp.setShareType(Platform.SHARE_IMAGE);
        Platform weibo = ShareSDK.getPlatform(Wechat.NAME);
        // The listener is set before share so that it is in place for the callbacks of this share.
        weibo.setPlatformActionListener(listener); // 设置回调
        weibo.share(sp);
    }

    public static void shareWechatWebpage(String url, String title, String thumbImageUrl, String desc,
            PlatformActionListener listener) {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(title);
        // The same url is given both as the title link and as the page url.
        sp.setTitleUrl(url);
        sp.setText(desc);
        sp.setUrl(url);
        sp.setImageUrl(thumbImageUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weibo = ShareSDK.getPlatform(Wechat.NAME);
        weibo.setPlatformActionListener(listener); // 设置回调
        weibo.share(sp);
    }

    public static void shareQqImage(String imagePath, PlatformActionListener listener) {
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setImagePath(imagePath);
        // Only the image path is set here; unlike the WeChat image share, no share type is set.
        Platform weibo = ShareSDK.getPlatform(QQ.NAME);
        weibo.setPlatformActionListener(listener); // 设置回调
        weibo.share(sp);
    }

    public static void shareQqWebpage(String url, String title, String thumbImageUrl, String desc,
            PlatformActionListener listener){
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(url); // 标题的超链接
        sp.setText(desc);
        // No setUrl call is made; the link is passed only through setTitleUrl above.
        sp.setImageUrl(thumbImageUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weibo = ShareSDK.getPlatform(QQ.NAME);
        weibo.setPlatformActionListener(listener); // 设置回调
        weibo.share(sp);
    }

}
