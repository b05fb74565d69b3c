/*
 * Shows the line items of one bill in a pull-to-refresh list. initViews reads the bill number,
 * date, house number and owner name from the launching Intent, fills the header and the title,
 * then requests the detail list through ApiRequests.queryBillDetail; pulling from the top sends
 * the same request again. onJsonSuccess turns each map in the "detailList" body into a
 * BillDetailBean and installs a new BillDetailAdapter, whose bindBillItem decides which row
 * sections to show from the bean's amounts, readings and dates. Each bound row posts a message to
 * BillActivityHandler, which sets the header checkbox from the adapter's per-row check states.
 */
package net.jalmenix.collect.main.charge.billcharge;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.BillDetailBean;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class BillChargeDetailsActivity extends BizBaseActivity {

    @BindView(R.id.tv_name)
    YWTextView tvName;
    @BindView(R.id.address)
    YWTextView address;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.Bill_list)
    PullToRefreshListView listView;
    @BindView(R.id.all_check)
    CheckBox billDetailCheck;
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * Read from the Intent in onStatusUpdated and sent with every detail request, so it must be
     * set before onResponseReceived first runs.
     */
    private String billNo;
    private String billDate;
    /**
     * Owned by the activity and handed by reference to each new adapter; onJsonSuccess clears and
     * refills it on every detail response.
     */
    private List<BillDetailBean> billList = new ArrayList<>();
    private BillDetailAdapter adapter;

    /**
     * Both pull directions just resend the detail request; onStatusUpdated limits the list to
     * pulling from the top.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            onResponseReceived();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            onResponseReceived();
        }
    };
    private BillActivityHandler handler = new BillActivityHandler(this);

    /**
     * billNo and billDate are kept in fields for later requests and for the title, while the house
     * number and owner name only fill the header text.
     */
    private void onStatusUpdated() {
        billNo = getIntent().getStringExtra("billNo");
        billDate = getIntent().getStringExtra("billDate");
        String houseNum = getIntent().getStringExtra("houseNum");
        String ownerName = getIntent().getStringExtra("ownerName");
        // 只支持顶部下拉刷新
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        address.setText(houseNum);
        tvName.setText(ownerName);
        setMonthTitle();
    }

    /**
     * The plot and company ids are read from the Intent again on each call; the reply arrives in
     * onJsonSuccess or onFailure, and both stop the refresh indicator.
     */
    private void onResponseReceived() {
        String plotId = getIntent().getStringExtra("plotId");
        String companyId = getIntent().getStringExtra("extra_company_id");
        ApiRequests.queryBillDetail(billNo, plotId, companyId, this);
    }

    private void getTitlebarView() {
        getTopBar().setLeftImageVisibility(0);
        getTopBar().setTitle(R.string.bill_details);
        getTopBar().setLeftImageListener(backClickListener);
    }

    /**
     * Characters 4 and 5 of billDate are taken as the month and one leading zero is dropped, so
     * "07" gives 7月份账单 and "11" gives 11月份账单. A billDate shorter than six characters makes
     * substring throw; the exception is logged and the title set in getTitlebarView stays.
     */
    private void setMonthTitle() {
        // 格式化标题上账单的月份
        if (!FormatUtil.isBlank(billDate)) {
            try {
                String str = billDate.substring(4, 6);
                if ("0".equals(str.substring(0, 1))) {
                    getTopBar().setTitle(str.replaceFirst("0", "") + "月份" + "账单");
                } else {
                    getTopBar().setTitle(str + "月份" + "账单");
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * Also ends the list's pull-to-refresh animation whenever the base class hides its loading
     * indicator.
     */
    @Override
    protected void hideLoadingIfNotCache(String serviceCode, String tag, RequestConfig config, YWResponseData response) {
        super.hideLoadingIfNotCache(serviceCode, tag, config, response);
        listView.onRefreshComplete();
    }

    /**
     * The order matters: the layout is set before any view is used, onStatusUpdated sets billNo
     * and replaces the plain title with the month title, and only after that is the first request
     * sent.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.bill_details_layout);
        getTitlebarView();
        onStatusUpdated();
        listView.getRefreshableView().setHeaderDividersEnabled(true);
        listView.setOnRefreshListener(refreshListener);
        onResponseReceived();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 17 is passed on: the same data goes back to this
        // screen's caller and this screen closes.
        if (resultCode == RESULT_OK && requestCode == 17) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onFailure(RequestConfig config) {
        listView.onRefreshComplete();
        super.onFailure(config);
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
        super.onJsonSuccess(config, response);
        if ("BSPayQueryBillDetail".equals(config.getServiceCode())) {
            // Clearing here also empties the list held by the previous adapter, because both share
            // billList; that adapter is replaced a few lines below.
            billList.clear();
            listView.onRefreshComplete();
            List<Map> rList = (List<Map>) response.getResponseBody().get("detailList");
            // The header holding the checkbox is made visible once at least one detail arrives; an
            // empty reply leaves billList empty, and the empty view is shown instead.
            if (!FormatUtil.isEmpty2(rList)) {
                topLayout.setVisibility(View.VISIBLE);
                for (Map map : rList) {
                    BillDetailBean bean = new BillDetailBean();
                    BeanUtil.populateBean(map, bean);
                    billList.add(bean);
                }
            }
            listView.setEmptyView(EmptyViews.createEmptyView(getActivity2(),
                    R.drawable.nothing_list, "暂无相关记录"));
            // Because a new adapter is built for each reply, every refresh starts with all check
            // states set to false.
            adapter = new BillDetailAdapter(BillChargeDetailsActivity.this, billList);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Holds the activity through a WeakReference so that a queued message does not keep a finished
     * activity reachable; once the activity is collected, the message is ignored.
     */
    private static class BillActivityHandler extends Handler {
        WeakReference<BillChargeDetailsActivity> activityRef;

        public BillActivityHandler(BillChargeDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BillChargeDetailsActivity activity = activityRef.get();
            if (activity != null) {
                // adapter is assigned in onJsonSuccess before the list can bind any rows, and only
                // row binding sends these messages.
                activity.billDetailCheck.setChecked(activity.adapter.isAllChecked());
            }
        }
    }

    /**
     * Binds BillDetailBean rows and keeps a boolean check state for each list index.
     */
    public class BillDetailAdapter extends YWBaseAdapter {
        private List<BillDetailBean> dataList;
        private SparseBooleanArray checkStates;

        public BillDetailAdapter(Context context, List<BillDetailBean> dataList) {
            super(context, dataList);
            // When isEmpty2 reports the list empty, a new list is used; otherwise the activity's
            // list is shared rather than copied. Note that super still receives the original
            // argument.
            if (FormatUtil.isEmpty2(dataList)) {
                this.dataList = new ArrayList<BillDetailBean>();
            } else {
                this.dataList = dataList;
            }
            checkStates = new SparseBooleanArray();
            initCheckStates();
        }

        /**
         * Seeds positions 0 to size-1 with false, so a three-row list starts as {0:false, 1:false,
         * 2:false}.
         */
        private void initCheckStates() {
            for (int i = 0; i < dataList.size(); i++) {
                getCheckStates().put(i, false);
            }
        }

        /**
         * Returns false at the first row that is unchecked and whose payment status is neither
         * "02" nor "03"; rows with those two statuses count whether checked or not. Rows with
         * status 01 (checked), 02 and 03 give true, and an empty list also gives true.
         */
        private boolean isAllChecked() {
            boolean allChecked = false;
            for (int i = 0; i < dataList.size(); i++) {
                BillDetailBean bean = dataList.get(i);
                if (!getCheckStates().get(i) && !"02".equals(bean.getPaymentStatus())
                        && !"03".equals(bean.getPaymentStatus())) {
                    return allChecked;
                }
            }
            allChecked = true;
            return allChecked;
        }


        public SparseBooleanArray getCheckStates() {
            return checkStates;
        }

        public ViewHolder newViewHolder(View view) {
            return new ViewHolder(view);
        }

        public void bindBillItem(int position, YWBaseAdapter.ViewHolder viewHolder, BillDetailBean bean) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Readings are shown only for charge numbers containing C003, C004 or C005, and only
            // when at least one of the two readings parses above zero; every other row hides the
            // reading block.
            if (bean.getChargeNo().contains("C003") || bean.getChargeNo().contains("C004")
                    || bean.getChargeNo().contains("C005")) {
                // 有抄表读数的才显示
                if (FormatUtil.parseDouble(bean.getLastReading()) > 0
                        || FormatUtil.parseDouble(bean.getThisReading()) > 0) {
                    holder.relWater.setVisibility(View.VISIBLE);
                    holder.lastRead.setText(bean.getLastReading());
                    holder.thisRead.setText(bean.getThisReading());
                } else {
                    holder.relWater.setVisibility(View.GONE);
                }
            } else {
                holder.relWater.setVisibility(View.GONE);
            }

            // 费用项
            holder.chargNo.setText(DictInfo.getInstance().getChargeName(bean.getChargeNo()));
            // 显示付款状态
            holder.chargState.setText(DictInfo.getInstance().getName("paymentStatus", bean.getPaymentStatus()));
            // The overdue block appears only when the date is non-blank, and the date is shown in
            // dashed form.
            if (!FormatUtil.isBlank(bean.getOverdueDate())) {
                holder.overView.setVisibility(View.VISIBLE);
                holder.overDate.setText(DateUtils.formatDashedDate(bean.getOverdueDate()));
            } else {
                holder.overView.setVisibility(View.GONE);
            }

            // The unpaid and paid amounts each appear only when they parse above zero; the raw
            // text is set first and then reformatted in place by setFormattedAmount.
            if (FormatUtil.parseDouble(bean.getArreasAmount()) > 0) {
                holder.llUnpaidView.setVisibility(View.VISIBLE);
                holder.tvUnpaidAmount.setText(bean.getArreasAmount());
                FormatUtil.setFormattedAmount(holder.tvUnpaidAmount);
            } else {
                holder.llUnpaidView.setVisibility(View.GONE);
            }

            if (FormatUtil.parseDouble(bean.getPaidDetailAmount()) > 0) {
                holder.llPaidView.setVisibility(View.VISIBLE);
                holder.tvPaidAmount.setText(bean.getPaidDetailAmount());
                FormatUtil.setFormattedAmount(holder.tvPaidAmount);
            } else {
                holder.llPaidView.setVisibility(View.GONE);
            }

            // 同步选中状态并刷新全选框
            getCheckStates().put(position, getCheckStates().get(position));
            bean.setIsChoosed(getCheckStates().get(position));
            // One message is sent per bound row, and each one makes the handler rescan every row
            // in isAllChecked.
            handler.sendEmptyMessage(0);

            if (FormatUtil.parseDouble(bean.getPenalty()) > 0) {
                holder.pentyParentView.setVisibility(View.VISIBLE);
                FormatUtil.setAmountString(holder.tvPenalty, bean.getPenalty());
            } else {
                holder.pentyParentView.setVisibility(View.GONE);
            }
            // Applied whether or not the penalty block is shown.
            FormatUtil.setFormattedAmount(holder.tvPenalty);

            // Codes 01 and 04 use the red color, 02 green and 03 dark orange; any other code
            // leaves the text color unchanged, so a reused row keeps the color of the row it last
            // showed.
            if ("01".equals(bean.getPaymentStatus())) {
                holder.chargState.setTextColor(getResources().getColor(R.color.topbar_red_text_color));
            } else if ("02".equals(bean.getPaymentStatus())) {
                holder.chargState.setTextColor(getResources().getColor(R.color.charge_green));
            } else if ("03".equals(bean.getPaymentStatus())) {
                holder.chargState.setTextColor(getResources().getColor(R.color.charge_darkorange));
            } else if ("04".equals(bean.getPaymentStatus())) {
                holder.chargState.setTextColor(getResources().getColor(R.color.topbar_red_text_color));
            }
            // The period appears only when both ends are non-blank. After dashes are removed, both
            // ends go through formatDateTimeMinute only if each has at least 12 characters;
            // otherwise, including when one end is long and the other short, both go through
            // formatDashedDate.
            if (!FormatUtil.isBlank(bean.getStartDate()) && !FormatUtil.isBlank(bean.getEndDate())) {
                holder.tvDate.setVisibility(View.VISIBLE);
                String startDate = DateUtils.removeDashes(bean.getStartDate());
                String endDate = DateUtils.removeDashes(bean.getEndDate());
                if (startDate.length() >= 12 && endDate.length() >= 12) {
                    holder.tvDate.setText(DateUtils.formatDateTimeMinute(startDate) + " 至 " + DateUtils.formatDateTimeMinute(endDate));
                } else {
                    holder.tvDate.setText(DateUtils.formatDashedDate(startDate) + " 至 " + DateUtils.formatDashedDate(endDate));
                }
            } else {
                holder.tvDate.setVisibility(View.GONE);
            }
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder holder, Object o) {
            // The base adapter passes each item as Object; the cast expects every item to be a
            // BillDetailBean.
            this.bindBillItem(position, holder, (BillDetailBean) o);
        }

        @Override
        public View createItemView(Context context, int position) {
            // Inflated with no parent, so layout_ attributes on the row layout's root are not
            // applied during inflation.
            return LayoutInflater.from(context).inflate(R.layout.bill_details_item_layout, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View view) {
            return newViewHolder(view);
        }

        /**
         * Its fields are filled by
         * BillChargeDetailsActivity$BillDetailAdapter$ViewHolder_ViewBinding, using the same ids
         * as the annotations below.
         */
        class ViewHolder extends YWBaseAdapter.ViewHolder {
            @BindView(R.id.chargNo)
            YWTextView chargNo;
            @BindView(R.id.chargState)
            YWTextView chargState;
            @BindView(R.id.pentyParentView)
            View pentyParentView;
            @BindView(R.id.tv_penalty)
            YWTextView tvPenalty;
            @BindView(R.id.tvUnpaidAmount)
            YWTextView tvUnpaidAmount;
            @BindView(R.id.llUnpaidView)
            View llUnpaidView;
            @BindView(R.id.tvPaidAmount)
            YWTextView tvPaidAmount;
            @BindView(R.id.llPaidView)
            View llPaidView;
            @BindView(R.id.this_read)
            YWTextView thisRead;
            @BindView(R.id.rel_water)
            View relWater;
            @BindView(R.id.last_read)
            YWTextView lastRead;
            @BindView(R.id.overDate)
            YWTextView overDate;
            @BindView(R.id.overView)
            View overView;
            @BindView(R.id.tv_date)
            YWTextView tvDate;

            public ViewHolder(View view) {
                super(view);
            }
        }
    }
}
