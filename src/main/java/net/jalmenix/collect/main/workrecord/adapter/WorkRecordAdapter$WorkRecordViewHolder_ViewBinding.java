/*
 * Binds the five text views of a WorkRecordAdapter.WorkRecordViewHolder from an inflated
 * work_record_item row and clears them on unbind. The field set matches the holder declared in
 * WorkRecordAdapter, so a field added there also needs a lookup here and a null assignment in
 * unbind.
 */
package net.jalmenix.collect.main.workrecord.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

public class WorkRecordAdapter$WorkRecordViewHolder_ViewBinding implements Unbinder {
    private WorkRecordAdapter.WorkRecordViewHolder target;

    public WorkRecordAdapter$WorkRecordViewHolder_ViewBinding(WorkRecordAdapter.WorkRecordViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the row has no view with that id or the view is not a TextView, so
        // a layout change fails at bind time.
        target.tvSubmitTime = Utils.findRequiredViewAsType(source, R.id.tv_submit_time, "field 'tvSubmitTime'", TextView.class);
        target.tvSummaryType = Utils.findRequiredViewAsType(source, R.id.tv_summary_type, "field 'tvSummaryType'", TextView.class);
        target.tvSummaryContent = Utils.findRequiredViewAsType(source, R.id.tv_summary_content, "field 'tvSummaryContent'", TextView.class);
        target.tvPlanType = Utils.findRequiredViewAsType(source, R.id.tv_plan_type, "field 'tvPlanType'", TextView.class);
        target.tvPlanContent = Utils.findRequiredViewAsType(source, R.id.tv_plan_content, "field 'tvPlanContent'", TextView.class);
    }

    @Override
    public void unbind() {
        WorkRecordAdapter.WorkRecordViewHolder target = this.target;
        // unbind works once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSubmitTime = null;
        target.tvSummaryType = null;
        target.tvSummaryContent = null;
        target.tvPlanType = null;
        target.tvPlanContent = null;
    }
}
