package net.jalmenix.collect.main.activity;

import android.view.View;

import net.jalmenix.collect.data.ConfigHolder;

/**
 * Confirm of the plate dialog: adds the plate to the list and keeps the list for the charge.
 */
class PlateConfirmListener implements View.OnClickListener {

    private final CarDetailsActivity host;

    private final String plate;

    PlateConfirmListener(CarDetailsActivity host, String plate) {
        this.host = host;
        this.plate = plate;
    }

    @Override
    public void onClick(View v) {
        host.plates.add(plate);
        ConfigHolder.getInstance().setPlateString(host.joinPlates(host.plates));
        host.carNumInput.setText("");
        host.carAdapter.notifyDataSetChanged();
        host.refreshListVisibility();
    }
}
