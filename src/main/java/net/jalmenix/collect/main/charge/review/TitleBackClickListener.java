package net.jalmenix.collect.main.charge.review;

import android.app.Activity;
import android.view.View;

/**
 * Back image of the review list's top bar: closes the screen.
 */
class TitleBackClickListener implements View.OnClickListener {

    private final Activity host;

    TitleBackClickListener(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
