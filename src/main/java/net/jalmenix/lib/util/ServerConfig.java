/*
 * Holds the server base URLs as static state. The static initializer calls selectEnvironment,
 * which sets apiHost, webHost and bccBaseUrl from the environment string "UAT", "SIT" or "LOCAL";
 * any other value keeps the field defaults. After environment is changed, selectEnvironment must
 * be called again for the URLs to follow. getWebUrl prefers a web host from BaseConfig over the
 * local one.
 */
package net.jalmenix.lib.util;

import net.jalmenix.base.BaseConfig;
import net.jalmenix.lib.util2.FormatUtil;

/**
 * 服务器配置信息
 *
 * @ClassName: ServerConfig
 */
public class ServerConfig
{
    private static String devHost = "http://dev.example:23443";

    public static String uatHost = "https://uat.example";// UAT

    public static String environment = "UAT";
    private static String apiHost = uatHost;
    private static String webHostDefault = "https://www.app.example";
    private static String webHost = webHostDefault;
    /**
     * Static initializers run in text order, so this is built from apiHost as first set, before
     * the static block reruns the selection.
     */
    public static String bccBaseUrl = apiHost + "/BCC/";

    static{
        selectEnvironment();
    }

    public static String getWebUrl(String url)
    {
        // When BaseConfig holds no web host address (as judged by FormatUtil.isEmpty2), the URL is
        // built on the host chosen by selectEnvironment.
        if (FormatUtil.isEmpty2(BaseConfig.getInstance().getWebHostAddress()))
        {
            return webHost + url;
        }
        else
        {
            return BaseConfig.getInstance().getWebHostAddress() + url;
        }
    }

    public static void selectEnvironment() {

        if ("UAT".equals(environment)){
            // UAT leaves webHost as it is.
            apiHost = uatHost;
            bccBaseUrl = apiHost + "/BCC/";
        } else if ("SIT".equals(environment)){
            apiHost = devHost;
            webHost = devHost;
            bccBaseUrl = apiHost + "/BCC/";
        } else if ("LOCAL".equals(environment)) {
            // The host of a server on this machine, from the system property "jalmenix.server".
            apiHost = System.getProperty("jalmenix.server", "http://127.0.0.1:18080");
            webHost = apiHost;
            bccBaseUrl = apiHost + "/BCC/";
        }
    }

}
