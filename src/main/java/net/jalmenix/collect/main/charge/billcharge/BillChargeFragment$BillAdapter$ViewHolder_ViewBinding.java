/*
 * Binds the views of one bill row to the adapter's ViewHolder and releases them again. The
 * constructor looks up each view by ID in the row's root view and stores it in a holder field.
 * unbind clears those fields, and it can run only once.
 */
package net.jalmenix.collect.main.charge.billcharge;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class BillChargeFragment$BillAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BillChargeFragment.BillAdapter.ViewHolder target;

  public BillChargeFragment$BillAdapter$ViewHolder_ViewBinding(BillChargeFragment.BillAdapter.ViewHolder target, View source) {
    // Kept so unbind can reach the holder. It is set to null at the end of unbind, so a second
    // unbind call fails its null check.
    this.target = target;

    // Each lookup throws an exception naming the field if the ID is missing from the row or the
    // view has a different type.
    target.billAddress = Utils.findRequiredViewAsType(source, R.id.bill_address, "field 'billAddress'", YWTextView.class);
    target.payCost = Utils.findRequiredViewAsType(source, R.id.pay_cost, "field 'payCost'", YWTextView.class);
    target.hasCost = Utils.findRequiredViewAsType(source, R.id.has_cost, "field 'hasCost'", YWTextView.class);
    target.oweCost = Utils.findRequiredViewAsType(source, R.id.owe_cost, "field 'oweCost'", YWTextView.class);
    target.billDate = Utils.findRequiredViewAsType(source, R.id.bill_date, "field 'billDate'", YWTextView.class);
    target.phoneAction = Utils.findRequiredViewAsType(source, R.id.phone_action, "field 'phoneAction'", LinearLayout.class);
    target.llPayCost = Utils.findRequiredView(source, R.id.llPayCost, "field 'llPayCost'");
    target.rlHasCost = Utils.findRequiredView(source, R.id.rlHasCost, "field 'rlHasCost'");
    target.llOweCost = Utils.findRequiredView(source, R.id.llOweCost, "field 'llOweCost'");
  }

  @Override
  public void unbind() {
    BillChargeFragment.BillAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.billAddress = null;
    target.payCost = null;
    target.hasCost = null;
    target.oweCost = null;
    target.billDate = null;
    target.phoneAction = null;
    target.llPayCost = null;
    target.rlHasCost = null;
    target.llOweCost = null;

    this.target = null;
  }
}
