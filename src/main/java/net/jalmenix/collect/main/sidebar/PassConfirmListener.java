package net.jalmenix.collect.main.sidebar;

import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.dialog.DialogManager;

/**
 * "Pass the review?" dialog: the confirm button sends the review result "01" for the ticked
 * records.
 */
class PassConfirmListener implements DialogManager.DialogClickListener {

    private final ToReviewActivity host;

    PassConfirmListener(ToReviewActivity host) {
        this.host = host;
    }

    @Override
    public void negativeClick() {
    }

    @Override
    public void positiveClick() {
        ApiRequests.payChargeCheck(host.selectedTransNos, "01", "", host);
    }
}
