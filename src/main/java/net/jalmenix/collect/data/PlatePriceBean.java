/*
 * Pairs a cycle type with a unit price, both kept as text that starts as "", with plain accessors
 * and no checks.
 */
package net.jalmenix.collect.data;

import java.io.Serializable;

public class PlatePriceBean implements Serializable {
    /**
     * 周期类型
     */
    private String cycleType = "";

    /**
     * 单位费用
     */
    private String unitPrice = "";

    public String getCycleType() {
        return cycleType;
    }

    public void setCycleType(String cycleType) {
        this.cycleType = cycleType;
    }

    /**
     * Returns the price as stored text; converting it to a number is up to the caller.
     */
    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
