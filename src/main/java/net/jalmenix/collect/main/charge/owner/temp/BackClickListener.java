package net.jalmenix.collect.main.charge.owner.temp;

import android.app.Activity;
import android.view.View;

/**
 * Back image of the temporary charge's top bar: closes the screen.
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
