package net.jalmenix.collect.main.activity;

import android.app.Activity;
import android.view.View;

/**
 * Back image of the pay record detail's top bar: closes the screen.
 */
class RecordBackListener implements View.OnClickListener {

    private final Activity host;

    RecordBackListener(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
