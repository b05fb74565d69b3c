/*
 * Connects TempNotOwnerUnitFragment's annotated view fields to the views in its inflated layout
 * and later clears them through ButterKnife's Unbinder interface. The constructor looks up each
 * view by its id, and unbind sets the same fields back to null.
 */
package net.jalmenix.collect.main.charge.temporary.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.collect.main.charge.temporary.SelectTempCycleView;
import net.jalmenix.collect.widget.PayChannelViewNew;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class TempNotOwnerUnitFragment_ViewBinding implements Unbinder {
  private TempNotOwnerUnitFragment target;

  /**
   * Each lookup requires a view of the given id and type; a missing or mismatched view makes the
   * lookup throw, and the quoted field name is used in that error.
   */
  public TempNotOwnerUnitFragment_ViewBinding(TempNotOwnerUnitFragment target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", YWEditText.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", YWEditText.class);
    target.tvCalculateType = Utils.findRequiredViewAsType(source, R.id.tv_calculate_type, "field 'tvCalculateType'", YWTextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tvUnitPrice'", YWTextView.class);
    target.etPersonNum = Utils.findRequiredViewAsType(source, R.id.et_person_num, "field 'etPersonNum'", EditText.class);
    target.tvChargeAmount = Utils.findRequiredViewAsType(source, R.id.tv_charge_amount, "field 'tvChargeAmount'", YWTextView.class);
    target.payChannelView = Utils.findRequiredViewAsType(source, R.id.payChannelView, "field 'payChannelView'", PayChannelViewNew.class);
    target.etChargeMark = Utils.findRequiredViewAsType(source, R.id.etChargeMark, "field 'etChargeMark'", YWEditText.class);
    target.selectTempCycleView = Utils.findRequiredViewAsType(source, R.id.selectTempCycleView, "field 'selectTempCycleView'", SelectTempCycleView.class);
    target.tvUnitName = Utils.findRequiredViewAsType(source, R.id.tv_unit_name, "field 'tvUnitName'", YWTextView.class);
    target.tvServiceContent = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tvServiceContent'", YWTextView.class);
  }

  @Override
  public void unbind() {
    TempNotOwnerUnitFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding the views of a destroyed layout.
    target.etName = null;
    target.etPhoneNum = null;
    target.tvCalculateType = null;
    target.tvUnitPrice = null;
    target.etPersonNum = null;
    target.tvChargeAmount = null;
    target.payChannelView = null;
    target.etChargeMark = null;
    target.selectTempCycleView = null;
    target.tvUnitName = null;
    target.tvServiceContent = null;
  }
}
