/*
 * Connects the dialog's annotated fields and click handler to views found in an inflated layout,
 * in the form of ButterKnife's generated binders. The constructor looks up each required view by
 * id, stores it in the target's fields and routes both button ids to target.click through a
 * debouncing listener. unbind clears those fields and listeners, and it can succeed only once.
 */
package net.jalmenix.collect.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ChargeArrearagesDialog_ViewBinding implements Unbinder {
  private ChargeArrearagesDialog target;

  private View btnDetailView;

  private View btnCloseView;

  public ChargeArrearagesDialog_ViewBinding(ChargeArrearagesDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing from the layout or has another type, so
    // the layout and the field declarations must stay in step. The quoted names are used in its
    // error message.
    target.tvPlotName = Utils.findRequiredViewAsType(source, R.id.tv_plot_name, "field 'tvPlotName'", YWTextView.class);
    target.tvMonthCollectsPercent = Utils.findRequiredViewAsType(source, R.id.tv_month_collect_percent, "field 'tvMonthCollectsPercent'", YWTextView.class);
    target.tvMonthDefaeatPercent = Utils.findRequiredViewAsType(source, R.id.tv_month_defeat_percent, "field 'tvMonthDefaeatPercent'", YWTextView.class);
    target.tvHouseArrearages = Utils.findRequiredViewAsType(source, R.id.tv_house_arrearages, "field 'tvHouseArrearages'", YWTextView.class);
    target.tvArrearagesAmount = Utils.findRequiredViewAsType(source, R.id.tv_arrearages_amount, "field 'tvArrearagesAmount'", YWTextView.class);
    target.llArrearageCount = Utils.findRequiredViewAsType(source, R.id.ll_arrearage_count, "field 'llArrearageCount'", LinearLayout.class);
    target.llArrearageAmount = Utils.findRequiredViewAsType(source, R.id.ll_arrearage_amount, "field 'llArrearageAmount'", LinearLayout.class);
    target.llCollectRate = Utils.findRequiredViewAsType(source, R.id.ll_collect_rate, "field 'llCollectRate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_detail, "method 'click'");
    btnDetailView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'click'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChargeArrearagesDialog target = this.target;
    // A second unbind fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlotName = null;
    target.tvMonthCollectsPercent = null;
    target.tvMonthDefaeatPercent = null;
    target.tvHouseArrearages = null;
    target.tvArrearagesAmount = null;
    target.llArrearageCount = null;
    target.llArrearageAmount = null;
    target.llCollectRate = null;

    // Listeners are detached so the button views no longer keep a reference to the dialog.
    btnDetailView.setOnClickListener(null);
    btnDetailView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
