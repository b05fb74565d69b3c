/*
 * Recomputes the change each time the received amount changes. It compares against
 * host.minRealAmount, which ChargeAmountWatcher keeps equal to the typed charge amount.
 */
package net.jalmenix.collect.main.charge.owner.temp;

import android.text.Editable;
import android.text.TextWatcher;

import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.util2.FormatUtil;

/**
 * Received amount of the temporary charge: the change is the amount received less the total, 0
 * when below it.
 */
class RealAmountWatcher implements TextWatcher {

    private final TemporaryActivity host;

    RealAmountWatcher(TemporaryActivity host) {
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
        double received = FormatUtil.parseDouble(s.toString().trim());
        // With a total of 80, receiving 100 gives 20, while receiving 50 gives 0 rather than -30.
        double change = received < host.minRealAmount ? 0 : DecimalCalc.subtract2(received, host.minRealAmount);
        FormatUtil.setAmountString(host.returnAmountText, String.valueOf(change));
    }
}
