package net.jalmenix.collect.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A building of the record tab's room choice, with the units chosen in it.
 */
public class Building {

    private String bname = "";

    private List<Unit> units = new ArrayList<Unit>();

    public Building(String bname) {
        this.bname = bname;
    }

    public String getBname() {
        return bname;
    }

    public List<Unit> getUnits() {
        return units;
    }
}
