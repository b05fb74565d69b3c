package net.jalmenix.collect.propertyinfo;

import android.view.View;

/**
 * Phone button of the plot detail: calls the plot leader.
 */
class Detail2PhoneClickListener implements View.OnClickListener {

    private final InfoPlotDetailActivity2 host;

    Detail2PhoneClickListener(InfoPlotDetailActivity2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.callPhone(host.leaderPhone);
    }
}
