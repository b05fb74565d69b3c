/*
 * Butter Knife binding for ReturnSuccessActivity: the constructor looks up each text view in
 * source by id and stores it in the matching activity field, then routes clicks on the confirm
 * button to the activity's onClick. unbind undoes this once, clearing the fields and the button's
 * listener; a second call throws.
 */
package net.jalmenix.collect.main.charge.performance;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ReturnSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null here marks the binding as already released.
   */
  private ReturnSuccessActivity target;

  /**
   * Kept only so unbind can detach the click listener from the confirm button.
   */
  private View confirmButton;

  public ReturnSuccessActivity_ViewBinding(final ReturnSuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is not found in source or the view is not a
    // YWTextView, naming the quoted field in the message.
    target.succReturnAddress = Utils.findRequiredViewAsType(source, R.id.succ_return_address, "field 'succReturnAddress'", YWTextView.class);
    target.succTvName = Utils.findRequiredViewAsType(source, R.id.succ_tv_name, "field 'succTvName'", YWTextView.class);
    target.succPayName = Utils.findRequiredViewAsType(source, R.id.succ_pay_name, "field 'succPayName'", YWTextView.class);
    target.succReturnWay = Utils.findRequiredViewAsType(source, R.id.succ_return_way, "field 'succReturnWay'", YWTextView.class);
    target.succFormanceAmount = Utils.findRequiredViewAsType(source, R.id.succ_formanceAmount, "field 'succFormanceAmount'", YWTextView.class);
    target.succAccResult = Utils.findRequiredViewAsType(source, R.id.succ_accResult, "field 'succAccResult'", YWTextView.class);
    target.deductionAmount = Utils.findRequiredViewAsType(source, R.id.deductionAmount, "field 'deductionAmount'", YWTextView.class);
    target.returnSuccWay = Utils.findRequiredViewAsType(source, R.id.return_succ_way, "field 'returnSuccWay'", YWTextView.class);
    target.succOffsetAmount = Utils.findRequiredViewAsType(source, R.id.succ_offsetAmount, "field 'succOffsetAmount'", YWTextView.class);
    target.succRetAmount = Utils.findRequiredViewAsType(source, R.id.succ_retAmount, "field 'succRetAmount'", YWTextView.class);
    target.reSuccessNotice = Utils.findRequiredViewAsType(source, R.id.re_success_notice, "field 'reSuccessNotice'", YWTextView.class);
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onClick'");
    confirmButton = view;
    // Butter Knife's debouncing listener drops further clicks until the first has been handled, so
    // a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ReturnSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.succReturnAddress = null;
    target.succTvName = null;
    target.succPayName = null;
    target.succReturnWay = null;
    target.succFormanceAmount = null;
    target.succAccResult = null;
    target.deductionAmount = null;
    target.returnSuccWay = null;
    target.succOffsetAmount = null;
    target.succRetAmount = null;
    target.reSuccessNotice = null;

    // Removing the listener drops the button's reference to the anonymous listener, which holds
    // the activity.
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
