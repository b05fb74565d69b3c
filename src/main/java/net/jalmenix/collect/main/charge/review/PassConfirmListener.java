/*
 * Confirms the review pass: only the positive button acts, sending host.transNo with status "01"
 * and an empty third argument through payChargeCheck.
 */
package net.jalmenix.collect.main.charge.review;

import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.dialog.DialogManager;

/**
 * "Pass the review?" dialog: on yes, passes ("01") the chosen payments.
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
        // host.transNo is whatever the select-all bar or the row boxes last stored, so the request
        // covers the rows ticked at this moment.
        ApiRequests.payChargeCheck(host.transNo, "01", "", host);
    }
}
