/*
 * Describes one line item of a payment: the charge item, its period as start and end text, its
 * amount, unit price and status, and a plate number. Every field starts as "" and has only
 * accessors. PaymentBean keeps these in its list, and Serializable lets them be written out
 * together with it.
 */
package net.jalmenix.collect.data;

import java.io.Serializable;

public class RecordDetailBean implements Serializable {

    /**
     * 应收编号
     */
    private String chargeNo = "";

    /**
     * Stored and returned as given, with no fixed set of values enforced here.
     */
    private String chargeWay = "";

    /**
     * 结束时间
     */
    private String endDate = "";

    /**
     * 应收金额
     */
    private String paymentAmount = "";

    /**
     * 收费状态
     */
    private String paymentStatus = "";

    /**
     * 开始时间
     */
    private String startDate = "";

    /**
     * 单价
     */
    private String unitPrice = "";

    /**
     * 费项名称
     */
    private String chargeName = "";

    /**
     * 车牌号
     */
    private String licensePlate = "";

    public String getChargeName() {
        return chargeName;
    }

    public String getChargeNo() {
        return chargeNo;
    }

    public String getChargeWay() {
        return chargeWay;
    }

    /**
     * Dates are text; nothing checks their format or that startDate comes before endDate.
     */
    public String getEndDate() {
        return endDate;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    /**
     * Not derived from unitPrice or from the period; each amount is whatever the caller set.
     */
    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    /**
     * Setters accept any String, including null, which then replaces the "" default.
     */
    public void setChargeName(String chargeName) {
        this.chargeName = chargeName;
    }

    public void setChargeNo(String chargeNo) {
        this.chargeNo = chargeNo;
    }

    public void setChargeWay(String chargeWay) {
        this.chargeWay = chargeWay;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
