/*
 * Looks up the bill list by id when a DelBillActivity is bound, and clears that reference on
 * unbind.
 */
package net.jalmenix.collect.main.order.view.base;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

/** Binds the screen's bill list. */
public class DelBillActivity_ViewBinding implements Unbinder {
  private DelBillActivity target;

  public DelBillActivity_ViewBinding(DelBillActivity target, View source) {
    this.target = target;

    // Throws if the layout has no listView view, or if that view is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    DelBillActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
