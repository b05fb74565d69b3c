/*
 * Applies a choice from the bill tab's time sheet. It stores the label, turns the index into a
 * start date and reloads the bills from page 1.
 */
package net.jalmenix.collect.main.fragment;

import net.jalmenix.lib.dialog.ActionSheet;
import net.jalmenix.lib.util2.DateUtils;

/**
 * Time sheet of the bill tab: all time, or bills from 1, 3 or 12 months back until today.
 */
class TimeSelectListener implements ActionSheet.ActionSheetListener {

    /**
     * Months to go back for each sheet index; the 0 at index 0 is never subtracted, because that
     * index means all time.
     */
    private static final int[] MONTHS = {0, 1, 3, 12};

    private final MainFragment host;

    private final String[] times;

    TimeSelectListener(MainFragment host, String[] times) {
        this.host = host;
        this.times = times;
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        host.timeFilter = times[index];
        host.nearText.setText(times[index]);
        // Index 2, for example, gives today minus three months with the dashes removed. Index 0
        // leaves timeRange empty.
        host.timeRange = index == 0 ? "" : DateUtils.removeDashes(DateUtils.addMonths(DateUtils.getCurrentDate(), -MONTHS[index]));
        host.loadBills(true);
    }
}
