/*
 * Feeds DelListActivity the house-month entries. Each row shows the house number and the entry's
 * remark formatted as a dashed year-month.
 */
package net.jalmenix.collect.main.order.view.base;

import java.util.List;

import net.jalmenix.lib.util2.DateUtils;

/**
 * Every house-and-month entry of the order (ChooseHouseMonthView's "more"), from
 * PendingOrderHolder.
 */
public class DelHouseMonthActivity extends DelListActivity<HouseHolder> {

    @Override
    protected String listTitle() {
        return "已选房屋月份";
    }

    @Override
    protected List<HouseHolder> chosenItems() {
        // Deleting a row removes the entry from whatever list this returns.
        return PendingOrderHolder.getInstance().getHouseMonths();
    }

    @Override
    protected String houseOf(HouseHolder item) {
        return item.getHouse().getHouseNo();
    }

    @Override
    protected String monthOf(HouseHolder item) {
        // The remark holds the entry's month.
        return DateUtils.formatYearMonthDash(item.getRemark());
    }
}
