/*
 * Connects the withdrawal fragment's nine text fields to the views of its layout: the constructor
 * looks up each required view by id and assigns it, and unbind clears them again.
 */
package net.jalmenix.collect.main.check.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class DepositWithdrawFragment_ViewBinding implements Unbinder {
    private DepositWithdrawFragment target;

    public DepositWithdrawFragment_ViewBinding(DepositWithdrawFragment target, View source) {
        this.target = target;

        // A missing id, or a view that is not a YWTextView, fails the lookup, and the quoted field
        // name in the error tells which one.
        target.tvAccountType = Utils.findRequiredViewAsType(source, R.id.tv_account_type, "field 'tvAccountType'", YWTextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", YWTextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", YWTextView.class);
        target.tvApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'tvApplyDate'", YWTextView.class);
        target.tvApplyName = Utils.findRequiredViewAsType(source, R.id.tv_apply_name, "field 'tvApplyName'", YWTextView.class);
        target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", YWTextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", YWTextView.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", YWTextView.class);
        target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", YWTextView.class);
    }

    /**
     * target is cleared before the fields, so a second call throws IllegalStateException instead
     * of clearing the fields twice.
     */
    @Override
    public void unbind() {
        DepositWithdrawFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAccountType = null;
        target.tvAmount = null;
        target.tvStatus = null;
        target.tvApplyDate = null;
        target.tvApplyName = null;
        target.tvContact = null;
        target.tvName = null;
        target.tvBankName = null;
        target.tvCardNo = null;
    }
}
