/*
 * Watches the received-amount field. After each edit it calls the host's recalculateReturn and
 * stores the change on the host.
 */
package net.jalmenix.collect.main.charge.billcharge;

import android.text.Editable;
import android.text.TextWatcher;

import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.util2.FormatUtil;

/**
 * Received-amount input of the bill charge confirmation: recomputes the change shown and sent.
 */
class AmountWatcher implements TextWatcher {

    private final BillChargeConfirmActivity host;

    AmountWatcher(BillChargeConfirmActivity host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        host.recalculateReturn();
        // The change is the received amount minus the due amount, floored at zero: 80 received
        // against 100 due stores 0, not -20.
        host.returnAmount = Math.max(0, DecimalCalc.subtract2(FormatUtil.parseDouble(s.toString().trim()), host.dueAmount));
    }
}
