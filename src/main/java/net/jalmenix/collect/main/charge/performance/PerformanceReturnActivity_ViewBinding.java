/*
 * Binds the views and click handlers of PerformanceReturnActivity for ButterKnife. The constructor
 * looks up each annotated view under the given root and stores it in the matching activity field;
 * a required view that is missing or of the wrong type raises an error there. It also routes
 * clicks on the acceptance result view and the confirm button to accResult and btnReturn. unbind
 * clears every field and detaches both listeners, and it may run only once per binding.
 */
package net.jalmenix.collect.main.charge.performance;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class PerformanceReturnActivity_ViewBinding implements Unbinder {
  private PerformanceReturnActivity target;

  /**
   * Kept only so unbind can remove the click listeners set in the constructor.
   */
  private View accResultView;
  private View confirmView;

  public PerformanceReturnActivity_ViewBinding(PerformanceReturnActivity target, View view) {
    this.target = target;

    target.tvAddress = Utils.findRequiredViewAsType(view, R.id.return_address, "field 'tvAddress'", YWTextView.class);
    target.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", YWTextView.class);
    target.tvChargeName = Utils.findRequiredViewAsType(view, R.id.tvChargeName, "field 'tvChargeName'", YWTextView.class);
    target.tvReturnWay = Utils.findRequiredViewAsType(view, R.id.return_way, "field 'tvReturnWay'", YWTextView.class);
    target.tvFormanceAmount = Utils.findRequiredViewAsType(view, R.id.formanceAmount, "field 'tvFormanceAmount'", YWTextView.class);
    // One lookup serves both as the tvAccResult field and as the click target for accResult, so
    // the view is cast afterwards.
    View clickView = Utils.findRequiredView(view, R.id.accResult, "field 'tvAccResult' and method 'accResult'");
    target.tvAccResult = Utils.castView(clickView, R.id.accResult, "field 'tvAccResult'", YWTextView.class);
    accResultView = clickView;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap does not open the dialog twice.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.accResult();
      }
    });
    target.etCutAmount = Utils.findRequiredViewAsType(view, R.id.etCutAmount, "field 'etCutAmount'", YWEditText.class);
    target.cutAmountView = Utils.findRequiredView(view, R.id.cutAmountView, "field 'cutAmountView'");
    target.cutAmountViewDivider = Utils.findRequiredView(view, R.id.cutAmountViewDivider, "field 'cutAmountViewDivider'");
    target.accResultDivider = Utils.findRequiredView(view, R.id.accResultDivider, "field 'accResultDivider'");
    target.offsetCheckBox = Utils.findRequiredViewAsType(view, R.id.offsetCheckBox, "field 'offsetCheckBox'", CheckBox.class);
    target.offsetChooseView = Utils.findRequiredView(view, R.id.offsetChooseView, "field 'offsetChooseView'");
    target.tvOffsetAmount = Utils.findRequiredViewAsType(view, R.id.offsetAmount, "field 'tvOffsetAmount'", YWTextView.class);
    target.offsetView = Utils.findRequiredView(view, R.id.offsetView, "field 'offsetView'");
    target.etNotice = Utils.findRequiredViewAsType(view, R.id.notice, "field 'etNotice'", YWEditText.class);
    target.bottomTotalView = Utils.findRequiredView(view, R.id.bottomTotalView, "field 'bottomTotalView'");
    target.tvBottomName = Utils.findRequiredViewAsType(view, R.id.tvBottomName, "field 'tvBottomName'", YWTextView.class);
    target.tvReturnAmount = Utils.findRequiredViewAsType(view, R.id.tvTotalAmount, "field 'tvReturnAmount'", YWTextView.class);
    // The confirm button is not stored in any activity field; it is bound only for its click
    // method.
    clickView = Utils.findRequiredView(view, R.id.btnConfirm, "method 'btnReturn'");
    confirmView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnReturn();
      }
    });
  }

  @Override
  public void unbind() {
    PerformanceReturnActivity target = this.target;
    // A second unbind, or one made after the target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views so they can be released.
    target.tvAddress = null;
    target.tvName = null;
    target.tvChargeName = null;
    target.tvReturnWay = null;
    target.tvFormanceAmount = null;
    target.tvAccResult = null;
    target.etCutAmount = null;
    target.cutAmountView = null;
    target.cutAmountViewDivider = null;
    target.accResultDivider = null;
    target.offsetCheckBox = null;
    target.offsetChooseView = null;
    target.tvOffsetAmount = null;
    target.offsetView = null;
    target.etNotice = null;
    target.bottomTotalView = null;
    target.tvBottomName = null;
    target.tvReturnAmount = null;

    // The listeners are removed before the references are dropped, so clicks no longer reach the
    // activity after unbinding.
    accResultView.setOnClickListener(null);
    accResultView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
