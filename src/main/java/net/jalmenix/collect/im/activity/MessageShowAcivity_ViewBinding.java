/*
 * Finds the required message text view by id and type when constructed and stores it in the
 * activity's field. unbind nulls that field, and a second call throws IllegalStateException
 * because target is already null.
 */
package net.jalmenix.collect.im.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class MessageShowAcivity_ViewBinding implements Unbinder {
    private MessageShowAcivity target;

    public MessageShowAcivity_ViewBinding(MessageShowAcivity target, View source) {
        this.target = target;

        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", YWTextView.class);
    }

    @Override
    public void unbind() {
        MessageShowAcivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMessage = null;
    }
}
