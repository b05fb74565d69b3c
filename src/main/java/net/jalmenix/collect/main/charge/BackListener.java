package net.jalmenix.collect.main.charge;

import android.app.Activity;
import android.view.View;

/**
 * Back image of the charge home's top bar: closes the screen.
 */
class BackListener implements View.OnClickListener {

    private final Activity host;

    BackListener(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
