package net.jalmenix.collect.main.workfix.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of the worker's personal repair history: a pull down reloads page 1, a pull up asks
 * for the next page.
 */
class HisRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private final WorkerPersonHisFragment host;

    HisRefreshListener(WorkerPersonHisFragment host) {
        this.host = host;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.loadPage(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.loadPage(false);
    }
}
