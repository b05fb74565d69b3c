package net.jalmenix.collect.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A community of the record tab's room choice, with the buildings chosen in it.
 */
public class Communitie {

    private String cname = "";

    private List<Building> buildings = new ArrayList<Building>();

    public Communitie(String cname) {
        this.cname = cname;
    }

    public String getCname() {
        return cname;
    }

    public List<Building> getBuildings() {
        return buildings;
    }
}
