package net.jalmenix.collect.main.activity;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;

/**
 * Charge item picker of the temporary charge: shows the chosen item and keeps its code.
 */
class FeesWaySelectListener implements BizBaseActivity.ItemCallback {

    private final TemporaryActivity host;

    FeesWaySelectListener(TemporaryActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(int position) {
        host.feesWayView.setText(DictInfo.getInstance().getNameArray("chargeNo", "2")[position]);
        host.feesNo = DictInfo.getInstance().getCodeArray("chargeNo", "2")[position];
    }
}
