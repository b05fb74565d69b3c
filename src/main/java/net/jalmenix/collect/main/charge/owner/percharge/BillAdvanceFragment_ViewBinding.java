/*
 * Binds the fragment's five view fields to views in the inflated layout by id, and clears them
 * again on unbind. Unbinding a second time throws, because the fragment reference is nulled on the
 * first call.
 */
package net.jalmenix.collect.main.charge.owner.percharge;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.collect.widget.PayChannelViewNew;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class BillAdvanceFragment_ViewBinding implements Unbinder {
    private BillAdvanceFragment fragment;

    public BillAdvanceFragment_ViewBinding(BillAdvanceFragment fragment, View source) {
        this.fragment = fragment;
        // ButterKnife's findRequiredViewAsType fails with an exception naming the field if the id
        // is absent from the layout or the view has the wrong type.
        fragment.tvBillName = Utils.findRequiredViewAsType(source, R.id.tvBillName, "field 'tvBillName'", YWTextView.class);
        fragment.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", YWTextView.class);
        fragment.etAdvanceAmount = Utils.findRequiredViewAsType(source, R.id.etAdvanceAmount, "field 'etAdvanceAmount'", YWEditText.class);
        fragment.payChannelView = Utils.findRequiredViewAsType(source, R.id.payChannelView, "field 'payChannelView'", PayChannelViewNew.class);
        fragment.tvServiceContent = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tvServiceContent'", YWTextView.class);
    }

    @Override
    public void unbind() {
        BillAdvanceFragment target = fragment;
        // The nulled fragment reference marks this binding as already released, so a repeated
        // unbind is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        fragment = null;

        // Dropping the view references lets the views be collected once the fragment's view is
        // destroyed.
        target.tvBillName = null;
        target.tvBalance = null;
        target.etAdvanceAmount = null;
        target.payChannelView = null;
        target.tvServiceContent = null;
    }
}
