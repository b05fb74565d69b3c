/*
 * Binds WorkActivity's list, empty view and list container from the inflated layout, and routes
 * clicks on the add button to btnAdd through a debouncing listener. unbind nulls those fields and
 * detaches the add button's listener, and it fails if called twice.
 */
package net.jalmenix.collect.main.sidebar.personalinfo.work;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.DelSlideListView;

public class WorkActivity_ViewBinding implements Unbinder {
  private WorkActivity target;

  /**
   * Kept only so unbind can remove the add button's listener.
   */
  private View viewAdd;

  public WorkActivity_ViewBinding(final WorkActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the bound layout lacks the id, so that layout must contain all four
    // views.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'lvList'", DelSlideListView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.llListView = Utils.findRequiredView(source, R.id.llListView, "field 'llListView'");
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'btnAdd'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAdd();
      }
    });
  }

  @Override
  public void unbind() {
    WorkActivity target = this.target;
    // The first unbind clears target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvList = null;
    target.emptyView = null;
    target.llListView = null;

    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
