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
 * Lists every house-and-month entry of the order (ChooseHouseMonthView's "more"), each with a
 * delete button. Deleting removes the entry from PendingOrderHolder's list.
 */
public class DelHouseMonthActivity extends BizOrderActivity {

    private List<HouseHolder> houseMonths;

    @Override
    protected void initViews() {
        setContentView(R.layout.del_bill_layout);
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTopBar().setTitle("已选房屋月份");
        houseMonths = PendingOrderHolder.getInstance().getHouseMonths();
        ((ListView) findViewById(R.id.listView)).setAdapter(new HouseMonthAdapter(this, houseMonths));
    }

    protected class HouseMonthAdapter extends YWBaseAdapter<HouseHolder> {

        public HouseMonthAdapter(Context context, List<HouseHolder> list) {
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
        public void bindItemView(int position, ViewHolder holder, final HouseHolder item) {
            ((TextView) holder.findViewById(R.id.tv_house)).setText(item.getHouse().getHouseNo());
            ((TextView) holder.findViewById(R.id.tv_time)).setText(DateUtils.formatYearMonthDash(item.getRemark()));
            holder.findViewById(R.id.tv_money).setVisibility(View.GONE);
            holder.findViewById(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    houseMonths.remove(item);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
