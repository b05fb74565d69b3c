/*
 * Holds application-wide settings in one lazily created singleton: setters fill it and getters
 * read it, using built-in defaults when a value is blank or missing. The setters supply the
 * role-to-function lists, promotion types, version rules and the subscription theme. The static
 * gates isActivityAvailable and isFunctionAvailable look up a function flag in the version-control
 * map and compare the running version with the configured one. They then either return true, or
 * show a toast or dialog and return false. The subscription theme is also written to
 * SharedPreferences, so getSubscribeTheme can recover it when the in-memory field is empty.
 */
package net.jalmenix.collect.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.BaseConfig;
import net.jalmenix.collect.main.sidebar.SettingActivity;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.util2.FormatUtil;

/**
 * Extends BaseConfig, which supplies the shared instance field, getVersionName and getTimeValue
 * that this class relies on.
 */
public class AppConfig extends BaseConfig {

    /**
     * Maps a role key to the function names that role grants; getFunctionList merges these lists
     * for several roles, and setFunction replaces the whole map at once.
     */
    private Map<String, List<String>> function;

    /**
     * 是否可以选择其他地址缴费标志  1：可以  其他:不可以
     */
    private String isElecSelectOtherAddress = "";

    /**
     * 标记打开修改状态提示页的版本
     */
    private String isShowUpdateOnlySettingActivityVersion = "";

    /**
     * 版本控制- 根据版本决定功能是否可用
     */
    private Map<String, Map<String, String>> versionControl;

    /**
     * 服务订单vip是否免费
     */
    private String serviceOrderVIPFree = "1";

    /**
     * 促销类型列表
     */
    private List<String> promotionTypes;

    /**
     * 数据订阅的描述
     */
    private String firstDataSubscriptionDesc = "";

    /**
     * 需要验证权限的功能
     */
    private String forceVerifyFunction = "";

    /**
     * 验证时间间隔
     */
    private long verifyTimeSpace;

    /**
     * 消息订阅主题配置
     */
    private String subscribeTheme = "";

    /**
     * Private so callers go through getInstance; the function map is filled from
     * ListMapBuilder.buildMap() so it is set before any setFunction call.
     */
    private AppConfig() {
        this.function = ListMapBuilder.buildMap();
    }

    /**
     * 当前版本不高于控制版本时按配置方式提示并返回false
     */
    private static boolean showVersionNotice(String function, final Context context, boolean needFinish) {
        // Reads the version name and rules from the singleton rather than from parameters, so
        // setVersionControl must have run for any rule to apply.
        AppConfig appConfig = AppConfig.getInstance();
        String versionName = appConfig.getVersionName();
        // A null map, or no entry for this function flag, falls through to return true, so
        // unconfigured functions are always allowed.
        Map<String, Map<String, String>> versionControl = appConfig.getVersionControl();
        if (versionControl != null) {
            Map<String, String> map = versionControl.get(function);
            if (map != null) {
                String version = map.get("version");
                // Dots are stripped and the remaining digits are compared as integers, e.g.
                // running "2.3.1" becomes 231 and a rule "2.4.0" becomes 240; 231 <= 240, so the
                // notice path runs. An equal version is also blocked because the test is <=.
                if (FormatUtil.parseIntSafe(versionName.replace(".", "")) <= FormatUtil.parseIntSafe(version.replace(".", ""))) {
                    // markedWords is the text shown to the user, and showWay chooses how; both
                    // come from the same rule map as "version".
                    String markedWords = map.get("markedWords");
                    String showWay = map.get("showWay");
                    // Only the exact values "toast" and "dialog" show anything; any other showWay
                    // blocks silently, since the method still returns false below.
                    if ("toast".equals(showWay)) {
                        Toast.makeText(context, markedWords, Toast.LENGTH_SHORT).show();
                    } else if ("dialog".equals(showWay)) {
                        // needFinish is true only when called through isActivityAvailable, where
                        // the dialog buttons also close the calling screen.
                        if (needFinish) {
                            // Both buttons end the current Activity, so the user cannot stay on
                            // the blocked screen; the right button first opens SettingActivity.
                            BaseDialogManager.getInstance().showCommonDialog(context, markedWords, "取消",
                                    "去设置中心", false, new DialogClickListener() {
                                        @Override
                                        public void leftClickListener() {
                                            // The instanceof check is needed because the parameter
                                            // is a plain Context; with a non-Activity context the
                                            // button only dismisses the dialog.
                                            if (context instanceof Activity) {
                                                ((Activity) context).finish();
                                            }
                                        }

                                        @Override
                                        public void rightClickListener() {
                                            // Starting an Activity from the given context; the
                                            // Activity is finished afterwards so the settings
                                            // screen replaces it rather than stacking above it.
                                            Intent intent = new Intent(context, SettingActivity.class);
                                            context.startActivity(intent);
                                            if (context instanceof Activity) {
                                                ((Activity) context).finish();
                                            }
                                        }
                                    });
                        } else {
                            // Non-closing variant for feature checks inside a screen: the left
                            // button does nothing, and the right one only opens settings while the
                            // current screen stays open.
                            BaseDialogManager.getInstance().showCommonDialog(context, markedWords, "取消", "去设置中心", new DialogClickListener() {
                                @Override
                                public void leftClickListener() {

                                }

                                @Override
                                public void rightClickListener() {
                                    Intent intent = new Intent(context, SettingActivity.class);
                                    context.startActivity(intent);
                                }
                            });
                        }
                    }
                    // Returned as soon as the version is not newer than the rule, even when
                    // showWay matched nothing and no notice was shown.
                    return false;
                }
            }
        }
        // Reached when there is no version-control map, no rule for the flag, or the running
        // version is higher than the configured one.
        return true;
    }

    public static AppConfig getInstance() {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both passed the outer test from each creating one.
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        // The cast is needed because the instance field is declared in BaseConfig with a wider
        // type.
        return (AppConfig) instance;
    }

    /**
     * Used to gate a whole screen: on a blocked version the shown dialog closes the Activity from
     * either button.
     */
    public static boolean isActivityAvailable(String flag, Activity context) {
        return showVersionNotice(flag, context, true);
    }

    /**
     * Used to gate a feature inside a screen that must stay open, so the dialog buttons never
     * finish the caller.
     */
    public static boolean isFunctionAvailable(String flag, Context context) {
        return showVersionNotice(flag, context, false);
    }

    /**
     * 是否可以选择其他地址缴费标志  1：可以  其他:不可以，未配置时返回默认值
     */
    public boolean getElecSelectOtherAddress(boolean defaultValue) {
        // Only a non-blank configured value decides the result: "1" gives true and anything else
        // gives false. Blank or unset returns the caller's default.
        if (!FormatUtil.isBlank(isElecSelectOtherAddress)) {
            return "1".equals(isElecSelectOtherAddress);
        }
        return defaultValue;
    }

    public String getFirstDataSubscriptionDesc() {
        return firstDataSubscriptionDesc;
    }

    public String getForceVerifyFunction() {
        return forceVerifyFunction;
    }

    public Map<String, List<String>> getFunction() {
        return function;
    }

    /**
     * 根据roles返回功能列表
     */
    public List<String> getFunctionList(List<String> roles) {
        // A fresh list is returned on every path, so callers can modify the result without
        // touching the stored map.
        List<String> list = new ArrayList<String>();
        // An empty or null role map or role list yields the empty list instead of failing.
        if (FormatUtil.isEmpty2(function) || FormatUtil.isEmpty2(roles)) {
            return list;
        }

        for (String role : roles) {
            // Roles missing from the map or mapped to an empty list are skipped, and they add
            // nothing to the result.
            List<String> item = function.get(role);
            if (!FormatUtil.isEmpty2(item)) {
                list.addAll(item);
            }
        }
        // LinkedHashSet removes functions granted by more than one role and keeps the first-seen
        // order. For example, roles A→[x,y] and B→[y,z] give [x,y,x... no, give [x,y,z].
        LinkedHashSet<String> set = new LinkedHashSet(list);
        return new ArrayList(set);
    }

    public String getSubscribeTheme() {
        // An in-memory value set through setSubscribeTheme wins; otherwise the value persisted
        // under "key_subscribe_theme" is tried, then the built-in JSON.
        if (FormatUtil.isEmpty2((Object) subscribeTheme)) {
            // This local variable shadows the field, so neither the stored value nor the fallback
            // is cached, and each call with an empty field repeats the lookup.
            String subscribeTheme = SharedPreferencesUtil.getStringValue(BizApplication.getApplicationInstance(), "key_subscribe_theme", "");
            if (!FormatUtil.isBlank(subscribeTheme)) {
                return subscribeTheme;
            }
            // Built-in fallback: a JSON object whose keys are role codes, each mapped to an array
            // of entries with id, type, name and desc; some ids hold two values separated by a
            // comma.
            subscribeTheme = "{\n" +
                    "    \"R006_C\": [\n" +
                    "        {\n" +
                    "            \"id\": \"3,17\",\n" +
                    "            \"type\": \"小区\",\n" +
                    "            \"name\": \"小区当月账单收取情况 \",\n" +
                    "            \"desc\": \"小区当月账单应收、实收、欠费、账单补收、账单收缴率以及预收情况\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"23\",\n" +
                    "            \"type\": \"小区\",\n" +
                    "            \"name\": \"小区欠费统计情况\",\n" +
                    "            \"desc\": \"截止目前小区的总欠费、3月、6月、1年、2年以上欠费\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"18\",\n" +
                    "            \"type\": \"公司\",\n" +
                    "            \"name\": \"公司当月账单收取情况\",\n" +
                    "            \"desc\": \"公司当月账单应收、实收、欠费、账单补收以及预收情况\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"24\",\n" +
                    "            \"type\": \"公司\",\n" +
                    "            \"name\": \"公司欠费统计情况\",\n" +
                    "            \"desc\": \"截止目前公司的总欠费、3月、6月、1年、2年以上欠费\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"14\",\n" +
                    "            \"type\": \"小区\",\n" +
                    "            \"name\": \"小区收费情况统计\",\n" +
                    "            \"desc\": \"截止目前小区总收费情况以及多少天未收费\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"15\",\n" +
                    "            \"type\": \"公司\",\n" +
                    "            \"name\": \"公司运营数据统计\",\n" +
                    "            \"desc\": \"截止目前公司总收费情况以及多少天未收费\"\n" +
                    "        }\n" +
                    "    ],\n" +
                    "    \"R007_C\": [\n" +
                    "        {\n" +
                    "            \"id\": \"3,17\",\n" +
                    "            \"type\": \"小区\",\n" +
                    "            \"name\": \"小区当月账单收取情况 \",\n" +
                    "            \"desc\": \"小区当月账单应收、实收、欠费、账单补收、账单收缴率以及预收情况\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"23\",\n" +
                    "            \"type\": \"小区\",\n" +
                    "            \"name\": \"小区欠费统计情况\",\n" +
                    "            \"desc\": \"截止目前小区的总欠费、3月、6月、1年、2年以上欠费\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"18\",\n" +
                    "            \"type\": \"公司\",\n" +
                    "            \"name\": \"公司当月账单收取情况\",\n" +
                    "            \"desc\": \"公司当月账单应收、实收、欠费、账单补收以及预收情况\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"24\",\n" +
                    "            \"type\": \"公司\",\n" +
                    "            \"name\": \"公司欠费统计情况\",\n" +
                    "            \"desc\": \"截止目前公司的总欠费、3月、6月、1年、2年以上欠费\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"14\",\n" +
                    "            \"type\": \"小区\",\n" +
                    "            \"name\": \"小区收费情况统计\",\n" +
                    "            \"desc\": \"截止目前小区总收费情况以及多少天未收费\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"15\",\n" +
                    "            \"type\": \"公司\",\n" +
                    "            \"name\": \"公司运营数据统计\",\n" +
                    "            \"desc\": \"截止目前公司总收费情况以及多少天未收费\"\n" +
                    "        }\n" +
                    "    ],\n" +
                    "    \"R001_P\": [\n" +
                    "        {\n" +
                    "            \"id\": \"3,17\",\n" +
                    "            \"type\": \"小区\",\n" +
                    "            \"name\": \"小区当月账单收取情况 \",\n" +
                    "            \"desc\": \"小区当月账单应收、实收、欠费、账单补收、账单收缴率以及预收情况\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"23\",\n" +
                    "            \"type\": \"小区\",\n" +
                    "            \"name\": \"小区欠费统计情况\",\n" +
                    "            \"desc\": \"截止目前小区的总欠费、3月、6月、1年、2年以上欠费\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"14\",\n" +
                    "            \"type\": \"小区\",\n" +
                    "            \"name\": \"小区收费情况统计\",\n" +
                    "            \"desc\": \"截止目前小区总收费情况以及多少天未收费\"\n" +
                    "        }\n" +
                    "    ],\n" +
                    "    \"R012_P\": [\n" +
                    "        {\n" +
                    "            \"id\": \"3,17\",\n" +
                    "            \"type\": \"小区\",\n" +
                    "            \"name\": \"小区当月账单收取情况 \",\n" +
                    "            \"desc\": \"小区当月账单应收、实收、欠费、账单补收、账单收缴率以及预收情况\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"23\",\n" +
                    "            \"type\": \"小区\",\n" +
                    "            \"name\": \"小区欠费统计情况\",\n" +
                    "            \"desc\": \"截止目前小区的总欠费、3月、6月、1年、2年以上欠费\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"14\",\n" +
                    "            \"type\": \"小区\",\n" +
                    "            \"name\": \"小区收费情况统计\",\n" +
                    "            \"desc\": \"截止目前小区总收费情况以及多少天未收费\"\n" +
                    "        }\n" +
                    "    ],\n" +
                    "    \"R002_P\": [\n" +
                    "        {\n" +
                    "            \"id\": \"3,17\",\n" +
                    "            \"type\": \"小区\",\n" +
                    "            \"name\": \"小区当月账单收取情况 \",\n" +
                    "            \"desc\": \"小区当月账单应收、实收、欠费、账单补收、账单收缴率以及预收情况\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"23\",\n" +
                    "            \"type\": \"小区\",\n" +
                    "            \"name\": \"小区欠费统计情况\",\n" +
                    "            \"desc\": \"截止目前小区的总欠费、3月、6月、1年、2年以上欠费\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"14\",\n" +
                    "            \"type\": \"小区\",\n" +
                    "            \"name\": \"小区收费情况统计\",\n" +
                    "            \"desc\": \"截止目前小区总收费情况以及多少天未收费\"\n" +
                    "        }\n" +
                    "    ],\n" +
                    "    \"R000_C\": [\n" +
                    "        {\n" +
                    "            \"id\": \"3,17\",\n" +
                    "            \"type\": \"小区\",\n" +
                    "            \"name\": \"小区当月账单收取情况 \",\n" +
                    "            \"desc\": \"小区当月账单应收、实收、欠费、账单补收、账单收缴率以及预收情况\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"23\",\n" +
                    "            \"type\": \"小区\",\n" +
                    "            \"name\": \"小区欠费统计情况\",\n" +
                    "            \"desc\": \"截止目前小区的总欠费、3月、6月、1年、2年以上欠费\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"18\",\n" +
                    "            \"type\": \"公司\",\n" +
                    "            \"name\": \"公司当月账单收取情况\",\n" +
                    "            \"desc\": \"公司当月账单应收、实收、欠费、账单补收以及预收情况\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"24\",\n" +
                    "            \"type\": \"公司\",\n" +
                    "            \"name\": \"公司欠费统计情况\",\n" +
                    "            \"desc\": \"截止目前公司的总欠费、3月、6月、1年、2年以上欠费\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"14\",\n" +
                    "            \"type\": \"小区\",\n" +
                    "            \"name\": \"小区收费情况统计\",\n" +
                    "            \"desc\": \"截止目前小区总收费情况以及多少天未收费\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"15\",\n" +
                    "            \"type\": \"公司\",\n" +
                    "            \"name\": \"公司运营数据统计\",\n" +
                    "            \"desc\": \"截止目前公司总收费情况以及多少天未收费\"\n" +
                    "        }\n" +
                    "    ],\n" +
                    "    \"R012_C\": [\n" +
                    "        {\n" +
                    "            \"id\": \"3,17\",\n" +
                    "            \"type\": \"小区\",\n" +
                    "            \"name\": \"小区当月账单收取情况 \",\n" +
                    "            \"desc\": \"小区当月账单应收、实收、欠费、账单补收、账单收缴率以及预收情况\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"23\",\n" +
                    "            \"type\": \"小区\",\n" +
                    "            \"name\": \"小区欠费统计情况\",\n" +
                    "            \"desc\": \"截止目前小区的总欠费、3月、6月、1年、2年以上欠费\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"18\",\n" +
                    "            \"type\": \"公司\",\n" +
                    "            \"name\": \"公司当月账单收取情况\",\n" +
                    "            \"desc\": \"公司当月账单应收、实收、欠费、账单补收以及预收情况\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"24\",\n" +
                    "            \"type\": \"公司\",\n" +
                    "            \"name\": \"公司欠费统计情况\",\n" +
                    "            \"desc\": \"截止目前公司的总欠费、3月、6月、1年、2年以上欠费\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"14\",\n" +
                    "            \"type\": \"小区\",\n" +
                    "            \"name\": \"小区收费情况统计\",\n" +
                    "            \"desc\": \"截止目前小区总收费情况以及多少天未收费\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"15\",\n" +
                    "            \"type\": \"公司\",\n" +
                    "            \"name\": \"公司运营数据统计\",\n" +
                    "            \"desc\": \"截止目前公司总收费情况以及多少天未收费\"\n" +
                    "        }\n" +
                    "    ],\n" +
                    "    \"R007_P\": [\n" +
                    "        {\n" +
                    "            \"id\": \"3,17\",\n" +
                    "            \"type\": \"小区\",\n" +
                    "            \"name\": \"小区当月账单收取情况 \",\n" +
                    "            \"desc\": \"小区当月账单应收、实收、欠费、账单补收、账单收缴率以及预收情况\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"23\",\n" +
                    "            \"type\": \"小区\",\n" +
                    "            \"name\": \"小区欠费统计情况\",\n" +
                    "            \"desc\": \"截止目前小区的总欠费、3月、6月、1年、2年以上欠费\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"id\": \"14\",\n" +
                    "            \"type\": \"小区\",\n" +
                    "            \"name\": \"小区收费情况统计\",\n" +
                    "            \"desc\": \"截止目前小区总收费情况以及多少天未收费\"\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}";
            // The fallback is returned without being saved, so a later setSubscribeTheme call
            // still replaces it.
            return subscribeTheme;
        }
        return subscribeTheme;
    }

    public long getVerifyTimeSpace() {
        // The value comes from the inherited getTimeValue under the key "verifyTimeSpace", with 0
        // passed as the default, rather than from the verifyTimeSpace field.
        return getTimeValue("verifyTimeSpace", 0L);
    }

    public Map<String, Map<String, String>> getVersionControl() {
        return versionControl;
    }

    /**
     * 判断类型是否属于促销类型，未配置时默认为07、08
     */
    public boolean isPromotionTypes(String type) {
        // With no configured list, or an empty one, exactly "07" and "08" count as promotion
        // types. Once a list is set, only its entries count, so "07" is no longer implied.
        if (FormatUtil.isEmpty2(promotionTypes)) {
            return "07".equals(type) || "08".equals(type);
        }
        return promotionTypes.contains(type);
    }

    /**
     * 服务订单vip是否免费
     */
    public boolean isServiceOrderVIPFree() {
        // The field starts as "1", so this returns true until a setter stores some other value,
        // including null.
        return "1".equals(serviceOrderVIPFree);
    }

    public boolean isShowUpdateOnlySettingActivity() {
        // A blank value means no version is marked, so the update-only settings page is never
        // shown.
        if (FormatUtil.isBlank(isShowUpdateOnlySettingActivityVersion))
            return false;
        // A plain substring test, so one configured string can name several versions, e.g.
        // "1.2.0,1.3.0" matches a running "1.3.0".
        return isShowUpdateOnlySettingActivityVersion.contains(getVersionName());
    }

    public void setFirstDataSubscriptionDesc(String firstDataSubscriptionDesc) {
        this.firstDataSubscriptionDesc = firstDataSubscriptionDesc;
    }

    public void setForceVerifyFunction(String forceVerifyFunction) {
        this.forceVerifyFunction = forceVerifyFunction;
    }

    /**
     * Replaces the role map from the constructor outright; entries are not merged.
     */
    public void setFunction(Map<String, List<String>> function) {
        this.function = function;
    }

    public void setIsElecSelectOtherAddress(String isElecSelectOtherAddress) {
        this.isElecSelectOtherAddress = isElecSelectOtherAddress;
    }

    public void setIsShowUpdateOnlySettingActivityVersion(String isShowUpdateOnlySettingActivityVersion) {
        this.isShowUpdateOnlySettingActivityVersion = isShowUpdateOnlySettingActivityVersion;
    }

    public void setPromotionTypes(List<String> promotionTypes) {
        this.promotionTypes = promotionTypes;
    }

    public void setServiceOrderVIPFree(String serviceOrderVIPFree) {
        this.serviceOrderVIPFree = serviceOrderVIPFree;
    }

    /**
     * The field and the stored preference are updated together, so getSubscribeTheme returns this
     * value now, and also from storage on a later read when the field is empty.
     */
    public void setSubscribeTheme(String subscribeTheme) {
        this.subscribeTheme = subscribeTheme;
        SharedPreferencesUtil.saveValue(BizApplication.getApplicationInstance(), "key_subscribe_theme", subscribeTheme);
    }

    /**
     * Each key is a function flag, and its inner map should hold "version", "markedWords" and
     * "showWay" as read in showVersionNotice.
     */
    public void setVersionControl(Map<String, Map<String, String>> versionControl) {
        this.versionControl = versionControl;
    }
}
