/*
 * Binds the three views of AddFriendsActivity by ID and clears them again. The constructor looks
 * up each required view in the given root, and unbind sets the fields back to null.
 */
package net.jalmenix.collect.im.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.sortlistview.SideBar;

public class AddFriendsActivity_ViewBinding implements Unbinder {
    private AddFriendsActivity target;

    public AddFriendsActivity_ViewBinding(AddFriendsActivity target, View source) {
        this.target = target;

        target.staffList = Utils.findRequiredViewAsType(source, R.id.staffList, "field 'staffList'", ListView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", YWEditText.class);
    }

    @Override
    public void unbind() {
        AddFriendsActivity target = this.target;
        // A second unbind throws because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.staffList = null;
        target.sideBar = null;
        target.etSearch = null;
    }
}
