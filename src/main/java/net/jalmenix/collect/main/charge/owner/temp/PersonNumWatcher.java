package net.jalmenix.collect.main.charge.owner.temp;

import android.text.Editable;
import android.text.TextWatcher;

import net.jalmenix.lib.util2.FormatUtil;

/**
 * People count of the temporary charge: per person ("02") the charge amount is the people count
 * times the unit price.
 */
class PersonNumWatcher implements TextWatcher {

    private final TemporaryActivity host;

    PersonNumWatcher(TemporaryActivity host) {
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
        if ("02".equals(host.billWay)) {
            double amount = FormatUtil.parseDouble(s.toString().trim()) * FormatUtil.parseDouble(host.unitPrice);
            host.chargeAmountEdit.setText(FormatUtil.formatTwoDecimals(Double.toString(amount)));
        }
    }
}
