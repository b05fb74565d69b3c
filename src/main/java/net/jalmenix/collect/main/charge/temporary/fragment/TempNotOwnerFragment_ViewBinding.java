/*
 * Butter Knife binding for TempNotOwnerFragment. The constructor looks up each view by id in the
 * inflated root and assigns it to the fragment's field; Utils.findRequiredViewAsType fails if a
 * view is absent or of the wrong type. unbind clears those fields and the target reference, so the
 * binding no longer reaches the views.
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

public class TempNotOwnerFragment_ViewBinding implements Unbinder {
  private TempNotOwnerFragment target;

  /**
   * The fragment's fields must be package-visible for these direct assignments.
   */
  public TempNotOwnerFragment_ViewBinding(TempNotOwnerFragment target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", YWEditText.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", YWEditText.class);
    target.etChargeAmount = Utils.findRequiredViewAsType(source, R.id.et_charge_amount, "field 'etChargeAmount'", EditText.class);
    target.payChannelView = Utils.findRequiredViewAsType(source, R.id.payChannelView, "field 'payChannelView'", PayChannelViewNew.class);
    target.etChargeMark = Utils.findRequiredViewAsType(source, R.id.etChargeMark, "field 'etChargeMark'", YWEditText.class);
    target.tvServiceContent = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tvServiceContent'", YWTextView.class);
    target.selectTempCycleView = Utils.findRequiredViewAsType(source, R.id.selectTempCycleView, "field 'selectTempCycleView'", SelectTempCycleView.class);
  }

  @Override
  public void unbind() {
    TempNotOwnerFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhoneNum = null;
    target.etChargeAmount = null;
    target.payChannelView = null;
    target.etChargeMark = null;
    target.tvServiceContent = null;
    target.selectTempCycleView = null;
  }
}
