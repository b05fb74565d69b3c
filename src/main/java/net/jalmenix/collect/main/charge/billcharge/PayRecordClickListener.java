package net.jalmenix.collect.main.charge.billcharge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.jalmenix.collect.main.charge.chargerecord.ChargeRecordActivity;

/**
 * Pay-record text of the bill charge receipt's top bar: opens the pay records and closes the receipt.
 */
class PayRecordClickListener implements View.OnClickListener {

    private final Activity host;

    PayRecordClickListener(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host, ChargeRecordActivity.class));
        host.finish();
    }
}
