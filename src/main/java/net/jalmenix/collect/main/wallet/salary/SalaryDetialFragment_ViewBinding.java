/*
 * Binds the detail fragment's item list, heading and total amount views to the inflated layout,
 * and clears all three on unbind. Each lookup requires the view to exist and have the expected
 * type.
 */
package net.jalmenix.collect.main.wallet.salary;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class SalaryDetialFragment_ViewBinding implements Unbinder {
    private SalaryDetialFragment target;

    public SalaryDetialFragment_ViewBinding(SalaryDetialFragment target, View source) {
        this.target = target;

        target.mySalaryList = Utils.findRequiredViewAsType(source, R.id.mySalaryList, "field 'mySalaryList'", ListView.class);
        target.listHint = Utils.findRequiredViewAsType(source, R.id.listHint, "field 'listHint'", YWTextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", YWTextView.class);
    }

    @Override
    public void unbind() {
        SalaryDetialFragment target = this.target;
        // A repeated unbind throws because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mySalaryList = null;
        target.listHint = null;
        target.tvAmount = null;
    }
}
