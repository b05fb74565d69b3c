/*
 * Lists other employees' work records, one read_employee_record_item row per WorkRecordBean. The
 * row shows the submitter's name, department, company, submit time, summary and plan. Rows for
 * beans whose isCheck is "1" are drawn in hint colours with a grey corner background, and all
 * other rows use the normal colours. The base adapter hooks follow this path: createItemView
 * inflates the row, createViewHolder wraps it, and bindItemView passes each item to
 * bindRecordItem.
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
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class ReadEmployeeRecordAdapter extends YWBaseAdapter {

    public ReadEmployeeRecordAdapter(Context context, List dataList) {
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
        @BindView(R.id.tv_record_name)
        TextView tvName;
        @BindView(R.id.tv_company)
        YWTextView tvComapany;
        @BindView(R.id.tv_dep_pos_name)
        YWTextView tvDepPosName;
        @BindView(R.id.leftTopImg)
        View leftTopImg;
        public WorkRecordViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public View createItemView(Context context, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.read_employee_record_item, null);
    }

    @Override
    public void bindItemView(int position, ViewHolder holder, Object item) {
        bindRecordItem(position,holder, (WorkRecordBean) item);
    }


    /**
     * The labels are fixed texts meaning "work summary" and "work plan"; the bean argument is not
     * read.
     */
    private void bindRecordLabels(WorkRecordBean bean, WorkRecordViewHolder holder) {
        holder.tvSummaryType.setText("工作总结");
        holder.tvPlanType.setText("工作计划");
    }


    /**
     * Every bind sets text, colour and visibility on all the views in both branches, so nothing
     * from an earlier bind is left on a reused row view. getContent and getPlan must return
     * non-null values, or replace throws NullPointerException.
     */
    public void bindRecordItem(int position, ViewHolder holder, WorkRecordBean bean) {
        WorkRecordViewHolder viewHolder = (WorkRecordViewHolder) holder;
        bindRecordLabels(bean, viewHolder);
        String deparName=bean.getDepName();
        viewHolder.tvName.setText(bean.getName());
        // A blank department gives an empty string, and a name such as "Sales" is shown as
        // "(Sales)".
        if (FormatUtil.isBlank(deparName)) {
            viewHolder.tvDepPosName.setText("");
        } else {
            viewHolder.tvDepPosName.setText("("+bean.getDepName()+")");
        }
        // A blank company name hides the view with GONE, so it takes no space. A non-blank name
        // sets VISIBLE again in case an earlier bind hid it.
        if (FormatUtil.isBlank(bean.getCompanyName())) {
            viewHolder.tvComapany.setVisibility(View.GONE);
        } else {
            viewHolder.tvComapany.setVisibility(View.VISIBLE);
            viewHolder.tvComapany.setText(bean.getCompanyName());
        }
        viewHolder.tvSubmitTime.setText(DateUtils.formatChineseDateTime(bean.getSubmitTime()));
        // Line breaks are removed rather than replaced with spaces, so "a\nb" is shown as "ab".
        viewHolder.tvSummaryContent.setText(bean.getContent().replace("\n", ""));
        viewHolder.tvPlanContent.setText(bean.getPlan().replace("\n", ""));
        // Only the exact string "1" selects the hint colours. A null value, an empty string or any
        // other value falls to the normal colours.
        if("1".equals(bean.getIsCheck())){
            viewHolder.tvSubmitTime.setTextColor(getContext().getResources().getColor(R.color.tv_color_hint));
            viewHolder.tvSummaryContent.setTextColor(getContext().getResources().getColor(R.color.tv_color_hint));
            viewHolder.tvPlanContent.setTextColor(getContext().getResources().getColor(R.color.tv_color_hint));
            viewHolder.tvDepPosName.setTextColor(getContext().getResources().getColor(R.color.tv_color_hint));
            viewHolder.tvComapany.setTextColor(getContext().getResources().getColor(R.color.tv_color_hint));
            viewHolder.tvName.setTextColor(getContext().getResources().getColor(R.color.tv_color_hint));
            viewHolder.leftTopImg.setBackgroundResource(R.drawable.bg_their_record_gray);
        }else{
            viewHolder.tvSubmitTime.setTextColor(getContext().getResources().getColor(R.color.tv_color_title));
            viewHolder.tvSummaryContent.setTextColor(getContext().getResources().getColor(R.color.tv_color_comm));
            viewHolder.tvPlanContent.setTextColor(getContext().getResources().getColor(R.color.tv_color_comm));
            viewHolder.tvDepPosName.setTextColor(getContext().getResources().getColor(R.color.tv_color_comm));
            viewHolder.tvComapany.setTextColor(getContext().getResources().getColor(R.color.tv_color_comm));
            viewHolder.tvName.setTextColor(getContext().getResources().getColor(R.color.tv_color_title));
            viewHolder.leftTopImg.setBackgroundResource(R.drawable.bg_their_record);
        }
    }

}
