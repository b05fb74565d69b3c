/*
 * Binds R.id.listview from the given root view into the fragment's listview field, and unbind
 * clears it again.
 */
package net.jalmenix.collect.main.cusmanger.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;

public class CustListFragment_ViewBinding implements Unbinder {
  private CustListFragment target;

  public CustListFragment_ViewBinding(CustListFragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    CustListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
