/*
 * Wires each view field of a CommonChargeAdapter.ChargeViewHolder to its view inside one item
 * layout, and later drops those references. The constructor does every lookup at once against the
 * given source view. unbind clears the stored holder and nulls each field, and it can succeed only
 * once per binding object.
 */
package net.jalmenix.collect.main.charge;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.SelectNumView;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class CommonChargeAdapter$ChargeViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private CommonChargeAdapter.ChargeViewHolder target;

    /**
     * Every lookup here is a required one, so an item layout that lacks any of these ids fails
     * while the binding is built rather than when a field is first used; the typed lookups also
     * check the view's class against the field type.
     */
    public CommonChargeAdapter$ChargeViewHolder_ViewBinding(CommonChargeAdapter.ChargeViewHolder target, View source) {
        this.target = target;

        target.gropChooseItem = Utils.findRequiredView(source, R.id.gropChooseItem, "field 'gropChooseItem'");
        target.arreasCheckBox = Utils.findRequiredViewAsType(source, R.id.arreasCheckBox, "field 'arreasCheckBox'", CheckBox.class);
        target.chargeName = Utils.findRequiredViewAsType(source, R.id.chargeName, "field 'chargeName'", YWTextView.class);
        target.itemGroupRight = Utils.findRequiredView(source, R.id.itemGroupRight, "field 'itemGroupRight'");
        target.tvItemChargeAmount = Utils.findRequiredViewAsType(source, R.id.tvItemChargeAmount, "field 'tvItemChargeAmount'", YWTextView.class);
        target.invideteImg = Utils.findRequiredViewAsType(source, R.id.invideteImg, "field 'invideteImg'", YWTextView.class);
        target.bottomChildView = Utils.findRequiredView(source, R.id.bottomChildView, "field 'bottomChildView'");
        target.arreasView = Utils.findRequiredView(source, R.id.arreasView, "field 'arreasView'");
        target.arreasAmount = Utils.findRequiredViewAsType(source, R.id.arreasAmount, "field 'arreasAmount'", YWTextView.class);
        target.preChargeAmount = Utils.findRequiredViewAsType(source, R.id.preChargeAmount, "field 'preChargeAmount'", YWTextView.class);
        target.tvDiscountInfo = Utils.findRequiredViewAsType(source, R.id.tvDiscountInfo, "field 'tvDiscountInfo'", YWTextView.class);
        target.selectNumView = Utils.findRequiredViewAsType(source, R.id.selectNumView, "field 'selectNumView'", SelectNumView.class);
        target.tvToMonth = Utils.findRequiredViewAsType(source, R.id.tvToMonth, "field 'tvToMonth'", YWTextView.class);
        // The field name and the layout id differ here: cyclePrepayInfoView is taken from
        // R.id.prepayInfoView, so renaming either one must keep this pairing.
        target.cyclePrepayInfoView = Utils.findRequiredView(source, R.id.prepayInfoView, "field 'cyclePrepayInfoView'");
        target.prepayAccountView = Utils.findRequiredView(source, R.id.prepayAccountView, "field 'prepayAccountView'");
        target.prepayCycleView = Utils.findRequiredView(source, R.id.prepayCycleView, "field 'prepayCycleView'");
        target.tvBanlance = Utils.findRequiredViewAsType(source, R.id.tvBanlance, "field 'tvBanlance'", YWTextView.class);
        target.btnPrepayAmount = Utils.findRequiredViewAsType(source, R.id.btnPrepayAmount, "field 'btnPrepayAmount'", YWButton.class);
        target.rightIndivateIcon = Utils.findRequiredView(source, R.id.rightIndivateIcon, "field 'rightIndivateIcon'");
        target.balanceCycleView = Utils.findRequiredView(source, R.id.balanceCycleView, "field 'balanceCycleView'");
        target.tvBalanceCycle = Utils.findRequiredViewAsType(source, R.id.tvBalanceCycle, "field 'tvBalanceCycle'", YWTextView.class);
        target.prepayView = Utils.findRequiredView(source, R.id.prepayView, "field 'prepayView'");
    }

    @Override
    public void unbind() {
        // The holder is read into a local and the stored reference is cleared before any field is
        // touched; a second unbind call then finds null and throws IllegalStateException instead
        // of nulling the fields again.
        CommonChargeAdapter.ChargeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field the constructor set is nulled here, in the same order, so the holder no
        // longer keeps these item views reachable through its fields; a new field bound above also
        // needs a matching line here.
        target.gropChooseItem = null;
        target.arreasCheckBox = null;
        target.chargeName = null;
        target.itemGroupRight = null;
        target.tvItemChargeAmount = null;
        target.invideteImg = null;
        target.bottomChildView = null;
        target.arreasView = null;
        target.arreasAmount = null;
        target.preChargeAmount = null;
        target.tvDiscountInfo = null;
        target.selectNumView = null;
        target.tvToMonth = null;
        target.cyclePrepayInfoView = null;
        target.prepayAccountView = null;
        target.prepayCycleView = null;
        target.tvBanlance = null;
        target.btnPrepayAmount = null;
        target.rightIndivateIcon = null;
        target.balanceCycleView = null;
        target.tvBalanceCycle = null;
        target.prepayView = null;
    }
}
