/*
 * Connects the annotated TextView fields of InfoPayDetailFragment to views found in a given root,
 * and clears them again. The constructor looks up each field's id, and unbind sets the same fields
 * back to null, once only.
 */
package net.jalmenix.collect.propertyinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

/**
 * The binder keeps its target until unbind so that it can clear exactly the fields it set.
 */
public class InfoPayDetailFragment_ViewBinding implements Unbinder {
    private InfoPayDetailFragment target;

    /**
     * ButterKnife's findRequiredViewAsType fails with an exception that names the field if a view
     * is missing or has another type. A layout without any of these ids therefore breaks binding
     * at once rather than leaving a null field.
     */
    public InfoPayDetailFragment_ViewBinding(InfoPayDetailFragment target, View source) {
        this.target = target;

        target.tvIncomeAmount = Utils.findRequiredViewAsType(source, R.id.tvIncomeAmount, "field 'tvIncomeAmount'", YWTextView.class);
        target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tvPayAmount, "field 'tvPayAmount'", YWTextView.class);
        target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", YWTextView.class);
        target.tvDepositAmount = Utils.findRequiredViewAsType(source, R.id.tv_deposit_amount, "field 'tvDepositAmount'", YWTextView.class);
        target.tvRevoketAmount = Utils.findRequiredViewAsType(source, R.id.tv_revoket_amount, "field 'tvRevoketAmount'", YWTextView.class);
        target.tvBillIncomeRate = Utils.findRequiredViewAsType(source, R.id.tvBillIncomeRate, "field 'tvBillIncomeRate'", YWTextView.class);
        target.tvSubIncomeRate = Utils.findRequiredViewAsType(source, R.id.tvSubIncomeRate, "field 'tvSubIncomeRate'", YWTextView.class);
        target.tvAdvanceIncomeRate = Utils.findRequiredViewAsType(source, R.id.tvAdvanceIncomeRate, "field 'tvAdvanceIncomeRate'", YWTextView.class);
        target.tvTemIncomeRate = Utils.findRequiredViewAsType(source, R.id.tvTemIncomeRate, "field 'tvTemIncomeRate'", YWTextView.class);
        target.tvFormanceIncomeRate = Utils.findRequiredViewAsType(source, R.id.tvFormanceIncomeRate, "field 'tvFormanceIncomeRate'", YWTextView.class);
    }

    @Override
    public void unbind() {
        InfoPayDetailFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so a repeat call is caught by the check
        // above.
        this.target = null;

        // These are the same ten fields the constructor set; the private views found in bindViews
        // are not touched.
        target.tvIncomeAmount = null;
        target.tvPayAmount = null;
        target.tvTotalAmount = null;
        target.tvDepositAmount = null;
        target.tvRevoketAmount = null;
        target.tvBillIncomeRate = null;
        target.tvSubIncomeRate = null;
        target.tvAdvanceIncomeRate = null;
        target.tvTemIncomeRate = null;
        target.tvFormanceIncomeRate = null;
    }
}
