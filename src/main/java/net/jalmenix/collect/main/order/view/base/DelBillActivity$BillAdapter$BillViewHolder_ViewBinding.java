/*
 * Fills the house, time, money and delete-button fields of a bill row holder from the row view,
 * throwing if any required id is absent or has a different type. unbind nulls the same four
 * fields.
 */
package net.jalmenix.collect.main.order.view.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class DelBillActivity$BillAdapter$BillViewHolder_ViewBinding implements Unbinder {
  private DelBillActivity.BillAdapter.BillViewHolder target;

  public DelBillActivity$BillAdapter$BillViewHolder_ViewBinding(
      DelBillActivity.BillAdapter.BillViewHolder target, View source) {
    this.target = target;

    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", YWTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", YWTextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", YWTextView.class);
    // btnDel is looked up as a plain View, because only its click listener is used.
    target.btnDel = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel'");
  }

  @Override
  public void unbind() {
    DelBillActivity.BillAdapter.BillViewHolder target = this.target;
    // Only the first unbind succeeds; once target is cleared, any further call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHouse = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.btnDel = null;
  }
}
