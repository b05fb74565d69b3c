package net.jalmenix.collect.main.order.view.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of the house-and-month entries of a pending order. The house screen
 * (charge.ChooseHouseActivity) adds to getHouseList, and ChooseHouseMonthView and
 * DelHouseMonthActivity show getHouseMonths: both return this same list, not a copy.
 */
public class PendingOrderHolder {

    private static volatile PendingOrderHolder instance;

    private List<HouseHolder> houseMonths = new ArrayList<>();

    private PendingOrderHolder() {

    }

    public static PendingOrderHolder getInstance() {
        if (instance == null) {
            synchronized (PendingOrderHolder.class) {
                if (instance == null) {
                    instance = new PendingOrderHolder();
                }
            }
        }
        return instance;
    }

    public List<HouseHolder> getHouseList() {
        return houseMonths;
    }

    public List<HouseHolder> getHouseMonths() {
        return houseMonths;
    }

    /**
     * Empties the list in place, so lists already obtained from the getters see it empty.
     */
    public void clear() {
        houseMonths.clear();
    }
}
