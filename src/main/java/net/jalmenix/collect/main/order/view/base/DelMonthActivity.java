/*
 * Feeds DelListActivity the months held by MonthSelectionManager, each shown as a dashed
 * year-month with no house.
 */
package net.jalmenix.collect.main.order.view.base;

import java.util.List;

import net.jalmenix.lib.util2.DateUtils;

/** Every month chosen for the order (ChooseMonthView's "more"), from MonthSelectionManager. */
public class DelMonthActivity extends DelListActivity<String> {

    @Override
    protected String listTitle() {
        return "已选月份";
    }

    @Override
    protected List<String> chosenItems() {
        // This is the manager's list itself, so deleting a row removes the month from the
        // selection.
        return MonthSelectionManager.getInstance().getMonthList();
    }

    @Override
    protected String houseOf(String item) {
        return null;
    }

    @Override
    protected String monthOf(String item) {
        return DateUtils.formatYearMonthDash(item);
    }
}
