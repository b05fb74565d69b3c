package net.jalmenix.collect.main.charge.performance;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;

/**
 * Charge item picker of the deposit charge: shows the chosen item and keeps its code.
 */
class ChargeTypePickListener implements BizBaseActivity.ItemCallback {

    private final PerformanceChargeActivity host;

    ChargeTypePickListener(PerformanceChargeActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(int position) {
        host.chargeTypeView.setText(DictInfo.getInstance().getNameArray("chargeNo", "3")[position]);
        host.feesNo = DictInfo.getInstance().getCodeArray("chargeNo", "3")[position];
    }
}
