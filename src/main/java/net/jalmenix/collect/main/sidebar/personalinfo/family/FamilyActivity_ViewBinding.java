/*
 * Binds FamilyActivity's list, empty-state view and list container by id, failing if any is
 * missing. It routes debounced taps on the add button to btnAdd. unbind nulls those fields and
 * detaches the add button listener. It throws if run a second time, since target is cleared at its
 * end.
 */
package net.jalmenix.collect.main.sidebar.personalinfo.family;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.SlideListViewInScrollView;

public class FamilyActivity_ViewBinding implements Unbinder {
  private FamilyActivity target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View addView;

  public FamilyActivity_ViewBinding(final FamilyActivity target, View source) {
    this.target = target;

    View view;
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'lvList'", SlideListViewInScrollView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.llListView = Utils.findRequiredView(source, R.id.llListView, "field 'llListView'");
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'btnAdd'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnAdd();
      }
    });
  }

  @Override
  public void unbind() {
    FamilyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvList = null;
    target.emptyView = null;
    target.llListView = null;

    addView.setOnClickListener(null);
    addView = null;

    this.target = null;
  }
}
