/*
 * Binds every @BindView field of DepositDetailActivity to its view in the inflated layout and
 * sends clicks on img_upload, tv_no and tv_confirm to the activity's onViewClicked, which tells
 * them apart by id. All lookups happen in the constructor, so a missing id or a view of the wrong
 * class fails during binding, not later in getItemLayoutId or onJsonSuccess. unbind() nulls the
 * same fields, removes the three listeners, and can be called only once.
 */
package net.jalmenix.collect.main.check;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class DepositDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value marks the binding as already
   * released.
   */
  private DepositDetailActivity target;

  /**
   * These view references are kept only so unbind() can detach the listeners; tv_no and tv_confirm
   * have no field in the activity.
   */
  private View viewImgUpload;

  private View viewTvNo;

  private View viewTvConfirm;

  public DepositDetailActivity_ViewBinding(final DepositDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvRemittanceType = Utils.findRequiredViewAsType(source, R.id.tv_remittance_type, "field 'tvRemittanceType'", YWTextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", YWTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", YWTextView.class);
    target.tvCycle = Utils.findRequiredViewAsType(source, R.id.tv_cycle, "field 'tvCycle'", YWTextView.class);
    target.tvTradeDate = Utils.findRequiredViewAsType(source, R.id.tv_trade_date, "field 'tvTradeDate'", YWTextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", YWTextView.class);
    target.tvEndWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_end_withdraw, "field 'tvEndWithdraw'", YWTextView.class);
    target.tvRollInMoney = Utils.findRequiredViewAsType(source, R.id.tv_roll_in_money, "field 'tvRollInMoney'", YWTextView.class);
    target.tvRestitutionMoney = Utils.findRequiredViewAsType(source, R.id.tv_restitution_money, "field 'tvRestitutionMoney'", YWTextView.class);
    target.tvDeductionDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deduction_deposit, "field 'tvDeductionDeposit'", YWTextView.class);
    // img_upload is both a field and a click target, so it is found once as a View, then cast into
    // the field and given the listener.
    view = Utils.findRequiredView(source, R.id.img_upload, "field 'imgUpload' and method 'onViewClicked'");
    target.imgUpload = Utils.castView(view, R.id.img_upload, "field 'imgUpload'", SimpleDraweeView.class);
    viewImgUpload = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llUpload = Utils.findRequiredViewAsType(source, R.id.ll_upload, "field 'llUpload'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    // imgView is bound as a plain TextView; the activity only sets its background for the empty
    // state.
    target.imgView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imgView'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", YWTextView.class);
    // tv_no and tv_confirm are looked up only to attach the click handler that routes into
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_no, "method 'onViewClicked'");
    viewTvNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DepositDetailActivity target = this.target;
    // target is nulled before any field, so a second call throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemittanceType = null;
    target.tvAmount = null;
    target.tvStatus = null;
    target.tvCycle = null;
    target.tvTradeDate = null;
    target.tvEndDate = null;
    target.tvEndWithdraw = null;
    target.tvRollInMoney = null;
    target.tvRestitutionMoney = null;
    target.tvDeductionDeposit = null;
    target.imgUpload = null;
    target.root = null;
    target.llBottom = null;
    target.llUpload = null;
    target.emptyView = null;
    target.imgView = null;
    target.tvHint = null;

    // Removing the listeners drops the references to the activity that the anonymous handlers hold
    // through target.
    viewImgUpload.setOnClickListener(null);
    viewImgUpload = null;
    viewTvNo.setOnClickListener(null);
    viewTvNo = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
