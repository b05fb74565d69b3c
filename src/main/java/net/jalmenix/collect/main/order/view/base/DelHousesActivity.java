/*
 * Feeds DelListActivity the houses held by HouseSelectionManager, showing only the house number in
 * each row.
 */
package net.jalmenix.collect.main.order.view.base;

import java.util.List;

import net.jalmenix.collect.data.HouseNumBean;

/** Every house chosen for the order (ChooseHousesView's "more"), from HouseSelectionManager. */
public class DelHousesActivity extends DelListActivity<HouseNumBean> {

    @Override
    protected String listTitle() {
        return "已选房屋";
    }

    @Override
    protected List<HouseNumBean> chosenItems() {
        // This is the manager's own list, so a delete here drops the house from the order's
        // selection.
        return HouseSelectionManager.getInstance().getHouseList();
    }

    @Override
    protected String houseOf(HouseNumBean item) {
        return item.getHouseNo();
    }

    @Override
    protected String monthOf(HouseNumBean item) {
        // Returning null hides the month field of each row.
        return null;
    }
}
