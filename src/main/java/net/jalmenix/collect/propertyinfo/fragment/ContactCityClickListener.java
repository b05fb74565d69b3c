package net.jalmenix.collect.propertyinfo.fragment;

import android.view.View;

import net.jalmenix.collect.base.BizBaseActivity;

/**
 * City of the contacts: opens the city choice; the chosen city comes back to the fragment.
 */
class ContactCityClickListener implements View.OnClickListener {

    private final InfoContactFragment host;

    ContactCityClickListener(InfoContactFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ((BizBaseActivity) host.getActivity()).chooseCityForPay(host);
    }
}
