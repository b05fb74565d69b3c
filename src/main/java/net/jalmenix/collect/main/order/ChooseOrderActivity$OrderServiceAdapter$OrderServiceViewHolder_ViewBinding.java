/*
 * Connects an order-service row holder to its views. The constructor looks up the type and
 * description text views inside the row and stores them on the holder, and unbind clears them
 * again. unbind works once per binding: target is nulled on the first call, so a second call
 * throws IllegalStateException.
 */
package net.jalmenix.collect.main.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ChooseOrderActivity$OrderServiceAdapter$OrderServiceViewHolder_ViewBinding implements Unbinder {
  private ChooseOrderActivity.OrderServiceAdapter.OrderServiceViewHolder target;

  public ChooseOrderActivity$OrderServiceAdapter$OrderServiceViewHolder_ViewBinding(ChooseOrderActivity.OrderServiceAdapter.OrderServiceViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the row has no tv_type view or that view is not a
    // YWTextView.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", YWTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", YWTextView.class);
  }

  @Override
  public void unbind() {
    ChooseOrderActivity.OrderServiceAdapter.OrderServiceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvDescription = null;
  }
}
