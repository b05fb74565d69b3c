// Stand-in for com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase: the list
// members of the pull-to-refresh views (adapter, item clicks, an empty view shown over the list).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    private View emptyView;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setEmptyView(View newEmptyView) {
        if (emptyView != null) {
            content.removeView(emptyView);
        }
        emptyView = newEmptyView;
        if (newEmptyView != null) {
            if (newEmptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) newEmptyView.getParent()).removeView(newEmptyView);
            }
            // Unlike the library, which keeps the gravity from the view's own layout params and
            // makes it clickable, this stub always fills the list area and leaves clickability as
            // it is.
            content.addView(newEmptyView, new FrameLayout.LayoutParams(-1, -1));
        }
        getRefreshableView().setEmptyView(newEmptyView);
    }
}
