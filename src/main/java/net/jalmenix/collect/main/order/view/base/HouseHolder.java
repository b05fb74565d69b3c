/*
 * Pairs one house with a remark; the remark starts empty rather than null, while the house stays
 * null until setHouse.
 */
package net.jalmenix.collect.main.order.view.base;

import net.jalmenix.collect.data.HouseNumBean;

public class HouseHolder {

    private HouseNumBean house;

    private String       remark = "";

    public HouseNumBean getHouse() {
        return house;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setHouse(HouseNumBean house) {
        this.house = house;
    }

    public String getRemark() {
        return remark;
    }

}
