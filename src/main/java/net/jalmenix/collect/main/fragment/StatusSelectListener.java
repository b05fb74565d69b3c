/*
 * Applies a choice from the bill tab's status sheet. It writes the label and its dictionary code
 * into the host fragment's filter fields, then reloads the bills from page 1.
 */
package net.jalmenix.collect.main.fragment;

import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.lib.dialog.ActionSheet;

/**
 * Status sheet of the bill tab: button i is the i-th billStatus of the dictionary.
 */
class StatusSelectListener implements ActionSheet.ActionSheetListener {

    private final MainFragment host;

    private final String[] statuses;

    StatusSelectListener(MainFragment host, String[] statuses) {
        this.host = host;
        this.statuses = statuses;
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        host.statusFilter = statuses[index];
        host.stateText.setText(statuses[index]);
        // The code array is read at the same index as the label array, so both must list the
        // billStatus entries in the same order.
        host.stateKeyword = DictInfo.getInstance().getCodeArray("billStatus")[index];
        host.loadBills(true);
    }
}
