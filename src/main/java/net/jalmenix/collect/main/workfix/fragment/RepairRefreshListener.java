package net.jalmenix.collect.main.workfix.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of the worker's personal repair orders: a pull down reloads page 1, a pull up asks
 * for the next page.
 */
class RepairRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private final WorkerPersonFragment host;

    RepairRefreshListener(WorkerPersonFragment host) {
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
