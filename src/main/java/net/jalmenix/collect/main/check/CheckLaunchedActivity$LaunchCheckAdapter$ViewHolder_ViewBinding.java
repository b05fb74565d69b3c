/*
 * Looks up the four row views of a launch check item inside source and stores them in the
 * ViewHolder's fields, each required to exist and cast to its declared type. unbind clears those
 * fields and the stored target, and throws IllegalStateException if it is called again after the
 * target is cleared.
 */
package net.jalmenix.collect.main.check;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class CheckLaunchedActivity$LaunchCheckAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CheckLaunchedActivity.LaunchCheckAdapter.ViewHolder target;

    public CheckLaunchedActivity$LaunchCheckAdapter$ViewHolder_ViewBinding(CheckLaunchedActivity.LaunchCheckAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", YWTextView.class);
        target.tvCheckType = Utils.findRequiredViewAsType(source, R.id.tv_check_type, "field 'tvCheckType'", TextView.class);
        target.tvCheckStatusType = Utils.findRequiredViewAsType(source, R.id.tv_check_status_type, "field 'tvCheckStatusType'", TextView.class);
        target.draweeCheckType = Utils.findRequiredViewAsType(source, R.id.drawee_check_type, "field 'draweeCheckType'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        CheckLaunchedActivity.LaunchCheckAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran, so a second call fails loudly instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDate = null;
        target.tvCheckType = null;
        target.tvCheckStatusType = null;
        target.draweeCheckType = null;
    }
}
