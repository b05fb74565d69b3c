/*
 * Lists the bills held by OrderBillCache and lets the user delete them one by one. initViews
 * fetches the list from the cache and passes it to BillAdapter. Each row's delete button removes
 * its bill from that list and refreshes the adapter, so deletions are made on the list the cache
 * returned.
 */
package net.jalmenix.collect.main.order.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.main.order.bean.OrderBillBean;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class DelBillActivity extends BizOrderActivity {

    private BillAdapter billAdapter;
    private List<OrderBillBean> bills;

    @BindView(R.id.listView)
    ListView listView;

    @Override
    protected void initViews() {
        setContentView(R.layout.del_bill_layout);

        getTopBar().setLeftImageListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTopBar().setTitle("");
        getTopBar().setLineGone();
        // The screen shows whatever bills the cache holds when it opens; no request is made here.
        bills = OrderBillCache.getInstance().getBills();
        billAdapter = new BillAdapter(this, bills);
        listView.setAdapter(billAdapter);

    }

    protected class BillAdapter extends YWBaseAdapter {

        public BillAdapter(Context context, List<OrderBillBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.del_bill_list_item, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View view) {
            return buildViewHolder(view);
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder viewHolder, Object object) {
            bindBill(position, viewHolder, (OrderBillBean) object);
        }

        public BillViewHolder buildViewHolder(View view) {
            return new BillViewHolder(view);
        }

        /**
         * The row shows the address, the bill date in Chinese date form and the amount, which is
         * formatted after it is set.
         */
        public void bindBill(int position, YWBaseAdapter.ViewHolder viewHolder, final OrderBillBean item) {
            BillViewHolder holder = (BillViewHolder) viewHolder;

            holder.tvHouse.setText(item.getAddressInfo());
            holder.tvTime.setText(DateUtils.formatChineseDate(item.getBillDate()));
            holder.tvMoney.setText(item.getBillAmount());
            FormatUtil.formatAmountView(holder.tvMoney);

            // The listener is replaced on every bind, so the button deletes the bill currently
            // bound and not one from an earlier binding. Removal uses the bean's equals, and then
            // the adapter redraws.
            holder.btnDel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    bills.remove(item);
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * These fields are filled by the generated BillViewHolder binding class.
         */
        protected class BillViewHolder extends ViewHolder {
            @BindView(R.id.tv_house)
            YWTextView tvHouse;
            @BindView(R.id.tv_time)
            YWTextView tvTime;
            @BindView(R.id.tv_money)
            YWTextView tvMoney;
            @BindView(R.id.btn_del)
            View btnDel;

            public BillViewHolder(View view) {
                super(view);
            }
        }
    }
}
