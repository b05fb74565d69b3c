/*
 * Butter Knife binding for ChargeChooseView: it looks up chargeGridView, chooseChargeView and
 * tvChargeType in the inflated layout, failing on a missing or mistyped view. Clicks on
 * chooseChargeView are sent to the view's chooseChargeView method. unbind nulls the three fields
 * and detaches the click listener.
 */
package net.jalmenix.collect.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.GridViewInScrollView;
import net.jalmenix.lib.widget.YWTextView;

public class ChargeChooseView_ViewBinding implements Unbinder {
  private ChargeChooseView target;

  /**
   * Kept separately so unbind can still remove the listener after the target's field is cleared.
   */
  private View viewChooseChargeView;

  public ChargeChooseView_ViewBinding(final ChargeChooseView target, View source) {
    this.target = target;

    View view;
    target.chargeGridView = Utils.findRequiredViewAsType(source, R.id.chargeGridView, "field 'chargeGridView'", GridViewInScrollView.class);
    view = Utils.findRequiredView(source, R.id.chooseChargeView, "field 'chooseChargeView' and method 'chooseChargeView'");
    target.chooseChargeView = view;
    viewChooseChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseChargeView();
      }
    });
    target.tvChargeName = Utils.findRequiredViewAsType(source, R.id.tvChargeType, "field 'tvChargeName'", YWTextView.class);
  }

  @Override
  public void unbind() {
    ChargeChooseView target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chargeGridView = null;
    target.chooseChargeView = null;
    target.tvChargeName = null;

    viewChooseChargeView.setOnClickListener(null);
    viewChooseChargeView = null;
  }
}
