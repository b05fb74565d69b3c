package net.jalmenix.collect.main.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import net.jalmenix.lib.util2.FormatUtil;

/**
 * Charge input of the non-owner tab: shows the amount (0 while empty) and makes it the least real
 * amount a cash payment may take.
 */
class ChargeCostWatcher implements TextWatcher {

    private final NonOwnersFragment host;

    ChargeCostWatcher(NonOwnersFragment host) {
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
        String cost = s.toString().trim();
        FormatUtil.setAmountString(host.amountText, FormatUtil.isEmpty(cost) ? "0" : cost);
        host.minPayAmount = FormatUtil.parseDouble(cost);
    }
}
