package net.jalmenix.collect.main.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Unit price of the temporary charge: recomputes the charge amount as the people count does.
 */
class PriceTextWatcher implements TextWatcher {

    private final PeopleTextWatcher amount;

    PriceTextWatcher(TemporaryActivity host) {
        this.amount = new PeopleTextWatcher(host);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        amount.afterTextChanged(s);
    }
}
