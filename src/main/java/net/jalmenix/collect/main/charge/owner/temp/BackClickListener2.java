package net.jalmenix.collect.main.charge.owner.temp;

import android.app.Activity;
import android.view.View;

/**
 * Back image of the temporary charge notice list's top bar: closes the screen.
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
