/*
 * Holds one meter-reading history record as string fields with getters and setters.
 * ChaoListFragment builds one per map in a readingList reply through BeanUtil.populateBean, and
 * its adapter reads the room number, read date, last and current readings and the isCreateBill
 * flag; the object is also handed to the host activity for editing. It implements Serializable.
 */
package net.jalmenix.collect.main.chao;

import java.io.Serializable;

public class Reading implements Serializable {

    /**
     * These four fields start as null, unlike those below.
     */
    String chargeNo; //抄表类型
    String houseId; //房屋id
    String houseNum; //房号
    String plotId; //小区id
    /**
     * The fields from here on start as empty strings, so a freshly built Reading returns non-null
     * text from their getters.
     */
    String thisReading = ""; //本次抄表读数
    String thisReadDate = ""; //记录日期
    String readPersonalName = ""; //记录人
    String lastReading = ""; //上次抄表读数
    /**
     * ChaoListFragment's adapter compares this exact value with "0" to show the edit button.
     */
    String isCreateBill = ""; //是否可以修改，0-可以修改
    String readPersonalMobile = ""; //记录人手机号
    String readNo = ""; //抄表编号
    String hid = ""; //业户id
    String roomNum = ""; //房号

    public String getChargeNo() {
        return chargeNo;
    }

    public String getHid() {
        return hid;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public String getIsCreateBill() {
        return isCreateBill;
    }

    public String getLastReading() {
        return lastReading;
    }

    public String getPlotId() {
        return plotId;
    }

    public String getReadNo() {
        return readNo;
    }

    public String getReadPersonalMobile() {
        return readPersonalMobile;
    }

    public String getReadPersonalName() {
        return readPersonalName;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public String getThisReadDate() {
        return thisReadDate;
    }

    public String getThisReading() {
        return thisReading;
    }

    public void setChargeNo(String chargeNo) {
        this.chargeNo = chargeNo;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

    public void setIsCreateBill(String isCreateBill) {
        this.isCreateBill = isCreateBill;
    }

    public void setLastReading(String lastReading) {
        this.lastReading = lastReading;
    }

    public void setPlotId(String plotId) {
        this.plotId = plotId;
    }

    public void setReadNo(String readNo) {
        this.readNo = readNo;
    }

    public void setReadPersonalMobile(String readPersonalMobile) {
        this.readPersonalMobile = readPersonalMobile;
    }

    public void setReadPersonalName(String readPersonalName) {
        this.readPersonalName = readPersonalName;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public void setThisReadDate(String thisReadDate) {
        this.thisReadDate = thisReadDate;
    }

    public void setThisReading(String thisReading) {
        this.thisReading = thisReading;
    }
}
