/*
 * Binds the activity's listView field to the view with id listView inside the given source view,
 * and clears it again on unbind; a second unbind throws IllegalStateException.
 */
package net.jalmenix.collect.main.vote;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;

public class VoteRecordActivity_ViewBinding implements Unbinder {
  private VoteRecordActivity target;

  public VoteRecordActivity_ViewBinding(VoteRecordActivity target, View source) {
    this.target = target;

    // Throws when the layout has no PullToRefreshListView with this id.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    VoteRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
