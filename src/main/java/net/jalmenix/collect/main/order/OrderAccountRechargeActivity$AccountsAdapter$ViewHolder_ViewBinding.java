/*
 * Connects the four views of one account-grid row to its ViewHolder fields by resource id, and
 * disconnects them again. The constructor looks up each view in the row and fails if any is
 * missing; tvAccount and tvDonate are also checked to be YWTextView. unbind clears the stored
 * holder and then each of its fields, so the holder no longer refers to the row.
 */
package net.jalmenix.collect.main.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class OrderAccountRechargeActivity$AccountsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OrderAccountRechargeActivity.AccountsAdapter.ViewHolder target;

    public OrderAccountRechargeActivity$AccountsAdapter$ViewHolder_ViewBinding(OrderAccountRechargeActivity.AccountsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.llLayout = Utils.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
        target.imgSelect = Utils.findRequiredView(source, R.id.img_select, "field 'imgSelect'");
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", YWTextView.class);
        target.tvDonate = Utils.findRequiredViewAsType(source, R.id.tv_donate, "field 'tvDonate'", YWTextView.class);
    }

    @Override
    public void unbind() {
        OrderAccountRechargeActivity.AccountsAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so the binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llLayout = null;
        target.imgSelect = null;
        target.tvAccount = null;
        target.tvDonate = null;
    }
}
