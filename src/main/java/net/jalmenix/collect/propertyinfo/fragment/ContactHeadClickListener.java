package net.jalmenix.collect.propertyinfo.fragment;

import android.view.View;

/**
 * Head icon of the contacts: closes the screen, as the other info tabs' head icons do.
 */
class ContactHeadClickListener implements View.OnClickListener {

    private final InfoContactFragment host;

    ContactHeadClickListener(InfoContactFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.getActivity().finish();
    }
}
