package net.jalmenix.collect.main.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull on the bill details list, from either end: loads the bill's lines again.
 */
class BillRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private final BillDetailsActivity host;

    BillRefreshListener(BillDetailsActivity host) {
        this.host = host;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.queryBillDetail();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.queryBillDetail();
    }
}
