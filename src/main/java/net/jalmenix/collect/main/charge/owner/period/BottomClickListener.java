package net.jalmenix.collect.main.charge.owner.period;

import android.view.View;

/**
 * Select-all bar of the periodic charge: chooses every month, or none, and shows the total.
 */
class BottomClickListener implements View.OnClickListener {

    private final PeriodChargeActivity host;

    BottomClickListener(PeriodChargeActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.toggleSelectAll();
    }
}
