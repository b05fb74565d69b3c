/*
 * Opens the host fragment's drawer from the end edge.
 */
package net.jalmenix.collect.propertyinfo.fragment;

import android.support.v4.view.GravityCompat;
import android.view.View;

/**
 * Right icon of the contacts: opens the plot drawer.
 */
class ContactRightClickListener implements View.OnClickListener {

    private final InfoContactFragment host;

    ContactRightClickListener(InfoContactFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The host's drawerLayout must be set and must hold a drawer at END before a click.
        host.drawerLayout.openDrawer(GravityCompat.END);
    }
}
