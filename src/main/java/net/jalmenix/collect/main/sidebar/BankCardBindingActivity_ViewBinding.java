/*
 * Connects BankCardBindingActivity to its layout. The constructor resolves six input and text
 * views plus the bank name container into the activity's fields. It routes clicks on the bank
 * selector and the confirm button through debouncing listeners to tvBankAccount and
 * btnBankConfirm. unbind clears the fields and both listeners, and throws if it is called again.
 */
package net.jalmenix.collect.main.sidebar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class BankCardBindingActivity_ViewBinding implements Unbinder {
    private BankCardBindingActivity target;

    private View tvBankAccountView;
    private View btnBankConfirmView;

    public BankCardBindingActivity_ViewBinding(final BankCardBindingActivity target, View source) {
        this.target = target;

        View view;
        target.etOwnerName = Utils.findRequiredViewAsType(source, R.id.et_owner_name, "field 'etOwnerName'", YWEditText.class);
        target.etID = Utils.findRequiredViewAsType(source, R.id.etID, "", YWEditText.class);
        // The bank selector is both a bound field and a click target, so it is found once as a
        // plain View, kept for unbind, and then cast to YWTextView.
        view = Utils.findRequiredView(source, R.id.tvBankAccount, "field 'tvBankAccount' and method 'tvBankAccount'");
        target.tvBankAccount = Utils.castView(view, R.id.tvBankAccount, "field 'tvBankAccount'", YWTextView.class);
        tvBankAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvBankAccount();
            }
        });
        target.etBankAccountName = Utils.findRequiredViewAsType(source, R.id.etBankAccountName, "field 'etBankAccountName'", YWEditText.class);
        target.etAccountOpening = Utils.findRequiredViewAsType(source, R.id.etAccountOpening, "field 'etAccountOpening'", YWEditText.class);
        target.etCardNo = Utils.findRequiredViewAsType(source, R.id.etCardNo, "field 'etCardNo'", YWEditText.class);
        // llBankName stays a plain View because the activity only changes its visibility.
        target.llBankName = Utils.findRequiredView(source, R.id.llBankName, "field 'llBankName'");
        view = Utils.findRequiredView(source, R.id.btnBankConfirm, "method 'btnBankConfirm'");
        btnBankConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnBankConfirm();
            }
        });
    }

    @Override
    public void unbind() {
        BankCardBindingActivity target = this.target;
        // Checking target first makes a repeated unbind fail at once rather than clear listeners a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.etOwnerName = null;
        target.etID = null;
        target.tvBankAccount = null;
        target.etBankAccountName = null;
        target.etAccountOpening = null;
        target.etCardNo = null;
        target.llBankName = null;
        // Removing the listeners drops the anonymous classes' reference to the activity captured
        // as target.
        tvBankAccountView.setOnClickListener(null);
        tvBankAccountView = null;
        btnBankConfirmView.setOnClickListener(null);
        btnBankConfirmView = null;
    }
}
