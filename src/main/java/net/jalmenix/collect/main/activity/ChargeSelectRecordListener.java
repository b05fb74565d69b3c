package net.jalmenix.collect.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.jalmenix.collect.main.charge.chargerecord.ChargeRecordActivity;

/**
 * Record button of the bill charge receipt: opens the pay records and closes the receipt.
 */
class ChargeSelectRecordListener implements View.OnClickListener {

    private final Activity host;

    ChargeSelectRecordListener(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host, ChargeRecordActivity.class));
        host.finish();
    }
}
