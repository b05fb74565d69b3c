/*
 * Serializable holder for a building's number, its built area and its list of units. Both strings
 * start empty, so their getters return "" until set. The unit list stays null until setUnitList is
 * called.
 */
package net.jalmenix.collect.main.charge;

import java.io.Serializable;
import java.util.List;

public class BanBean implements Serializable {

    private String areaBan="";
    private String buildArea ="";
    private List<String> unitList;

    public String getAreaBan() {
        return areaBan;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public List<String> getUnitList() {
        return unitList;
    }

    public void setAreaBan(String areaBan) {
        this.areaBan = areaBan;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    public void setUnitList(List<String> unitList) {
        this.unitList = unitList;
    }
}
