/*
 * Connects InfoAccountsActivity's fields and click handler to views found in a source view. The
 * constructor looks up each required view by ID and casts it to YWTextView where a field needs
 * one. It sets debouncing click listeners on the start label, end label and leftimage, and each
 * listener calls target.click. unbind can run once; it nulls the target's view fields, removes the
 * three listeners and drops every reference this object holds.
 */
package net.jalmenix.collect.propertyinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class InfoAccountsActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; null is how a second unbind is detected.
     */
    private InfoAccountsActivity target;

    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View viewStartTime;
    private View viewEndTime;
    private View viewLeftImage;

    public InfoAccountsActivity_ViewBinding(final InfoAccountsActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised when the view is missing or has the
        // wrong type.
        view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'click'");
        target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", YWTextView.class);
        viewStartTime = view;
        // The listener ignores rapid repeat clicks before calling click; this is a second guard
        // alongside the activity's own ClickUtil check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'click'");
        target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", YWTextView.class);
        viewEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Display-only fields are looked up and cast with no listener.
        target.tvBillAmount = Utils.findRequiredViewAsType(source, R.id.tv_bill_amount, "field 'tvBillAmount'", YWTextView.class);
        target.tvSubAmount = Utils.findRequiredViewAsType(source, R.id.tv_sub_amount, "field 'tvSubAmount'", YWTextView.class);
        target.tvAdvanceAmount = Utils.findRequiredViewAsType(source, R.id.tv_advance_amount, "field 'tvAdvanceAmount'", YWTextView.class);
        target.tvTempAmount = Utils.findRequiredViewAsType(source, R.id.tv_temp_amount, "field 'tvTempAmount'", YWTextView.class);
        target.tvPledgeAmount = Utils.findRequiredViewAsType(source, R.id.tv_pledge_amount, "field 'tvPledgeAmount'", YWTextView.class);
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

        // leftimage has no field; only its click listener is set.
        view = Utils.findRequiredView(source, R.id.leftimage, "method 'click'");
        viewLeftImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        InfoAccountsActivity target = this.target;
        // A second call fails here instead of clearing a target that is already detached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStartTime = null;
        target.tvEndTime = null;
        target.tvBillAmount = null;
        target.tvSubAmount = null;
        target.tvAdvanceAmount = null;
        target.tvTempAmount = null;
        target.tvPledgeAmount = null;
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

        // Listeners are removed so the views no longer call back into the released activity.
        viewStartTime.setOnClickListener(null);
        viewStartTime = null;
        viewEndTime.setOnClickListener(null);
        viewEndTime = null;
        viewLeftImage.setOnClickListener(null);
        viewLeftImage = null;
    }
}
