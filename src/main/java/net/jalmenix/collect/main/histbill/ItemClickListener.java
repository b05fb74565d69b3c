package net.jalmenix.collect.main.histbill;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row of the historical arrears: toggles its tick and shows the new total.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    private final HistBillActivity host;

    ItemClickListener(HistBillActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.adapter.toggleChecked(position);
        host.allCheckBox.setChecked(host.adapter.isAllChecked());
        host.totalText.setText(host.adapter.getCheckedTotal());
    }
}
