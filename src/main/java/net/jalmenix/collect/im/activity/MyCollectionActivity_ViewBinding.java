/*
 * Connects the activity's listView field to R.id.list_view and clears that field when unbound. A
 * second call to unbind throws instead of clearing twice.
 */
package net.jalmenix.collect.im.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

public class MyCollectionActivity_ViewBinding implements Unbinder {
    private MyCollectionActivity target;

    public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
        this.target = target;

        // Throws if the source view has no R.id.list_view of type ListView.
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        MyCollectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
    }
}
