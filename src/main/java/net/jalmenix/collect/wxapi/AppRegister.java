package net.jalmenix.collect.wxapi;

/**
 * The WeChat app id of the last pay order, as the server sent it (appid); WXPayEntryActivity
 * registers the WeChat API under it.
 */
public class AppRegister {
    public static String appId = "";
}
