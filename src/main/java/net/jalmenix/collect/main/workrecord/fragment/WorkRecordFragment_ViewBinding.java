/*
 * Binds the fragment's pull-to-refresh list from the inflated view by id, and clears that field on
 * unbind. Unbind works once: a second call throws, because the target reference has already been
 * set to null.
 */
package net.jalmenix.collect.main.workrecord.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;

public class WorkRecordFragment_ViewBinding implements Unbinder {
  private WorkRecordFragment target;

  public WorkRecordFragment_ViewBinding(WorkRecordFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_work_record, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    WorkRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
