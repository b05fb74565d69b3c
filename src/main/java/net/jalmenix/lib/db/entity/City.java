/*
 * ORMLite entity for the city table in the local dictionary database, with static lookups over it.
 * getCities loads all rows once into a static cache; getCityId, getCityList and getCityName scan
 * that cache in row order, while getCity queries by id on each call. Exceptions are caught and
 * logged, so callers get "", null or an empty list instead.
 */
package net.jalmenix.lib.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.lib.db.dao.YWDictDBHelper;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;

// 城市信息
@DatabaseTable(tableName = "city")
public class City implements Serializable {

    /**
     * Stays null until a query returns a list, so a failed load is tried again on the next call.
     */
    static private List<City> cities = null;


    @DatabaseField(columnName = "name")
    String name;
    @DatabaseField(columnName = "proId")
    String proId;
    @DatabaseField(columnName = "cityId")
    String cityId;

    public static List<City> getCities() {
        if (cities == null) {
            try {
                List<City> cityList = YWDictDBHelper.getInstance(BaseApplication.getApplication()).getDao(City.class).queryBuilder().query();
                if (cityList != null) {
                    cities = cityList;
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        return cities;
    }


    public static City getCity(String cityId) {
        City city = null;
        try {
            // Bypasses the cache; queryForFirst returns null when no row has this cityId.
            city = YWDictDBHelper.getInstance(BaseApplication.getApplication()).getDao(City.class).queryBuilder().where().eq("cityId", cityId).queryForFirst();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return city;
    }

    /**
     * Matches by exact name and returns the first hit, e.g. two rows with the same name always
     * resolve to the earlier one.
     */
    public static String getCityId(String cityName) {
        try {
            getCities();
            if (!FormatUtil.isEmpty2(cities)) {
                for (int i = 0; i < cities.size(); i++) {
                    if (cities.get(i).getName().equals(cityName)) {
                        return cities.get(i).getCityId();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return "";
    }

    /**
     * Builds a new list each call, so changing it leaves the cache unchanged; cities come out in
     * cache order.
     */
    public static List<City> getCityList(String proId) {
        List<City> cityList = null;
        try {
            getCities();
            cityList = new ArrayList<City>();
            if (!FormatUtil.isEmpty2(cities)) {
                for (int i = 0; i < cities.size(); i++) {
                    if (cities.get(i).getProId().equals(proId)) {
                        cityList.add(cities.get(i));
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
            // A failure during the scan discards any matches already found, so the result is an
            // empty list and never null.
            cityList = new ArrayList<City>();
        }
        return cityList;
    }

    /**
     * Returns "" when the cache is empty, nothing matches or cityId is null.
     */
    public static String getCityName(String cityId) {
        try {
            getCities();
            if (!FormatUtil.isEmpty2(cities)) {
                for (int i = 0; i < cities.size(); i++) {
                    if (cities.get(i).getCityId().equals(cityId)) {
                        return cities.get(i).getName();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return "";
    }


    public String getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }

    public String getProId() {
        return proId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }
}
