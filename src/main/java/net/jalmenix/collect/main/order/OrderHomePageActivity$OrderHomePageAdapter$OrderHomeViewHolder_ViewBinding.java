/*
 * Binds the two text views of a list row holder by id and type, failing if either is absent from
 * the row's view, and clears them on unbind; the holder's fields are filled here, not by the
 * holder itself.
 */
package net.jalmenix.collect.main.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class OrderHomePageActivity$OrderHomePageAdapter$OrderHomeViewHolder_ViewBinding implements Unbinder {
  private OrderHomePageActivity.OrderHomePageAdapter.OrderHomeViewHolder target;

  public OrderHomePageActivity$OrderHomePageAdapter$OrderHomeViewHolder_ViewBinding(OrderHomePageActivity.OrderHomePageAdapter.OrderHomeViewHolder target,
      View source) {
    this.target = target;

    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", YWTextView.class);
    target.tvOrderDescribe = Utils.findRequiredViewAsType(source, R.id.tv_order_describe, "field 'tvOrderDescribe'", YWTextView.class);
  }

  @Override
  public void unbind() {
    OrderHomePageActivity.OrderHomePageAdapter.OrderHomeViewHolder target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderType = null;
    target.tvOrderDescribe = null;
  }
}
