/*
 * Connects the detail fragment's fields to the views of its layout and wires the check image's
 * click to click(). The constructor looks up each required view by id and assigns it to the
 * matching field. It also keeps the drawee_check view so that its listener can be removed later;
 * unbind reverses both steps.
 */
package net.jalmenix.collect.main.check.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class CommenCheckDeataisFragment_ViewBinding implements Unbinder {
    private CommenCheckDeataisFragment target;

    /**
     * Held only so that unbind can remove its click listener.
     */
    private View draweeCheckView;

    public CommenCheckDeataisFragment_ViewBinding(final CommenCheckDeataisFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type fails here, and the
        // quoted field name in the error tells which one.
        target.tvCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_check_status_type, "field 'tvCheckStatus'", YWTextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_process_name, "field 'tvName'", YWTextView.class);
        target.tvProcessCompanyAndPlot = Utils.findRequiredViewAsType(source, R.id.tv_process_CompanyAndPlot, "field 'tvProcessCompanyAndPlot'", YWTextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason_apply, "field 'tvReason'", YWTextView.class);
        target.tvProcessDep = Utils.findRequiredViewAsType(source, R.id.tv_process_Dep, "field 'tvProcessDep'", YWTextView.class);
        target.tvApplyDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail_apply, "field 'tvApplyDetail'", YWTextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'gridView'", GridView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.svCommenView = Utils.findRequiredViewAsType(source, R.id.svCommenView, "field 'svCommenView'", ScrollView.class);
        target.llImageView = Utils.findRequiredView(source, R.id.llImageView, "field 'llImageView'");
        target.layoutApproverName = Utils.findRequiredView(source, R.id.layout_approver_name, "field 'layoutApproverName'");
        target.tvApproverName = Utils.findRequiredViewAsType(source, R.id.tv_approver_name, "field 'tvApproverName'", YWTextView.class);
        target.tvApproverDep = Utils.findRequiredViewAsType(source, R.id.tv_approver_Dep, "field 'tvApproverDep'", YWTextView.class);
        draweeCheckView = Utils.findRequiredView(source, R.id.drawee_check, "method 'click'");
        // DebouncingOnClickListener drops further taps until the current one has been dispatched,
        // so a fast double tap calls click() once.
        draweeCheckView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click();
            }
        });
    }

    /**
     * target is cleared first, so a second unbind throws IllegalStateException. The fields and the
     * listener are then cleared, so the fragment keeps no references to the released views.
     */
    @Override
    public void unbind() {
        CommenCheckDeataisFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCheckStatus = null;
        target.tvName = null;
        target.tvProcessCompanyAndPlot = null;
        target.tvReason = null;
        target.tvProcessDep = null;
        target.tvApplyDetail = null;
        target.gridView = null;
        target.emptyView = null;
        target.svCommenView = null;
        target.llImageView = null;
        target.layoutApproverName = null;
        target.tvApproverName = null;
        target.tvApproverDep = null;

        draweeCheckView.setOnClickListener(null);
        draweeCheckView = null;
    }
}
