package net.jalmenix.collect.propertyinfo.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull on the contacts' plot drawer: pulling down reloads page 1, pulling up loads the next page.
 */
class PlotRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private final InfoContactFragment host;

    PlotRefreshListener(InfoContactFragment host) {
        this.host = host;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.requestPlots(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.requestPlots(false);
    }
}
