/*
 * Looks up the activity's pull-to-refresh list by id when binding, and sets it back to null on
 * unbind.
 */
package net.jalmenix.collect.main.willdo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;

public class WillDoInfosActivity_ViewBinding implements Unbinder {
  private WillDoInfosActivity target;

  public WillDoInfosActivity_ViewBinding(WillDoInfosActivity target, View source) {
    this.target = target;

    // Throws if source has no view with this id, or if that view is not a PullToRefreshListView.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    WillDoInfosActivity target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
