/*
 * Butter Knife binding for EducationActivity: it assigns the list, the empty view and the list
 * container to the activity's fields and routes debounced clicks on the add button to btnAdd, and
 * unbind clears all of it.
 */
package net.jalmenix.collect.main.sidebar.personalinfo.education;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.DelSlideListView;

public class EducationActivity_ViewBinding implements Unbinder {
  private EducationActivity target;

  private View btnAdd;

  /**
   * Each lookup throws if its id is missing from the layout.
   */
  public EducationActivity_ViewBinding(final EducationActivity target, View source) {
    this.target = target;

    View view;
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'lvList'", DelSlideListView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.llListView = Utils.findRequiredView(source, R.id.llListView, "field 'llListView'");
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'btnAdd'");
    btnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAdd();
      }
    });
  }

  /**
   * Throws on a second call; detaching the listener keeps the button from holding on to the
   * activity.
   */
  @Override
  public void unbind() {
    EducationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvList = null;
    target.emptyView = null;
    target.llListView = null;

    btnAdd.setOnClickListener(null);
    btnAdd = null;
  }
}
