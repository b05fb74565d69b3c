/*
 * Connects TempOwnerUnitHuFragment's five view fields to views in an inflated layout. The
 * constructor looks up each id in source and assigns the result to the matching field, failing if
 * a view is absent or of the wrong type. unbind nulls those fields again and releases the target.
 */
package net.jalmenix.collect.main.charge.temporary.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.collect.main.charge.temporary.SelectTempCycleView;
import net.jalmenix.lib.widget.YWTextView;

public class TempOwnerUnitHuFragment_ViewBinding implements Unbinder {
  private TempOwnerUnitHuFragment target;

  public TempOwnerUnitHuFragment_ViewBinding(TempOwnerUnitHuFragment target, View source) {
    this.target = target;

    target.tvChargeName = Utils.findRequiredViewAsType(source, R.id.tvChargeName, "field 'tvChargeName'", YWTextView.class);
    target.tvCalculateType = Utils.findRequiredViewAsType(source, R.id.tv_calculate_type, "field 'tvCalculateType'", YWTextView.class);
    target.tvChargeAmount = Utils.findRequiredViewAsType(source, R.id.tv_charge_amount, "field 'tvChargeAmount'", YWTextView.class);
    target.llCalculateView = Utils.findRequiredView(source, R.id.ll_calculate_view, "field 'llCalculateView'");
    target.selectTempCycleView = Utils.findRequiredViewAsType(source, R.id.selectTempCycleView, "field 'selectTempCycleView'", SelectTempCycleView.class);
  }

  @Override
  public void unbind() {
    TempOwnerUnitHuFragment target = this.target;
    // Clearing target on the first unbind makes a second call throw, rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChargeName = null;
    target.tvCalculateType = null;
    target.tvChargeAmount = null;
    target.llCalculateView = null;
    target.selectTempCycleView = null;
  }
}
