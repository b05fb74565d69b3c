package net.jalmenix.collect.main.bill;

import android.support.v4.view.ViewPager;

/**
 * Pages of the bill orders: a swipe selects the matching segment.
 */
class HistPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final BillHistListActivity host;

    HistPageChangeListener(BillHistListActivity host) {
        this.host = host;
    }

    @Override
    public void onPageSelected(int position) {
        host.segmentControl.setDefaultSelection(position);
    }
}
