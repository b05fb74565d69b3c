/*
 * Holds one car's plate, expiry date and binding flag, together with the owner's name and mobile,
 * the house name, and the plot id and name. Every value except the flag is a string. It is
 * Serializable, so it can be passed whole between components, and no setter checks its value.
 */
package net.jalmenix.lib.widget.caradd;

import java.io.Serializable;

import net.jalmenix.lib.util2.FormatUtil;

/**
 * A car plate and whether it is bound, with the owner, house and plot it belongs to. The String
 * setters let BeanUtil.populateBean fill it from a response map.
 */
public class CarInfo implements Serializable {

    private String licensePlate;

    /**
     * Kept as the text that was received; nothing here parses it as a date.
     */
    private String expireDate;

    private String houseName;

    private String ownnerName;

    private String ownnerMobile;

    private String plotId;

    private String plotName;

    private boolean isBind;

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getOwnnerName() {
        return ownnerName;
    }

    public void setOwnnerName(String ownnerName) {
        this.ownnerName = ownnerName;
    }

    public String getOwnnerMobile() {
        return ownnerMobile;
    }

    public void setOwnnerMobile(String ownnerMobile) {
        this.ownnerMobile = ownnerMobile;
    }

    public String getPlotId() {
        return plotId;
    }

    public void setPlotId(String plotId) {
        this.plotId = plotId;
    }

    public String getPlotName() {
        return plotName;
    }

    public void setPlotName(String plotName) {
        this.plotName = plotName;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setIsBind(boolean isBind) {
        this.isBind = isBind;
    }

    /**
     * Second setter for the same flag, taking text. The conversion is left to
     * FormatUtil.parseBoolean, so the result for any given string is whatever that method returns.
     */
    public void setIsBind(String isBind) {
        this.isBind = FormatUtil.parseBoolean(isBind);
    }
}
