/*
 * Serializable bean with six string fields, each starting as "" and exposed through a plain getter
 * and setter, so a field that was never set reads as empty rather than null.
 */
package net.jalmenix.collect.data;

import java.io.Serializable;

public class PlatePreInfoBean implements Serializable {
    private String cycleType = "";

    private String tiggerCycle = "";

    private String preWay = "";

    private String preAmount = "";

    private String preDiscount = "";
    
    private String prePlate = "";

    public String getCycleType()
    {
        return cycleType;
    }

    public String getPreAmount()
    {
        return preAmount;
    }

    public String getPreDiscount()
    {
        return preDiscount;
    }

    public String getPrePlate()
    {
        return prePlate;
    }

    public String getPreWay()
    {
        return preWay;
    }

    public String getTiggerCycle()
    {
        return tiggerCycle;
    }

    /**
     * Each setter stores its argument as given, null included, so the empty-string default holds
     * only until a setter replaces it.
     */
    public void setCycleType(String cycleType)
    {
        this.cycleType = cycleType;
    }

    public void setPreAmount(String preAmount)
    {
        this.preAmount = preAmount;
    }

    public void setPreDiscount(String preDiscount)
    {
        this.preDiscount = preDiscount;
    }

    public void setPrePlate(String prePlate)
    {
        this.prePlate = prePlate;
    }

    public void setPreWay(String preWay)
    {
        this.preWay = preWay;
    }

    public void setTiggerCycle(String tiggerCycle)
    {
        this.tiggerCycle = tiggerCycle;
    }

}
