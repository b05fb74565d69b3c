/*
 * Fills the four view fields of a BillViewHolder from its row view, and sets them back to null on
 * unbind.
 */
package net.jalmenix.collect.main.order.view.base;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ChooseBillChargeActivity$BillAdapter$BillViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, then set to null.
   */
  private ChooseBillChargeActivity.BillAdapter.BillViewHolder target;

  public ChooseBillChargeActivity$BillAdapter$BillViewHolder_ViewBinding(
      ChooseBillChargeActivity.BillAdapter.BillViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", YWTextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", YWTextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'check'", CheckBox.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", YWTextView.class);
  }

  @Override
  public void unbind() {
    ChooseBillChargeActivity.BillAdapter.BillViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvAmount = null;
    target.check = null;
    target.tvStatus = null;
  }
}
