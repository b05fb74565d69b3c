package net.jalmenix.collect.main.activity;

import android.view.View;

/**
 * Mobile number of the owner info screen: calls that number.
 */
class MobileClickListener implements View.OnClickListener {

    private final OwnerInfoActivity host;

    MobileClickListener(OwnerInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.callPhone(host.mobile);
    }
}
