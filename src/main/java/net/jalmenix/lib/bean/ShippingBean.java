/*
 * Holds one shipping option as nine text fields: form, amount, id, charge item, restriction, rule,
 * tax rate, advance deposit and description. Each field starts as an empty string, so a getter
 * returns "" rather than null until its setter runs. Setters store whatever they are given, null
 * included, with no checks. Amounts and the rate are kept as text, so callers must parse them
 * before doing any arithmetic.
 */
package net.jalmenix.lib.bean;

import java.io.Serializable;

/**
 * 配送方式的javabean
 */
public class ShippingBean implements Serializable {


    /**
     * The fields are package-private, so code in the same package can read or write them directly,
     * bypassing the accessors.
     */
    String shippingForm = "";//配送类型
    String shippingAmount = "";//配送费用
    String shippingId = "";//配送id
    String chargeNo = "";//费用项
    String shippingWar="";//配送限制
    String shippingRule="";//配送规则
    String shippingRate="";//配送税率
    String advanceAmount="";//预存款
    String shippingDes="";//描述

    public String getAdvanceAmount() {
        return advanceAmount;
    }

    public String getChargeNo() {
        return chargeNo;
    }

    public String getShippingAmount() {
        return shippingAmount;
    }

    public String getShippingDes() {
        return shippingDes;
    }

    public String getShippingForm() {
        return shippingForm;
    }

    public String getShippingId() {
        return shippingId;
    }

    public String getShippingRate() {
        return shippingRate;
    }

    public String getShippingRule() {
        return shippingRule;
    }

    public String getShippingWar() {
        return shippingWar;
    }

    public void setAdvanceAmount(String advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public void setChargeNo(String chargeNo) {
        this.chargeNo = chargeNo;
    }

    public void setShippingAmount(String shippingAmount) {
        this.shippingAmount = shippingAmount;
    }

    public void setShippingDes(String shippingDes) {
        this.shippingDes = shippingDes;
    }

    public void setShippingForm(String shippingForm) {
        this.shippingForm = shippingForm;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    public void setShippingRate(String shippingRate) {
        this.shippingRate = shippingRate;
    }

    public void setShippingRule(String shippingRule) {
        this.shippingRule = shippingRule;
    }

    public void setShippingWar(String shippingWar) {
        this.shippingWar = shippingWar;
    }

    @Override
    public String toString() {
        // Builds a one-line debug string in which each listed value is wrapped in single quotes,
        // for example shippingForm='x'.
        return "ShippingBean{" +
                "shippingForm='" + shippingForm + '\'' +
                ", shippingAmount='" + shippingAmount + '\'' +
                ", shippingId='" + shippingId + '\'' +
                ", chargeNo='" + chargeNo + '\'' +
                ", shippingWar='" + shippingWar + '\'' +
                ", shippingRule='" + shippingRule + '\'' +
                ", shippingRate='" + shippingRate + '\'' +
                '}';
    }
}
