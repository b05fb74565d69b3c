/*
 * Butter Knife binding for DataSubscribeActivity: the constructor finds the pull-to-refresh list
 * and root layout in source by id and stores them in the activity, throwing if either is absent or
 * of the wrong type. unbind nulls both once; calling it again throws IllegalStateException.
 */
package net.jalmenix.collect.main.charge.subscribe;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;

public class DataSubscribeActivity_ViewBinding implements Unbinder {
  private DataSubscribeActivity target;

  public DataSubscribeActivity_ViewBinding(DataSubscribeActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PullToRefreshListView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DataSubscribeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.llRoot = null;
  }
}
