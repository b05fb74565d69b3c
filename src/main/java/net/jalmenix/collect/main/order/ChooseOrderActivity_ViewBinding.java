/*
 * Binds ChooseOrderActivity's list view and keyword field to views found in the given source view.
 * It also routes clicks on the cancel view to the activity's click method. unbind clears those
 * view fields, removes the click listener and drops the stored references. It can run only once,
 * because target is nulled on the first call and a second call throws IllegalStateException.
 */
package net.jalmenix.collect.main.order;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWEditText;

public class ChooseOrderActivity_ViewBinding implements Unbinder {
  private ChooseOrderActivity target;

  private View cancelView;

  public ChooseOrderActivity_ViewBinding(final ChooseOrderActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", YWEditText.class);
    // The cancel view is kept in cancelView so unbind can later detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'click'");
    cancelView = view;
    // DebouncingOnClickListener from ButterKnife drops rapid repeat clicks before calling doClick.
    // Only then is the activity's click method invoked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.etKeyword = null;

    // The listener is removed so the view no longer holds a path back to the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
