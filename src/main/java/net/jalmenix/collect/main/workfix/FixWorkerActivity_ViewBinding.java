/*
 * Binds the activity's pull-to-refresh list and filter text view by resource id, and clears them
 * once in unbind(), which throws on a second call.
 */
package net.jalmenix.collect.main.workfix;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class FixWorkerActivity_ViewBinding implements Unbinder {
  private FixWorkerActivity target;

  public FixWorkerActivity_ViewBinding(FixWorkerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or holds a view of another class.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
    target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", YWTextView.class);
  }

  @Override
  public void unbind() {
    FixWorkerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.tvChoose = null;
  }
}
