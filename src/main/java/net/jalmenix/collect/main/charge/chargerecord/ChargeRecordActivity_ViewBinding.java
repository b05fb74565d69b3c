/*
 * Connects ChargeRecordActivity to its layout through ButterKnife's Unbinder contract. The
 * constructor stores three label views and the payment list, then routes clicks on four areas to
 * the activity's filter handlers. unbind reverses all of this once.
 */
package net.jalmenix.collect.main.charge.chargerecord;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.collect.data.PullToRefreshDeleListView;
import net.jalmenix.lib.widget.YWTextView;

/**
 * @类说明: ChargeRecordActivity_ViewBinding
 */
public class ChargeRecordActivity_ViewBinding implements Unbinder {

    private ChargeRecordActivity target;

    /**
     * The clickable views are kept only so unbind can detach their listeners.
     */
    private View viewOwner;
    private View viewState;
    private View viewPayType;
    private View viewChoose;

    public ChargeRecordActivity_ViewBinding(ChargeRecordActivity target, View source) {
        this.target = target;

        target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner'", YWTextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", YWTextView.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", YWTextView.class);
        target.payList = Utils.findRequiredViewAsType(source, R.id.payList, "field 'payList'", PullToRefreshDeleListView.class);
        // findRequiredView throws if the id is missing. The quoted method name appears in that
        // error message.
        viewOwner = Utils.findRequiredView(source, R.id.rl_owner, "method 'chooseOwnerClick'");
        // Each area gets a DebouncingOnClickListener, so repeated rapid taps do not start the
        // handler many times over.
        viewOwner.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.chooseOwnerClick();
            }
        });
        viewState = Utils.findRequiredView(source, R.id.rl_state, "method 'chooseStateClick'");
        viewState.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.chooseStateClick();
            }
        });
        viewPayType = Utils.findRequiredView(source, R.id.rl_pay_type, "method 'payTypeClick'");
        viewPayType.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.payTypeClick();
            }
        });
        viewChoose = Utils.findRequiredView(source, R.id.rl_choose, "method 'chooseClick'");
        viewChoose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.chooseClick();
            }
        });
    }

    /**
     * Unbinding works only once; after the first call target is null and a second call throws.
     */
    @Override
    public void unbind() {
        ChargeRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOwner = null;
        target.tvState = null;
        target.tvPayType = null;
        target.payList = null;

        // Listeners are removed before the references are dropped, so later clicks no longer reach
        // the unbound activity.
        viewOwner.setOnClickListener(null);
        viewOwner = null;
        viewState.setOnClickListener(null);
        viewState = null;
        viewPayType.setOnClickListener(null);
        viewPayType = null;
        viewChoose.setOnClickListener(null);
        viewChoose = null;
    }
}
