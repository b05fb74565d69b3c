package net.jalmenix.collect.main.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.util2.FormatUtil;

/**
 * Real amount of a cash payment on the non-owner tab: shows the change, the real amount less the
 * charge, or 0 while the real amount falls short.
 */
class RealAmountWatcher implements TextWatcher {

    private final NonOwnersFragment host;

    RealAmountWatcher(NonOwnersFragment host) {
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
        double change = DecimalCalc.subtract2(FormatUtil.parseDouble(s.toString().trim()),
                FormatUtil.parseDouble(host.chargeCostInput.getText().toString().trim()));
        FormatUtil.setAmountString(host.changeText, String.valueOf(Math.max(change, 0)));
    }
}
