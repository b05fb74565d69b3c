package net.jalmenix.collect.main.activity;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;

/**
 * Payment picker of the charge confirmation: shows the chosen payment type and keeps its code.
 */
class PaymentTypeListener implements BizBaseActivity.ItemCallback {

    private final ChargeConfirActivity host;

    PaymentTypeListener(ChargeConfirActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(int position) {
        host.payTypeView.setText(DictInfo.getInstance().getNameArray("paymentType")[position]);
        host.payWay = DictInfo.getInstance().getCodeArray("paymentType")[position];
    }
}
