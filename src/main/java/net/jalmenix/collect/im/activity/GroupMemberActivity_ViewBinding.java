/*
 * Sets GroupMemberActivity's search field and member list from a source view by id and expected
 * type, and unbind nulls them again. findRequiredViewAsType fails when a view is missing or has
 * the wrong type.
 */
package net.jalmenix.collect.im.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWEditText;

public class GroupMemberActivity_ViewBinding implements Unbinder {
    private GroupMemberActivity target;

    public GroupMemberActivity_ViewBinding(GroupMemberActivity target, View source) {
        this.target = target;

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", YWEditText.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.plGroupList, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        GroupMemberActivity target = this.target;
        // target is set to null before the fields are cleared, so a second unbind reaches this
        // throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.listView = null;
    }
}
