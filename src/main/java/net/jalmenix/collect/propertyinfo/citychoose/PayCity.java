package net.jalmenix.collect.propertyinfo.citychoose;

import java.io.Serializable;

/**
 * 缴费城市: one row of the A-Z city picker, handed back to the caller as a Serializable extra.
 */
public class PayCity implements Serializable {

    private String cityCode = "";   // 城市编码 (City.cityId)
    private String cityName = "";   // 城市名称
    private String sortLetters = "";   // 拼音首字母, "#" for anything outside A-Z

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
