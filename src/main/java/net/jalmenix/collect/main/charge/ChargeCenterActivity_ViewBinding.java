/*
 * Wires a ChargeCenterActivity to its layout. Three views are looked up into its fields, and the
 * back view and the title-chooser view get debounced click handlers that call backImg and
 * titleChooseView. The two clickable views are held privately so unbind can remove their
 * listeners; unbind also nulls the fields and refuses a second call. The listener of the
 * bill-advance button is not set here but by the activity's setChargeEnabled.
 */
package net.jalmenix.collect.main.charge;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ChargeCenterActivity_ViewBinding implements Unbinder {
  private ChargeCenterActivity target;

  private View viewBackImg;

  private View viewTitleChooseView;

  public ChargeCenterActivity_ViewBinding(final ChargeCenterActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", YWTextView.class);
    target.tvRightBillCharge = Utils.findRequiredViewAsType(source, R.id.tvRightBillCharge, "field 'tvRightBillCharge'", YWTextView.class);
    target.titleRightIcon = Utils.findRequiredViewAsType(source, R.id.titleRightIcon, "field 'titleRightIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.backImg, "method 'backImg'");
    viewBackImg = view;
    // Debouncing drops rapid repeat taps so backImg is not triggered twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.titleChooseView, "method 'titleChooseView'");
    viewTitleChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.titleChooseView();
      }
    });
  }

  @Override
  public void unbind() {
    ChargeCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRightBillCharge = null;
    target.titleRightIcon = null;

    // Removing the listeners stops these views from calling back into the released activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewTitleChooseView.setOnClickListener(null);
    viewTitleChooseView = null;
  }
}
