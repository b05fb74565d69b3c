package net.jalmenix.collect.main.charge.performance;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of the performance notice list: a pull down reloads page 1, a pull up asks for the
 * next page.
 */
class PerformanceRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private final PerformanceHistActivity host;

    PerformanceRefreshListener(PerformanceHistActivity host) {
        this.host = host;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.loadData(false);
    }
}
