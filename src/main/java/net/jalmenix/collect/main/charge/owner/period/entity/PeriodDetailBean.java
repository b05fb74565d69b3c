/*
 * Models one charge line of a bill: arrears amount, penalty, overdue date and identifying numbers,
 * all held as strings, plus two separate selection flags, one for the line and one for its
 * penalty.
 */
package net.jalmenix.collect.main.charge.owner.period.entity;

import java.io.Serializable;

public class PeriodDetailBean implements Serializable {

    /**
     * Both flags start false by Java default, while every string field starts empty, so getters
     * return an empty string rather than null until set.
     */
    private boolean isChoose;
    private boolean isPenaltyChoose;
    /**
     * Amounts are text, so arithmetic needs parsing, and the empty default is rejected by
     * Double.parseDouble or new BigDecimal.
     */
    private String arreasAmount = "";
    private String detailNo = "";
    private String chargeNo = "";
    private String penalty = "";
    private String overdueDate = "";
    private String billNo = "";
    private String iscollDelayPay = "";

    public String getArreasAmount() {
        return arreasAmount;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getChargeNo() {
        return chargeNo;
    }

    public String getDetailNo() {
        return detailNo;
    }

    public String getIscollDelayPay() {
        return iscollDelayPay;
    }

    public String getOverdueDate() {
        return overdueDate;
    }

    public String getPenalty() {
        return penalty;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public boolean isPenaltyChoose() {
        return isPenaltyChoose;
    }

    public void setArreasAmount(String arreasAmount) {
        this.arreasAmount = arreasAmount;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setChargeNo(String chargeNo) {
        this.chargeNo = chargeNo;
    }

    public void setDetailNo(String detailNo) {
        this.detailNo = detailNo;
    }

    public void setIsChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    public void setIscollDelayPay(String iscollDelayPay) {
        this.iscollDelayPay = iscollDelayPay;
    }

    public void setOverdueDate(String overdueDate) {
        this.overdueDate = overdueDate;
    }

    public void setPenalty(String penalty) {
        this.penalty = penalty;
    }

    /**
     * Changes only the penalty flag and leaves isChoose alone, so a line can be selected with or
     * without its penalty.
     */
    public void setPenaltyChoose(boolean penaltyChoose) {
        isPenaltyChoose = penaltyChoose;
    }
}
