package net.jalmenix.collect.main.activity;

import android.app.Activity;
import android.view.View;

/**
 * Back image of the bill details' top bar: closes the screen.
 */
class BillBackListener implements View.OnClickListener {

    private final Activity host;

    BillBackListener(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
