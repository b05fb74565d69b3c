/*
 * Holds one arrears bill row as plain strings: amount, penalty, charge number, house id, and the
 * start and end of the arrears period. Each field has a getter and a setter, and the class
 * implements Serializable.
 */
package net.jalmenix.collect.main.histbill.data;

import java.io.Serializable;

public class HistBillItem implements Serializable {
    /**
     * Every field starts as an empty string, so a getter returns "" rather than null until a
     * setter stores something else, including null.
     */
    String arrearsAmount = "";
    String chargeNo = "";
    String arrearEndDate = "";
    String penalty = "";
    String houseId = "";
    String arrearStartDate = "";

    public String getArrearEndDate() {
        return arrearEndDate;
    }

    public String getArrearStartDate() {
        return arrearStartDate;
    }

    public String getArrearsAmount() {
        return arrearsAmount;
    }

    public String getChargeNo() {
        return chargeNo;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getPenalty() {
        return penalty;
    }

    public void setArrearEndDate(String arrearEndDate) {
        this.arrearEndDate = arrearEndDate;
    }

    public void setArrearStartDate(String arrearStartDate) {
        this.arrearStartDate = arrearStartDate;
    }

    public void setArrearsAmount(String arrearsAmount) {
        this.arrearsAmount = arrearsAmount;
    }

    public void setChargeNo(String chargeNo) {
        this.chargeNo = chargeNo;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setPenalty(String penalty) {
        this.penalty = penalty;
    }
}
