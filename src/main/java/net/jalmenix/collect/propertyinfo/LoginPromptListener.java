package net.jalmenix.collect.propertyinfo;

import android.view.View;

import net.jalmenix.collect.base.BizBaseActivity;

/**
 * Login button shown while logged out: opens the login screen; once logged in, the menu shows the
 * user's details.
 */
class LoginPromptListener implements View.OnClickListener, BizBaseActivity.LoginCallback {

    private final InfoLeftFragment host;

    LoginPromptListener(InfoLeftFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ((BizBaseActivity) host.getActivity()).requireLogin(this);
    }

    @Override
    public void onLoggedIn() {
        host.onResume();
    }
}
