/*
 * Holds the charge-record filter as plain String fields, each with one getter and one setter and
 * no checks or defaults. It is Serializable so ChooseConActivity can receive it and return it as
 * an Intent extra. That Activity uses an empty string to mean a filter is unset and stores its
 * dates without dashes.
 */
package net.jalmenix.collect.main.charge.chargerecord;

import java.io.Serializable;

public class ChooseConditionBean implements Serializable {

    /**
     * Read by ChooseConActivity only to scope the house chooser; its reset never changes plotId,
     * operator or chargeNo.
     */
    private String plotId;
    private String houseId;
    /**
     * Owner name for the owner row; the Activity sets and clears it together with houseId.
     */
    private String pName;
    private String operator;
    private String chargeNo;
    private String chargeType;
    private String payStatus;
    private String payType;
    /**
     * Holds one of the channel codes, where a pipe joins two values inside a single code string.
     */
    private String payChannel;
    /**
     * startDate and endDate are written in dashless form, and ChooseConActivity adds the dashes
     * back when it shows them.
     */
    private String startDate;
    private String endDate;
    
    public String getPlotId() {
        return plotId;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getpName() {
        return pName;
    }

    public String getOperator() {
        return operator;
    }

    public String getChargeNo() {
        return chargeNo;
    }

    public String getChargeType() {
        return chargeType;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setPlotId(String plotId) {
        this.plotId = plotId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setChargeNo(String chargeNo) {
        this.chargeNo = chargeNo;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
