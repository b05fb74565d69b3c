package net.jalmenix.collect.main.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of the non-owner notice list: a pull down reloads page 1, a pull up asks for
 * the next page.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private final NonOwnersNoticeAcitvity host;

    RefreshListener(NonOwnersNoticeAcitvity host) {
        this.host = host;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.loadRecords(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.loadRecords(false);
    }
}
