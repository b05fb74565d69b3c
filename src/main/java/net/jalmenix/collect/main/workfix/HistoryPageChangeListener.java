package net.jalmenix.collect.main.workfix;

import android.support.v4.view.ViewPager;

/**
 * Page swipe in the worker's order history: keeps the segment in step with the page shown.
 */
class HistoryPageChangeListener implements ViewPager.OnPageChangeListener {

    private final FixWorkerHistoryOrderActivity host;

    HistoryPageChangeListener(FixWorkerHistoryOrderActivity host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        host.segmentControl.setDefaultSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
