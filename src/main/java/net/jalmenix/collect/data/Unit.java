package net.jalmenix.collect.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A unit of the record tab's room choice, with the rooms chosen in it.
 */
public class Unit {

    private String unitName = "";

    private List<Room> rooms = new ArrayList<Room>();

    public Unit(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitName() {
        return unitName;
    }

    public List<Room> getRooms() {
        return rooms;
    }
}
