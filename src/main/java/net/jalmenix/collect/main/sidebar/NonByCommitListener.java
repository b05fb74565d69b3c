package net.jalmenix.collect.main.sidebar;

import android.view.View;

import net.jalmenix.collect.http.ApiRequests;

/**
 * Commit button of the reject screen: sends the review result "02" (not passed) for the chosen
 * trans numbers, with the typed reason.
 */
class NonByCommitListener implements View.OnClickListener {

    private final NonByActivity host;

    private final String transNo;

    NonByCommitListener(NonByActivity host, String transNo) {
        this.host = host;
        this.transNo = transNo;
    }

    @Override
    public void onClick(View v) {
        ApiRequests.payChargeCheck(transNo, "02", host.noByInput.getText().toString(), host);
    }
}
