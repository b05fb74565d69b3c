/*
 * Binds four views of a SendBlessingsActivity to its fields and sends clicks on the send button to
 * the activity's onViewClicked. The constructor does every lookup against the given source view;
 * each one is a required lookup, so a missing id or a wrong view type fails during construction.
 * unbind clears those fields and the button's listener, and it can run only once.
 */
package net.jalmenix.collect.propertyinfo.service;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class SendBlessingsActivity_ViewBinding implements Unbinder {
    private SendBlessingsActivity target;

    /**
     * Keeps the button view separately so unbind can still detach its click listener after the
     * activity's field has been nulled.
     */
    private View btnSendBlessingView;

    public SendBlessingsActivity_ViewBinding(final SendBlessingsActivity target, View source) {
        this.target = target;

        View view;
        target.tvTotalOwnerBirthday = Utils.findRequiredViewAsType(source, R.id.tv_total_owner_birthday, "field 'tvTotalOwnerBirthday'", YWTextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
        view = Utils.findRequiredView(source, R.id.btn_send_blessing, "field 'btnSendBlessing' and method 'onViewClicked'");
        target.btnSendBlessing = Utils.castView(view, R.id.btn_send_blessing, "field 'btnSendBlessing'", YWButton.class);
        btnSendBlessingView = view;
        // The debouncing listener stops a burst of quick taps from calling onViewClicked once per
        // tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvAlreaySend = Utils.findRequiredViewAsType(source, R.id.tv_alreay_send, "field 'tvAlreaySend'", YWTextView.class);
    }

    @Override
    public void unbind() {
        SendBlessingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is nulled first, so a second unbind call hits the IllegalStateException above and
        // does not touch the fields again.
        this.target = null;

        target.tvTotalOwnerBirthday = null;
        target.gridView = null;
        target.btnSendBlessing = null;
        target.tvAlreaySend = null;

        btnSendBlessingView.setOnClickListener(null);
        btnSendBlessingView = null;
    }
}
