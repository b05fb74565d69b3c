/*
 * Binds the ListView with id listview from the source view into PlotViewActivity's listview field,
 * and clears that field again on unbind.
 */
package net.jalmenix.collect.main.charge.subscribe;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

public class PlotViewActivity_ViewBinding implements Unbinder {
    private PlotViewActivity target;

    public PlotViewActivity_ViewBinding(PlotViewActivity target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    }

    @Override
    public void unbind() {
        PlotViewActivity target = this.target;
        // Because the first unbind nulls target, a second call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
    }
}
