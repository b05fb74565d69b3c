package net.jalmenix.collect.main.activity;

import android.text.Editable;
import android.text.TextWatcher;

import net.jalmenix.lib.util2.FormatUtil;

/**
 * Charge amount of the temporary charge: it becomes the standard amount shown, and the least that
 * may be received.
 */
class ChargeAmountTextWatcher implements TextWatcher {

    private final TemporaryActivity host;

    ChargeAmountTextWatcher(TemporaryActivity host) {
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
        FormatUtil.setAmountString(host.recAmountView, String.valueOf(host.minRealAmount));
    }
}
