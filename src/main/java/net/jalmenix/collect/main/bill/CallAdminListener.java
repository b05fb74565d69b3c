package net.jalmenix.collect.main.bill;

import android.view.View;

/**
 * Tap on the handler's phone row in the bill-payment detail: calls the handler.
 */
class CallAdminListener implements View.OnClickListener {

    private final BillDealDetailsActivity host;

    private final String phone;

    CallAdminListener(BillDealDetailsActivity host, String phone) {
        this.host = host;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        host.callPhone(phone);
    }
}
