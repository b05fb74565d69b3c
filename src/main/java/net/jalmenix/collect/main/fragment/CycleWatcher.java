package net.jalmenix.collect.main.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.util2.FormatUtil;

/**
 * Cycle count of a parking charge on the non-owner tab: the charge becomes the plot's unit price
 * times the count.
 */
class CycleWatcher implements TextWatcher {

    private final NonOwnersFragment host;

    CycleWatcher(NonOwnersFragment host) {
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
        if (FormatUtil.isBlank(host.unitPrice) || FormatUtil.isBlank(s.toString())) {
            return;
        }
        double cost = DecimalCalc.multiply2(FormatUtil.parseDouble(host.unitPrice), FormatUtil.parseDouble(s.toString().trim()));
        host.chargeCostInput.setText(String.valueOf(cost));
    }
}
