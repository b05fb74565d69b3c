/*
 * Reads the operation once in initViews and keeps it for every row the adapter binds. The adapter
 * works on the list taken from PreChargeCache, so a delete changes that list and redraws the rows.
 */
package net.jalmenix.collect.main.order.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.main.order.bean.OrderPreChargeBean;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;

/**
 * Lists every pre-charge row of the order, each with a delete button. extra_operation 1
 * (DelPreChargeView) shows the maturity date and balance, 2 (ModifyPreChargeView) the modified
 * ones. Deleting removes the row from PreChargeCache's list.
 */
public class DelPreChargeActivity extends BizOrderActivity {

    private List<OrderPreChargeBean> preCharges;

    private int operation;

    @Override
    protected void initViews() {
        setContentView(R.layout.del_bill_layout);
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTopBar().setTitle("已选预收");
        // A missing extra counts as 1; any value other than 2 shows the original date and balance.
        operation = getIntent().getIntExtra("extra_operation", 1);
        // Kept in a field so that each row's delete handler removes from the same list the adapter
        // shows.
        preCharges = PreChargeCache.getInstance().getPreCharges();
        ((ListView) findViewById(R.id.listView)).setAdapter(new PreChargeAdapter(this, preCharges));
    }

    protected class PreChargeAdapter extends YWBaseAdapter<OrderPreChargeBean> {

        public PreChargeAdapter(Context context, List<OrderPreChargeBean> list) {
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
        public void bindItemView(int position, ViewHolder holder, final OrderPreChargeBean item) {
            // For operation 2, both the date and the balance come from the modify getters; the two
            // sources are never mixed.
            String date = operation == 2 ? item.getModifyMaturityDate() : item.getMaturityDate();
            String balance = operation == 2 ? item.getModifyBalance() : item.getBalance();
            ((TextView) holder.findViewById(R.id.tv_house)).setText(item.getHouse().getHouseNo() + " "
                    + DictInfo.getInstance().getChargeName(item.getChargeNo()));
            TextView tvTime = holder.findViewById(R.id.tv_time);
            // A blank date hides the time field instead of showing an empty line.
            tvTime.setVisibility(FormatUtil.isBlank(date) ? View.GONE : View.VISIBLE);
            // The date is shown dashed, and the balance below it is formatted to two decimal
            // places.
            tvTime.setText(DateUtils.formatDashedDate(date));
            ((TextView) holder.findViewById(R.id.tv_money)).setText(FormatUtil.formatAmount(balance, 2));
            holder.findViewById(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // List.remove uses equals, so the first matching row is dropped; then the list
                    // redraws.
                    preCharges.remove(item);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
