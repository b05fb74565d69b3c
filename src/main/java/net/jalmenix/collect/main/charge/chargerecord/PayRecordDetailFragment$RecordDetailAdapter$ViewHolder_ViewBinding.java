/*
 * Butter Knife binding for one fee-row holder. The constructor fetches the row's six required
 * views from the inflated item view into the holder's fields, and unbind sets them back to null. A
 * second unbind throws, because the target is cleared before the fields are released.
 */
package net.jalmenix.collect.main.charge.chargerecord;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class PayRecordDetailFragment$RecordDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayRecordDetailFragment.RecordDetailAdapter.ViewHolder target;

  public PayRecordDetailFragment$RecordDetailAdapter$ViewHolder_ViewBinding(PayRecordDetailFragment.RecordDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.costStr = Utils.findRequiredViewAsType(source, R.id.costStr, "field 'costStr'", YWTextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", YWTextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", YWTextView.class);
    target.tvPayCost = Utils.findRequiredViewAsType(source, R.id.tvPayCost, "field 'tvPayCost'", YWTextView.class);
    // The id licensePlate fills the field tvLicensePlate, so the id and the field name differ
    // here.
    target.tvLicensePlate = Utils.findRequiredViewAsType(source, R.id.licensePlate, "field 'tvLicensePlate'", YWTextView.class);
    // llDate is kept as a plain View, so no type cast is checked for it.
    target.llDate = Utils.findRequiredView(source, R.id.llDate, "field 'llDate'");
  }

  @Override
  public void unbind() {
    PayRecordDetailFragment.RecordDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.costStr = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvPayCost = null;
    target.tvLicensePlate = null;
    target.llDate = null;
  }
}
