package net.jalmenix.collect.propertyinfo.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Search key of the contacts' search box: searches the contacts for the typed words.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final InfoContactFragment host;

    SearchEditorActionListener(InfoContactFragment host) {
        this.host = host;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            host.searchKeyword = host.searchEdit.getText().toString().trim();
            host.requestContacts(true);
        }
        return false;
    }
}
