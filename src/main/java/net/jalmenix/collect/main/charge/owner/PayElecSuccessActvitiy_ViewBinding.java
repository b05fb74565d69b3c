/*
 * Connects PayElecSuccessActvitiy to its layout. The constructor stores the pay amount, date,
 * total, goods section, list and message views in the activity's fields and sends confirm taps to
 * click(). unbind clears all of these and detaches the listener, and it may run only once.
 */
package net.jalmenix.collect.main.charge.owner;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.MyListView;
import net.jalmenix.lib.widget.YWTextView;

public class PayElecSuccessActvitiy_ViewBinding implements Unbinder {
  private PayElecSuccessActvitiy target;

  /**
   * Held so unbind can remove the listener from the confirm button.
   */
  private View btnConfirmView;

  public PayElecSuccessActvitiy_ViewBinding(final PayElecSuccessActvitiy target, View source) {
    this.target = target;

    View view;
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", YWTextView.class);
    target.tvPayDate = Utils.findRequiredViewAsType(source, R.id.payDate, "field 'tvPayDate'", YWTextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", YWTextView.class);
    target.llGoods = Utils.findRequiredView(source, R.id.ll_goods, "field 'llGoods'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    target.tvGoodsMsg = Utils.findRequiredViewAsType(source, R.id.tv_goods_msg, "field 'tvGoodsMsg'", YWTextView.class);
    // Every id above must exist in the layout, or the lookup throws before any listener is set.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'click'");
    btnConfirmView = view;
    // The debouncing listener drops a quick second tap, so a double tap does not run click()
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    PayElecSuccessActvitiy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayAmount = null;
    target.tvPayDate = null;
    target.tvTotalAmount = null;
    target.llGoods = null;
    target.listView = null;
    target.tvGoodsMsg = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
