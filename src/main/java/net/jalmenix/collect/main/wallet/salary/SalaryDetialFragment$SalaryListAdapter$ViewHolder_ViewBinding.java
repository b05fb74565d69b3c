/*
 * Wires the name and value text views of one salary detail row holder to an inflated row, and
 * clears them on unbind. Both views must exist and have the expected type.
 */
package net.jalmenix.collect.main.wallet.salary;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class SalaryDetialFragment$SalaryListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SalaryDetialFragment.SalaryListAdapter.ViewHolder target;

    public SalaryDetialFragment$SalaryListAdapter$ViewHolder_ViewBinding(SalaryDetialFragment.SalaryListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", YWTextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", YWTextView.class);
    }

    @Override
    public void unbind() {
        SalaryDetialFragment.SalaryListAdapter.ViewHolder target = this.target;
        // The target is cleared before the fields, so a second call to unbind throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvValue = null;
    }
}
