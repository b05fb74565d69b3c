/*
 * Calls the phone number that was fixed for one contact row when the listener was made, through
 * the adapter's BizBaseActivity.
 */
package net.jalmenix.collect.propertyinfo.fragment;

import android.view.View;

import net.jalmenix.collect.base.BizBaseActivity;

/**
 * Phone button of a contact row: calls the contact.
 */
class ContactPhoneClickListener implements View.OnClickListener {

    private final InfoContactFragment.ContactListAdapter adapter;

    private final String phone;

    ContactPhoneClickListener(InfoContactFragment.ContactListAdapter adapter, String phone) {
        this.adapter = adapter;
        this.phone = phone;
    }

    /**
     * Throws a ClassCastException if the adapter's context is not a BizBaseActivity.
     */
    @Override
    public void onClick(View v) {
        ((BizBaseActivity) adapter.getContext()).callPhone(phone);
    }
}
