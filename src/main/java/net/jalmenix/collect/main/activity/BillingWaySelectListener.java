package net.jalmenix.collect.main.activity;

import android.view.View;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;

/**
 * Billing picker of the temporary charge: keeps the chosen way; per person ("02") shows the people
 * count and unit price rows.
 */
class BillingWaySelectListener implements BizBaseActivity.ItemCallback {

    private final TemporaryActivity host;

    BillingWaySelectListener(TemporaryActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(int position) {
        host.billingWayView.setText(DictInfo.getInstance().getNameArray("chargeWar")[position]);
        host.billWay = DictInfo.getInstance().getCodeArray("chargeWar")[position];
        int perPerson = "02".equals(host.billWay) ? View.VISIBLE : View.GONE;
        host.peopleLayout.setVisibility(perPerson);
        host.priceLayout.setVisibility(perPerson);
        host.peopleView.setVisibility(perPerson);
        host.priceView.setVisibility(perPerson);
    }
}
