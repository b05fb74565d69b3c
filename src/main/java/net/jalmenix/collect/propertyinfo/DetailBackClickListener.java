package net.jalmenix.collect.propertyinfo;

import android.app.Activity;
import android.view.View;

/**
 * Back image of the plot detail's top bar: closes the screen.
 */
class DetailBackClickListener implements View.OnClickListener {

    private final Activity host;

    DetailBackClickListener(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
