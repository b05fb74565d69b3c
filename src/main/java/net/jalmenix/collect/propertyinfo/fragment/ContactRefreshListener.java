package net.jalmenix.collect.propertyinfo.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull on the contacts: pulling down reloads page 1, pulling up loads the next page.
 */
class ContactRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private final InfoContactFragment host;

    ContactRefreshListener(InfoContactFragment host) {
        this.host = host;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.requestContacts(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.requestContacts(false);
    }
}
