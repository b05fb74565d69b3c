package net.jalmenix.lib.constant;

import net.jalmenix.lib.util.ServerConfig;

/**
 * Settings of the legacy HttpUtils. The two switches are debug aids: USE_SDCARD_DATA answers its
 * JSON requests from files saved by SdcardDataUtil, and SAVE_RESPONSE_TO_SDCARD saves each
 * response there.
 */
public class Constant {

    public static String BASE_URL = ServerConfig.bccBaseUrl;

    public static boolean USE_SDCARD_DATA = false;

    public static boolean SAVE_RESPONSE_TO_SDCARD = false;
}
