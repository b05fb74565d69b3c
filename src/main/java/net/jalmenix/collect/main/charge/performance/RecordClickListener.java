package net.jalmenix.collect.main.charge.performance;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Record text of the deposit charge's top bar: opens the deposit history.
 */
class RecordClickListener implements View.OnClickListener {

    private final Activity host;

    RecordClickListener(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host, PerformanceHistActivity.class));
    }
}
