/*
 * Binds the fragment's annotated fields to views in the inflated layout and connects the province
 * view's clicks to click(). The constructor looks up each required view by id and assigns it to
 * the target field. unbind sets those fields to null and removes the click listener, so it is
 * valid only once per binding.
 */
package net.jalmenix.collect.main.charge.temporary.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.collect.main.charge.temporary.SelectTempCycleView;
import net.jalmenix.collect.widget.PayChannelViewNew;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class TempNotOwnerParkingFragment_ViewBinding implements Unbinder {
  private TempNotOwnerParkingFragment target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View provinceClickView;

  public TempNotOwnerParkingFragment_ViewBinding(final TempNotOwnerParkingFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change shows up at bind time.
    target.etChargeAmount = Utils.findRequiredViewAsType(source, R.id.et_charge_amount, "field 'etChargeAmount'", EditText.class);
    target.etChargeMark = Utils.findRequiredViewAsType(source, R.id.etChargeMark, "field 'etChargeMark'", YWEditText.class);
    target.payChannelView = Utils.findRequiredViewAsType(source, R.id.payChannelView, "field 'payChannelView'", PayChannelViewNew.class);
    target.etLicensePlate = Utils.findRequiredViewAsType(source, R.id.et_license_num, "field 'etLicensePlate'", YWEditText.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tvProvice, "field 'tvProvince'", YWTextView.class);
    target.cbCar = Utils.findRequiredViewAsType(source, R.id.cb_car, "", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.provinceView, "field 'provinceView' and method 'click'");
    target.provinceView = view;
    provinceClickView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so the
    // province dialog is not opened twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click();
      }
    });
    target.selectTempCycleView = Utils.findRequiredViewAsType(source, R.id.selectTempCycleView, "field 'selectTempCycleView'", SelectTempCycleView.class);
    target.tvServiceContent = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tvServiceContent'", YWTextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", YWEditText.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.etPhoneNum, "field 'etPhoneNum'", YWEditText.class);
  }

  @Override
  public void unbind() {
    TempNotOwnerParkingFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etChargeAmount = null;
    target.etChargeMark = null;
    target.payChannelView = null;
    target.etLicensePlate = null;
    target.tvProvince = null;
    target.cbCar = null;
    target.provinceView = null;
    target.selectTempCycleView = null;
    target.tvServiceContent = null;
    target.etName = null;
    target.etPhoneNum = null;

    // Removes the listener, which holds the fragment, so the view no longer refers to it.
    provinceClickView.setOnClickListener(null);
    provinceClickView = null;
  }
}
