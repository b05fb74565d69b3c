package net.jalmenix.collect.main.fragment;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.lib.db.entity.PayAddressModule;

/**
 * Owner choice of the bill tab: shows the chosen owner and lists that house's bills.
 */
class MainActivityCallback implements BizBaseActivity.SingleHouseCallback {

    private final MainFragment host;

    MainActivityCallback(MainFragment host) {
        this.host = host;
    }

    @Override
    public void onSingleHouseChosen(PayAddressModule payAddress) {
        host.ownerFilter = payAddress.getName();
        host.ownerText.setText(payAddress.getName());
        host.ownerKeyword = payAddress.getHid();
        host.loadBills(true);
    }
}
