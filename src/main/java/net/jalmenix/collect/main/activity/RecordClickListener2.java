package net.jalmenix.collect.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.jalmenix.collect.main.charge.chargerecord.ChargeRecordActivity;

/**
 * Record text of the temporary charge's top bar: opens the pay records.
 */
class RecordClickListener2 implements View.OnClickListener {

    private final Activity host;

    RecordClickListener2(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host, ChargeRecordActivity.class));
    }
}
