/*
 * Serializable holder for a selection made of plot and company id and name pairs, a status string,
 * a type string and two int positions. Every string starts empty and both ints start at zero, so a
 * fresh instance returns no nulls. The setters store whatever they receive, including null, with
 * no validation.
 */
package net.jalmenix.collect.main.fix.bean;

import java.io.Serializable;

public class FixChooseBean implements Serializable {

    /**
     * Each id and name pair is set through separate setters, so the id and the name can drift
     * apart if only one is updated.
     */
    private String plotId = "";
    private String plotName = "";
    private String companyId = "";
    private String companyName = "";

    private String fixStatus = "";

    private String fixType = "";

    /**
     * position and typePosition are plain ints with no range check, and nothing in this class ties
     * them to fixStatus or fixType.
     */
    private int position = 0;
    private int typePosition = 0;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getFixStatus() {
        return fixStatus;
    }

    public String getFixType() {
        return fixType;
    }

    public String getPlotId() {
        return plotId;
    }

    public String getPlotName() {
        return plotName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setFixStatus(String fixStatus) {
        this.fixStatus = fixStatus;
    }

    public void setFixType(String fixType) {
        this.fixType = fixType;
    }

    public void setPlotId(String plotId) {
        this.plotId = plotId;
    }

    public void setPlotName(String plotName) {
        this.plotName = plotName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTypePosition() {
        return typePosition;
    }

    public void setTypePosition(int typePosition) {
        this.typePosition = typePosition;
    }
}
