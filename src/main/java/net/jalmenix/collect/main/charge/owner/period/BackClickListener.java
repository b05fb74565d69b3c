package net.jalmenix.collect.main.charge.owner.period;

import android.view.View;

/**
 * Back button of the periodic charge: closes the screen.
 */
class BackClickListener implements View.OnClickListener {

    private final PeriodChargeActivity host;

    BackClickListener(PeriodChargeActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
