package net.jalmenix.collect.main.activity;

import com.gc.materialdesign.views.CheckBox;

/**
 * Select-all box of the bill details: selects every unpaid row, or none, as the select text does.
 */
class BillCheckChangedListener implements CheckBox.OnCheckListener {

    private final BillDetailsActivity host;

    BillCheckChangedListener(BillDetailsActivity host) {
        this.host = host;
    }

    @Override
    public void onCheck(boolean check) {
        host.onClick(null);
    }
}
