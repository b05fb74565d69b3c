package net.jalmenix.collect.propertyinfo;

import android.view.View;

import net.jalmenix.collect.base.BizBaseActivity;

/**
 * Login button of the side menu: opens the login screen.
 */
class LoginButtonListener implements View.OnClickListener {

    private final InfoLeftFragment host;

    LoginButtonListener(InfoLeftFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ((BizBaseActivity) host.getActivity()).requireLogin(null);
    }
}
