/*
 * Serializable record of one prepay item: charge number, cycle, amount, advance already held, and
 * an optional target month, shipping id and plate. Amounts stay strings, and
 * getChargeAmountCutAdvance is the only derived value.
 */
package net.jalmenix.collect.main.charge;

import java.io.Serializable;

import net.jalmenix.lib.util2.FormatUtil;

public class CommonChargePrepay implements Serializable {

    String chargeAmount = "";
    String cycle = "";
    String shippingId = "";
    String chargeNo = "";
    String preferType = "";
    /**
     * Unlike the other fields it has no default, so it is null until setToMonth is called.
     */
    String toMonth;
    String licensePlate = "";
    String advanceAmount = "";


    public String getAdvanceAmount() {
        return advanceAmount;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    /**
     * Net amount after the advance; for example, chargeAmount 300 and advanceAmount 50 give 250 in
     * two-decimal form. An advance larger than the charge gives a negative result.
     */
    public String getChargeAmountCutAdvance() {
        double a = FormatUtil.parseDouble(chargeAmount);
        double b = FormatUtil.parseDouble(getAdvanceAmount());
        return FormatUtil.formatTwoDecimals(a - b + "");
    }

    public String getChargeNo() {
        return chargeNo;
    }

    public String getCycle() {
        return cycle;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getPreferType() {
        return preferType;
    }

    public String getShippingId() {
        return shippingId;
    }

    public String getToMonth() {
        return toMonth;
    }

    public void setAdvanceAmount(String advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public void setChargeNo(String chargeNo) {
        this.chargeNo = chargeNo;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setPreferType(String preferType) {
        this.preferType = preferType;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    public void setToMonth(String toMonth) {
        this.toMonth = toMonth;
    }

}
