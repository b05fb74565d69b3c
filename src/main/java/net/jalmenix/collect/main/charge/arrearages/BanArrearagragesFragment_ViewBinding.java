/*
 * Butter Knife binder that assigns the fragment's listView from source on construction; unbind
 * clears that field and the fragment reference.
 */
package net.jalmenix.collect.main.charge.arrearages;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

public class BanArrearagragesFragment_ViewBinding implements Unbinder {
    private BanArrearagragesFragment target;

    public BanArrearagragesFragment_ViewBinding(BanArrearagragesFragment target, View source) {
        this.target = target;

        // This throws if the layout lacks a ListView with this id.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        BanArrearagragesFragment target = this.target;
        // A second unbind finds the reference already cleared and throws instead of touching the
        // fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
    }
}
