/*
 * Connects one bank-card row's views to its ViewHolder. The constructor finds the bank name, card
 * number and checkbox views in the row and stores them in the holder's fields. unbind clears those
 * fields and drops the holder, and any later unbind throws.
 */
package net.jalmenix.collect.main.billadvance;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class AdvanceWithdrawalsActivity$BankListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AdvanceWithdrawalsActivity.BankListAdapter.ViewHolder target;

    public AdvanceWithdrawalsActivity$BankListAdapter$ViewHolder_ViewBinding(AdvanceWithdrawalsActivity.BankListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", YWTextView.class);
        target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", YWTextView.class);
        target.cbCheckCard = Utils.findRequiredViewAsType(source, R.id.cb_check_card, "field 'cbCheckCard'", CheckBox.class);
    }

    @Override
    public void unbind() {
        AdvanceWithdrawalsActivity.BankListAdapter.ViewHolder target = this.target;
        // A null target means unbind has already run once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBankName = null;
        target.tvCardNum = null;
        target.cbCheckCard = null;
    }
}
