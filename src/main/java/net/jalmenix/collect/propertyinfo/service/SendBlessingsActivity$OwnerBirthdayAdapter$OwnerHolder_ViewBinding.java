/*
 * Binds OwnerHolder's tvName to the R.id.tv_name view inside one grid item and nulls it again on
 * unbind. Because the target is nulled first, a second unbind call throws IllegalStateException.
 */
package net.jalmenix.collect.propertyinfo.service;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class SendBlessingsActivity$OwnerBirthdayAdapter$OwnerHolder_ViewBinding implements Unbinder {
    private SendBlessingsActivity.OwnerBirthdayAdapter.OwnerHolder target;

    public SendBlessingsActivity$OwnerBirthdayAdapter$OwnerHolder_ViewBinding(SendBlessingsActivity.OwnerBirthdayAdapter.OwnerHolder target, View source) {
        this.target = target;

        // The lookup fails with the quoted description if the item layout lacks tv_name or it is
        // not a YWTextView.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", YWTextView.class);
    }

    @Override
    public void unbind() {
        SendBlessingsActivity.OwnerBirthdayAdapter.OwnerHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvName = null;
    }
}
