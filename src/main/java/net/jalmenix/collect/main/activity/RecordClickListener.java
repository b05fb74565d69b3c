package net.jalmenix.collect.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.jalmenix.collect.main.charge.owner.percharge.PreChargeListActivity;

/**
 * Record text of the pre-charge's top bar: opens the pre-charge records.
 */
class RecordClickListener implements View.OnClickListener {

    private final Activity host;

    RecordClickListener(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host, PreChargeListActivity.class));
    }
}
