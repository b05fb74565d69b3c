package net.jalmenix.collect.main.charge.billcharge;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;

/**
 * Payment picker of the bill charge confirmation: shows the chosen way and keeps its code.
 */
class PayTypePickListener implements BizBaseActivity.ItemCallback {

    private final BillChargeConfirmActivity host;

    PayTypePickListener(BillChargeConfirmActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(int position) {
        host.payTypeText.setText(DictInfo.getInstance().getNameArray("collPaymentType")[position]);
        host.payType = DictInfo.getInstance().getCodeArray("collPaymentType")[position];
    }
}
