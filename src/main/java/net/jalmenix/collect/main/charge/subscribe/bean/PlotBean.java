package net.jalmenix.collect.main.charge.subscribe.bean;

import java.io.Serializable;

/**
 * One chosen plot (community) with the company it belongs to. Travels in the plot chooser's
 * result Intent, so it is Serializable.
 */
public class PlotBean implements Serializable {

    private String plotName = "";
    private String plotId = "";
    private String companyName = "";
    private String companyId = "";

    public PlotBean(String plotName, String plotId, String companyName, String companyId) {
        this.plotName = plotName;
        this.plotId = plotId;
        this.companyName = companyName;
        this.companyId = companyId;
    }

    public String getPlotName() {
        return plotName;
    }

    public String getPlotId() {
        return plotId;
    }

    public String getCompanyId() {
        return companyId;
    }
}
