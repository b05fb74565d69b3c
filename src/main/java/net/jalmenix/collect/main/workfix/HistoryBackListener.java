package net.jalmenix.collect.main.workfix;

import android.app.Activity;
import android.view.View;

/**
 * Back image of the worker's order history: closes the screen.
 */
public class HistoryBackListener implements View.OnClickListener {

    private final Activity host;

    public HistoryBackListener(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
