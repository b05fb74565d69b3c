package net.jalmenix.collect.main.chao;

import android.view.View;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.lib.db.entity.PayAddressModule;

/**
 * Owner of the meter reading entry: picks the house, shows it and asks for its last reading.
 */
class OwnerClickListener implements View.OnClickListener, BizBaseActivity.SingleHouseCallback {

    private final ChaoInputActivity host;

    OwnerClickListener(ChaoInputActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.chooseSingleHouse(UserInfo.getInstance().getCid(), this);
    }

    @Override
    public void onSingleHouseChosen(PayAddressModule payAddress) {
        host.houseId = payAddress.getHid();
        host.ownerView.setText(payAddress.getName());
        host.queryLastReading();
    }
}
