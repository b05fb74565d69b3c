package net.jalmenix.collect.main.charge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.jalmenix.collect.main.charge.chargerecord.ChargeRecordActivity;

/**
 * Right text of the charge home's bill tab: opens the pay records.
 */
class BillRecordListener implements View.OnClickListener {

    private final Activity host;

    BillRecordListener(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host, ChargeRecordActivity.class));
    }
}
