package net.jalmenix.collect.main.charge.review;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import net.jalmenix.lib.widget.DelSlideListView;

/**
 * Pull on the review list: from the top reloads page 1, from the bottom loads the next page.
 */
class ReviewRefreshListener implements PullToRefreshBase.OnRefreshListener2<DelSlideListView> {

    private final ToReviewActivity host;

    ReviewRefreshListener(ToReviewActivity host) {
        this.host = host;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<DelSlideListView> refreshView) {
        host.loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<DelSlideListView> refreshView) {
        host.loadData(false);
    }
}
