package net.jalmenix.collect.main.charge.performance;

import android.text.Editable;
import android.text.TextWatcher;

import net.jalmenix.lib.util2.FormatUtil;

/**
 * Unit price of the deposit charge: by area ("03") the charge amount is the house area times the
 * price, otherwise the people count times the price.
 */
class UnitPriceWatcher implements TextWatcher {

    private final PerformanceChargeActivity host;
    private final PersonNumWatcher perPerson;

    UnitPriceWatcher(PerformanceChargeActivity host) {
        this.host = host;
        this.perPerson = new PersonNumWatcher(host);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String price = s.toString().trim();
        if (!"03".equals(host.billWay)) {
            perPerson.afterTextChanged(s);
        } else if (!FormatUtil.isBlank(price)) {
            double amount = FormatUtil.parseDouble(host.houseBuildArea) * FormatUtil.parseDouble(price);
            host.chargeAmountEdit.setText(FormatUtil.formatTwoDecimals(Double.toString(amount)));
        } else {
            host.chargeAmountEdit.setText("");
        }
    }
}
