/*
 * Connects BankCardBindSuccessActivity to its layout. The constructor looks up each required view
 * under the given source view and assigns the five text views straight into the activity's fields,
 * which is why those fields cannot be private. It also wires the confirm button to
 * btnBankConfirmSu. unbind reverses this by nulling the fields and the button's listener, and it
 * may run only once.
 */
package net.jalmenix.collect.main.sidebar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class BankCardBindSuccessActivity_ViewBinding implements Unbinder {
    private BankCardBindSuccessActivity target;

    private View btnBankConfirmSuView;

    /**
     * Each lookup's description string names the field or method in the error Butterknife raises
     * when the id is missing from source.
     */
    public BankCardBindSuccessActivity_ViewBinding(final BankCardBindSuccessActivity target, View source) {
        this.target = target;

        View view;
        target.tvCellName = Utils.findRequiredViewAsType(source, R.id.tvCellName, "field 'tvCellName'", YWTextView.class);
        target.tvBankID = Utils.findRequiredViewAsType(source, R.id.tvBankID, "field 'tvBankID'", YWTextView.class);
        target.tvBank = Utils.findRequiredViewAsType(source, R.id.tvBank, "field 'tvBank'", YWTextView.class);
        target.tvOpenBank = Utils.findRequiredViewAsType(source, R.id.tvOpenBank, "field 'tvOpenBank'", YWTextView.class);
        target.tvOpenDot = Utils.findRequiredViewAsType(source, R.id.tvOpenDot, "field 'tvOpenDot'", YWTextView.class);
        view = Utils.findRequiredView(source, R.id.btnBankConfirmSu, "method 'btnBankConfirmSu'");
        btnBankConfirmSuView = view;
        // DebouncingOnClickListener drops rapid repeat taps before forwarding to btnBankConfirmSu.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnBankConfirmSu();
            }
        });
    }

    @Override
    public void unbind() {
        BankCardBindSuccessActivity target = this.target;
        // A second unbind finds target already null and throws instead of touching the fields of a
        // released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvCellName = null;
        target.tvBankID = null;
        target.tvBank = null;
        target.tvOpenBank = null;
        target.tvOpenDot = null;
        btnBankConfirmSuView.setOnClickListener(null);
        btnBankConfirmSuView = null;
    }
}
