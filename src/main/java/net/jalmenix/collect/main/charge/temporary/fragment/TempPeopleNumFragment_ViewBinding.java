/*
 * Connects TempPeopleNumFragment's seven view fields to views in an inflated layout. The
 * constructor looks up each id in source and assigns it to the matching field; a lookup fails if
 * the view is missing or is not of the requested class. unbind nulls every field so the fragment
 * stops holding the views, and it releases the target. There are no click listeners, so unbinding
 * needs no listener cleanup.
 */
package net.jalmenix.collect.main.charge.temporary.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.collect.main.charge.temporary.SelectTempCycleView;
import net.jalmenix.lib.widget.YWTextView;

public class TempPeopleNumFragment_ViewBinding implements Unbinder {
  private TempPeopleNumFragment target;

  public TempPeopleNumFragment_ViewBinding(TempPeopleNumFragment target, View source) {
    this.target = target;

    target.tvChargeName = Utils.findRequiredViewAsType(source, R.id.tvChargeName, "field 'tvChargeName'", YWTextView.class);
    target.tvCalculateType = Utils.findRequiredViewAsType(source, R.id.tv_calculate_type, "field 'tvCalculateType'", YWTextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tvUnitPrice'", YWTextView.class);
    target.etPersonNum = Utils.findRequiredViewAsType(source, R.id.et_person_num, "field 'etPersonNum'", EditText.class);
    target.tvChargeAmount = Utils.findRequiredViewAsType(source, R.id.tv_charge_amount, "field 'tvChargeAmount'", YWTextView.class);
    target.tvUnitName = Utils.findRequiredViewAsType(source, R.id.tv_unit_name, "field 'tvUnitName'", YWTextView.class);
    target.selectTempCycleView = Utils.findRequiredViewAsType(source, R.id.selectTempCycleView, "field 'selectTempCycleView'", SelectTempCycleView.class);
  }

  @Override
  public void unbind() {
    TempPeopleNumFragment target = this.target;
    // Nulling target on the first unbind makes any later call throw instead of clearing the fields
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChargeName = null;
    target.tvCalculateType = null;
    target.tvUnitPrice = null;
    target.etPersonNum = null;
    target.tvChargeAmount = null;
    target.tvUnitName = null;
    target.selectTempCycleView = null;
  }
}
