package net.jalmenix.collect.propertyinfo;

import android.support.v4.view.GravityCompat;
import android.view.View;

/**
 * Menu image of the company detail: opens the drawer with the company's plots.
 */
class MenuClickListener implements View.OnClickListener {

    private final InfoCompanyDetailActivity host;

    MenuClickListener(InfoCompanyDetailActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.drawerLayout.openDrawer(GravityCompat.END);
    }
}
