package net.jalmenix.collect.main.activity;

import android.text.Editable;
import android.text.TextWatcher;

import net.jalmenix.lib.util2.FormatUtil;

/**
 * Charge amount of the pre-charge: it becomes the receivable shown, and the least that may be
 * received.
 */
class ChargeAmountWatcher implements TextWatcher {

    private final PreChargeActivity host;

    ChargeAmountWatcher(PreChargeActivity host) {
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
        host.minAmount = FormatUtil.parseDouble(s.toString().trim());
        FormatUtil.setAmountString(host.recAmountText, String.valueOf(host.minAmount));
    }
}
