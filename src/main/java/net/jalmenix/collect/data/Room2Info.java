package net.jalmenix.collect.data;

import java.util.ArrayList;
import java.util.List;

import net.jalmenix.lib.db.entity.PayAddressModule;

/**
 * The record tab's room choice as community, building, unit and room levels. The house picker
 * chooses one house, which fills one entry on each level.
 */
public class Room2Info {

    private List<Communitie> communities = new ArrayList<Communitie>();

    private List<Building> buildings = new ArrayList<Building>();

    private List<Unit> units = new ArrayList<Unit>();

    private List<Room> rooms = new ArrayList<Room>();

    public Room2Info(PayAddressModule house) {
        Communitie community = new Communitie(house.getCommunityName());
        Building building = new Building(house.getBanNo());
        Unit unit = new Unit(house.getUnitNo());
        unit.getRooms().add(new Room(house.getHid(), house.getRoomNo()));
        building.getUnits().add(unit);
        community.getBuildings().add(building);
        communities.add(community);
        buildings.add(building);
        units.add(unit);
        rooms.addAll(unit.getRooms());
    }

    public List<Communitie> getCommunities() {
        return communities;
    }

    /** Every building chosen, of all communities. */
    public List<Building> getBuildings() {
        return buildings;
    }

    /** Every unit chosen, of all buildings. */
    public List<Unit> getUnits() {
        return units;
    }

    /** Every room chosen, of all units. */
    public List<Room> getRooms() {
        return rooms;
    }

    /**
     * True when the first room chosen has no id, so there is no room to filter by.
     */
    public boolean isValid(List<Communitie> list) {
        Room room = list.get(0).getBuildings().get(0).getUnits().get(0).getRooms().get(0);
        return room.rid == null || room.rid.length() == 0;
    }
}
