package net.jalmenix.collect.propertyinfo;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull on the company's plot list: pulling down reloads page 1, pulling up loads the next page.
 */
class PlotRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private final InfoCompanyDetailActivity host;

    PlotRefreshListener(InfoCompanyDetailActivity host) {
        this.host = host;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.loadPlots(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.loadPlots(false);
    }
}
