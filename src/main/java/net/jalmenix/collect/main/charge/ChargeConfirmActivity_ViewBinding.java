/*
 * Wires the charge confirmation screen's views to fields of a ChargeConfirmActivity and sends
 * clicks on four of them to its handler methods. The constructor looks up each view by id inside
 * the source view, casts it where a specific widget type is wanted, and keeps the clickable views
 * in this object's own fields. unbind reverses this: it nulls every activity field it set and
 * detaches the four listeners. It may run only once per binding.
 */
package net.jalmenix.collect.main.charge;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.collect.widget.PayChannelViewNew;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class ChargeConfirmActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a null here marks the binding as already released.
   */
  private ChargeConfirmActivity target;

  /**
   * The same view also goes into target.btnNoDiscount; this copy is kept only so unbind can remove
   * its click listener.
   */
  private View viewBtnNoDiscount;

  private View viewBtnInputDiscount;

  private View viewBtnPaperDiscount;

  private View viewBillDiscountUpDown;

  /**
   * Every lookup is required: Butter Knife's Utils throws if an id is absent from source or the
   * view has the wrong type. The quoted description names the field or method in that error
   * message.
   */
  public ChargeConfirmActivity_ViewBinding(final ChargeConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.tvPrepayDiscount = Utils.findRequiredViewAsType(source, R.id.tvPrepayDiscount, "field 'tvPrepayDiscount'", YWTextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", YWTextView.class);
    target.billInfoView = Utils.findRequiredView(source, R.id.billInfoView, "field 'billInfoView'");
    target.prepayInfoView = Utils.findRequiredView(source, R.id.prepayInfoView, "field 'prepayInfoView'");
    target.tempChargeInfoView = Utils.findRequiredView(source, R.id.tempChargeInfoView, "field 'tempChargeInfoView'");
    target.tvBillAmount = Utils.findRequiredViewAsType(source, R.id.tvBillAmount, "field 'tvBillAmount'", YWTextView.class);
    target.tvPrePayAmount = Utils.findRequiredViewAsType(source, R.id.tvPrePayAmount, "field 'tvPrePayAmount'", YWTextView.class);
    target.tvTempAmount = Utils.findRequiredViewAsType(source, R.id.tvTempAmount, "field 'tvTempAmount'", YWTextView.class);
    // One lookup serves both the field and the click handler, so a single View reference is cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btnNoDiscount, "field 'btnNoDiscount' and method 'btnNoDiscount'");
    target.btnNoDiscount = Utils.castView(view, R.id.btnNoDiscount, "field 'btnNoDiscount'", YWButton.class);
    viewBtnNoDiscount = view;
    // Butter Knife's DebouncingOnClickListener ignores clicks that come in quick succession, so a
    // rapid double tap does not call btnNoDiscount twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnNoDiscount();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInputDiscount, "field 'btnInputDiscount' and method 'btnInputDiscount'");
    target.btnInputDiscount = Utils.castView(view, R.id.btnInputDiscount, "field 'btnInputDiscount'", YWButton.class);
    viewBtnInputDiscount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnInputDiscount();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPaperDiscount, "field 'btnPaperDiscount' and method 'btnPaperDiscount'");
    target.btnPaperDiscount = Utils.castView(view, R.id.btnPaperDiscount, "field 'btnPaperDiscount'", YWButton.class);
    viewBtnPaperDiscount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnPaperDiscount();
      }
    });
    target.etChargeMark = Utils.findRequiredViewAsType(source, R.id.etChargeMark, "field 'etChargeMark'", YWEditText.class);
    target.billDiscountView = Utils.findRequiredView(source, R.id.billDiscountView, "field 'billDiscountView'");
    target.tvBillDiscountInfo = Utils.findRequiredViewAsType(source, R.id.tvBillDiscountInfo, "field 'tvBillDiscountInfo'", YWTextView.class);
    // billDiscountUpDown is stored as a plain View, so unlike the three buttons no cast is made
    // here.
    view = Utils.findRequiredView(source, R.id.billDiscountUpDown, "field 'billDiscountUpDown' and method 'billDiscountUpDown'");
    target.billDiscountUpDown = view;
    viewBillDiscountUpDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.billDiscountUpDown();
      }
    });
    target.paychannelView = Utils.findRequiredViewAsType(source, R.id.paychannelView, "field 'paychannelView'", PayChannelViewNew.class);
    target.tvServiceContent = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tvServiceContent'", YWTextView.class);
  }

  @Override
  public void unbind() {
    ChargeConfirmActivity target = this.target;
    // A second call to unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrepayDiscount = null;
    target.tvTotalAmount = null;
    target.billInfoView = null;
    target.prepayInfoView = null;
    target.tempChargeInfoView = null;
    target.tvBillAmount = null;
    target.tvPrePayAmount = null;
    target.tvTempAmount = null;
    target.btnNoDiscount = null;
    target.btnInputDiscount = null;
    target.btnPaperDiscount = null;
    target.etChargeMark = null;
    target.billDiscountView = null;
    target.tvBillDiscountInfo = null;
    target.billDiscountUpDown = null;
    target.paychannelView = null;
    target.tvServiceContent = null;

    // Listeners are detached only after the activity fields are cleared. Each kept view reference
    // is then dropped, so this binding holds no views afterward.
    viewBtnNoDiscount.setOnClickListener(null);
    viewBtnNoDiscount = null;
    viewBtnInputDiscount.setOnClickListener(null);
    viewBtnInputDiscount = null;
    viewBtnPaperDiscount.setOnClickListener(null);
    viewBtnPaperDiscount = null;
    viewBillDiscountUpDown.setOnClickListener(null);
    viewBillDiscountUpDown = null;
  }
}
