/*
 * Wires PeriodChargeFragment's annotated fields to views in the inflated layout and sends
 * btnConfirm taps to chargeBtn through a debouncing listener. Every lookup is required, so a
 * missing id throws, and the message names the quoted field. unbind clears every field and the
 * button listener, and it throws if called a second time.
 */
package net.jalmenix.collect.main.charge.owner.period;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.UnDisRelativeLayout;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class PeriodChargeFragment_ViewBinding implements Unbinder {

  private PeriodChargeFragment target;

  /**
   * Kept so unbind can still remove the click listener after the fragment's own field is cleared.
   */
  private View btnConfirmView;

  public PeriodChargeFragment_ViewBinding(final PeriodChargeFragment target, View source) {
    this.target = target;

    View view;
    target.periodicList = Utils.findRequiredViewAsType(source, R.id.periodicList, "field 'periodicList'", ExpandableListView.class);
    target.allCheckBox = Utils.findRequiredViewAsType(source, R.id.all_check, "field 'allCheckBox'", CheckBox.class);
    target.allCheckView = Utils.findRequiredViewAsType(source, R.id.checkView, "field 'allCheckView'", UnDisRelativeLayout.class);
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tvOwner, "field 'tvOwner'", YWTextView.class);
    target.ownerView = Utils.findRequiredView(source, R.id.ownerView, "field 'ownerView'");
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", YWTextView.class);
    target.centerNothingView = Utils.findRequiredViewAsType(source, R.id.centerNothingView, "field 'centerNothingView'", RelativeLayout.class);
    target.rlUEList = Utils.findRequiredViewAsType(source, R.id.rlUEList, "field 'rlUEList'", RelativeLayout.class);
    target.buttomTotalView = Utils.findRequiredView(source, R.id.collectView, "field 'buttomTotalView'");
    // The button is found once as a plain View, kept for unbind, and then cast to YWButton for the
    // field.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'chargeBtn'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", YWButton.class);
    btnConfirmView = view;
    // The debouncing listener ignores taps that come in quick succession after one it has passed
    // on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chargeBtn();
      }
    });
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'totalAmount'", YWTextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets target be nulled first, so the binding counts as cleared before the
    // fields are released.
    PeriodChargeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.periodicList = null;
    target.allCheckBox = null;
    target.allCheckView = null;
    target.tvOwner = null;
    target.ownerView = null;
    target.tvHint = null;
    target.centerNothingView = null;
    target.rlUEList = null;
    target.buttomTotalView = null;
    target.btnConfirm = null;
    target.totalAmount = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
