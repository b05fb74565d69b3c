package net.jalmenix.collect.main.activity;

import android.app.Activity;
import android.view.View;

/**
 * Back image of the plate screen's top bar: closes the screen.
 */
class BackClickListener implements View.OnClickListener {

    private final Activity host;

    BackClickListener(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
