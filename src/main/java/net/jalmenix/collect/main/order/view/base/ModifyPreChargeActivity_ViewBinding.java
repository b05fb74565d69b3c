/*
 * Connects ModifyPreChargeActivity's view fields to views found by id in a given root view, and
 * clears them again on unbind. The constructor fills every field at once; a missing id, or a view
 * of the wrong type, fails there. unbind works only once: it drops its target first, so a second
 * call throws.
 */
package net.jalmenix.collect.main.order.view.base;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ModifyPreChargeActivity_ViewBinding implements Unbinder {
    private ModifyPreChargeActivity target;

    public ModifyPreChargeActivity_ViewBinding(ModifyPreChargeActivity target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", YWTextView.class);
        target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", YWTextView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        ModifyPreChargeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.tvName = null;
        target.tvHouse = null;
        target.emptyView = null;
    }
}
