/*
 * Keeps one shared cache of support items and reads a per-community list of unit-number maps from
 * shared preferences. setSupportList replaces the held list by reference, and clearSupports
 * empties it in place; UserInfo.clearAllData calls clearSupports on logout.
 */
package net.jalmenix.collect.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.lib.util2.JsonUtil;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.util2.FormatUtil;

/**
 * 临时存储数据
 */

public class SupportCache {

    private static SupportCache instance;

    private SupportCache() {
        String userMobile = UserInfo.getInstance().getMobile();
    }

    public static SupportCache getInstance() {
        if (instance == null) {
            synchronized (DictInfo.class) {
                instance = new SupportCache();
            }
        }
        return instance;
    }

    private List<Object> cachedObjects = new ArrayList<Object>();
    private List<SupportBean> supportList = new ArrayList<>();

    public void setSupportList(List<SupportBean> supportList) {
        this.supportList = supportList;
    }

    /**
     * Reads the JSON stored under PLOT_UNITNUMBER followed by the current cid, so each community
     * has its own entry; for example, cid 12 reads PLOT_UNITNUMBER12. A blank string or a null
     * parse result gives a new empty list, so the shown paths never return null.
     */
    public List<Map<String, Object>> getCachedUnitNumbers() {
        String jsonString = SharedPreferencesUtil.getStringValue(BaseApplication.getApplication(), "PLOT_UNITNUMBER" + UserInfo.getInstance().getCid(), "");
        if (!FormatUtil.isBlank(jsonString)) {
            List<Map<String, Object>> unitNumberList = (List<Map<String, Object>>) JsonUtil.fromJson(jsonString);
            if (unitNumberList != null) {
                return unitNumberList;
            }
        }
        return new ArrayList<Map<String, Object>>();

    }

    private String label = "";

    /**
     * Empties the current list object itself, so a caller still holding the list from
     * getSupportList sees it emptied as well.
     */
    public void clearSupports(){
        if(supportList != null) {

            supportList.clear();
        }
    }

    public List<SupportBean> getSupportList() {
        return supportList;
    }
}
