/*
 * Opens InfoEmployeeListActivity for the host's current plot, passing the plot's name and id as
 * extras.
 */
package net.jalmenix.collect.propertyinfo;

import android.content.Intent;
import android.view.View;

/**
 * Employee list entry of the plot detail: opens the plot's employee list.
 */
class Detail2EmployeeClickListener implements View.OnClickListener {

    private final InfoPlotDetailActivity2 host;

    Detail2EmployeeClickListener(InfoPlotDetailActivity2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // plotName and plotId are read on each click, so the list gets whatever values the host
        // holds at that moment.
        Intent intent = new Intent(host, InfoEmployeeListActivity.class);
        intent.putExtra("plotName", host.plotName);
        intent.putExtra("plotId", host.plotId);
        host.startActivity(intent);
    }
}
