package net.jalmenix.collect.main.charge;

import android.view.View;

import net.jalmenix.collect.main.charge.billcharge.BillChargeFragment;

/**
 * Right text of the charge home's bill tab: lets the bill list pick the house it shows.
 */
class ChargeFilterListener implements View.OnClickListener {

    private final ChargeMainActivity host;

    ChargeFilterListener(ChargeMainActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        BillChargeFragment bills = (BillChargeFragment) host.getSupportFragmentManager()
                .findFragmentByTag(BillChargeFragment.class.getSimpleName());
        if (bills != null) {
            bills.tvTopbarTitle();
        }
    }
}
