package net.jalmenix.collect.main.fragment;

import net.jalmenix.lib.widget.OnDeleteListioner;

/**
 * Slide delete of the bill tab. Bills have no delete service, so no row offers it.
 */
class DeleteListener implements OnDeleteListioner {

    private final MainFragment host;

    DeleteListener(MainFragment host) {
        this.host = host;
    }

    @Override
    public boolean isCandelete(int position) {
        return false;
    }

    @Override
    public void onDelete(int position) {
    }
}
