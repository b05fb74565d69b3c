/*
 * Connects SignedListFragment to its pull-to-refresh list. The constructor finds the view by id
 * and assigns listView, and unbind clears that field; a second unbind throws
 * IllegalStateException.
 */
package net.jalmenix.collect.main.sign.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;

public class SignedListFragment_ViewBinding implements Unbinder {
    private SignedListFragment target;

    public SignedListFragment_ViewBinding(SignedListFragment target, View source) {
        this.target = target;

        // The lookup fails if the layout lacks this id or the view has another type.
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_signed, "field 'listView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        SignedListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
    }
}
