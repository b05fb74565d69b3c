/*
 * Watches the people-count field of the temporary charge and rewrites the charge amount on each
 * change; PriceTextWatcher reuses it for the price field.
 */
package net.jalmenix.collect.main.activity;

import android.text.Editable;
import android.text.TextWatcher;

import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.util2.FormatUtil;

/**
 * People count of the temporary charge: the charge amount is the people count times the unit
 * price.
 */
class PeopleTextWatcher implements TextWatcher {

    private final TemporaryActivity host;

    PeopleTextWatcher(TemporaryActivity host) {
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
        // Both fields are reread on every change, so this works whichever field fired; 3 people at
        // 12.5 gives 37.5.
        double amount = DecimalCalc.multiply2(FormatUtil.parseDouble(host.peopleManEdit.getText().toString().trim()),
                FormatUtil.parseDouble(host.priceEdit.getText().toString().trim()));
        // Thousands separators are stripped so the amount field holds a plain number.
        host.chargeAmountEdit.setText(FormatUtil.formatAmount(String.valueOf(amount), 2).replaceAll(",", ""));
    }
}
