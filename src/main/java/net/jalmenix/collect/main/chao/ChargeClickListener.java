package net.jalmenix.collect.main.chao;

import android.view.View;

import net.jalmenix.collect.base.BizBaseActivity;

/**
 * Charge type of the meter reading entry: offers the charge names; the chosen one is shown and
 * its last reading asked for.
 */
class ChargeClickListener implements View.OnClickListener, BizBaseActivity.ItemCallback {

    private final ChaoInputActivity host;

    ChargeClickListener(ChaoInputActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.showSelectDialog(host.chargeNames, "", this);
    }

    @Override
    public void onItemClick(int position) {
        host.chargeIndex = position;
        host.selectCharge(position);
        if (host.houseId != null) {
            host.queryLastReading();
        }
    }
}
