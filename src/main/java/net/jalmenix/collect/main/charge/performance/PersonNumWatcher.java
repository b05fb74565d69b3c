/*
 * Recomputes the charge amount whenever the people count changes. It reads both the count and the
 * unit price from their edit texts instead of relying only on the edited text.
 */
package net.jalmenix.collect.main.charge.performance;

import android.text.Editable;
import android.text.TextWatcher;

import net.jalmenix.lib.util2.FormatUtil;

/**
 * People count of the deposit charge: with a unit price, the charge amount is their product.
 */
class PersonNumWatcher implements TextWatcher {

    private final PerformanceChargeActivity host;

    PersonNumWatcher(PerformanceChargeActivity host) {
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
        String people = host.personNumEdit.getText().toString().trim();
        String price = host.unitPriceEdit.getText().toString().trim();
        // Both values must be non-blank. For example, 3 people at 25.5 give 76.5, which is then
        // formatted to two decimals. If either value is blank, the amount is cleared.
        if (!FormatUtil.isBlank(people) && !FormatUtil.isBlank(price)) {
            double amount = FormatUtil.parseDouble(people) * FormatUtil.parseDouble(price);
            host.chargeAmountEdit.setText(FormatUtil.formatTwoDecimals(Double.toString(amount)));
        } else {
            host.chargeAmountEdit.setText("");
        }
    }
}
