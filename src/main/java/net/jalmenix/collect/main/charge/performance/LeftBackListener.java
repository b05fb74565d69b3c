package net.jalmenix.collect.main.charge.performance;

import android.app.Activity;
import android.view.View;

/**
 * Back image of the deposit charge's top bar: closes the screen.
 */
class LeftBackListener implements View.OnClickListener {

    private final Activity host;

    LeftBackListener(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
