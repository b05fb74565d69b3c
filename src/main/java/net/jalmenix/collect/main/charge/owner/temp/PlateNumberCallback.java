package net.jalmenix.collect.main.charge.owner.temp;

import net.jalmenix.lib.dialog.DialogManager;

/**
 * Province picker of the temporary charge's plate: shows and keeps the chosen province.
 */
class PlateNumberCallback implements DialogManager.PlateNumberChoose {

    private final TemporaryActivity host;

    PlateNumberCallback(TemporaryActivity host) {
        this.host = host;
    }

    @Override
    public void getPlate(String plate) {
        host.province = plate;
        host.provinceText.setText(plate);
    }
}
