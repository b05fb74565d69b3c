/*
 * Serializable holder for three strings: a cycle, its amount and a maturity date. All three start
 * as empty strings, so each getter returns an empty string rather than null until its setter is
 * called.
 */
package net.jalmenix.collect.main.charge.owner.percharge.bean;

import java.io.Serializable;

public class CycleBean implements Serializable {

    private String cycle = "";
    private String cycleAmount = "";
    private String maturityDate = "";

    public String getCycle() {
        return cycle;
    }

    public String getCycleAmount() {
        return cycleAmount;
    }

    public String getMaturityDate() {
        return maturityDate;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public void setCycleAmount(String cycleAmount) {
        this.cycleAmount = cycleAmount;
    }

    public void setMaturityDate(String maturityDate) {
        this.maturityDate = maturityDate;
    }

}
