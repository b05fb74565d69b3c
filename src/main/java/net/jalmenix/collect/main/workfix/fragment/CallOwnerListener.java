/*
 * Calls the resident of a public repair order. The phone number is captured when the listener is
 * built. A click dials it through the adapter's context, which must be a BizBaseActivity.
 */
package net.jalmenix.collect.main.workfix.fragment;

import android.view.View;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.base.BizBaseActivity;

/**
 * Phone button on a public repair order: calls the resident.
 */
class CallOwnerListener implements View.OnClickListener {

    private final YWBaseAdapter<?> adapter;

    private final String phone;

    CallOwnerListener(YWBaseAdapter<?> adapter, String phone) {
        this.adapter = adapter;
        this.phone = phone;
    }

    /**
     * Follows the same path as the dispatcher button; only the number differs.
     */
    @Override
    public void onClick(View v) {
        ((BizBaseActivity) adapter.getContext()).callPhone(phone);
    }
}
