/*
 * Connects a ChargeArreasViewHolder to the views of one row. The constructor finds each of the
 * twelve child views by resource id and stores it in the matching holder field, and unbind sets
 * those fields back to null. Utils.findRequiredView and findRequiredViewAsType throw when an id is
 * absent from the row, so a layout missing any of these ids fails when the holder is built rather
 * than on first use.
 */
package net.jalmenix.collect.main.charge;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class CommonChargeArreasAdapter$ChargeArreasViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
     */
    private CommonChargeArreasAdapter.ChargeArreasViewHolder target;

    public CommonChargeArreasAdapter$ChargeArreasViewHolder_ViewBinding(CommonChargeArreasAdapter.ChargeArreasViewHolder target, View source) {
        this.target = target;

        // The AsType variant also casts the found view to the given class, and a view of another
        // type makes the lookup throw.
        target.arreasCheckBox = Utils.findRequiredViewAsType(source, R.id.arreasCheckBox, "field 'arreasCheckBox'", CheckBox.class);
        target.arreasChooseView = Utils.findRequiredView(source, R.id.arreasChooseView, "field 'arreasChooseView'");
        target.tvBillDate = Utils.findRequiredViewAsType(source, R.id.tvBillDate, "field 'tvBillDate'", YWTextView.class);
        target.arreasAmount = Utils.findRequiredViewAsType(source, R.id.arreasAmount, "field 'arreasAmount'", YWTextView.class);
        target.arreasAmountHint = Utils.findRequiredViewAsType(source, R.id.arreasAmountHint, "field 'arreasAmountHint'", YWTextView.class);
        // Field and id names differ here: partAmountEidt is filled from R.id.amountEidt.
        target.partAmountEidt = Utils.findRequiredView(source, R.id.amountEidt, "field 'partAmountEidt'");
        target.penaltyView = Utils.findRequiredView(source, R.id.penaltyView, "field 'penaltyView'");
        target.tvPenalty = Utils.findRequiredViewAsType(source, R.id.tvPenalty, "field 'tvPenalty'", YWTextView.class);
        target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", YWTextView.class);
        target.endDateView = Utils.findRequiredView(source, R.id.endDateView, "field 'endDateView'");
        target.tvPenaltyHint = Utils.findRequiredViewAsType(source, R.id.tvPenaltyHint, "field 'tvPenaltyHint'", YWTextView.class);
        target.tvDaiFuhe = Utils.findRequiredView(source, R.id.tvDaiFuhe, "field 'tvDaiFuhe'");
    }

    @Override
    public void unbind() {
        CommonChargeArreasAdapter.ChargeArreasViewHolder target = this.target;
        // A second unbind therefore throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the holder is released even though the local copy is still
        // used below.
        this.target = null;

        target.arreasCheckBox = null;
        target.arreasChooseView = null;
        target.tvBillDate = null;
        target.arreasAmount = null;
        target.arreasAmountHint = null;
        target.partAmountEidt = null;
        target.penaltyView = null;
        target.tvPenalty = null;
        target.tvEndDate = null;
        target.endDateView = null;
        target.tvPenaltyHint = null;
        target.tvDaiFuhe = null;
    }
}
