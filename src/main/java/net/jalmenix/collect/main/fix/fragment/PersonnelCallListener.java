package net.jalmenix.collect.main.fix.fragment;

import android.view.View;

/**
 * Call icon of a repair row's worker: calls the worker.
 */
class PersonnelCallListener implements View.OnClickListener {

    private final FixBaseFragment host;

    private final String phone;

    PersonnelCallListener(FixBaseFragment host, String phone) {
        this.host = host;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        host.callPhone(phone);
    }
}
