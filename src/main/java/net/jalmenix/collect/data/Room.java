package net.jalmenix.collect.data;

/**
 * A room of the record tab's room choice: its id (the house id) and the name shown.
 */
public class Room {

    public String rid = "";

    private String rname = "";

    public Room(String rid, String rname) {
        this.rid = rid;
        this.rname = rname;
    }

    public String getRname() {
        return rname;
    }
}
