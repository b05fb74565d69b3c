package net.jalmenix.collect.data;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import net.jalmenix.lib.widget.DelSlideListView;
import net.jalmenix.lib.widget.OnDeleteListioner;

/**
 * Pull-to-refresh wrapper around a DelSlideListView (rows that slide open to delete).
 */
public class PullToRefreshDeleListView extends PullToRefreshAdapterViewBase<DelSlideListView> {

    public PullToRefreshDeleListView(Context context) {
        super(context);
    }

    public PullToRefreshDeleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected DelSlideListView createRefreshableView(Context context, AttributeSet attrs) {
        DelSlideListView listView = new DelSlideListView(context, attrs);
        listView.setId(android.R.id.list);
        // the pull header sits in the list as its first row, as in the library: row positions start at 1
        listView.addHeaderView(new android.view.View(context), null, false);
        return listView;
    }

    public void setDeleteListion(OnDeleteListioner listener) {
        getRefreshableView().setDeleteListioner(listener);
    }
}
