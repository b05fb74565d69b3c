/*
 * Binds CheckLaunchedActivity's list view and routes clicks on the add-apply image to addApply
 * through a DebouncingOnClickListener. The clicked view is kept in addApplyView so that unbind can
 * remove its listener; unbind also nulls checkList and throws IllegalStateException on a second
 * call.
 */
package net.jalmenix.collect.main.check;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;

public class CheckLaunchedActivity_ViewBinding implements Unbinder {
  private CheckLaunchedActivity target;

  private View addApplyView;

  public CheckLaunchedActivity_ViewBinding(final CheckLaunchedActivity target, View source) {
    this.target = target;

    View view;
    target.checkList = Utils.findRequiredViewAsType(source, R.id.checkList, "field 'checkList'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.img_add_apply, "method 'addApply'");
    addApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addApply();
      }
    });
  }

  @Override
  public void unbind() {
    CheckLaunchedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkList = null;

    // Detaching the listener stops later clicks from calling addApply on the released activity.
    addApplyView.setOnClickListener(null);
    addApplyView = null;
  }
}
