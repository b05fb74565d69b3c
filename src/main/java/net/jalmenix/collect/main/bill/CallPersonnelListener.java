package net.jalmenix.collect.main.bill;

import android.view.View;

/**
 * Tap on the staff member's mobile number in the bill-payment detail: calls that number.
 */
class CallPersonnelListener implements View.OnClickListener {

    private final BillDealDetailsActivity host;

    CallPersonnelListener(BillDealDetailsActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.callPhone(host.payItem.getPersonnelMobile());
    }
}
