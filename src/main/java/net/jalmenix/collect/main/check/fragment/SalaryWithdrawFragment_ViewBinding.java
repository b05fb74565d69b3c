/*
 * Butter Knife binding class for SalaryWithdrawFragment. It assigns the nine @BindView fields from
 * the inflated layout and later clears them. The constructor looks up each id with
 * findRequiredViewAsType, which fails when the view is missing or of another type. unbind nulls
 * the same fields and may run only once per binding.
 */
package net.jalmenix.collect.main.check.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class SalaryWithdrawFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind. A null value marks bindings that have already been cleared.
   */
  private SalaryWithdrawFragment target;

  public SalaryWithdrawFragment_ViewBinding(SalaryWithdrawFragment target, View source) {
    this.target = target;

    // Each lookup needs the layout to contain this id with the stated view type. The quoted field
    // description is used only in the failure message.
    target.tvSalaryAccount = Utils.findRequiredViewAsType(source, R.id.tv_salary_account, "field 'tvSalaryAccount'", YWTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", YWTextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", YWTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", YWTextView.class);
    target.tvCourt = Utils.findRequiredViewAsType(source, R.id.tv_court, "field 'tvCourt'", YWTextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", YWTextView.class);
    target.tvTransferAccount = Utils.findRequiredViewAsType(source, R.id.tv_transfer_account, "field 'tvTransferAccount'", YWTextView.class);
    target.tvAccountType = Utils.findRequiredViewAsType(source, R.id.tv_account_type, "field 'tvAccountType'", YWTextView.class);
    target.rlBank = Utils.findRequiredViewAsType(source, R.id.rl_bank, "field 'rlBank'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SalaryWithdrawFragment target = this.target;
    // A second unbind call throws instead of silently passing, which exposes double-release
    // mistakes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind hits the check
    // above.
    this.target = null;

    target.tvSalaryAccount = null;
    target.tvStatus = null;
    target.tvApplyTime = null;
    target.tvName = null;
    target.tvCourt = null;
    target.tvCompanyName = null;
    target.tvTransferAccount = null;
    target.tvAccountType = null;
    target.rlBank = null;
  }
}
