/*
 * Shows the fee rows of one payment taken from the current pay history held by UserInfo. initViews
 * reads that PaymentBean, takes its RecordDetailBean list and gives it to RecordDetailAdapter. The
 * adapter fills each row with the charge name from the chargeNo dictionary, the payment amount and
 * the start date as year and month.
 */
package net.jalmenix.collect.main.charge.review;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.PaymentBean;
import net.jalmenix.collect.data.RecordDetailBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 功能:缴费明细
 */

public class ToReviewDetailActivity extends BizBaseActivity {

    private ListView listView;

    PaymentBean curPayment;

    private List<RecordDetailBean> details = new ArrayList<RecordDetailBean>();

    private View.OnClickListener backListener = new DetailBackClickListener(this);


    private void initTitleBar() {
        getTopBar().setLeftImageVisibility(View.VISIBLE);
        getTopBar().setTitle(R.string.payDetail);
        getTopBar().setLeftImageListener(backListener);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.record_detail_layout);
        initTitleBar();
        listView = findViewById(R.id.list);
        // The payment must be stored in UserInfo before this screen starts; getBean returns the
        // fee rows that ToReviewActivity builds from a record's feeList, and it calls setBean only
        // when that list has entries.
        curPayment = UserInfo.getInstance().getCurPayHistory();
        details = curPayment.getBean();
        RecordDetailAdapter adapter = new RecordDetailAdapter(this, details);
        listView.setAdapter(adapter);
    }

    /**
     * Binds RecordDetailBean items to record_detail_item_layout through YWBaseAdapter's holder
     * pattern.
     */
    public class RecordDetailAdapter extends YWBaseAdapter {

        public RecordDetailAdapter(Context context, List<RecordDetailBean> list) {
            super(context, list);
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder holder, Object item) {
            this.bindBean(position, holder, (RecordDetailBean) item);
        }

        public void bindBean(int position, YWBaseAdapter<RecordDetailBean>.ViewHolder holder, RecordDetailBean item) {
            RecordDetailHolder hd = (RecordDetailHolder) holder;

            hd.nameView.setText(DictInfo.getInstance().getName("chargeNo", item.getChargeNo()));
            hd.amountView.setText(item.getPaymentAmount());
            // The start date is shown as year and month only.
            hd.monthView.setText(DateUtils.formatYearMonth(item.getStartDate()));

        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.record_detail_item_layout, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View convertView) {
            return createHolder(convertView);
        }

        /**
         * Finds each row's child views once so later binds can reuse them.
         */
        public RecordDetailHolder createHolder(View v) {
            RecordDetailHolder holder = new RecordDetailHolder(v);
            holder.nameView = (YWTextView) holder.findViewById(R.id.chargeName);
            holder.amountView = (YWTextView) holder.findViewById(R.id.paymentAmount);
            holder.monthView = (YWTextView) holder.findViewById(R.id.pay_month);
            holder.youAmountView = (YWTextView) holder.findViewById(R.id.you_Amount);
            return holder;
        }


        class RecordDetailHolder extends YWBaseAdapter<RecordDetailBean>.ViewHolder {

            YWTextView nameView;
            YWTextView amountView;
            YWTextView monthView;
            YWTextView youAmountView;

            public RecordDetailHolder(View v) {
                super(v);
            }

        }
    }
}
