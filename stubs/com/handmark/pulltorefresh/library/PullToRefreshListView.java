// Stand-in for com.handmark.pulltorefresh.library.PullToRefreshListView: a pull-to-refresh
// wrapper around a real ListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        // the pull header sits in the list as its first row, as in the library: row positions start at 1
        listView.addHeaderView(new android.view.View(context), null, false);
        return listView;
    }
}
