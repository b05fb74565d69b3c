package net.jalmenix.collect.propertyinfo.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Plot row of the contacts' drawer: narrows the contacts to that plot (the blank first row to
 * none) and closes the drawer.
 */
class PlotItemClickListener implements AdapterView.OnItemClickListener {

    private final InfoContactFragment host;

    PlotItemClickListener(InfoContactFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, String> plot = (Map<String, String>) parent.getItemAtPosition(position);
        host.plotId = plot.get("plotId");
        host.plotNameView.setText(plot.get("plotName"));
        host.drawerLayout.closeDrawers();
        host.requestContacts(true);
    }
}
