package net.jalmenix.collect.main.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import net.jalmenix.lib.widget.DelSlideListView;

/**
 * Pull of the bill tab: down reloads page 1, up asks for the next page.
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<DelSlideListView> {

    private final MainFragment host;

    PullRefreshListener(MainFragment host) {
        this.host = host;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<DelSlideListView> refreshView) {
        host.loadBills(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<DelSlideListView> refreshView) {
        host.loadBills(false);
    }
}
