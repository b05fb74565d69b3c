package net.jalmenix.collect.main.order.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.lib.util2.DateUtils;

/**
 * Lists every month chosen for the order (ChooseMonthView's "more"), each with a delete button.
 * Deleting removes the month from MonthSelectionManager's list, which the view redraws on resume.
 */
public class DelMonthActivity extends BizOrderActivity {

    private List<String> months;

    @Override
    protected void initViews() {
        setContentView(R.layout.del_bill_layout);
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTopBar().setTitle("已选月份");
        months = MonthSelectionManager.getInstance().getMonthList();
        ((ListView) findViewById(R.id.listView)).setAdapter(new MonthAdapter(this, months));
    }

    protected class MonthAdapter extends YWBaseAdapter<String> {

        public MonthAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.del_bill_list_item, null);
        }

        @Override
        public ViewHolder createViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, final String item) {
            holder.findViewById(R.id.tv_house).setVisibility(View.GONE);
            ((TextView) holder.findViewById(R.id.tv_time)).setText(DateUtils.formatYearMonthDash(item));
            holder.findViewById(R.id.tv_money).setVisibility(View.GONE);
            holder.findViewById(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    months.remove(item);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
