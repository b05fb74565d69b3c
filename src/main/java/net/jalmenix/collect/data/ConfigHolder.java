package net.jalmenix.collect.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Session holder of the older charge screens: the chosen house's charge items and the plates
 * entered for them. One instance for the process.
 */
public class ConfigHolder {

    private static final ConfigHolder INSTANCE = new ConfigHolder();

    private List<ChargeBill> chargeBills = new ArrayList<ChargeBill>();

    private String plateString;

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public List<ChargeBill> getChargeBills() {
        return chargeBills;
    }

    public void setChargeBills(List<ChargeBill> chargeBills) {
        this.chargeBills = chargeBills;
    }

    /** Forgets the charge items and plates of the last house. */
    public void clear() {
        chargeBills = new ArrayList<ChargeBill>();
        plateString = null;
    }

    public String getPlateString() {
        return plateString;
    }

    public void setPlateString(String plateString) {
        this.plateString = plateString;
    }
}
