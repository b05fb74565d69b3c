/*
 * Binds one payment row's holder to its row view through ButterKnife's Unbinder contract. The
 * constructor looks up eight child views and stores them in the holder's fields. unbind nulls
 * those same fields and drops the holder reference.
 */
package net.jalmenix.collect.main.charge.chargerecord;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

/**
 * @类说明: ChargeRecordViewHolder_ViewBinding
 */
public class ChargeRecordActivity$PayAdapter$ChargeRecordViewHolder_ViewBinding implements Unbinder {

    private ChargeRecordActivity.PayAdapter.ChargeRecordViewHolder target;

    /**
     * Each findRequiredViewAsType call throws if the id is absent from the row view or the view is
     * not of the given class. The quoted field name is used in that error message.
     */
    public ChargeRecordActivity$PayAdapter$ChargeRecordViewHolder_ViewBinding(ChargeRecordActivity.PayAdapter.ChargeRecordViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", YWTextView.class);
        target.tvPayDate = Utils.findRequiredViewAsType(source, R.id.tv_pay_date, "field 'tvPayDate'", YWTextView.class);
        target.tvPayName = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'tvPayName'", YWTextView.class);
        target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", YWTextView.class);
        target.payChannel = Utils.findRequiredViewAsType(source, R.id.payChannel, "field 'payChannel'", YWTextView.class);
        target.tvPayState = Utils.findRequiredViewAsType(source, R.id.tv_pay_state, "field 'tvPayState'", YWTextView.class);
        target.btnRevoke = Utils.findRequiredViewAsType(source, R.id.btn_revoke, "field 'btnRevoke'", YWButton.class);
        target.phoneAction = Utils.findRequiredViewAsType(source, R.id.phone_action, "field 'phoneAction'", LinearLayout.class);
    }

    /**
     * Unbinding works only once, because the holder reference is cleared before the fields are
     * nulled.
     */
    @Override
    public void unbind() {
        ChargeRecordActivity.PayAdapter.ChargeRecordViewHolder target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvPayDate = null;
        target.tvPayName = null;
        target.tvPayAmount = null;
        target.payChannel = null;
        target.tvPayState = null;
        target.btnRevoke = null;
        target.phoneAction = null;
    }
}
