/*
 * Binds IncomeListActivity's five annotated view fields. The constructor looks up each id in
 * source and fails if a required view is missing or has the wrong type, and unbind nulls the same
 * fields and releases the activity.
 */
package net.jalmenix.collect.main.wallet.income;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;
import net.jalmenix.lib.widget.toplistmenu.TopListMenu;

public class IncomeListActivity_ViewBinding implements Unbinder {
    private IncomeListActivity target;

    public IncomeListActivity_ViewBinding(IncomeListActivity target, View source) {
        this.target = target;

        // The quoted field name is what the error message shows if this lookup fails.
        target.topListMenu = Utils.findRequiredViewAsType(source, R.id.topListMenu, "field 'topListMenu'", TopListMenu.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", YWTextView.class);
        target.topTotalView = Utils.findRequiredView(source, R.id.topTotalView, "field 'topTotalView'");
        target.listHintView = Utils.findRequiredView(source, R.id.listHintView, "field 'listHintView'");
        target.listView = Utils.findRequiredViewAsType(source, R.id.expandListview, "field 'listView'", PullToRefreshExpandableListView.class);
    }

    @Override
    public void unbind() {
        IncomeListActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topListMenu = null;
        target.tvAmount = null;
        target.topTotalView = null;
        target.listHintView = null;
        target.listView = null;
    }
}
