package net.jalmenix.collect.main.charge.owner.temp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.jalmenix.collect.main.charge.chargerecord.ChargeRecordActivity;

/**
 * Record text of the temporary charge's top bar: opens the pay records.
 */
class RecordClickListener implements View.OnClickListener {

    private final Activity host;

    RecordClickListener(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host, ChargeRecordActivity.class));
    }
}
