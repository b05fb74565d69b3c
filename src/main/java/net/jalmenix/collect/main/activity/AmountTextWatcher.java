package net.jalmenix.collect.main.activity;

import android.text.Editable;
import android.text.TextWatcher;

import net.jalmenix.lib.util2.FormatUtil;

/**
 * Received-amount input of the charge confirmation: the change is the amount received less the
 * due amount, 0 when the input is empty or below it.
 */
class AmountTextWatcher implements TextWatcher {

    private final ChargeConfirActivity host;

    AmountTextWatcher(ChargeConfirActivity host) {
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
        double change = received < host.dueAmount ? 0 : received - host.dueAmount;
        FormatUtil.setAmountString(host.giveChangeView, String.valueOf(change));
    }
}
