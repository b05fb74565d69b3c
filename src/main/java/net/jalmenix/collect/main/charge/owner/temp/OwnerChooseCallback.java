package net.jalmenix.collect.main.charge.owner.temp;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.db.entity.PayAddressModule;

/**
 * Owner choice of the temporary charge: shows the chosen owner, clears the form and asks for the
 * house's plate offers; the house details follow their reply.
 */
class OwnerChooseCallback implements BizBaseActivity.SingleHouseCallback {

    private final TemporaryActivity host;

    OwnerChooseCallback(TemporaryActivity host) {
        this.host = host;
    }

    @Override
    public void onSingleHouseChosen(PayAddressModule payAddress) {
        host.houseNo = payAddress.getHid();
        host.houseNums = payAddress.getRoomNo();
        host.chooseOwnerText.setText(payAddress.getName());
        host.resetAll();
        ApiRequests.queryPlatePreInfo(host.houseNo, UserInfo.getInstance().getCid(), host);
    }
}
