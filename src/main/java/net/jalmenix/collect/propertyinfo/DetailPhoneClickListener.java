package net.jalmenix.collect.propertyinfo;

import android.view.View;

/**
 * Phone button of the plot detail: calls the plot leader.
 */
class DetailPhoneClickListener implements View.OnClickListener {

    private final InfoPlotDetailActivity host;

    DetailPhoneClickListener(InfoPlotDetailActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.callPhone(host.leaderPhone);
    }
}
