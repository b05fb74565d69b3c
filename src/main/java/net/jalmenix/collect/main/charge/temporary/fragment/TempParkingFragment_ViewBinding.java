/*
 * Connects TempParkingFragment's seven view fields to views in an inflated layout and wires the
 * province view's clicks to the fragment's click(). Each required lookup fails if the id is
 * missing or the view has the wrong type. unbind clears every field, detaches the click listener
 * and throws if it is called a second time.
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
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class TempParkingFragment_ViewBinding implements Unbinder {
  private TempParkingFragment target;

  /**
   * Keeps the province view separately, so unbind can still remove its listener after the target's
   * provinceView field has been nulled.
   */
  private View provinceClickTarget;

  /**
   * target is final so the anonymous click listener below can capture it.
   */
  public TempParkingFragment_ViewBinding(final TempParkingFragment target, View source) {
    this.target = target;

    target.tvChargeName = Utils.findRequiredViewAsType(source, R.id.tvChargeName, "field 'tvChargeName'", YWTextView.class);
    target.etChargeAmount = Utils.findRequiredViewAsType(source, R.id.et_charge_amount, "field 'etChargeAmount'", EditText.class);
    target.etLicensePlate = Utils.findRequiredViewAsType(source, R.id.et_license_num, "field 'etLicensePlate'", YWEditText.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tvProvice, "field 'tvProvince'", YWTextView.class);
    target.selectTempCycleView = Utils.findRequiredViewAsType(source, R.id.selectTempCycleView, "field 'selectTempCycleView'", SelectTempCycleView.class);
    target.cbCar = Utils.findRequiredViewAsType(source, R.id.cb_car, "", CheckBox.class);
    // This one lookup fills both the provinceView field and the click wiring.
    View view = Utils.findRequiredView(source, R.id.provinceView, "field 'provinceView' and method 'click'");
    target.provinceView = view;
    provinceClickTarget = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the
    // province dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    TempParkingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChargeName = null;
    target.etChargeAmount = null;
    target.etLicensePlate = null;
    target.tvProvince = null;
    target.selectTempCycleView = null;
    target.cbCar = null;
    target.provinceView = null;

    // Removing the listener lets the view stop referencing the fragment through the captured
    // target.
    provinceClickTarget.setOnClickListener(null);
    provinceClickTarget = null;
  }
}
