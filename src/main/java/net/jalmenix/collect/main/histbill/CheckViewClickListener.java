package net.jalmenix.collect.main.histbill;

import android.view.View;

/**
 * Select-all area of the historical arrears: ticks every row, or clears them all when all are
 * ticked, and shows the new total.
 */
class CheckViewClickListener implements View.OnClickListener {

    private final HistBillActivity host;

    CheckViewClickListener(HistBillActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.adapter == null) {
            return;
        }
        host.adapter.checkAll(!host.adapter.isAllChecked());
        host.allCheckBox.setChecked(host.adapter.isAllChecked());
        host.totalText.setText(host.adapter.getCheckedTotal());
    }
}
