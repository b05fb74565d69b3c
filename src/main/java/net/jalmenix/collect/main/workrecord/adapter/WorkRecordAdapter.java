/*
 * Lists the current user's own work records, one work_record_item row per WorkRecordBean, showing
 * submit time, summary and plan under two fixed labels. It follows the same hook sequence as
 * ReadEmployeeRecordAdapter, but it has no name, department, company, read state or colour
 * handling. Its rows keep the colours set in their layout.
 */
package net.jalmenix.collect.main.workrecord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.main.workrecord.bean.WorkRecordBean;
import net.jalmenix.lib.util2.DateUtils;

public class WorkRecordAdapter extends YWBaseAdapter {

    public WorkRecordAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return createWorkRecordHolder(view);
    }

    public WorkRecordViewHolder createWorkRecordHolder(View view) {
        return new WorkRecordViewHolder(view);
    }

    class WorkRecordViewHolder extends ViewHolder {
        @BindView(R.id.tv_submit_time)
        TextView tvSubmitTime;
        @BindView(R.id.tv_summary_type)
        TextView tvSummaryType;
        @BindView(R.id.tv_summary_content)
        TextView tvSummaryContent;
        @BindView(R.id.tv_plan_type)
        TextView tvPlanType;
        @BindView(R.id.tv_plan_content)
        TextView tvPlanContent;

        public WorkRecordViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public View createItemView(Context context, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The root is null, so the row's layout_* attributes on its root are not applied against a
        // parent.
        return inflater.inflate(R.layout.work_record_item, null);
    }

    @Override
    public void bindItemView(int position, ViewHolder holder, Object item) {
        bindRecordItem(position,holder, (WorkRecordBean) item);
    }


    private void bindRecordLabels(WorkRecordBean bean, WorkRecordViewHolder holder) {
        holder.tvSummaryType.setText("工作总结");
        holder.tvPlanType.setText("工作计划");
    }


    /**
     * The holder must be a WorkRecordViewHolder from createViewHolder. Each element must be a
     * WorkRecordBean, or the cast in bindItemView fails.
     */
    public void bindRecordItem(int position, ViewHolder holder, WorkRecordBean bean) {
        WorkRecordViewHolder viewHolder = (WorkRecordViewHolder) holder;
        bindRecordLabels(bean, viewHolder);
        viewHolder.tvSubmitTime.setText(DateUtils.formatChineseDateTime(bean.getSubmitTime()));
        // Newlines are stripped so each text stays on one run of characters. Content and plan must
        // not be null, or replace throws NullPointerException.
        viewHolder.tvSummaryContent.setText(bean.getContent().replace("\n", ""));
        viewHolder.tvPlanContent.setText(bean.getPlan().replace("\n", ""));
    }

}
