package net.jalmenix.collect.main.charge.billcharge;

import android.app.Activity;
import android.view.View;

/**
 * Confirm button of the bill charge receipt: closes the receipt.
 */
class ConfirmClickListener implements View.OnClickListener {

    private final Activity host;

    ConfirmClickListener(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
