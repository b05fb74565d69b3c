package net.jalmenix.collect.main.bill;

import android.view.View;

/**
 * Tap on the owner's mobile number in the bill-payment detail: calls that number.
 */
class CallMobileListener implements View.OnClickListener {

    private final BillDealDetailsActivity host;

    CallMobileListener(BillDealDetailsActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.callPhone(host.payItem.getMobileNo());
    }
}
