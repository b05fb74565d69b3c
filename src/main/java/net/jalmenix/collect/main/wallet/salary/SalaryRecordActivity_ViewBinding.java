/*
 * Binds the record screen's top menu and pull-to-refresh expandable list to their views, and
 * clears both on unbind. Each lookup requires the view to exist and have the expected type.
 */
package net.jalmenix.collect.main.wallet.salary;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.toplistmenu.TopListMenu;

public class SalaryRecordActivity_ViewBinding implements Unbinder {
    private SalaryRecordActivity target;

    public SalaryRecordActivity_ViewBinding(SalaryRecordActivity target, View source) {
        this.target = target;

        target.topListMenu = Utils.findRequiredViewAsType(source, R.id.topListMenu, "field 'topListMenu'", TopListMenu.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.expandListview, "field 'listView'", PullToRefreshExpandableListView.class);
    }

    @Override
    public void unbind() {
        SalaryRecordActivity target = this.target;
        // Clearing the target first makes any later call to unbind throw, so the bindings are
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topListMenu = null;
        target.listView = null;
    }
}
