/*
 * Shows a list of EmpCheckBean items as rows that each display the bean's name. createItemView
 * inflates the write_report_item layout, createViewHolder wraps that view in a SendHolder, and
 * bindItemView casts each item and writes its name into the holder's text view. The base adapter
 * supplies the context and the data list given to the constructor.
 */
package net.jalmenix.collect.main.workrecord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.data.EmpCheckBean;
import net.jalmenix.lib.widget.YWTextView;

public class GridReportAdapter extends YWBaseAdapter {

    public GridReportAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return createSendHolder(view);
    }

    public SendHolder createSendHolder(View view) {
        return new SendHolder(view);
    }

    public class SendHolder extends ViewHolder {
        @BindView(R.id.tvReportName)
        YWTextView tvReportName;

        public SendHolder(View view) {
            super(view);
        }
    }

    @Override
    public View createItemView(Context context, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The root is null, so the inflated row's own layout_* attributes are not resolved against
        // a parent.
        return inflater.inflate(R.layout.write_report_item, null);
    }

    @Override
    public void bindItemView(int position, ViewHolder holder, Object item) {
        // Every element of the data list must be an EmpCheckBean, or this cast throws
        // ClassCastException.
        bindReportName(position, holder, (EmpCheckBean) item);
    }


    public void bindReportName(int position, ViewHolder holder, EmpCheckBean bean) {
        // The holder must come from createViewHolder, because only a SendHolder has the
        // tvReportName field.
        SendHolder viewHolder = (SendHolder) holder;
        viewHolder.tvReportName.setText(bean.getName());
    }

}
