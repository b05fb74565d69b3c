/*
 * Carries one received-payment record as text. It holds the identifiers of the payment and the
 * house, the amount paid, the charge item, the date and type, and a calculation result. It also
 * holds offset and refund details. Every field starts as "" and has only a getter and a setter, so
 * nothing here computes or checks a value. Serializable lets the record be written and read back
 * as one object.
 */
package net.jalmenix.collect.data;

import java.io.Serializable;

public class PreForGoldBean implements Serializable {

    /**
     * 实收Id
     */
    private String formanceId = "";

    /**
     * 房屋Id
     */
    private String houseId = "";

    /**
     * 房屋名称
     */
    private String roomNo = "";

    /**
     * 缴费金额
     */
    private String formanceAmount = "";

    /**
     * 费项编号
     */
    private String chargeNo = "";

    /**
     * 缴费时间
     */
    private String chargeDate = "";

    /**
     * 实收类型
     */
    private String chargeType = "";

    /**
     * 计算结果
     */
    private String accResult = "";

    /**
     * 是否为抵充
     */
    private String isoffsetFlag = "";

    /**
     * 抵充量
     */
    private String offsetAmount = "";

    /**
     * 退款量
     */
    private String returnAmount = "";

    /**
     * 退款状态
     */
    private String returnStatus = "";

    /**
     * Getters return the stored text unchanged; "" means the value was never set, unless a setter
     * stored "" itself.
     */
    public String getAccResult() {
        return accResult;
    }

    public String getChargeDate() {
        return chargeDate;
    }

    public String getChargeNo() {
        return chargeNo;
    }

    public String getChargeType() {
        return chargeType;
    }

    public String getFormanceAmount() {
        return formanceAmount;
    }

    public String getFormanceId() {
        return formanceId;
    }

    public String getHouseId() {
        return houseId;
    }

    /**
     * Flag kept as a String, not a boolean; the values it may take are decided by whoever sets it
     * and are not checked here.
     */
    public String getIsoffsetFlag() {
        return isoffsetFlag;
    }

    /**
     * Offset and refund amounts are stored independently; nothing here ties them to formanceAmount
     * or to returnStatus.
     */
    public String getOffsetAmount() {
        return offsetAmount;
    }

    public String getReturnAmount() {
        return returnAmount;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    public String getRoomNo() {
        return roomNo;
    }

    /**
     * Setters accept any String, null included, and replace the "" default.
     */
    public void setAccResult(String accResult) {
        this.accResult = accResult;
    }

    public void setChargeDate(String chargeDate) {
        this.chargeDate = chargeDate;
    }

    public void setChargeNo(String chargeNo) {
        this.chargeNo = chargeNo;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public void setFormanceAmount(String formanceAmount) {
        this.formanceAmount = formanceAmount;
    }

    public void setFormanceId(String formanceId) {
        this.formanceId = formanceId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setIsoffsetFlag(String isoffsetFlag) {
        this.isoffsetFlag = isoffsetFlag;
    }

    public void setOffsetAmount(String offsetAmount) {
        this.offsetAmount = offsetAmount;
    }

    public void setReturnAmount(String returnAmount) {
        this.returnAmount = returnAmount;
    }

    public void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }
}
