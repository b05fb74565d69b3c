package net.jalmenix.collect.main.charge.owner.temp;

import android.view.View;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;

/**
 * Payment picker of the temporary charge: keeps the chosen way; cash ("01") shows the received
 * amount and change.
 */
class PayTypeCallback implements BizBaseActivity.ItemCallback {

    private final TemporaryActivity host;

    PayTypeCallback(TemporaryActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(int position) {
        host.payTypeText.setText(DictInfo.getInstance().getNameArray("collPaymentType")[position]);
        host.paymentCode = DictInfo.getInstance().getCodeArray("collPaymentType")[position];
        host.calculateView.setVisibility("01".equals(host.paymentCode) ? View.VISIBLE : View.INVISIBLE);
    }
}
