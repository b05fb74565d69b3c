package net.jalmenix.collect.main.charge.notowner;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of the non-owner charge list: a pull down reloads page 1, a pull up asks for the next
 * page.
 */
class NotOwnerRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private final NotOwnerListActivity host;

    NotOwnerRefreshListener(NotOwnerListActivity host) {
        this.host = host;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.requestPayments(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.requestPayments(false);
    }
}
