package net.jalmenix.collect.main.activity;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.db.entity.PayAddressModule;

/**
 * Owner choice of the temporary charge: shows the chosen owner and asks for the house's details.
 */
class AllOwnerClickListener implements BizBaseActivity.SingleHouseCallback {

    private final TemporaryActivity host;

    AllOwnerClickListener(TemporaryActivity host) {
        this.host = host;
    }

    @Override
    public void onSingleHouseChosen(PayAddressModule payAddress) {
        host.houseNo = payAddress.getHid();
        host.houseNums = payAddress.getRoomNo();
        host.allOwnerView.setText(payAddress.getName());
        ApiRequests.queryHouseInfo("", host.houseNo, host);
    }
}
