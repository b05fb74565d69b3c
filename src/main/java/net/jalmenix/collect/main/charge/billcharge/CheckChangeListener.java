package net.jalmenix.collect.main.charge.billcharge;

import android.widget.CompoundButton;

import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.util2.FormatUtil;

/**
 * Late-fee box of the bill charge confirmation: checked adds the penalty to the due amount,
 * unchecked leaves the bill amount alone; the change follows.
 */
class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final BillChargeConfirmActivity host;

    CheckChangeListener(BillChargeConfirmActivity host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        host.dueAmount = isChecked ? DecimalCalc.add2(host.payAmountValue, host.penalty) : host.payAmountValue;
        host.dueAmountText.setText(String.valueOf(host.dueAmount));
        FormatUtil.setFormattedAmount(host.dueAmountText);
        host.recalculateReturn();
    }
}
