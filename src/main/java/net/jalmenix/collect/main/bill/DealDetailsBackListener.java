package net.jalmenix.collect.main.bill;

import android.app.Activity;
import android.view.View;

/**
 * Back image of the bill-payment detail's top bar: closes the screen.
 */
class DealDetailsBackListener implements View.OnClickListener {

    private final Activity host;

    DealDetailsBackListener(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
