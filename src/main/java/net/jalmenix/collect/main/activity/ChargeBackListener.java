package net.jalmenix.collect.main.activity;

import android.app.Activity;
import android.view.View;

/**
 * Back image of the charge confirmation's top bar: closes the screen.
 */
class ChargeBackListener implements View.OnClickListener {

    private final Activity host;

    ChargeBackListener(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
