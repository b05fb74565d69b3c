/*
 * Connects a GridReportAdapter.SendHolder to its row: the constructor finds the required
 * tvReportName view in the source row and stores it on the holder. unbind clears that field, and
 * it can run only once per binding.
 */
package net.jalmenix.collect.main.workrecord.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class GridReportAdapter$SendHolder_ViewBinding implements Unbinder {
    private GridReportAdapter.SendHolder target;

    public GridReportAdapter$SendHolder_ViewBinding(GridReportAdapter.SendHolder target, View source) {
        this.target = target;

        target.tvReportName = Utils.findRequiredViewAsType(source, R.id.tvReportName, "field 'tvReportName'", YWTextView.class);
    }

    @Override
    public void unbind() {
        GridReportAdapter.SendHolder target = this.target;
        // Calling unbind a second time fails here, because the first call already set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvReportName = null;
    }
}
