package net.jalmenix.collect.main.charge.performance;

import android.text.Editable;
import android.text.TextWatcher;

import net.jalmenix.lib.util2.FormatUtil;

/**
 * Charge amount of the deposit charge: it becomes the total shown, and the least that may be
 * received.
 */
class ChargeAmountWatcher implements TextWatcher {

    private final PerformanceChargeActivity host;

    ChargeAmountWatcher(PerformanceChargeActivity host) {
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
        host.minRealAmount = FormatUtil.parseDouble(s.toString().trim());
        host.returnBase = host.minRealAmount;
        FormatUtil.setAmountString(host.totalAmountView, String.valueOf(host.minRealAmount));
    }
}
