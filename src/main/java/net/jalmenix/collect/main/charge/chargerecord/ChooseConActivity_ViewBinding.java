/*
 * Wires ChooseConActivity's views and click handlers in the form ButterKnife expects from its
 * generated bindings. The constructor looks up each required view in source and casts the row
 * views into the Activity's YWTextView fields. It keeps every view in a field of its own and
 * attaches a DebouncingOnClickListener that calls the matching Activity method. unbind reverses
 * all of this once: it nulls the Activity fields, detaches each listener and drops the views, and
 * a second call throws.
 */
package net.jalmenix.collect.main.charge.chargerecord;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ChooseConActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private ChooseConActivity target;

    /**
     * Each clicked view is held so unbind can remove its listener. The confirm button is stored
     * only here because the Activity has no field for it.
     */
    private View ownerView;
    private View statusView;
    private View payTypeView;
    private View chargeTypeView;
    private View collectChannelView;
    private View startTimeView;
    private View endTimeView;
    private View confirmView;

    public ChooseConActivity_ViewBinding(final ChooseConActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from source, and the description string
        // names the field and method in that error. castView likewise fails if the view is not a
        // YWTextView.
        view = Utils.findRequiredView(source, R.id.tv_owner, "field 'tvOwner' and method 'chooseOwner'");
        target.tvOwner = Utils.castView(view, R.id.tv_owner, "field 'tvOwner'", YWTextView.class);
        ownerView = view;
        // The debouncing listener ignores repeated clicks that arrive in quick succession, so a
        // fast double tap does not open two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseOwner();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'choosePayStatus'");
        target.tvStatus = Utils.castView(view, R.id.tv_status, "field 'tvStatus'", YWTextView.class);
        statusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choosePayStatus();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType' and method 'choosePayType'");
        target.tvPayType = Utils.castView(view, R.id.tv_pay_type, "field 'tvPayType'", YWTextView.class);
        payTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choosePayType();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_charge_type, "field 'tvChargeType' and method 'chooseChargeType'");
        target.tvChargeType = Utils.castView(view, R.id.tv_charge_type, "field 'tvChargeType'", YWTextView.class);
        chargeTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseChargeType();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_collect_channel, "field 'tvCollectChannel' and method 'chooseCollectChannel'");
        target.tvCollectChannel = Utils.castView(view, R.id.tv_collect_channel, "field 'tvCollectChannel'", YWTextView.class);
        collectChannelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseCollectChannel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'chooseStartTime'");
        target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", YWTextView.class);
        startTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseStartTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'chooseEndTime'");
        target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", YWTextView.class);
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseEndTime();
            }
        });
        // The confirm button is looked up without a cast because only its click is bound.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local first so the field can be nulled before the cleanup; any later
        // call then hits the exception.
        ChooseConActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the Activity's view fields so it no longer refers to views from this binding.
        target.tvOwner = null;
        target.tvStatus = null;
        target.tvPayType = null;
        target.tvChargeType = null;
        target.tvCollectChannel = null;
        target.tvStartTime = null;
        target.tvEndTime = null;

        // Detaches each listener so the views no longer call into the released Activity, then
        // drops the reference.
        ownerView.setOnClickListener(null);
        ownerView = null;
        statusView.setOnClickListener(null);
        statusView = null;
        payTypeView.setOnClickListener(null);
        payTypeView = null;
        chargeTypeView.setOnClickListener(null);
        chargeTypeView = null;
        collectChannelView.setOnClickListener(null);
        collectChannelView = null;
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
