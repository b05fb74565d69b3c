/*
 * Connects AdvanceWithdrawalsActivity to its layout. The constructor finds five required views and
 * stores them in the activity's fields, then wires the all-amount and confirm views to tvAllAmount
 * and btnConfirm. unbind reverses this by clearing the fields and click listeners, and throws if
 * it runs a second time.
 */
package net.jalmenix.collect.main.billadvance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class AdvanceWithdrawalsActivity_ViewBinding implements Unbinder {
    private AdvanceWithdrawalsActivity target;

    private View tvAllAmountView;
    private View btnConfirmView;

    public AdvanceWithdrawalsActivity_ViewBinding(final AdvanceWithdrawalsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or of another type, and the message names the
        // field.
        target.tvExtractType = Utils.findRequiredViewAsType(source, R.id.tvExtractType, "field 'tvExtractType'", YWTextView.class);
        target.tvCanAmount = Utils.findRequiredViewAsType(source, R.id.tvCanAmount, "field 'tvCanAmount'", YWTextView.class);
        target.etWithAmount = Utils.findRequiredViewAsType(source, R.id.etWithAmount, "field 'etWithAmount'", YWEditText.class);
        target.bankCardList = Utils.findRequiredViewAsType(source, R.id.bankCardList, "field 'bankCardList'", ListView.class);
        target.llCard = Utils.findRequiredViewAsType(source, R.id.llCard, "field 'llCard'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tvAllAmount, "method 'tvAllAmount'");
        tvAllAmountView = view;
        // The debouncing listener ignores a click that arrives right after another one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvAllAmount();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'btnConfirm'");
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnConfirm();
            }
        });
    }

    @Override
    public void unbind() {
        AdvanceWithdrawalsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvExtractType = null;
        target.tvCanAmount = null;
        target.etWithAmount = null;
        target.bankCardList = null;
        target.llCard = null;

        // The listeners are removed before the view references are dropped, so the views no longer
        // call into the released activity.
        tvAllAmountView.setOnClickListener(null);
        tvAllAmountView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
