package net.jalmenix.collect.main.activity;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.db.entity.PayAddressModule;

/**
 * Owner choice of the pre-charge: shows the chosen owner, clears the fee rows of the last house and
 * asks for the house's details.
 */
class OwnerSelectCallback implements BizBaseActivity.SingleHouseCallback {

    private final PreChargeActivity host;

    OwnerSelectCallback(PreChargeActivity host) {
        this.host = host;
    }

    @Override
    public void onSingleHouseChosen(PayAddressModule payAddress) {
        host.houseNo = payAddress.getHid();
        host.houseNums = payAddress.getRoomNo();
        host.ownerText.setText(payAddress.getName());
        host.feesWayText.setText("");
        host.hideAllFeeViews();
        ApiRequests.queryHouseInfo("", host.houseNo, host);
    }
}
