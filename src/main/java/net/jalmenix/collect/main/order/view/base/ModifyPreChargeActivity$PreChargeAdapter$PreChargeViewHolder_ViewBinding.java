/*
 * Connects a PreChargeViewHolder's fields to the views inside one list row and clears them on
 * unbind. The constructor looks up each id in the row view: plain lookups for the clickable
 * container, date row and buttons, typed lookups for the text views and checkbox. Each quoted
 * field name goes into the error raised when a view is missing or has the wrong type. unbind drops
 * its holder reference before nulling the fields, so a second call throws instead of running
 * twice.
 */
package net.jalmenix.collect.main.order.view.base;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ModifyPreChargeActivity$PreChargeAdapter$PreChargeViewHolder_ViewBinding implements Unbinder {
    private ModifyPreChargeActivity.PreChargeAdapter.PreChargeViewHolder target;

    public ModifyPreChargeActivity$PreChargeAdapter$PreChargeViewHolder_ViewBinding(ModifyPreChargeActivity.PreChargeAdapter.PreChargeViewHolder target, View source) {
        this.target = target;

        // Every lookup here is required, so the row layout must contain all eight ids.
        target.llChoose = Utils.findRequiredView(source, R.id.ll_choose, "field 'llChoose'");
        target.llDate = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate'");
        target.btnModityBalance = Utils.findRequiredView(source, R.id.btn_modify_balance, "field 'btnModityBalance'");
        target.btnModifyDate = Utils.findRequiredView(source, R.id.btn_modify_date, "field 'btnModifyDate'");
        target.tvChargeType = Utils.findRequiredViewAsType(source, R.id.tv_charge_type, "field 'tvChargeType'", YWTextView.class);
        target.tvBlance = Utils.findRequiredViewAsType(source, R.id.tv_blance, "field 'tvBlance'", YWTextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", YWTextView.class);
        target.check = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'check'", CheckBox.class);
    }

    @Override
    public void unbind() {
        ModifyPreChargeActivity.PreChargeAdapter.PreChargeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llChoose = null;
        target.llDate = null;
        target.btnModityBalance = null;
        target.btnModifyDate = null;
        target.tvChargeType = null;
        target.tvBlance = null;
        target.tvDate = null;
        target.check = null;
    }
}
