package net.jalmenix.collect.propertyinfo.fragment;

import android.view.View;

/**
 * Message button of a contact row. The row hands it no contact, so there is nobody to write to
 * and a tap does nothing.
 */
class ContactMessageClickListener implements View.OnClickListener {

    private final InfoContactFragment.ContactListAdapter adapter;

    ContactMessageClickListener(InfoContactFragment.ContactListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
