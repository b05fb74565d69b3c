package net.jalmenix.collect.main.activity;

import net.jalmenix.lib.dialog.DialogManager;

/**
 * Province picker of the plate screen: shows the chosen province prefix.
 */
class ProvinceSelectListener implements DialogManager.PlateNumberChoose {

    private final CarDetailsActivity host;

    ProvinceSelectListener(CarDetailsActivity host) {
        this.host = host;
    }

    @Override
    public void getPlate(String plate) {
        host.provinceText.setText(plate);
    }
}
