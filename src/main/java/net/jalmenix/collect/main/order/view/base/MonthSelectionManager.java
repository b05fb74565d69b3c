package net.jalmenix.collect.main.order.view.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of the months picked in the order flow (ChooseMonthView and
 * DelMonthActivity). getMonthList returns the list itself, so callers change it directly.
 */
public class MonthSelectionManager {

    private static volatile MonthSelectionManager instance;

    private List<String> months = new ArrayList<>();

    private MonthSelectionManager() {

    }

    public static MonthSelectionManager getInstance() {
        if (instance == null) {
            synchronized (MonthSelectionManager.class) {
                if (instance == null) {
                    instance = new MonthSelectionManager();
                }
            }
        }
        return instance;
    }

    public List<String> getMonthList() {
        return months;
    }

    /**
     * Empties the list in place, so lists already obtained from getMonthList see it empty.
     */
    public void reset() {
        months.clear();
    }
}
