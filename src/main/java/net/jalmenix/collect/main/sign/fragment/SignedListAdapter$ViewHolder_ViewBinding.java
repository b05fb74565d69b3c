/*
 * Connects a SignedListAdapter row holder to its three text views. The constructor looks each one
 * up by id in the row view and stores it in the holder. unbind later sets those fields to null, so
 * the holder stops referencing the views.
 */
package net.jalmenix.collect.main.sign.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class SignedListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SignedListAdapter.ViewHolder target;

    public SignedListAdapter$ViewHolder_ViewBinding(SignedListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvSigendTitle = Utils.findRequiredViewAsType(source, R.id.tv_signed_title, "field 'tvSigendTitle'", YWTextView.class);
        target.tvClientCompany = Utils.findRequiredViewAsType(source, R.id.tv_client_company, "field 'tvClientCompany'", YWTextView.class);
        target.tvSignedStatus = Utils.findRequiredViewAsType(source, R.id.tv_signed_status, "field 'tvSignedStatus'", YWTextView.class);
    }

    @Override
    public void unbind() {
        SignedListAdapter.ViewHolder target = this.target;
        // A second unbind on the same binding fails here, because the first one already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSigendTitle = null;
        target.tvClientCompany = null;
        target.tvSignedStatus = null;
    }
}
