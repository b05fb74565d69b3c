/*
 * Binds the activity's salary list and take button to their views, and sends button clicks to
 * btnTake through a debouncing listener. unbind clears the fields, removes the click listener and
 * drops the stored button view.
 */
package net.jalmenix.collect.main.wallet.salary;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWButton;

public class MySalaryActivity_ViewBinding implements Unbinder {
    private MySalaryActivity target;

    private View btnTakeView;

    public MySalaryActivity_ViewBinding(final MySalaryActivity target, View source) {
        this.target = target;

        View view;
        target.mySalaryList = Utils.findRequiredViewAsType(source, R.id.mySalaryList, "field 'mySalaryList'", ListView.class);
        // One lookup serves both the button field and the click handler, and its description names
        // both for the error message when the id is missing.
        view = Utils.findRequiredView(source, R.id.btnTake, "field 'btnTake' and method 'btnTake'");
        target.btnTake = Utils.castView(view, R.id.btnTake, "field 'btnTake'", YWButton.class);
        // The view is kept so unbind can remove the click listener even after target.btnTake has
        // been set to null.
        btnTakeView = view;
        // The debouncing listener forwards a tap to target.btnTake(), and it is the only path from
        // a click to that method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnTake();
            }
        });
    }

    @Override
    public void unbind() {
        MySalaryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mySalaryList = null;
        target.btnTake = null;

        // Removing the listener stops the view from keeping the listener, and with it the
        // activity, reachable after unbind.
        btnTakeView.setOnClickListener(null);
        btnTakeView = null;
    }
}
