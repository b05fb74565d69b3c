package net.jalmenix.collect.main.sidebar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import net.jalmenix.lib.widget.DelSlideListView;

/**
 * Pull on the review list: pulling down reloads page 1, pulling up loads the next page.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2<DelSlideListView> {

    private final ToReviewActivity host;

    RefreshListener(ToReviewActivity host) {
        this.host = host;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<DelSlideListView> refreshView) {
        host.loadPage(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<DelSlideListView> refreshView) {
        host.loadPage(false);
    }
}
