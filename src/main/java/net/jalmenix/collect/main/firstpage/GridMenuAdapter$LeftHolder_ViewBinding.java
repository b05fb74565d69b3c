/*
 * Fills the icon and label fields of one GridMenuAdapter.LeftHolder from its item view, throwing
 * if either id is missing or of the wrong type, and clears them again on unbind.
 */
package net.jalmenix.collect.main.firstpage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class GridMenuAdapter$LeftHolder_ViewBinding implements Unbinder {
    private GridMenuAdapter.LeftHolder target;

    public GridMenuAdapter$LeftHolder_ViewBinding(GridMenuAdapter.LeftHolder target, View source) {
        this.target = target;

        target.dragImageView = Utils.findRequiredViewAsType(source, R.id.left_menu_icon, "field 'dragImageView'", SimpleDraweeView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.left_menu_tv, "field 'textView'", YWTextView.class);
    }

    @Override
    public void unbind() {
        GridMenuAdapter.LeftHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the holder reference first makes a repeated unbind throw at the check above.
        this.target = null;

        target.dragImageView = null;
        target.textView = null;
    }
}
