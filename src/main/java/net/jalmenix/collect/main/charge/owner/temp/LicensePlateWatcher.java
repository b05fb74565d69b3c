package net.jalmenix.collect.main.charge.owner.temp;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Plate number of the temporary charge: a car charge is computed anew from the plate, cycle and
 * price.
 */
class LicensePlateWatcher implements TextWatcher {

    private final TemporaryActivity host;

    LicensePlateWatcher(TemporaryActivity host) {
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
        if (host.licensePlateView.getVisibility() == View.VISIBLE) {
            host.calculatePlateAmount();
        }
    }
}
