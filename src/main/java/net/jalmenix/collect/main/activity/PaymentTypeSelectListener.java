/*
 * Pick from the pre-charge payment list: stores the chosen payment name and code on the host, then
 * shows or hides the cash-only rows.
 */
package net.jalmenix.collect.main.activity;

import android.view.View;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;

/**
 * Payment picker of the pre-charge: keeps the chosen way; cash ("01") shows the received amount and
 * change rows.
 */
class PaymentTypeSelectListener implements BizBaseActivity.ItemCallback {

    private final PreChargeActivity host;

    PaymentTypeSelectListener(PreChargeActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(int position) {
        host.paymentText.setText(DictInfo.getInstance().getNameArray("paymentType")[position]);
        host.paymentType = DictInfo.getInstance().getCodeArray("paymentType")[position];
        // Only code "01" shows the received-amount and change rows; any other code hides them with
        // INVISIBLE, so they keep their layout space.
        int cash = "01".equals(host.paymentType) ? View.VISIBLE : View.INVISIBLE;
        host.realLayout.setVisibility(cash);
        host.changeLayout.setVisibility(cash);
        host.changeDivider.setVisibility(cash);
        host.amountDivider.setVisibility(cash);
    }
}
