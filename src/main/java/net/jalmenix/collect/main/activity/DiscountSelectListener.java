package net.jalmenix.collect.main.activity;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;

/**
 * Discount picker of the charge confirmation: shows the chosen discount and sends its code as the
 * discount flag.
 */
class DiscountSelectListener implements BizBaseActivity.ItemCallback {

    private final ChargeConfirActivity host;

    DiscountSelectListener(ChargeConfirActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(int position) {
        host.youHView.setText(DictInfo.getInstance().getNameArray("discounts")[position]);
        host.discountFlag = DictInfo.getInstance().getCodeArray("discounts")[position];
    }
}
