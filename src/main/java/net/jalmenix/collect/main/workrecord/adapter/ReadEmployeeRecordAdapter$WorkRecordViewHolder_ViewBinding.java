/*
 * Fills the view fields of a ReadEmployeeRecordAdapter.WorkRecordViewHolder from an inflated
 * record row and clears them again on unbind. Each lookup is required, so the row layout must
 * contain all nine ids. unbind nulls the same nine fields and refuses to run twice.
 */
package net.jalmenix.collect.main.workrecord.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ReadEmployeeRecordAdapter$WorkRecordViewHolder_ViewBinding implements Unbinder {
    private ReadEmployeeRecordAdapter.WorkRecordViewHolder target;

    public ReadEmployeeRecordAdapter$WorkRecordViewHolder_ViewBinding(ReadEmployeeRecordAdapter.WorkRecordViewHolder target, View source) {
        this.target = target;

        // Butterknife's findRequiredViewAsType throws if the id is missing or the view is not of
        // the given class.
        target.tvSubmitTime = Utils.findRequiredViewAsType(source, R.id.tv_submit_time, "field 'tvSubmitTime'", TextView.class);
        target.tvSummaryType = Utils.findRequiredViewAsType(source, R.id.tv_summary_type, "field 'tvSummaryType'", TextView.class);
        target.tvSummaryContent = Utils.findRequiredViewAsType(source, R.id.tv_summary_content, "field 'tvSummaryContent'", TextView.class);
        target.tvPlanType = Utils.findRequiredViewAsType(source, R.id.tv_plan_type, "field 'tvPlanType'", TextView.class);
        target.tvPlanContent = Utils.findRequiredViewAsType(source, R.id.tv_plan_content, "field 'tvPlanContent'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_record_name, "field 'tvName'", TextView.class);
        // The company and department views are typed as YWTextView, while the other text fields
        // are plain TextView.
        target.tvComapany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvComapany'", YWTextView.class);
        target.tvDepPosName = Utils.findRequiredViewAsType(source, R.id.tv_dep_pos_name, "field 'tvDepPosName'", YWTextView.class);
        // leftTopImg is looked up without a type check because the holder only needs a View to set
        // its background.
        target.leftTopImg = Utils.findRequiredView(source, R.id.leftTopImg, "field 'leftTopImg'");
    }

    @Override
    public void unbind() {
        ReadEmployeeRecordAdapter.WorkRecordViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the exception above.
        this.target = null;

        target.tvSubmitTime = null;
        target.tvSummaryType = null;
        target.tvSummaryContent = null;
        target.tvPlanType = null;
        target.tvPlanContent = null;
        target.tvName = null;
        target.tvComapany = null;
        target.tvDepPosName = null;
        target.leftTopImg = null;
    }
}
