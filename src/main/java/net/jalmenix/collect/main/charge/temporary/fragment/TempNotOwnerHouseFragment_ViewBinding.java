/*
 * Connects the fragment's annotated view fields to views in an inflated layout and later clears
 * them. The constructor looks up each id under the source view and stores it on the target; unbind
 * nulls those same nine fields and drops the target, so it can succeed only once.
 */
package net.jalmenix.collect.main.charge.temporary.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.collect.main.charge.temporary.SelectTempCycleView;
import net.jalmenix.collect.widget.PayChannelViewNew;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class TempNotOwnerHouseFragment_ViewBinding implements Unbinder {
  private TempNotOwnerHouseFragment target;

  public TempNotOwnerHouseFragment_ViewBinding(TempNotOwnerHouseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is missing or the view
    // has another type, so the layout must contain every id bound here.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", YWEditText.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", YWEditText.class);
    target.tvCalculateType = Utils.findRequiredViewAsType(source, R.id.tv_calculate_type, "field 'tvCalculateType'", YWTextView.class);
    target.tvChargeAmount = Utils.findRequiredViewAsType(source, R.id.tv_charge_amount, "field 'tvChargeAmount'", YWTextView.class);
    target.payChannelView = Utils.findRequiredViewAsType(source, R.id.payChannelView, "field 'payChannelView'", PayChannelViewNew.class);
    target.etChargeMark = Utils.findRequiredViewAsType(source, R.id.etChargeMark, "field 'etChargeMark'", YWEditText.class);
    target.selectTempCycleView = Utils.findRequiredViewAsType(source, R.id.selectTempCycleView, "field 'selectTempCycleView'", SelectTempCycleView.class);
    // This field is a plain View, so no type check is needed.
    target.llCalculateView = Utils.findRequiredView(source, R.id.ll_calculate_view, "field 'llCalculateView'");
    target.tvServiceContent = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tvServiceContent'", YWTextView.class);
  }

  @Override
  public void unbind() {
    TempNotOwnerHouseFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhoneNum = null;
    target.tvCalculateType = null;
    target.tvChargeAmount = null;
    target.payChannelView = null;
    target.etChargeMark = null;
    target.selectTempCycleView = null;
    target.llCalculateView = null;
    target.tvServiceContent = null;
  }
}
