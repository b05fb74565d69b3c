/*
 * Binds the success activity's two text views and the confirm button by id, and routes button
 * clicks to btnConfirm(). unbind clears the fields and the click listener, and it throws if it is
 * called twice.
 */
package net.jalmenix.collect.main.charge.owner.percharge;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class BillAdvanceSuccessActivity_ViewBinding implements Unbinder {
    private BillAdvanceSuccessActivity activity;
    /**
     * Kept so that unbind can remove the click listener it installed.
     */
    private View confirmButtonView;

    public BillAdvanceSuccessActivity_ViewBinding(final BillAdvanceSuccessActivity activity, View source) {
        this.activity = activity;
        activity.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tvPayAmount, "field 'tvPayAmount'", YWTextView.class);
        activity.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", YWTextView.class);

        confirmButtonView = Utils.findRequiredView(source, R.id.btnConfirm, "method 'btnConfirm'");
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so
        // a double tap finishes the activity only once.
        confirmButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.btnConfirm();
            }
        });
    }

    @Override
    public void unbind() {
        BillAdvanceSuccessActivity target = this.activity;
        // A second unbind finds the reference already nulled and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.activity = null;

        target.tvPayAmount = null;
        target.tvAddress = null;

        // Removing the listener releases its captured reference to the activity.
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
    }
}
