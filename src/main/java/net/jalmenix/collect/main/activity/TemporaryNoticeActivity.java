/*
 * Shows a paged, pull-to-refresh list of payment records for one house, or for no house filter
 * when none is passed in, and lets a record be reversed. pageIndex is shared state: loadRecords
 * moves it forward or resets it, onFailure steps it back, and onJsonSuccess clears the list
 * whenever it is 1. Query results are turned into PayMentBean objects, each with its fee-detail
 * rows attached, and handed to TemporaryAdapter. A successful reverse triggers a fresh reload from
 * page 1.
 */
package net.jalmenix.collect.main.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.api.PaymentApi;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViewBuilder;
import net.jalmenix.collect.data.ClistBean;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.PayMentBean;
import net.jalmenix.collect.data.RecordDetailBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.lib.asynchttp.YWRequest;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.utils.CommonUtils;
import net.jalmenix.lib.utils.DateUtil;
import net.jalmenix.lib.utils.MapBeanUtil;
import net.jalmenix.lib.widget.YWTextView;

public class TemporaryNoticeActivity extends BizBaseActivity {

    private PullToRefreshListView listView;
    private TemporaryAdapter adapter;
    /**
     * The adapter is built over this same list, and changeData is called after every append.
     */
    private List<PayMentBean> payments = new ArrayList<>();
    String houseNo;
    /**
     * One-based page number of the most recent query.
     */
    private int pageIndex = 1;

    /**
     * true restarts at page 1 (pull down), false requests the next page (pull up). For example,
     * from page 2 a pull up asks for page 3.
     */
    private void loadRecords(boolean isClear) {
        if (isClear) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // Always queries the first community in the user's list, so that list must not be empty.
        // The page number is sent as a string.
        PaymentApi.queryPayRecords(((ClistBean) UserInfo.getInstance().getClistList().get(0)).getCid(), houseNo, "", "02", "", "", "", "", "", "", pageIndex + "", this);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.per_notice_layout);
        initTitleBar();
        listView = (PullToRefreshListView) findViewById(R.id.perList);
        // A missing extra becomes an empty string, so the query gets "" rather than null.
        if (getIntent().getStringExtra("houseNo") == null) {
            houseNo = "";
        } else {
            houseNo = getIntent().getStringExtra("houseNo");
        }
        ((ListView) listView.getRefreshableView()).setDividerHeight(0);
        // Starts with both pull directions on. onJsonSuccess narrows this to pull-down only on the
        // last page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new NoticeRefreshListener(this));
        listView.setEmptyView(EmptyViewBuilder.build(getContext(), R.drawable.nothing_list, "暂无相关记录"));
        adapter = new TemporaryAdapter(this, payments);
        listView.setAdapter(adapter);
        loadRecords(true);
    }

    @Override
    public void onFailure(YWRequest request) {
        // Stops the refresh spinner on any failure, otherwise it would keep spinning.
        listView.onRefreshComplete();
        // A failed next-page load undoes the increment so the next pull up asks for the same page.
        // For example, a failed page 3 puts pageIndex back to 2. A failed page 1 stays at 1.
        if ("BSPayQueryRecordList".equals(request.getServiceCode()) && pageIndex > 1) {
            pageIndex--;
        }
        super.onFailure(request);
    }

    @Override
    public void onJsonSuccess(YWRequest request, YWResponseData responseData) {
        super.onJsonSuccess(request, responseData);
        // Clears before the service code is checked, so any reply while on page 1 replaces the
        // list rather than appending to it.
        if (pageIndex == 1) {
            payments.clear();
        }

        listView.onRefreshComplete();

        if ("BSPayQueryRecordList".equals(request.getServiceCode())) {
            Map<String, Object> items = responseData.getResponseBody();
            List<Map> payment = (List<Map>) items.get("recordList");
            if (!CommonUtils.isEmpty(payment)) {
                for (Map p : payment) {
                    PayMentBean bean = new PayMentBean();
                    // The record's feeList is mapped into a separate list of RecordDetailBean
                    // objects and attached to the record. A record without fees gets no detail
                    // list.
                    List<Map> detail = (List<Map>) p.get("feeList");
                    if (!CommonUtils.isEmpty(detail)) {
                        ArrayList<RecordDetailBean> beans = new ArrayList<>();
                        for (Map d : detail) {
                            RecordDetailBean detailBean = new RecordDetailBean();
                            MapBeanUtil.toBean(d, detailBean);
                            beans.add(detailBean);
                            bean.setBean(beans);
                        }
                    }
                    // The record's own fields are copied from its map, and the record is appended
                    // after the rows already loaded.
                    MapBeanUtil.toBean(p, bean);
                    payments.add(bean);

                }
            }

            adapter.changeData(payments);
            String lastPage = getStringValue(items, "isLastPage");
            // On the last page, pull-up is turned off so no further page is requested.
            if (CommonUtils.isTrue(lastPage)) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else if ("BSPayReverse".equals(request.getServiceCode())) {
            String desc = (String) responseData.getResponseHeader().get("returnDesc");
            ToastUtil.getInstance().toastInCenter(desc);
            // After a reverse succeeds, the list is reloaded from page 1 so the new status
            // shows.
            loadRecords(true);
        }
    }

    private void initTitleBar() {
        getTitleBar().setLeftImageVisibility(View.VISIBLE);
        getTitleBar().setTitle(R.string.temporary_notice);
        getTitleBar().setLeftImageListener(leftClickListener);
    }

    /**
     * Binds each payment record to one row of per_notice_item_layout, using TemporaryHolder to
     * cache its views.
     */
    public class TemporaryAdapter extends YWBaseAdapter<PayMentBean> {

        public TemporaryAdapter(Context context, List<PayMentBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int position) {
            View v = LayoutInflater.from(context).inflate(R.layout.per_notice_item_layout, null);
            return v;
        }

        @Override
        public void bindItemView(final int position, ViewHolder holder, final PayMentBean item) {

            final TemporaryHolder h = (TemporaryHolder) holder;
            h.address.setText(item.getRoomNo());
            // Fee name and charge type are looked up by code in the dictionary. The amount is
            // shown as received, with no formatting.
            h.name.setText(DictInfo.getInstance().getName("chargeNo", item.getChargeNo()));
            h.date.setText(DateUtil.formatDate(item.getPayDate()));
            h.state.setText("撤销");
            h.txName.setText(item.getOwnerName());
            h.chargeTypeView.setText(DictInfo.getInstance().getName("chargeType", item.getChargeType()));
            h.money.setText(item.getPayAmount());
            // The reverse label only shows for records with pay status "03". Its click listener is
            // attached either way, but a GONE view cannot be tapped.
            if ("03".equals(item.getPayStatus())) {
                h.state.setVisibility(View.VISIBLE);
            } else {
                h.state.setVisibility(View.GONE);
            }
            h.state.setOnClickListener(new StateRevokeClickListener(this, item));
        }

        class TemporaryHolder extends ViewHolder {
            YWTextView address;
            YWTextView name;
            YWTextView date;
            YWTextView money;
            YWTextView state;
            YWTextView txName;
            YWTextView chargeTypeView;

            public TemporaryHolder(View v) {
                super(v);
            }
        }

        @Override
        public ViewHolder createViewHolder(View v) {
            TemporaryAdapter.TemporaryHolder holder = new TemporaryAdapter.TemporaryHolder(v);
            holder.address = (YWTextView) holder.findViewById(R.id.per_address);
            holder.name = (YWTextView) holder.findViewById(R.id.per_name);
            holder.date = (YWTextView) holder.findViewById(R.id.per_date);
            holder.state = (YWTextView) holder.findViewById(R.id.per_state);
            holder.txName = (YWTextView) holder.findViewById(R.id.tx_name);
            holder.money = (YWTextView) holder.findViewById(R.id.per_monery);
            holder.chargeTypeView = (YWTextView) holder.findViewById(R.id.charge_type);
            return holder;
        }
    }

    /**
     * Back handler for the title bar. It is created when the activity is constructed, before
     * initTitleBar uses it.
     */
    private View.OnClickListener leftClickListener = new NoticeBackClickListener(this);
}
