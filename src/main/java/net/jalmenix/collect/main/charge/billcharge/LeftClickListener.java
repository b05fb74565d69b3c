package net.jalmenix.collect.main.charge.billcharge;

import android.app.Activity;
import android.view.View;

/**
 * Back image of the bill charge confirmation's top bar: closes the screen.
 */
class LeftClickListener implements View.OnClickListener {

    private final Activity host;

    LeftClickListener(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
