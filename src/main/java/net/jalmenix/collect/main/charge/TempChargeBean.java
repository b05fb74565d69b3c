/*
 * Serializable value holder for one temporary charge line: name, date range, amount, charge
 * number, unit price and licence plate. Every field starts as an empty string and has a plain
 * getter and setter, with no checks or derived values.
 */
package net.jalmenix.collect.main.charge;

import java.io.Serializable;

public class TempChargeBean implements Serializable {

    /**
     * The only constructor declared takes no arguments, so instances start empty and are filled
     * through the setters.
     */
    public TempChargeBean() {
    }

    String chargeName = "";
    String startDate = "";
    String endDate = "";
    String chargeAmount = "";
    String chargeNo = "";
    String uintPrice = "";
    String licensePlate = "";

    public String getChargeAmount() {
        return chargeAmount;
    }

    public String getChargeName() {
        return chargeName;
    }

    public String getChargeNo() {
        return chargeNo;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getUintPrice() {
        return uintPrice;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public void setChargeName(String chargeName) {
        this.chargeName = chargeName;
    }

    public void setChargeNo(String chargeNo) {
        this.chargeNo = chargeNo;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setUintPrice(String uintPrice) {
        this.uintPrice = uintPrice;
    }

}
