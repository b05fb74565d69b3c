package net.jalmenix.collect.main.sidebar;

import net.jalmenix.lib.widget.OnDeleteListioner;

/**
 * Slide-to-delete of the review list: a record awaiting review is not deleted from here.
 */
class DeleteListener implements OnDeleteListioner {

    private final ToReviewActivity host;

    DeleteListener(ToReviewActivity host) {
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
