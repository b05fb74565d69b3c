package net.jalmenix.collect.main.order.view.base;

import java.util.ArrayList;
import java.util.List;

import net.jalmenix.collect.data.HouseNumBean;

/**
 * Process-wide holder of the houses picked in the order flow. ChooseHousesActivity adds to the
 * list, ChooseHousesView shows it, and BizBaseActivity hands it to the multi-house callback.
 * getHouseList and getSelectedHouses return that same list, not a copy.
 */
public class HouseSelectionManager {

    private static volatile HouseSelectionManager instance;

    private List<HouseNumBean> houses = new ArrayList<>();

    private HouseSelectionManager() {

    }

    public static HouseSelectionManager getInstance() {
        if (instance == null) {
            synchronized (HouseSelectionManager.class) {
                if (instance == null) {
                    instance = new HouseSelectionManager();
                }
            }
        }
        return instance;
    }

    public List<HouseNumBean> getHouseList() {
        return houses;
    }

    public List<HouseNumBean> getSelectedHouses() {
        return houses;
    }

    /**
     * Empties the list in place, so lists already obtained from the getters see it empty.
     */
    public void reset() {
        houses.clear();
    }
}
