package net.jalmenix.collect.main.activity;

import android.view.View;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;

/**
 * Payment picker of the temporary charge: keeps the chosen way; cash ("01") shows the received
 * amount and change rows.
 */
class PaymentSelectListener implements BizBaseActivity.ItemCallback {

    private final TemporaryActivity host;

    PaymentSelectListener(TemporaryActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(int position) {
        host.paymentView.setText(DictInfo.getInstance().getNameArray("paymentType")[position]);
        host.payment = DictInfo.getInstance().getCodeArray("paymentType")[position];
        int cash = "01".equals(host.payment) ? View.VISIBLE : View.GONE;
        host.realLayout.setVisibility(cash);
        host.changeLayout.setVisibility(cash);
        host.amountView.setVisibility(cash);
        host.giveView.setVisibility(cash);
    }
}
