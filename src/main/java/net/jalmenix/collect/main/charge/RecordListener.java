package net.jalmenix.collect.main.charge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.jalmenix.collect.main.charge.notowner.NotOwnerListActivity;

/**
 * Record text of the charge home's non-owner tab: opens the non-owner charge records.
 */
class RecordListener implements View.OnClickListener {

    private final Activity host;

    RecordListener(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host, NotOwnerListActivity.class));
    }
}
