package net.jalmenix.collect.propertyinfo.fragment;

import android.view.View;

/**
 * Search area of the contacts: shows the cursor in the search box.
 */
class SearchClickListener implements View.OnClickListener {

    private final InfoContactFragment host;

    SearchClickListener(InfoContactFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.searchEdit.setCursorVisible(true);
    }
}
