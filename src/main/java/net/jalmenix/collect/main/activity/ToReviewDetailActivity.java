/*
 * Shows the fee-detail rows of the payment record held as the current pay history in UserInfo, one
 * row per item, each with its fee name, amount and start month. Nothing is loaded over the
 * network. The record must be stored in UserInfo before this screen opens, because initViews reads
 * it straight away.
 */
package net.jalmenix.collect.main.activity;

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
import net.jalmenix.collect.data.PayMentBean;
import net.jalmenix.collect.data.RecordDetailBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.lib.utils.DateUtil;
import net.jalmenix.lib.widget.YWTextView;

public class ToReviewDetailActivity extends BizBaseActivity {
    private ListView listView;
    /**
     * Replaced by the record's own detail list in initViews, so the empty list made here is never
     * shown.
     */
    private List<RecordDetailBean> details = new ArrayList<RecordDetailBean>();
    PayMentBean payHistory;

    @Override
    protected void initViews() {
        setContentView(R.layout.record_detail_layout);
        initTitleBar();

        listView = (ListView) findViewById(R.id.list);
        // A null current record would make the next line throw, so callers must set it first.
        payHistory = UserInfo.getInstance().getCurPayHistory();
        // Holds the list kept on the record itself, and the adapter is built over it.
        details = payHistory.getBean();
        RecordDetailAdapter adapter = new RecordDetailAdapter(this, details);
        listView.setAdapter(adapter);

    }

    private void initTitleBar() {
        getTitleBar().setLeftImageVisibility(View.VISIBLE);
        getTitleBar().setTitle(R.string.payDetail);
        getTitleBar().setLeftImageListener(leftClickListener);

    }

    public class RecordDetailAdapter extends YWBaseAdapter<RecordDetailBean> {

        public RecordDetailAdapter(Context context, List<RecordDetailBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int position) {
            View v = LayoutInflater.from(context).inflate(R.layout.record_detail_item_layout, null);
            return v;
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, RecordDetailBean item) {
            RecordDetailHolder h = (RecordDetailHolder) holder;
            // The fee name comes from the chargeNo dictionary, and the month comes from the row's
            // start date.
            h.chargeName.setText(DictInfo.getInstance().getName("chargeNo", item.getChargeNo()));
            h.paymentAmount.setText(item.getPaymentAmount());
            h.payMonth.setText(DateUtil.formatMonth(item.getStartDate()));
        }

        class RecordDetailHolder extends ViewHolder {
            YWTextView chargeName;
            YWTextView paymentAmount;
            YWTextView payMonth;
            YWTextView youAmount;

            public RecordDetailHolder(View v) {
                super(v);
            }
        }

        @Override
        public ViewHolder createViewHolder(View v) {
            RecordDetailHolder holder = new RecordDetailHolder(v);
            holder.chargeName = (YWTextView) holder.findViewById(R.id.chargeName);
            holder.paymentAmount = (YWTextView) holder.findViewById(R.id.paymentAmount);
            holder.payMonth = (YWTextView) holder.findViewById(R.id.pay_month);
            // youAmount is looked up here, but bindItemView never sets its text.
            holder.youAmount = (YWTextView) holder.findViewById(R.id.you_Amount);
            return holder;
        }
    }

    /**
     * Back handler for the title bar. It is created at construction time and gets this activity.
     */
    private View.OnClickListener leftClickListener = new DetailBackClickListener(this);
}
