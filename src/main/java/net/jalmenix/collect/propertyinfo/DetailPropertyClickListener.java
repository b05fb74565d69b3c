package net.jalmenix.collect.propertyinfo;

import android.content.Intent;
import android.view.View;

/**
 * Property list entry of the plot detail: opens the plot's property list.
 */
class DetailPropertyClickListener implements View.OnClickListener {

    private final InfoPlotDetailActivity host;

    DetailPropertyClickListener(InfoPlotDetailActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, InfoPropertyActivity.class);
        intent.putExtra("plotName", host.plotName);
        intent.putExtra("plotId", host.plotId);
        host.startActivity(intent);
    }
}
