/*
 * Links the item picker to the temporary charge screen. The chosen index picks a name to show and
 * a code that becomes both chargeNo and feesNo. The amount fields are then reset, and the billing
 * row and its divider are shown.
 */
package net.jalmenix.collect.main.charge.owner.temp;

import android.view.View;

import net.jalmenix.collect.base.BizBaseActivity;

/**
 * Charge item picker of the temporary charge: keeps the chosen item and shows the billing row.
 */
class ChargeTypeCallback implements BizBaseActivity.ItemCallback {

    private final TemporaryActivity host;
    /**
     * codes and names are parallel arrays indexed by the same position, so they must match in
     * length and order.
     */
    private final String[] codes;
    private final String[] names;

    ChargeTypeCallback(TemporaryActivity host, String[] codes, String[] names) {
        this.host = host;
        this.codes = codes;
        this.names = names;
    }

    @Override
    public void onItemClick(int position) {
        host.chargeTypeText.setText(names[position]);
        host.chargeNo = codes[position];
        host.feesNo = codes[position];
        host.resetAmountFields();
        host.calculateTypeView.setVisibility(View.VISIBLE);
        host.calculateTypeViewDivider.setVisibility(View.VISIBLE);
    }
}
