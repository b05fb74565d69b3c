/*
 * Holds one arrears row as display strings, with every field starting as an empty string so
 * getters return "" rather than null until a setter runs. It is Serializable, and
 * OwnerServiceActivity fills only the house address and amount for each row it builds from an
 * arrears reply.
 */
package net.jalmenix.collect.propertyinfo.service;

import java.io.Serializable;

public class ArrearsBean implements Serializable {
    private String houseAddress = "";
    private String hid = "";
    /**
     * The amount stays as raw text here; showArrearages hands it to FormatUtil.setAmountString for
     * display rather than parsing it.
     */
    private String arreasAmount = "";
    private String name = "";
    private String mobile = "";
    private String banNo = "";
    private String areaNo = "";
    private String unitNo = "";

    public String getAreaNo() {
        return areaNo;
    }

    public String getArreasAmount() {
        return arreasAmount;
    }

    public String getBanNo() {
        return banNo;
    }

    public String getHid() {
        return hid;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getUnitNo() {
        return unitNo;
    }

    /**
     * Setters store whatever they are given, so passing null replaces the empty-string default.
     */
    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public void setArreasAmount(String arreasAmount) {
        this.arreasAmount = arreasAmount;
    }

    public void setBanNo(String banNo) {
        this.banNo = banNo;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }
}
