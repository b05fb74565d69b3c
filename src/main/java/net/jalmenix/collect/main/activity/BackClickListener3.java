package net.jalmenix.collect.main.activity;

import android.app.Activity;
import android.view.View;

/**
 * Back image of the non-owner notice list's top bar: closes the screen.
 */
class BackClickListener3 implements View.OnClickListener {

    private final Activity host;

    BackClickListener3(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
