package net.jalmenix.collect.main.histbill;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.db.entity.PayAddressModule;

/**
 * Owner choice of the historical arrears: shows the chosen owner and asks for the house's
 * arrears.
 */
class ChooseOwnerClickListener implements BizBaseActivity.SingleHouseCallback {

    private final HistBillActivity host;

    ChooseOwnerClickListener(HistBillActivity host) {
        this.host = host;
    }

    @Override
    public void onSingleHouseChosen(PayAddressModule payAddress) {
        host.ownerId = payAddress.getHid();
        host.ownerName = payAddress.getName();
        host.chooseOwnerView.setText(host.ownerName);
        ApiRequests.queryOwnerArrearsInfo(host.ownerId, host);
    }
}
