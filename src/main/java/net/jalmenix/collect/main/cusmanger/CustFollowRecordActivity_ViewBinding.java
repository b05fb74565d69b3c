/*
 * Binds the follow-record screen's date label and pull-to-refresh list into the activity's fields
 * by id. unbind sets both fields back to null, and a second unbind throws IllegalStateException
 * because target is already cleared.
 */
package net.jalmenix.collect.main.cusmanger;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class CustFollowRecordActivity_ViewBinding implements Unbinder {
  private CustFollowRecordActivity target;

  public CustFollowRecordActivity_ViewBinding(CustFollowRecordActivity target, View source) {
    this.target = target;

    // A required lookup fails at bind time if the layout lacks the id or holds a view of another
    // type.
    target.tvChooseDate = Utils.findRequiredViewAsType(source, R.id.tvChooseDate, "field 'tvChooseDate'", YWTextView.class);
    target.plFollowList = Utils.findRequiredViewAsType(source, R.id.plFollowList, "field 'plFollowList'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    CustFollowRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChooseDate = null;
    target.plFollowList = null;
  }
}
