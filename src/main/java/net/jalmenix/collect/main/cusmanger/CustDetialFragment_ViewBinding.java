/*
 * Wires the customer detail fragment's text fields and its phone row to views found in a given
 * root view, and clears those references again on unbind. The constructor is meant to run once,
 * after the fragment's layout exists. unbind may run only once afterwards, since a second call
 * finds the target already cleared and throws.
 */
package net.jalmenix.collect.main.cusmanger;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class CustDetialFragment_ViewBinding implements Unbinder {
    private CustDetialFragment target;

    /**
     * Each lookup throws when the id is absent from source, and for the typed lookups also when
     * the view is not a YWTextView, so the layout must contain all ten ids.
     */
    public CustDetialFragment_ViewBinding(CustDetialFragment target, View source) {
        this.target = target;

        target.tvCustSource = Utils.findRequiredViewAsType(source, R.id.tvCustSource, "field 'tvCustSource'", YWTextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", YWTextView.class);
        target.tvCustIndustry = Utils.findRequiredViewAsType(source, R.id.tvCustIndustry, "field 'tvCustIndustry'", YWTextView.class);
        target.tvCustStatus = Utils.findRequiredViewAsType(source, R.id.tvCustStatus, "field 'tvCustStatus'", YWTextView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", YWTextView.class);
        target.tvEncustNatrue = Utils.findRequiredViewAsType(source, R.id.tvEncustNatrue, "field 'tvEncustNatrue'", YWTextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", YWTextView.class);
        target.tvFllowName = Utils.findRequiredViewAsType(source, R.id.tvFllowName, "field 'tvFllowName'", YWTextView.class);
        target.tvTelphone = Utils.findRequiredViewAsType(source, R.id.tvTelphone, "field 'tvTelphone'", YWTextView.class);
        // llTelphoneView is kept as a plain View, so a view of any type with this id is accepted.
        target.llTelphoneView = Utils.findRequiredView(source, R.id.llTelphoneView, "field 'llTelphoneView'");
    }

    @Override
    public void unbind() {
        CustDetialFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a repeated unbind hit the check above
        // instead of silently doing nothing.
        this.target = null;

        target.tvCustSource = null;
        target.tvCity = null;
        target.tvCustIndustry = null;
        target.tvCustStatus = null;
        target.tvCompanyName = null;
        target.tvEncustNatrue = null;
        target.tvAddress = null;
        target.tvFllowName = null;
        target.tvTelphone = null;
        target.llTelphoneView = null;
    }
}
