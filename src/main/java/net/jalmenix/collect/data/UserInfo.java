/*
 * Keeps the logged-in user's session in one lazily created instance. The raw user map, role and
 * function-code lists, community list, bills and flags live only in memory. Tokens, company id and
 * name, real name and mobile are written to and read from shared preferences. setUserInfoMap is
 * the main entry after login: it replaces the map, rebuilds the community list from its cList
 * entry and copies chosen fields to preferences. setUserRoleList also recomputes function codes
 * through AppConfig, and clearAllData undoes most of this on logout.
 */
package net.jalmenix.collect.data;

import com.alibaba.fastjson.JSON;

import io.rong.imlib.RongIMClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.collect.base.AppConfig;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.main.charge.owner.period.entity.PeriodDetailBean;
import net.jalmenix.lib.util2.JsonUtil;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;

public class UserInfo implements Serializable {

    private static volatile UserInfo instance;
    /**
     * Preference keys under which the session values are stored; clearAllData writes empty strings
     * to the token entries rather than removing them.
     */
    private static String ACCESS_TOKEN_KEY = "accessToken";
    private static String USER_INFO_KEY = "userInfo_key";
    private static String RONG_TOKEN_KEY = "rongyun_accessToken";
    private static String RONG_ID_KEY = "";
    /**
     * 当前的支付方式
     */
    private PaymentBean curPayHistory;
    /**
     * Raw user fields from the login data. getEid, getValue and isMember read from this map, and
     * getClistList falls back to its cList entry.
     */
    private Map<String, Object> userMap = new HashMap<String, Object>();
    /**
     * 账单列表
     */
    private List<Object> billList = new ArrayList<>();
    private List<PeriodDetailBean> detailBeanList = new ArrayList<>();
    /**
     * 补录账单列表
     */
    private List<Map<String, String>> uploadBillLists = new ArrayList<>();
    /**
     * 功能权限
     */
    private List<String> functionCodeList = new ArrayList<>();
    private List<String> userRoleList = new ArrayList<>();

    /**
     * Built from maps by setClistList and left unchanged until that call gets a non-empty list.
     * Its first entry alone supplies getCid and getCommunityName.
     */
    private List<ClistBean> clistList;

    private boolean isWelcomAtTop = false;
    /**
     * 是否需要重新获取companysupport
     */
    private boolean isDoorSupportGeted = false;

    /**
     * 聊天账号
     */
    private String chatMobile;
    /**
     * Reset to false by clearAllData together with isDoorSupportGeted; otherwise it changes only
     * through setAllowSomeGeted.
     */
    private boolean isAllowSomeGeted = false;

    private UserInfo() {
    }

    /**
     * 清空登录令牌
     */
    private void clearAccessToken() {
        // Stores an empty string, which makes isLogin return false because isLogin tests for a
        // blank token.
        SharedPreferencesUtil.saveValue(BaseApplication.getApplication(), ACCESS_TOKEN_KEY, "");
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still produce a single instance for
     * the whole process.
     */
    public static synchronized UserInfo getInstance() {
        if (instance == null) {
            instance = new UserInfo();
        }
        return instance;
    }

    /**
     * 用户退出删除所有数据
     */
    public void clearAllData() {
        // The IM logout is attempted only while a token is still stored, so it must run before
        // clearAccessToken below. Any exception is logged, and cleanup continues.
        try {
            if (isLogin()) {
                if (RongIMClient.getInstance() != null) {
                    RongIMClient.getInstance().logout();
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        clearAccessToken();
        SharedPreferencesUtil.saveValue(BaseApplication.getApplication(), RONG_TOKEN_KEY, "");
        SharedPreferencesUtil.saveValue(BaseApplication.getApplication(), RONG_ID_KEY, "");
        // In-memory collections are cleared in place rather than replaced, so lists already handed
        // out by the getters become empty too.
        if (!FormatUtil.isEmpty2(userMap)) {
            userMap.clear();
        }
        // 清除权限
        if (!FormatUtil.isEmpty2(functionCodeList)) {
            functionCodeList.clear();
        }
        if (!FormatUtil.isEmpty2(userRoleList)) {
            userRoleList.clear();
        }
        if (!FormatUtil.isEmpty2(clistList)) {
            clistList.clear();
        }
        // Also drops the support list cached for this user.
        SupportCache.getInstance().clearSupports();
        // Blanks the preference copies that setUserInfoMap writes. The mobile under key_user_name
        // is not blanked here, so getMobile still returns it afterwards.
        SharedPreferencesUtil.saveValue(BaseApplication.getApplication(), "USER_INFO_DOOR_DATE_KEY", "");
        SharedPreferencesUtil.saveValue(BaseApplication.getApplication(), "userInfoCompanyId", "");
        SharedPreferencesUtil.saveValue(BaseApplication.getApplication(), "userInfoCompanyAllName", "");
        SharedPreferencesUtil.saveValue(BaseApplication.getApplication(), "userUserRealName", "");
        this.isDoorSupportGeted = false;
        this.isAllowSomeGeted = false;
    }

    public String getAccessToken() {
        return SharedPreferencesUtil.getStringValue(BaseApplication.getApplication(), ACCESS_TOKEN_KEY, "");
    }

    public List<Object> getBillList() {
        return billList;
    }

    public String getChatMobile() {
        return this.chatMobile;
    }

    /**
     * Uses only the first community and returns an empty string when no community is held, so
     * callers test the result with isBlank.
     */
    public String getCid() {
        if (!FormatUtil.isEmpty2(clistList) && !FormatUtil.isEmpty2(clistList.get(0))) {
            return clistList.get(0).getCid();
        }
        return "";
    }

    /**
     * 用户小区列表
     */
    public List<ClistBean> getClistList() {
        // Rebuilds the list lazily from the cList entry of userMap when it is empty. If that entry
        // is missing or empty, the field is left as it was.
        if (FormatUtil.isEmpty2(this.clistList)) {
            setClistList((List<Map<String, Object>>) userMap.get("cList"));
        }
        return this.clistList;
    }

    public String getCommunityName() {
        if (!FormatUtil.isEmpty2(clistList) && !FormatUtil.isEmpty2(clistList.get(0))) {
            return clistList.get(0).getCommunityName();
        }
        return "";
    }

    public String getCompanyAllName() {
        return SharedPreferencesUtil.getStringValue(BizApplication.getApplicationInstance(), "userInfoCompanyAllName", "");
    }

    public String getCompanyID() {
        return SharedPreferencesUtil.getStringValue(BizApplication.getApplicationInstance(), "userInfoCompanyId", "");
    }


    public String getCompanyName() {
        // Reads the same preference key as getCompanyAllName, so both return the full company
        // name.
        return SharedPreferencesUtil.getStringValue(BizApplication.getApplicationInstance(), "userInfoCompanyAllName", "");
    }

    /**
     * 最近支付缴费方式
     */
    public PaymentBean getCurPayHistory() {
        return curPayHistory;
    }

    public List<PeriodDetailBean> getDetailBeanList() {
        return detailBeanList;
    }

    public String getEid() {
        return FormatUtil.getMapString(userMap, "eid");
    }

    public List<String> getFunctionCodeList() {
        return functionCodeList;
    }

    /**
     * 手机号
     */
    public String getMobile() {
        // Returns the mobile that setUserInfoMap copied from the user map.
        return SharedPreferencesUtil.getStringValue(BizApplication.getApplicationInstance(), "key_user_name", "");
    }

    /**
     * 用户真实姓名
     */
    public String getName() {
        return SharedPreferencesUtil.getStringValue(BizApplication.getApplicationInstance(), "userUserRealName", "");
    }

    public String getRongId() {
        return SharedPreferencesUtil.getStringValue(BaseApplication.getApplication(), RONG_ID_KEY, "");
    }

    public String getRongToken() {
        return SharedPreferencesUtil.getStringValue(BaseApplication.getApplication(), RONG_TOKEN_KEY, "");
    }

    public List<Map<String, String>> getUploadBillLists() {
        return uploadBillLists;
    }

    public Map<String, Object> getUserMap() {
        return userMap;
    }

    public List<String> getUserRoleList() {
        return userRoleList;
    }

    public String getValue(String key) {
        return FormatUtil.getMapString(userMap, key);
    }

    public boolean isAllowSomeGeted() {
        return isAllowSomeGeted;
    }

    /**
     * 判断是否有资产权限
     */
    public boolean isAssets() {
        return UserInfo.getInstance().getFunctionCodeList().contains("");
    }

    public boolean isDoorSupportGeted() {
        return isDoorSupportGeted;
    }

    /**
     * Login state comes only from the stored access token, not from userMap. It therefore outlasts
     * a process restart, while the in-memory fields start empty again.
     */
    public boolean isLogin() {
        return !FormatUtil.isBlank(getAccessToken());
    }

    /**
     * 当前用户是否是会员
     */
    public boolean isMember() {
        // Only the exact string 1 counts as membership; a missing key or any other value gives
        // false.
        return "1".equals(FormatUtil.getMapString(userMap, "isMember"));
    }

    /**
     * 是否购买服务
     */
    public boolean isSubscribe() {
        //权限集合
        List<String> roles = new ArrayList<>(getUserRoleList());
        // The roles are a copy made just above, so the suffixes added below leave userRoleList
        // unchanged. With no roles the result is false.
        if (!FormatUtil.isEmpty2(roles)) {
            // Each role gets _C when no community is selected and _P when one is; for example,
            // role admin with cid 12 becomes admin_P.
            if (FormatUtil.isBlank(getCid())) {
                for (int i = 0; i < roles.size(); i++) {
                    roles.set(i, roles.get(i) + "_C");
                }
            } else {
                for (int i = 0; i < roles.size(); i++) {
                    roles.set(i, roles.get(i) + "_P");
                }
            }
            //已订阅的权限
            String key = AppConfig.getInstance().getSubscribeTheme();
            if (!FormatUtil.isBlank(key)) {
                // The subscribe theme is parsed as a JSON object that maps suffixed role names to
                // lists. The first suffixed role whose list is non-empty makes the result true;
                // for example, a key admin_P with a non-empty array matches role admin while a cid
                // is set.
                Map<String, List<String>> subscribeRoles = JSON.parseObject(key, Map.class);
                if (!FormatUtil.isEmpty2(subscribeRoles)) {
                    for (int i = 0; i < roles.size(); i++) {
                        List<String> subRolesList = subscribeRoles.get(roles.get(i));
                        if (!FormatUtil.isEmpty2(subRolesList)) {
                            return true;
                        }
                    }
                }
            }

        }
        return false;
    }

    public boolean isWelcomAtTop() {
        return isWelcomAtTop;
    }

    /**
     * Skips the write only when userMap is null. Unlike putValue, it accepts a blank key.
     */
    public void put(String key, String value) {
        if (userMap != null) {
            userMap.put(key, value);
        }
    }

    /**
     * Merges into the existing map and overwrites equal keys. Unlike setUserInfoMap, it neither
     * rebuilds the community list nor writes preferences.
     */
    public void putMapValues(Map<String, Object> p_val) {
        if (!FormatUtil.isEmpty2(p_val)) {
            userMap.putAll(p_val);
        }
    }

    /**
     * Blank keys are ignored.
     */
    public void putValue(String key, Object value) {
        if (!FormatUtil.isBlank(key)) {
            userMap.put(key, value);
        }
    }

    public void saveAccessToken(String accessToken) {
        SharedPreferencesUtil.saveValue(BaseApplication.getApplication(), ACCESS_TOKEN_KEY, accessToken);
    }

    public void saveRongId(String rongId) {
        SharedPreferencesUtil.saveValue(BaseApplication.getApplication(), RONG_ID_KEY, rongId);
    }

    public void saveRongToken(String rongToken) {
        SharedPreferencesUtil.saveValue(BaseApplication.getApplication(), RONG_TOKEN_KEY, rongToken);
    }

    public void setAllowSomeGeted(boolean isAllowSomeGeted) {
        this.isAllowSomeGeted = isAllowSomeGeted;
    }

    public void setBillList(List<Object> billList) {
        this.billList = billList;
    }

    public void setChatMobile(String chatMobile) {
        this.chatMobile = chatMobile;
    }

    /**
     * 用户小区列表 保存对象数据
     *
     * @param list
     */
    public void setClistList(List<Map<String, Object>> list) {
        // An empty list leaves the current community list untouched instead of clearing it.
        // Otherwise a new list replaces the old one, and BeanUtil.populateBean copies each map
        // into a ClistBean.
        if (!FormatUtil.isEmpty2(list)) {
            this.clistList = new ArrayList<>();
            for (int k = 0; k < list.size(); k++) {
                Map<String, Object> map = list.get(k);
                ClistBean cListBean = new ClistBean();
                BeanUtil.populateBean(map, cListBean);
                clistList.add(cListBean);
            }
        }
    }

    public void setCurPayHistory(PaymentBean curPayHistory) {
        this.curPayHistory = curPayHistory;
    }

    public void setDetailBeanList(List<PeriodDetailBean> detailBeanList) {
        this.detailBeanList = detailBeanList;
    }

    public void setFunctionCodeList(List<String> functionCodeList) {
        // An empty input is replaced by a new list. A non-empty list is kept by reference, so
        // later changes the caller makes to it show here.
        if (FormatUtil.isEmpty2(functionCodeList)) {
            this.functionCodeList = new ArrayList<>();
        } else {
            this.functionCodeList = functionCodeList;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < this.functionCodeList.size(); i++) {
            sb.append(this.functionCodeList.get(i));
            sb.append(",");
        }

    }

    public void setIsDoorSupportGeted(boolean isDoorSupportGeted) {
        this.isDoorSupportGeted = isDoorSupportGeted;
    }

    public void setIsWelcomAtTop(boolean isWelcomAtTop) {
        this.isWelcomAtTop = isWelcomAtTop;
    }

    public void setUploadBillLists(List<Map<String, String>> uploadBillLists) {
        this.uploadBillLists = uploadBillLists;
    }

    /**
     * An empty map is ignored, so it cannot wipe the session. Otherwise the map is kept by
     * reference and cList becomes the community list. Company id, full name, real name and mobile
     * are each copied to preferences only when non-blank, so a blank value keeps the earlier
     * stored one. The whole map is then saved as JSON under USER_INFO_KEY.
     */
    public void setUserInfoMap(Map<String, Object> value) {
        if (!FormatUtil.isEmpty2(value)) {
            userMap = value;

            setClistList((List<Map<String, Object>>) userMap.get("cList"));
            String userInfoString = JsonUtil.toJson(value);
            // 保存公司id，名称
            String companyID = FormatUtil.getMapString(userMap, "companyID");
            if (!FormatUtil.isBlank(companyID)) {
                SharedPreferencesUtil.saveValue(BaseApplication.getApplication(), "userInfoCompanyId", companyID);
            }
            String companyAllName = FormatUtil.getMapString(userMap, "companyAllName");
            if (!FormatUtil.isBlank(companyAllName)) {
                SharedPreferencesUtil.saveValue(BaseApplication.getApplication(), "userInfoCompanyAllName", companyAllName);
            }
            // 保存用户名
            String name = FormatUtil.getMapString(userMap, "name");
            if (!FormatUtil.isBlank(name)) {
                SharedPreferencesUtil.saveValue(BaseApplication.getApplication(), "userUserRealName", name);
            }
            // 个人手机号
            String mobile = FormatUtil.getMapString(userMap, "mobile");
            if (!FormatUtil.isBlank(mobile)) {
                SharedPreferencesUtil.saveValue(BaseApplication.getApplication(), "key_user_name", mobile);
            }

            SharedPreferencesUtil.saveValue(BaseApplication.getApplication(), USER_INFO_KEY, userInfoString);

        }
    }

    public void setUserRoleList(List<String> userRoleList) {
        if (FormatUtil.isEmpty2(userRoleList)) {
            this.userRoleList = new ArrayList<>();
        } else {
            this.userRoleList = userRoleList;
        }
        // Function codes are always recomputed from the roles through AppConfig, replacing
        // whatever setFunctionCodeList stored. Call order matters: a later setFunctionCodeList
        // call overrides this result.
        this.functionCodeList = AppConfig.getInstance().getFunctionList(this.userRoleList);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < this.userRoleList.size(); i++) {
            sb.append(this.userRoleList.get(i));
            sb.append(",");
        }

    }

}
