/*
 * Connects an OwnerSuccessActivity to its layout. The constructor looks up each view by id in the
 * source view, stores it in the matching activity field, and routes taps on the confirm button to
 * the activity's btnConfirm method. unbind reverses this, clearing every field and the button
 * listener so the views are no longer referenced. One instance serves one target, and unbind may
 * run only once.
 */
package net.jalmenix.collect.main.charge.owner;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class OwnerSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private OwnerSuccessActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same button.
   */
  private View btnConfirmView;

  /**
   * Each findRequiredView lookup throws an exception naming the field if the id is absent from
   * source, so the layout must contain every id listed here.
   */
  public OwnerSuccessActivity_ViewBinding(final OwnerSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.owAddress = Utils.findRequiredViewAsType(source, R.id.ow_address, "field 'owAddress'", YWTextView.class);
    target.tvChargeType = Utils.findRequiredViewAsType(source, R.id.chargeType, "field 'tvChargeType'", YWTextView.class);
    target.tvChargeName = Utils.findRequiredViewAsType(source, R.id.chargeName, "field 'tvChargeName'", YWTextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", YWTextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", YWTextView.class);
    target.etLicenseNum = Utils.findRequiredViewAsType(source, R.id.etLicenseNum, "field 'etLicenseNum'", YWTextView.class);
    target.tvDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tvDiscountAmount, "field 'tvDiscountAmount'", YWTextView.class);
    // Bound as plain Views with no type check, unlike the YWTextView fields.
    target.rlDiscount = Utils.findRequiredView(source, R.id.rlDiscount, "field 'rlDiscount'");
    target.cycleView = Utils.findRequiredView(source, R.id.cycleView, "field 'cycleView'");
    target.tvCalculateType = Utils.findRequiredViewAsType(source, R.id.tvCalculateType, "field 'tvCalculateType'", YWTextView.class);
    target.calculateTypeView = Utils.findRequiredView(source, R.id.calculateTypeView, "field 'calculateTypeView'");
    target.tvHouseArea = Utils.findRequiredViewAsType(source, R.id.tvHouseArea, "field 'tvHouseArea'", YWTextView.class);
    target.houseAreaView = Utils.findRequiredView(source, R.id.houseAreaView, "field 'houseAreaView'");
    target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tvPersonNum, "field 'tvPersonNum'", YWTextView.class);
    target.personNumView = Utils.findRequiredView(source, R.id.personNumView, "field 'personNumView'");
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tvUnitPrice, "field 'tvUnitPrice'", YWTextView.class);
    target.unitPriceView = Utils.findRequiredView(source, R.id.unitPriceView, "field 'unitPriceView'");
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tvPayAmount, "field 'tvPayAmount'", YWTextView.class);
    target.tvChargeMark = Utils.findRequiredViewAsType(source, R.id.tvChargeMark, "field 'tvChargeMark'", YWTextView.class);
    target.llNoticeSuccess = Utils.findRequiredView(source, R.id.llNoticeSuccess, "field 'llNoticeSuccess'");
    target.licenseNumView = Utils.findRequiredView(source, R.id.licenseNumView, "field 'licenseNumView'");
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'btnConfirm'");
    btnConfirmView = view;
    // The debouncing listener ignores taps that come too soon after one it has already handled, so
    // a quick double tap does not run btnConfirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    OwnerSuccessActivity target = this.target;
    // A second call fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.owAddress = null;
    target.tvChargeType = null;
    target.tvChargeName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.etLicenseNum = null;
    target.tvDiscountAmount = null;
    target.rlDiscount = null;
    target.cycleView = null;
    target.tvCalculateType = null;
    target.calculateTypeView = null;
    target.tvHouseArea = null;
    target.houseAreaView = null;
    target.tvPersonNum = null;
    target.personNumView = null;
    target.tvUnitPrice = null;
    target.unitPriceView = null;
    target.tvPayAmount = null;
    target.tvChargeMark = null;
    target.llNoticeSuccess = null;
    target.licenseNumView = null;

    // Removing the listener drops the anonymous listener's reference to the target activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
