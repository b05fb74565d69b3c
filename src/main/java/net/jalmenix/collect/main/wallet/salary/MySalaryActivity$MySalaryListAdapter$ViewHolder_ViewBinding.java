/*
 * Wires the two text views of one salary row holder to their views in an inflated row, and clears
 * them again on unbind. The constructor looks up both views by id, and each must exist and have
 * the expected type.
 */
package net.jalmenix.collect.main.wallet.salary;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class MySalaryActivity$MySalaryListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MySalaryActivity.MySalaryListAdapter.ViewHolder target;

    public MySalaryActivity$MySalaryListAdapter$ViewHolder_ViewBinding(MySalaryActivity.MySalaryListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvSalaryDate = Utils.findRequiredViewAsType(source, R.id.tvSalaryDate, "field 'tvSalaryDate'", YWTextView.class);
        target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tvSalary, "field 'tvSalary'", YWTextView.class);
    }

    @Override
    public void unbind() {
        MySalaryActivity.MySalaryListAdapter.ViewHolder target = this.target;
        // A second unbind finds the target already cleared and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSalaryDate = null;
        target.tvSalary = null;
    }
}
