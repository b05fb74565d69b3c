package net.jalmenix.collect.propertyinfo;

import android.content.Intent;
import android.view.View;

/**
 * Rule text of the company detail: opens the rules of the chosen plot.
 */
class RuleClickListener implements View.OnClickListener {

    private final InfoCompanyDetailActivity host;

    RuleClickListener(InfoCompanyDetailActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, InfoRuleActivity.class);
        intent.putExtra("plotId", host.selectedPlotId);
        host.startActivity(intent);
    }
}
