/*
 * Watches the contacts' search box and reloads page 1 with an empty keyword whenever the box is
 * emptied.
 */
package net.jalmenix.collect.propertyinfo.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import net.jalmenix.lib.util2.FormatUtil;

/**
 * Contacts' search box: clearing it lists all contacts again.
 */
class SearchTextWatcher implements TextWatcher {

    private final InfoContactFragment host;

    SearchTextWatcher(InfoContactFragment host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only blank text acts here. Typing "ab" does nothing, while clearing the box or leaving "
        // " trims to blank and reloads the contacts with no keyword.
        if (FormatUtil.isBlank(s.toString().trim())) {
            host.searchKeyword = "";
            host.requestContacts(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
