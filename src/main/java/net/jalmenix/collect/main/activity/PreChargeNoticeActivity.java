/*
 * Shows the payment records of one house as a paged, pull-to-refresh list and lets the user
 * reverse a record whose status allows it. initViews reads the house number, wires the list and
 * loads page 1; requestRecords sends the query with the activity as callback, and onJsonSuccess or
 * onFailure handle the reply. The fields pageIndex and payments are shared by the request, reply
 * and adapter: page 1 replaces the list, later pages append to it. A reversal tapped in a row is
 * answered in onJsonSuccess, which shows the server message and reloads from page 1.
 */
package net.jalmenix.collect.main.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.PaymentBean;
import net.jalmenix.collect.data.RecordDetailBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class PreChargeNoticeActivity extends BizBaseActivity{

    private PullToRefreshListView listView;

    private TemporaryAdapter adapter;

    /**
     * Backing list shared with the adapter; it is cleared on page-1 replies and appended to on
     * later pages.
     */
    List<PaymentBean> payments = new ArrayList<PaymentBean>();

    String houseNo;
    String payType;

    /**
     * One-based page number of the most recent list query; it is moved before the request is sent
     * and moved back if that request fails.
     */
    private int pageIndex = 1;

    /**
     * isup true restarts from page 1, false asks for the page after the last one, e.g. 2 then 3 on
     * successive pull-ups.
     */
    private void requestRecords(boolean isup) {
        if (isup) {
            pageIndex = 1;
        }
        else {
            pageIndex++;
        }

        // Always queries with the first entry of the user's clist, so that list must not be empty.
        // The fixed "01" is sent in this slot for every query, including the one after a reversal.
        ApiRequests.queryPayRecordList("", "", "", UserInfo.getInstance().getClistList().get(0).getCid(), houseNo, "", "01", "", "", "", "", "", "", "", pageIndex + "",this);

    }

    private void initTitleBar() {
        getTopBar().setLeftImageVisibility(View.VISIBLE);
        getTopBar().setTitle(R.string.pre_charge_notice);
        getTopBar().setLeftImageListener(leftClickListener);
    }

    /**
     * Closes the screen with a fade-in and push-right-out transition instead of the default
     * animation.
     */
    private View.OnClickListener leftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, R.anim.push_right_out);
        }
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.per_notice_layout);
        initTitleBar();
        listView = this.findViewById(R.id.perList);
        //获取房屋id
        this.houseNo = getIntent().getStringExtra("houseNo") == null ? "" : getIntent().getStringExtra("houseNo");
        listView.getRefreshableView().setDividerHeight(0);

        // BOTH allows pull-down to reload and pull-up to load more; onJsonSuccess narrows this
        // once the last page arrives.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A visible header means a pull from the top, which reloads page 1; otherwise the
                // footer was pulled and the next page is requested.
                requestRecords(refreshView.isShownHeader());
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        listView.setEmptyView(EmptyViews.createEmptyView(this.getActivity2(), R.drawable.nothing_list, "暂无相关记录"));

        adapter = new TemporaryAdapter(this, payments);
        listView.setAdapter(adapter);
        // Initial load; starts at page 1.
        requestRecords(true);
    }

    @Override
    public void onFailure(RequestConfig request) {
        listView.onRefreshComplete();
        // Only a failed list query with page above 1 is rolled back: if page 3 fails, pageIndex
        // returns to 2, so the next pull-up asks for page 3 again.
        if ("BSPayQueryRecordList".equals(request.getServiceCode()) && pageIndex > 1) {
            pageIndex--;
        }
        super.onFailure(request);
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData responseData) {
        super.onJsonSuccess(request, responseData);

        // This runs before the service code is checked, so any successful reply while pageIndex is
        // 1 empties the list, including a reversal reply; the reload that follows refills it.
        if (pageIndex == 1) {
            payments.clear();
        }
        // Ends the refresh spinner for every successful reply.
        listView.onRefreshComplete();
        if ("BSPayQueryRecordList".equals(request.getServiceCode())) {
            Map<String, Object> map = responseData.getResponseBody();
            List<Map> list = (List<Map>) map.get("recordList");
            if (!FormatUtil.isEmpty(list)) {
                for (Map m : list) {
                    PaymentBean p = new PaymentBean();

                    // Each record's fee entries become RecordDetailBean objects attached to the
                    // payment before the record's own fields are copied in.
                    List<Map> list1 = (List<Map>) m.get("feeList");
                    if (!FormatUtil.isEmpty(list1)) {
                        ArrayList<RecordDetailBean> rdbs = new ArrayList<RecordDetailBean>();
                        for (Map om : list1) {
                            RecordDetailBean rdb = new RecordDetailBean();
                            BeanUtil.populateBean(om, rdb);
                            rdbs.add(rdb);
                            p.setBean(rdbs);
                        }
                    }
                    BeanUtil.populateBean(m, p);
                    payments.add(p);
                }
            }

            adapter.changeData(payments);

            // On the last page pull-up is turned off by switching to PULL_FROM_START; otherwise
            // both directions stay enabled.
            if (FormatUtil.parseBoolean(getResponseString(map, "isLastPage"))) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
        else if ("BSPayReverse".equals(request.getServiceCode())) {
            // The server's description text is shown as a centered toast.
            String message = (String) responseData.getResponseHeader().get("returnDesc");
            ToastUtil.getInstance().toastInCenter(message);

            // Reloads from page 1 so the reversed record's new status is shown.
            requestRecords(true);
        }

    }

    /**
     * Adapter rendering each PaymentBean as a row with address, fee name, date, amount, owner,
     * charge type and a reverse button.
     */
    public class TemporaryAdapter extends YWBaseAdapter<PaymentBean> {

        public TemporaryAdapter(Context context, List<PaymentBean> list) {
            super(context, list);
        }

        class ItemHolder extends ViewHolder {

            YWTextView addressText;
            YWTextView nameText;
            YWTextView dateText;
            YWTextView amountText;
            YWButton stateText;
            YWTextView ownerNameText;
            YWTextView chargeTypeText;

            public ItemHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public View createItemView(Context context, int position) {
            // Inflated without a parent; the holder is built from this view in createViewHolder.
            return LayoutInflater.from(context).inflate(R.layout.per_notice_item_layout, null);
        }

        @Override
        public ViewHolder createViewHolder(View itemView) {
            return findViews(itemView);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void bindItemView(int position, ViewHolder baseItemview, PaymentBean bean) {
            bindData(position, baseItemview, bean);
        }

        /**
         * Looks up every row widget once per inflated view so binding does not search the layout
         * again.
         */
        public ItemHolder findViews(View itemView) {
            ItemHolder holder = new ItemHolder(itemView);
            holder.addressText = holder.findViewById(R.id.per_address);
            holder.nameText = holder.findViewById(R.id.per_name);
            holder.dateText = holder.findViewById(R.id.per_date);
            holder.stateText = holder.findViewById(R.id.per_state);
            holder.ownerNameText = holder.findViewById(R.id.tx_name);
            holder.amountText = holder.findViewById(R.id.per_monery);
            holder.chargeTypeText = holder.findViewById(R.id.charge_type);
            return holder;
        }

        /**
         * 数据加载方法,其中页面的点击事件也在这里
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void bindData(int position, ViewHolder baseItemview, final PaymentBean bean) {
            ItemHolder holder = (ItemHolder) baseItemview;
            holder.addressText.setText(bean.getRoomNo());
            // Codes for fee name and charge type are shown as their dictionary names.
            holder.nameText.setText(DictInfo.getInstance().getName("chargeNo", bean.getChargeNo()));
            holder.dateText.setText(DateUtils.formatDashedDate(bean.getPayDate()));
            holder.stateText.setText("撤销");
            holder.ownerNameText.setText(bean.getOwnerName());
            holder.amountText.setText(bean.getPayAmount());
            holder.chargeTypeText.setText(DictInfo.getInstance().getName("chargeType", bean.getChargeType()));
            // Only records with status "03" show the reverse button; other rows hide it with GONE
            // so it takes no space.
            if ("03".equals(bean.getPayStatus())) {
                holder.stateText.setVisibility(View.VISIBLE);
            }
            else {
                holder.stateText.setVisibility(View.GONE);
            }

            // The listener is set on every bind, so a recycled row always reverses the record it
            // currently shows.
            holder.stateText.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            /*撤销*/
                            payType = bean.getChargeType();
                            // payType records the charge type of the row being reversed.
                            ApiRequests.reversePayment("TC003009", bean.getPayChannel(), bean.getTransNo(), "", UserInfo.getInstance().getName(), PreChargeNoticeActivity.this);
                        }
                    }
            );
        }
    }


}
