/*
 * ORMLite entity for the area table read from the local dictionary database through
 * YWDictDBHelper, with static lookups over it. getAreas loads every row once into a static cache
 * and reuses it; getAreaName scans that cache, while getAreaId and getAreas(cityId) query the
 * database on each call. Exceptions are caught and logged, so callers get an empty string or null
 * instead.
 */
package net.jalmenix.lib.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.lib.db.dao.YWDictDBHelper;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;

// 区域信息
@DatabaseTable(tableName = "area")
public class Area implements Serializable {

    /**
     * Stays null until a query returns a list, so a failed load is tried again on the next call.
     */
    static private List<Area> areas = null;

    @DatabaseField(columnName = "cityId")
    String cityId;
    @DatabaseField(columnName = "name")
    String name;
    @DatabaseField(columnName = "areaId")
    String areaId;

    public static String getAreaId(String areaName) {
        String areaId = "";
        try {
            // queryForFirst gives null when no name matches, so the next line throws and the catch
            // returns ""; an unknown name therefore yields "".
            Area area = YWDictDBHelper.getInstance(BaseApplication.getApplication()).getDao(Area.class).queryBuilder().where().eq("name", areaName).queryForFirst();
            areaId = area.getAreaId();
        } catch (Exception e) {
            LogUtils.logException(e);
            areaId = "";
        }

        return areaId;
    }

    /**
     * The first matching row wins; a null areaId argument never equals a stored id, so the result
     * is "".
     */
    public static String getAreaName(String areaId) {
        try {
            getAreas();
            if (!FormatUtil.isEmpty2(areas)) {
                for (int i = 0; i < areas.size(); i++) {
                    if (areas.get(i).getAreaId().equals(areaId)) {
                        return areas.get(i).getName();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return "";
    }

    public static List<Area> getAreas() {
        if (areas == null) {
            try {
                List<Area> areaList = YWDictDBHelper.getInstance(BaseApplication.getApplication()).getDao(Area.class).queryBuilder().query();
                if (areaList != null) {
                    areas = areaList;
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        return areas;
    }

    /**
     * Runs a fresh query each time and returns null if it fails; the result may be an empty list.
     */
    public static List<Area> getAreas(String cityId) {
        // This local list hides the static cache, which this method neither reads nor fills.
        List<Area> areas = null;
        try {
            areas = YWDictDBHelper.getInstance(BaseApplication.getApplication()).getDao(Area.class).queryBuilder().where().eq("cityId", cityId).query();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return areas;
    }


    public String getAreaId() {
        return areaId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Area{" +
                "cityId='" + cityId + '\'' +
                ", name='" + name + '\'' +
                ", areaId='" + areaId + '\'' +
                '}';
    }
}
