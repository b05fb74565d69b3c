package net.jalmenix.collect.main.fragment;

import android.view.View;

import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.data.DictInfo;

/**
 * Payment type picker of the non-owner tab. Cash ("01") shows the real amount and change rows;
 * any other type hides them.
 */
class PayItemClickListener implements BizFragment.OnSpinnerItemSelectedListener {

    private final NonOwnersFragment host;

    PayItemClickListener(NonOwnersFragment host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(int index) {
        host.payWayText.setText(DictInfo.getInstance().getNameArray("paymentType")[index]);
        host.billWay = DictInfo.getInstance().getCodeArray("paymentType")[index];
        int cash = "01".equals(host.billWay) ? View.VISIBLE : View.GONE;
        host.realLayout.setVisibility(cash);
        host.changeLayout.setVisibility(cash);
    }
}
