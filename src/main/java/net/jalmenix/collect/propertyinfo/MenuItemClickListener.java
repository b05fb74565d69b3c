package net.jalmenix.collect.propertyinfo;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row of the side menu: hands its index to onMenuSelected.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {

    private final InfoLeftFragment host;

    MenuItemClickListener(InfoLeftFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.onMenuSelected(position);
    }
}
