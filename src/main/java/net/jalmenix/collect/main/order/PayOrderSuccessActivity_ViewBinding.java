/*
 * Binds the payment success screen's views and routes taps on the confirm button to its click
 * method. The button view is kept in viewBtnConfirm so that unbind can remove its listener after
 * clearing the target's fields. A second unbind throws IllegalStateException.
 */
package net.jalmenix.collect.main.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class PayOrderSuccessActivity_ViewBinding implements Unbinder {
  private PayOrderSuccessActivity target;

  private View viewBtnConfirm;

  public PayOrderSuccessActivity_ViewBinding(final PayOrderSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", YWTextView.class);
    target.tvPayDate = Utils.findRequiredViewAsType(source, R.id.payDate, "field 'tvPayDate'", YWTextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", YWTextView.class);
    // The button is looked up once as a plain view, then cast to YWButton for the field and also
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'click'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", YWButton.class);
    viewBtnConfirm = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a double tap does not call click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    PayOrderSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayAmount = null;
    target.tvPayDate = null;
    target.tvTotalAmount = null;
    target.btnConfirm = null;

    // Clearing the listener drops its reference to target, so the activity is no longer reachable
    // from the button.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
