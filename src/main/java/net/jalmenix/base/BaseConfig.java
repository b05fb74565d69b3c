/*
 * Serializable holder of app settings, shared through one static instance that stays null until
 * setInstance is called. getTimeValue reads a named duration and falls back to a default.
 */
package net.jalmenix.base;

import java.io.Serializable;
import java.util.Map;

public class BaseConfig implements Serializable{

    protected static BaseConfig instance;

    public static BaseConfig getInstance() {
        return instance;
    }

    public static void setInstance(BaseConfig instance) {
        BaseConfig.instance = instance;
    }

    private String[] ipJalmenix = new String[] {};

    /**
     * The map is null until it is set, so getTimeValue has to handle a missing map.
     */
    private Map<String, Long> timeSetting;

    private String versionName = "";


    private String webHostAddress = "";

    protected BaseConfig() {}

    public String[] getIpJalmenix() {
        return ipJalmenix;
    }

    public Map<String, Long> getTimeSetting() {
        return timeSetting;
    }

    public long getTimeValue(String type, long defaultv) {
        // defaultv is returned when the map is absent or lacks the key. With only "poll"→3000 set,
        // getTimeValue("poll", 1000) gives 3000 and getTimeValue("retry", 1000) gives 1000.
        if (timeSetting != null) {
            Long obj = timeSetting.get(type);
            return obj != null ? obj.longValue() : defaultv;
        }
        return defaultv;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getWebHostAddress() {
        return webHostAddress;
    }

    public void setIpJalmenix(String[] ipJalmenix) {
        this.ipJalmenix = ipJalmenix;
    }

    public void setTimeSetting(Map<String, Long> timeSetting) {
        this.timeSetting = timeSetting;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setWebHostAddress(String webHostAddress) {
        this.webHostAddress = webHostAddress;
    }

}
