package net.jalmenix.collect.propertyinfo;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

import net.jalmenix.collect.http.ApiRequests;

/**
 * Plot row of the company detail: shows that plot's figures, or the whole company's for the first
 * (blank) row, and closes the drawer.
 */
class PlotItemClickListener implements AdapterView.OnItemClickListener {

    private final InfoCompanyDetailActivity host;

    PlotItemClickListener(InfoCompanyDetailActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, String> plot = (Map<String, String>) parent.getItemAtPosition(position);
        host.selectedPlotId = plot.get("plotId");
        if ("".equals(host.selectedPlotId)) {
            ApiRequests.queryCompanyPayInfo(host.companyId, host);
        } else {
            ApiRequests.queryPlotDetail("", host.selectedPlotId, host);
        }
        host.drawerLayout.closeDrawers();
    }
}
