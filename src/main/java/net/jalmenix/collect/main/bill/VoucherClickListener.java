package net.jalmenix.collect.main.bill;

import android.view.View;

/**
 * Tap on the voucher image in the bill-payment detail: shows the voucher full screen.
 */
class VoucherClickListener implements View.OnClickListener {

    private final BillDealDetailsActivity host;

    private final String url;

    VoucherClickListener(BillDealDetailsActivity host, String url) {
        this.host = host;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        host.showImage(url);
    }
}
