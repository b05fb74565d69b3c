/*
 * Binds a ChargeDoneFragment's text views and connects clicks on bindCarView, btnConfirm and
 * btn_go_main to the fragment's handlers. Only bindCarView is both a field and a click target; the
 * other two buttons are looked up just to attach listeners. Each clicked view is kept here so
 * unbind can detach its listener after clearing the fragment's fields. A second unbind throws.
 */
package net.jalmenix.collect.main.charge;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ChargeDoneFragment_ViewBinding implements Unbinder {
  private ChargeDoneFragment target;

  private View viewBindCarView;

  private View viewBtnConfirm;

  private View viewBtnGoMain;

  public ChargeDoneFragment_ViewBinding(final ChargeDoneFragment target, View source) {
    this.target = target;

    View view;
    target.tvtotalAmount = Utils.findRequiredViewAsType(source, R.id.tvtotalAmount, "field 'tvtotalAmount'", YWTextView.class);
    target.tvChargeDate = Utils.findRequiredViewAsType(source, R.id.tvChargeDate, "field 'tvChargeDate'", YWTextView.class);
    target.tvChargeAddress = Utils.findRequiredViewAsType(source, R.id.tvChargeAddress, "field 'tvChargeAddress'", YWTextView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tvPayStatus, "field 'tvPayStatus'", YWTextView.class);
    view = Utils.findRequiredView(source, R.id.bindCarView, "field 'bindCarView' and method 'bindCarView'");
    // The view is found once, cast to YWTextView for the field, then reused for the listener.
    target.bindCarView = Utils.castView(view, R.id.bindCarView, "field 'bindCarView'", YWTextView.class);
    viewBindCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindCarView();
      }
    });
    // No fragment field receives this view, so the reference kept in viewBtnConfirm is the only
    // way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'btnConfirm'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_main, "method 'btnGoMain'");
    viewBtnGoMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnGoMain();
      }
    });
  }

  @Override
  public void unbind() {
    ChargeDoneFragment target = this.target;
    // A null target means unbind already ran, so the repeat call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvtotalAmount = null;
    target.tvChargeDate = null;
    target.tvChargeAddress = null;
    target.tvPayStatus = null;
    target.bindCarView = null;

    viewBindCarView.setOnClickListener(null);
    viewBindCarView = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewBtnGoMain.setOnClickListener(null);
    viewBtnGoMain = null;
  }
}
