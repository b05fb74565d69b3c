package net.jalmenix.collect.main.charge.performance;

import android.view.View;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;

/**
 * Payment picker of the deposit charge: keeps the chosen way; cash ("01") shows the received amount
 * and change.
 */
class PayTypePickListener implements BizBaseActivity.ItemCallback {

    private final PerformanceChargeActivity host;

    PayTypePickListener(PerformanceChargeActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(int position) {
        host.payTypeView.setText(DictInfo.getInstance().getNameArray("collPaymentType")[position]);
        host.payMethod = DictInfo.getInstance().getCodeArray("collPaymentType")[position];
        host.calculateView.setVisibility("01".equals(host.payMethod) ? View.VISIBLE : View.INVISIBLE);
    }
}
