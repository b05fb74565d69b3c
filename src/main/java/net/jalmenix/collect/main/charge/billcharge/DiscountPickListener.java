package net.jalmenix.collect.main.charge.billcharge;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;

/**
 * Discount picker of the bill charge confirmation. Its first entry is the blank "no discount",
 * put before the dictionary's discounts.
 */
class DiscountPickListener implements BizBaseActivity.ItemCallback {

    private final BillChargeConfirmActivity host;

    private final String[] names;

    DiscountPickListener(BillChargeConfirmActivity host, String[] names) {
        this.host = host;
        this.names = names;
    }

    @Override
    public void onItemClick(int position) {
        host.discountText.setText(names[position]);
        host.discountCode = position == 0 ? "" : DictInfo.getInstance().getCodeArray("discounts")[position - 1];
    }
}
