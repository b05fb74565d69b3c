package net.jalmenix.collect.main.bill;

import android.view.View;

/**
 * Tap on the bill image in the bill-payment detail: shows the image full screen.
 */
class BillImageClickListener implements View.OnClickListener {

    private final BillDealDetailsActivity host;

    private final String url;

    BillImageClickListener(BillDealDetailsActivity host, String url) {
        this.host = host;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        host.showImage(url);
    }
}
