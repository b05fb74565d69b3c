package net.jalmenix.collect.main.order.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.data.HouseNumBean;

/**
 * Lists every house chosen for the order (ChooseHousesView's "more"), each with a delete button.
 * Deleting removes the house from HouseSelectionManager's list, which the view redraws on resume.
 */
public class DelHousesActivity extends BizOrderActivity {

    private List<HouseNumBean> houses;

    @Override
    protected void initViews() {
        setContentView(R.layout.del_bill_layout);
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTopBar().setTitle("已选房屋");
        houses = HouseSelectionManager.getInstance().getHouseList();
        ((ListView) findViewById(R.id.listView)).setAdapter(new HouseAdapter(this, houses));
    }

    protected class HouseAdapter extends YWBaseAdapter<HouseNumBean> {

        public HouseAdapter(Context context, List<HouseNumBean> list) {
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
        public void bindItemView(int position, ViewHolder holder, final HouseNumBean item) {
            ((TextView) holder.findViewById(R.id.tv_house)).setText(item.getHouseNo());
            holder.findViewById(R.id.tv_time).setVisibility(View.GONE);
            holder.findViewById(R.id.tv_money).setVisibility(View.GONE);
            holder.findViewById(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    houses.remove(item);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
