package net.jalmenix.collect.main.charge.review;

import net.jalmenix.lib.widget.OnDeleteListioner;

/**
 * Swipe on a review row: payments under review can't be deleted, so no row offers it.
 */
class ReviewDeleteListener implements OnDeleteListioner {

    private final ToReviewActivity host;

    ReviewDeleteListener(ToReviewActivity host) {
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
