/*
 * Binds the views of one bill detail row into the fields of
 * BillChargeDetailsActivity.BillDetailAdapter.ViewHolder by resource id, and clears them again on
 * unbind. The constructor looks up all fourteen views in the given row view, casting the text
 * fields to YWTextView and leaving the container views as plain View. unbind nulls the same
 * fields, and calling it a second time throws.
 */
package net.jalmenix.collect.main.charge.billcharge;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class BillChargeDetailsActivity$BillDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BillChargeDetailsActivity.BillDetailAdapter.ViewHolder target;

  /**
   * Each lookup requires its id to exist in source; the quoted field name is only used in the
   * error raised when a view is missing or has the wrong type.
   */
  public BillChargeDetailsActivity$BillDetailAdapter$ViewHolder_ViewBinding(
      BillChargeDetailsActivity.BillDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    target.chargNo = Utils.findRequiredViewAsType(source, R.id.chargNo, "field 'chargNo'", YWTextView.class);
    target.chargState = Utils.findRequiredViewAsType(source, R.id.chargState, "field 'chargState'", YWTextView.class);
    target.pentyParentView = Utils.findRequiredView(source, R.id.pentyParentView, "field 'pentyParentView'");
    target.tvPenalty = Utils.findRequiredViewAsType(source, R.id.tv_penalty, "field 'tvPenalty'", YWTextView.class);
    target.tvUnpaidAmount = Utils.findRequiredViewAsType(source, R.id.tvUnpaidAmount, "field 'tvUnpaidAmount'", YWTextView.class);
    target.llUnpaidView = Utils.findRequiredView(source, R.id.llUnpaidView, "field 'llUnpaidView'");
    target.tvPaidAmount = Utils.findRequiredViewAsType(source, R.id.tvPaidAmount, "field 'tvPaidAmount'", YWTextView.class);
    target.llPaidView = Utils.findRequiredView(source, R.id.llPaidView, "field 'llPaidView'");
    target.thisRead = Utils.findRequiredViewAsType(source, R.id.this_read, "field 'thisRead'", YWTextView.class);
    target.relWater = Utils.findRequiredView(source, R.id.rel_water, "field 'relWater'");
    target.lastRead = Utils.findRequiredViewAsType(source, R.id.last_read, "field 'lastRead'", YWTextView.class);
    target.overDate = Utils.findRequiredViewAsType(source, R.id.overDate, "field 'overDate'", YWTextView.class);
    target.overView = Utils.findRequiredView(source, R.id.overView, "field 'overView'");
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", YWTextView.class);
  }

  @Override
  public void unbind() {
    // The target is read and the field is cleared before the views are nulled, so a second unbind
    // sees null and throws IllegalStateException instead of clearing twice.
    BillChargeDetailsActivity.BillDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chargNo = null;
    target.chargState = null;
    target.pentyParentView = null;
    target.tvPenalty = null;
    target.tvUnpaidAmount = null;
    target.llUnpaidView = null;
    target.tvPaidAmount = null;
    target.llPaidView = null;
    target.thisRead = null;
    target.relWater = null;
    target.lastRead = null;
    target.overDate = null;
    target.overView = null;
    target.tvDate = null;
  }
}
