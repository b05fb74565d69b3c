package net.jalmenix.collect.main.charge.owner.temp;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh of the temporary charge notice list: a pull down reloads page 1, a pull up asks for the next page.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private final TemporaryNoticeActivity host;

    RefreshListener(TemporaryNoticeActivity host) {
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
