package net.jalmenix.collect.main.charge.performance;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.db.entity.PayAddressModule;

/**
 * Owner choice of the deposit charge: shows the chosen owner, clears the form and asks for the
 * house's details.
 */
class OwnerPickListener implements BizBaseActivity.SingleHouseCallback {

    private final PerformanceChargeActivity host;

    OwnerPickListener(PerformanceChargeActivity host) {
        this.host = host;
    }

    @Override
    public void onSingleHouseChosen(PayAddressModule payAddress) {
        host.houseId = payAddress.getHid();
        host.houseNums = payAddress.getRoomNo();
        host.ownerView.setText(payAddress.getName());
        host.resetForm();
        ApiRequests.queryHouseInfo("", host.houseId, host);
    }
}
