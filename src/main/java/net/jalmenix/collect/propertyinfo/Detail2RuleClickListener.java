package net.jalmenix.collect.propertyinfo;

import android.content.Intent;
import android.view.View;

/**
 * Rule entry of the plot detail: opens the plot's charging rules.
 */
class Detail2RuleClickListener implements View.OnClickListener {

    private final InfoPlotDetailActivity2 host;

    Detail2RuleClickListener(InfoPlotDetailActivity2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, InfoRuleActivity.class);
        intent.putExtra("plotId", host.plotId);
        host.startActivity(intent);
    }
}
