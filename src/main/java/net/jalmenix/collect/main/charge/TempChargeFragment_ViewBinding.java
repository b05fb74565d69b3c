/*
 * Wires TempChargeFragment to its layout: the constructor looks up the three annotated views by
 * id, stores them in the fragment's fields, and attaches click handlers that call topHouseInfoView
 * and doNext. unbind reverses this and may run only once.
 */
package net.jalmenix.collect.main.charge;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class TempChargeFragment_ViewBinding implements Unbinder {
  private TempChargeFragment target;

  private View viewTopHouseInfo;

  private View viewBtnNext;

  public TempChargeFragment_ViewBinding(final TempChargeFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if an id is absent from the layout or has the wrong type,
    // naming the field or method in the message.
    target.tempChargeView = Utils.findRequiredViewAsType(source, R.id.tempChargeView, "field 'tempChargeView'", TempChargeView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", YWTextView.class);
    target.bottomTotalView = Utils.findRequiredView(source, R.id.bottomTotalView, "field 'bottomTotalView'");
    view = Utils.findRequiredView(source, R.id.topHouseInfoView, "method 'topHouseInfoView'");
    viewTopHouseInfo = view;
    // DebouncingOnClickListener drops repeat clicks arriving before its posted reset, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.topHouseInfoView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'doNext'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doNext();
      }
    });
  }

  @Override
  public void unbind() {
    TempChargeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tempChargeView = null;
    target.tvTotalAmount = null;
    target.bottomTotalView = null;

    // Listeners are detached so the views no longer reference the fragment once unbound.
    viewTopHouseInfo.setOnClickListener(null);
    viewTopHouseInfo = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
