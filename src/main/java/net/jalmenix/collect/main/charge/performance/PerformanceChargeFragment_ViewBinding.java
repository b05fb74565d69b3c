/*
 * Binds the charge form's widgets into the fields of a PerformanceChargeFragment and releases them
 * again. The constructor looks up each required view by resource id in the given source view,
 * casts it to the widget class the field expects, and stores it on the fragment. Two views also
 * get click listeners that call fragment methods: the calculate-type text calls getCalculateType()
 * and the house header calls topHouseInfoView(). unbind() reverses all of this in one pass,
 * clearing the fragment reference first, then every field, then both listeners, so a second
 * unbind() fails at once instead of touching views that are already gone.
 */
package net.jalmenix.collect.main.charge.performance;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.collect.widget.ChargeChooseView;
import net.jalmenix.collect.widget.PayChannelViewNew;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class PerformanceChargeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; it stays set until unbind() runs, and null afterwards
   * marks the bindings as cleared.
   */
  private PerformanceChargeFragment target;

  /**
   * Kept only so unbind() can remove the click listener; the fragment's own tvCalculateType field
   * is cleared separately.
   */
  private View tvCalculateTypeView;

  /**
   * The house header has a click handler but no field on the fragment, so this reference is the
   * only handle unbind() has on it.
   */
  private View topHouseInfoClickView;

  /**
   * The source must be the fragment's inflated layout; any missing id or a view of the wrong class
   * fails here, naming the field in the error text.
   */
  public PerformanceChargeFragment_ViewBinding(final PerformanceChargeFragment target,
      View source) {
    this.target = target;

    target.chargeChooseView = Utils.findRequiredViewAsType(source, R.id.chargeChooseView, "field 'chargeChooseView'", ChargeChooseView.class);
    View view;
    // A single lookup serves both the field and the click handler, which is why the description
    // names both.
    view = Utils.findRequiredView(source, R.id.tvCalculateType, "field 'tvCalculateType' and method 'getCalculateType'");
    target.tvCalculateType = Utils.castView(view, R.id.tvCalculateType, "field 'tvCalculateType'", YWTextView.class);
    tvCalculateTypeView = view;
    // The debouncing listener drops a rapid second tap, so getCalculateType() runs once per burst
    // of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCalculateType();
      }
    });
    target.tvHouseArea = Utils.findRequiredViewAsType(source, R.id.tvHouseArea, "field 'tvHouseArea'", YWTextView.class);
    target.houseAreaView = Utils.findRequiredViewAsType(source, R.id.houseAreaView, "field 'houseAreaView'", LinearLayout.class);
    // The divider and container fields are stored as plain View, so they need no cast.
    target.houseAreaViewDivider = Utils.findRequiredView(source, R.id.houseAreaViewDivider, "field 'houseAreaViewDivider'");
    target.etPersonNum = Utils.findRequiredViewAsType(source, R.id.etPersonNum, "field 'etPersonNum'", YWEditText.class);
    target.personNumView = Utils.findRequiredView(source, R.id.personNumView, "field 'personNumView'");
    target.personDividerLine = Utils.findRequiredView(source, R.id.personDividerLine, "field 'personDividerLine'");
    target.etUnitPrice = Utils.findRequiredViewAsType(source, R.id.etUnitPrice, "field 'etUnitPrice'", YWEditText.class);
    target.unitPriceView = Utils.findRequiredView(source, R.id.unitPriceView, "field 'unitPriceView'");
    target.unitPriceViewDivider = Utils.findRequiredView(source, R.id.unitPriceViewDivider, "field 'unitPriceViewDivider'");
    target.etChargeAmount = Utils.findRequiredViewAsType(source, R.id.etChargeAmount, "field 'etChargeAmount'", EditText.class);
    target.payChannelView = Utils.findRequiredViewAsType(source, R.id.payChannelView, "field 'payChannelView'", PayChannelViewNew.class);
    target.llWholeLayout = Utils.findRequiredView(source, R.id.ll_whole, "field 'llWholeLayout'");
    target.llOtherLayout = Utils.findRequiredView(source, R.id.ll_other, "field 'llOtherLayout'");
    target.etChargeMark = Utils.findRequiredViewAsType(source, R.id.etChargeMark, "field 'etChargeMark'", YWEditText.class);
    target.tvServiceContent = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tvServiceContent'", YWTextView.class);
    // This view is looked up only to attach the click handler and is never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.topHouseInfoView, "method 'topHouseInfoView'");
    topHouseInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topHouseInfoView();
      }
    });
  }

  @Override
  public void unbind() {
    PerformanceChargeFragment target = this.target;
    // Running unbind() twice throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chargeChooseView = null;
    target.tvCalculateType = null;
    target.tvHouseArea = null;
    target.houseAreaView = null;
    target.houseAreaViewDivider = null;
    target.etPersonNum = null;
    target.personNumView = null;
    target.personDividerLine = null;
    target.etUnitPrice = null;
    target.unitPriceView = null;
    target.unitPriceViewDivider = null;
    target.etChargeAmount = null;
    target.payChannelView = null;
    target.llWholeLayout = null;
    target.llOtherLayout = null;
    target.etChargeMark = null;
    target.tvServiceContent = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reference it after unbind.
    tvCalculateTypeView.setOnClickListener(null);
    tvCalculateTypeView = null;
    topHouseInfoClickView.setOnClickListener(null);
    topHouseInfoClickView = null;
  }
}
