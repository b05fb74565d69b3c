/*
 * Butter Knife binding for ConsultActivity. The constructor finds list_view in the source view and
 * stores it in the activity's listView field. unbind clears that field once, and a second call
 * throws.
 */
package net.jalmenix.collect.main.loading;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;

public class ConsultActivity_ViewBinding implements Unbinder {
    private ConsultActivity target;

    public ConsultActivity_ViewBinding(ConsultActivity target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        ConsultActivity target = this.target;
        // The target is cleared first, so any later unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
    }
}
