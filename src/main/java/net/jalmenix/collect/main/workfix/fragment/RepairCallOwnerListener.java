/*
 * Places a call to the phone number captured when the listener was built, through the
 * BizBaseActivity that hosts the adapter.
 */
package net.jalmenix.collect.main.workfix.fragment;

import android.view.View;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.base.BizBaseActivity;

/**
 * Phone button on a personal repair order: calls the resident.
 */
class RepairCallOwnerListener implements View.OnClickListener {

    private final YWBaseAdapter<?> adapter;

    private final String phone;

    RepairCallOwnerListener(YWBaseAdapter<?> adapter, String phone) {
        this.adapter = adapter;
        this.phone = phone;
    }

    /**
     * The adapter's context must be a BizBaseActivity, or the cast throws a ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((BizBaseActivity) adapter.getContext()).callPhone(phone);
    }
}
