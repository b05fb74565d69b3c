/*
 * Process-wide settings store for work orders: one lazily created instance holds ten string
 * settings, each starting empty, plus an enabled flag that starts true. Callers get the instance
 * through getInstance and fill it by passing a key-value map to loadConfig, which overwrites all
 * ten strings in one pass. Readers then use the getters. Because the instance is shared, each
 * loadConfig call replaces the values seen by every later reader in the process.
 */
package net.jalmenix.collect.main.order.bean;

import java.util.Map;

import net.jalmenix.lib.util2.FormatUtil;

public class OrderConfig {
    /**
     * Volatile so that under double-checked locking, a thread that sees a non-null reference also
     * sees a fully constructed object.
     */
    private static volatile OrderConfig lInstance;

    /**
     * Starts true and changes only through setEnabled; loadConfig never touches it.
     */
    private boolean enabled = true;

    // 维修网络图片
    private String workOrderImgUrl = "";

    // 一般服务单价
    private String serverGeneralAmount = "";

    // 快速服务单价格
    private String serverExpressAmount = "";

    // 一般服务时间
    private String serverGeneralTime = "";

    // 快速服务时间
    private String serverExpressTime = "";

    private String nickName = "";

    private String processWorNo = "";

    // 搜索页url
    private String searchPageUrl = "";

    // 推荐页url
    private String commendPageUrl = "";

    // 专享url
    private String personalityUrl = "";

    /**
     * Private, so the single instance can come only from getInstance.
     */
    private OrderConfig() {
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops a thread
     * that waited on the lock from building a second instance after another thread already built
     * one.
     */
    public static OrderConfig getInstance() {
        if (lInstance == null) {
            synchronized (OrderConfig.class) {
                if (lInstance == null) {
                    lInstance = new OrderConfig();

                }
            }
        }
        return lInstance;
    }

    public void setWorkOrderImgUrl(String workOrderImgUrl) {
        this.workOrderImgUrl = workOrderImgUrl;
    }

    /**
     * Every setter is called unconditionally, so each of the ten settings is replaced by whatever
     * FormatUtil.getMapString returns for its key, even when the map lacks that key. Reloading
     * with a partial map therefore still overwrites all of them.
     */
    public void loadConfig(Map<String, Object> dataMap) {
        setWorkOrderImgUrl(FormatUtil.getMapString(dataMap, "WORK_ORDER_IMG_URL")); // 维修网络图片
        setServerGeneralAmount(FormatUtil.getMapString(dataMap, "SERVER_GENERAL_AMOUNT")); // 一般服务单价
        setServerExpressAmount(FormatUtil.getMapString(dataMap, "SERVER_EXPRESS_AMOUNT"));// 快速服务单价
        setServerGeneralTime(FormatUtil.getMapString(dataMap, "SERVER_GENERAL_TIME")); // 一般服务时间
        setServerExpressTime(FormatUtil.getMapString(dataMap, "SERVER_EXPRESS_TIME"));// 快速服务时间
        setNickName(FormatUtil.getMapString(dataMap, "NICK_NAME"));
        setProcessWorNo(FormatUtil.getMapString(dataMap, "PROCESS_WOR_NO"));
        setSearchPageUrl(FormatUtil.getMapString(dataMap, "SEARCH_PAGE_URL"));// 搜索页面地址
        setCommendPageUrl(FormatUtil.getMapString(dataMap, "COMMEND_PAGE_URL"));// 推荐页面地址
        // The key has a WOR_ prefix that the field name does not share; renaming either side needs
        // the map producer to agree.
        setPersonalityUrl(FormatUtil.getMapString(dataMap, "WOR_PERSONALITY_URL"));
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getWorkOrderImgUrl() {
        return workOrderImgUrl;
    }

    public void setServerGeneralAmount(String serverGeneralAmount) {
        this.serverGeneralAmount = serverGeneralAmount;
    }

    public String getServerGeneralAmount() {
        return serverGeneralAmount;
    }

    public void setServerExpressAmount(String serverExpressAmount) {
        this.serverExpressAmount = serverExpressAmount;
    }

    public String getServerExpressAmount() {
        return serverExpressAmount;
    }

    public void setServerGeneralTime(String serverGeneralTime) {
        this.serverGeneralTime = serverGeneralTime;
    }

    public String getServerGeneralTime() {
        return serverGeneralTime;
    }

    public void setServerExpressTime(String serverExpressTime) {
        this.serverExpressTime = serverExpressTime;
    }

    public String getServerExpressTime() {
        return serverExpressTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getProcessWorNo() {
        return processWorNo;
    }

    public void setProcessWorNo(String processWorNo) {
        this.processWorNo = processWorNo;
    }

    public String getSearchPageUrl() {
        return searchPageUrl;
    }

    public void setSearchPageUrl(String searchPageUrl) {
        this.searchPageUrl = searchPageUrl;
    }

    public String getPersonalityUrl() {
        return personalityUrl;
    }

    public void setCommendPageUrl(String commendPageUrl) {
        this.commendPageUrl = commendPageUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setPersonalityUrl(String personalityUrl) {
        this.personalityUrl = personalityUrl;
    }

}
