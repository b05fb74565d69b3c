package net.jalmenix.collect.propertyinfo.fragment;

import android.view.View;

/**
 * Head icon of the property-info home page: closes the screen, as the other info tabs' head icons do.
 */
class HeadIconClickListener implements View.OnClickListener {

    private final InfoMainFragment host;

    HeadIconClickListener(InfoMainFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.getActivity().finish();
    }
}
