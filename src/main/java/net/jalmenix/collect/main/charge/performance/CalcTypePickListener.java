package net.jalmenix.collect.main.charge.performance;

import android.view.View;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;

/**
 * Billing picker of the deposit charge: per person ("02") shows the people count and unit price,
 * by area ("03") the house area and unit price; other ways take the amount as typed.
 */
class CalcTypePickListener implements BizBaseActivity.ItemCallback {

    private final PerformanceChargeActivity host;

    CalcTypePickListener(PerformanceChargeActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(int position) {
        host.calculateTypeView.setText(DictInfo.getInstance().getNameArray("chargeWar")[position]);
        host.billWay = DictInfo.getInstance().getCodeArray("chargeWar")[position];
        host.hideDetailViews();
        boolean perPerson = "02".equals(host.billWay);
        boolean byArea = "03".equals(host.billWay);
        host.personNumLayout.setVisibility(perPerson ? View.VISIBLE : View.GONE);
        host.personDivider.setVisibility(perPerson ? View.VISIBLE : View.GONE);
        host.unitPriceLayout.setVisibility(perPerson || byArea ? View.VISIBLE : View.GONE);
        host.unitPriceDivider.setVisibility(perPerson || byArea ? View.VISIBLE : View.GONE);
        host.houseAreaLayout.setVisibility(byArea ? View.VISIBLE : View.GONE);
        host.houseAreaDivider.setVisibility(byArea ? View.VISIBLE : View.GONE);
        host.houseAreaView.setText(byArea ? host.houseBuildArea : "");
        host.chargeAmountEdit.setEnabled(!perPerson && !byArea);
    }
}
