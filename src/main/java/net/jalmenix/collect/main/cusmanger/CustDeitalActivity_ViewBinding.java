/*
 * Fills CustDeitalActivity's topbarRightImage with the ImageView R.id.topbar_rightimage from the
 * source view, and unbind clears both that field and the stored target.
 */
package net.jalmenix.collect.main.cusmanger;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

public class CustDeitalActivity_ViewBinding implements Unbinder {
    private CustDeitalActivity target;

    public CustDeitalActivity_ViewBinding(CustDeitalActivity target, View source) {
        this.target = target;

        target.topbarRightImage = Utils.findRequiredViewAsType(source, R.id.topbar_rightimage, "field 'topbarRightImage'", ImageView.class);

    }

    @Override
    public void unbind() {
        CustDeitalActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbarRightImage = null;

    }
}
