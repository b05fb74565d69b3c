/*
 * Describes one charge item that can be selected. It holds text fields for area, period, prices
 * and identifiers, and a supportFlag that starts as "0". Equality and the hash code depend only on
 * chargeNo. A successful equals with a distinct object also sets that object's supportFlag to "1",
 * so a lookup in a collection marks the element it finds. The copy constructor duplicates every
 * field, so copies begin in the original's selection state.
 */
package net.jalmenix.collect.data;

import java.io.Serializable;

public class SupportBean implements Serializable {

    /**
     * 面积
     */
    private String area = "";

    /**
     * 周期数量
     */
    private String chargeNum = "";

    /**
     * 周期类型
     */
    private String chargePeriod = "";

    /**
     * 月度费用
     */
    private String monPayAmount = "";

    /**
     * 计费方式
     */
    private String chargeWay = "";

    /**
     * 单位费用
     */
    private String unitPrice = "";

    /**
     * 当前费项编号
     */
    private String chargeNo = "";

    /**
     * 费项参数Id
     */
    private String pkChargeParam = "";

    /**
     * 费用类型
     */
    private String priceType = "";

    /**
     * 判断当前费项是否已经选中
     */
    private String supportFlag = "0";

    /**
     * Leaves every field at its default: "" for the text fields and "0" for supportFlag.
     */
    public SupportBean() {
    }

    /**
     * Copies all ten fields, supportFlag included; copying references is enough because String is
     * immutable. A field added to the class must be added here too, or copies get its default
     * instead. A null model throws NullPointerException on the first read.
     */
    public SupportBean(SupportBean model) {
        this.area = model.area;
        this.chargeNum = model.chargeNum;
        this.chargePeriod = model.chargePeriod;
        this.monPayAmount = model.monPayAmount;
        this.chargeWay = model.chargeWay;
        this.unitPrice = model.unitPrice;
        this.chargeNo = model.chargeNo;
        this.pkChargeParam = model.pkChargeParam;
        this.priceType = model.priceType;
        this.supportFlag = model.supportFlag;
    }

    /**
     * Matches on chargeNo; a matching argument is marked as selected.
     */
    @Override
    public boolean equals(Object o) {

        // The identity shortcut returns before any flag is set, so comparing a bean with itself
        // never changes supportFlag.
        if (this == o)
            return true;
        if (!(o instanceof SupportBean))
            return false;
        SupportBean item = (SupportBean) o;
        // Example: a has chargeNo "A1", and b has chargeNo "A1" with flag "0". Then a.equals(b)
        // returns true, b's flag becomes "1", and a's flag is unchanged. ArrayList.contains(probe)
        // calls probe.equals on each element in turn, so the first matching element in the list
        // gets flagged.
        if (chargeNo.equals(item.getChargeNo()))
            item.setSupportFlag("1");
        else
            return false;

        return true;
    }

    public String getArea() {
        return area;
    }

    public String getChargeNo() {
        return chargeNo;
    }

    public String getChargeNum() {
        return chargeNum;
    }

    public String getChargePeriod() {
        return chargePeriod;
    }

    public String getChargeWay() {
        return chargeWay;
    }

    public String getMonPayAmount() {
        return monPayAmount;
    }

    public String getPkChargeParam() {
        return pkChargeParam;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getSupportFlag() {
        return supportFlag;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The hash comes from chargeNo alone, which keeps it consistent with equals; a null
        // chargeNo gives 31 * 1 + 0 = 31. Changing chargeNo while the bean is a HashSet member or
        // HashMap key leaves it in the wrong bucket.
        result = 31 * result + (chargeNo == null ? 0 : chargeNo.hashCode());
        return result;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setChargeNo(String chargeNo) {
        this.chargeNo = chargeNo;
    }

    public void setChargeNum(String chargeNum) {
        this.chargeNum = chargeNum;
    }

    public void setChargePeriod(String chargePeriod) {
        this.chargePeriod = chargePeriod;
    }

    public void setChargeWay(String chargeWay) {
        this.chargeWay = chargeWay;
    }

    public void setMonPayAmount(String monPayAmount) {
        this.monPayAmount = monPayAmount;
    }

    public void setPkChargeParam(String pkChargeParam) {
        this.pkChargeParam = pkChargeParam;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    /**
     * "1" is what equals writes on a match, and "0" is the default; other strings are stored as
     * given.
     */
    public void setSupportFlag(String supportFlag) {
        this.supportFlag = supportFlag;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
