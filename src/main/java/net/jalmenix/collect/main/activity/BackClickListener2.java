package net.jalmenix.collect.main.activity;

import android.app.Activity;
import android.view.View;

/**
 * Back image of the temporary charge's top bar: closes the screen.
 */
class BackClickListener2 implements View.OnClickListener {

    private final Activity host;

    BackClickListener2(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
