/*
 * Shows a paged, pull-to-refresh list of payment records for one house, queried with the current
 * user's cid. initViews builds the list over the shared payments list and asks for page 1.
 * loadPage sets pageNo and sends the query. onJsonSuccess turns each returned record into a
 * PaymentBean, adds it to payments and redraws the adapter. The server's isLastPage flag decides
 * whether pull-up paging stays on, and onFailure steps pageNo back so the page that failed can be
 * asked for again.
 */
package net.jalmenix.collect.main.charge.owner.temp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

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
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 说明:临时缴费通知
 **/
public class TemporaryNoticeActivity extends BizBaseActivity {
    private PullToRefreshListView listView;

    String houseNo;
    private TemporaryAdapter adapter;
    /**
     * The adapter is built over this same list; onJsonSuccess clears it or appends to it and then
     * hands it to changeData.
     */
    private List<PaymentBean> payments = new ArrayList<PaymentBean>();

    /**
     * The page most recently requested: loadPage moves it before each query and onFailure steps it
     * back, so it always names the page in flight.
     */
    private int pageNo = 1;// 页码

    @Override
    protected void initViews() {
        setContentView(R.layout.per_notice_layout);
        initTitleBar();
        listView = findViewById(R.id.perList);
        // A missing extra becomes an empty string, so the query never gets a null house number.
        if (getIntent().getStringExtra("houseNo") == null) {
            houseNo = "";
        } else {
            houseNo = getIntent().getStringExtra("houseNo");
        }

        listView.getRefreshableView().setDividerHeight(0);
        // BOTH allows pull-down refresh and pull-up paging; onJsonSuccess narrows it to
        // PULL_FROM_START once the server reports the last page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setEmptyView(EmptyViews.createEmptyView(getActivity2(), R.drawable.nothing_list, "暂无相关记录"));
        adapter = new TemporaryAdapter(this, payments);
        listView.setAdapter(adapter);
        loadPage(true);
    }

    @Override
    public void onFailure(RequestConfig request) {
        listView.onRefreshComplete();
        // Only a failed list query undoes the step, and only above page 1; e.g. if page 3 fails,
        // pageNo drops back to 2 and the next pull-up asks for page 3 again.
        if ("BSPayQueryRecordList".equals(request.getServiceCode()) && pageNo > 1) {
            pageNo--;
        }
        super.onFailure(request);
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData data) {
        super.onJsonSuccess(request, data);
        // This is checked before the service code, so any success while on page 1 empties the
        // list; a page-1 list result replaces the rows instead of being appended.
        if (pageNo == 1) {
            payments.clear();
        }
        listView.onRefreshComplete();
        if ("BSPayQueryRecordList".equals(request.getServiceCode())) {
            Map<String, Object> mResponseBody = data.getResponseBody();
            List<?> mResponList = (List<?>) mResponseBody.get("recordList");
            if (!FormatUtil.isEmpty(mResponList)) {
                // Each record map becomes one PaymentBean; its detail maps, if any, are first
                // turned into RecordDetailBeans and set on the bean.
                for (Map<String, Object> mPay : (List<Map<String, Object>>) mResponList) {
                    PaymentBean bean = new PaymentBean(); // 实例化临时缴费实例
                    // 遍历获取明细
                    List<Map<String, Object>> details = (List<Map<String, Object>>) mPay
                            .get("");
                    if (!FormatUtil.isEmpty(details)) {
                        ArrayList<RecordDetailBean> mlist = new ArrayList<RecordDetailBean>();
                        for (Map<String, Object> map : details) {
                            RecordDetailBean detailBean = new RecordDetailBean();
                            BeanUtil.populateBean(map, detailBean);
                            mlist.add(detailBean);
                        }
                        bean.setBean(mlist);
                    }

                    // The record's own fields are then copied onto the bean by populateBean before
                    // it joins the list.
                    BeanUtil.populateBean(mPay, bean);
                    payments.add(bean);
                }
            }
            // The adapter redraws from the whole list, which holds every page loaded since the
            // last page-1 reload.
            adapter.changeData(payments);

            // When the flag parses as true, pull-up is switched off so no further page is asked
            // for; otherwise BOTH is set again, which restores paging after a fresh page 1.
            if (FormatUtil
                    .parseBoolean(getResponseString(mResponseBody, "isLastPage"))) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else if ("BSPayReverse".equals(request.getServiceCode())) {
            // The header's returnDesc is shown, then the list reloads from page 1 so the rows show
            // the new state.
            String returnDesc = (String) data.getResponseHeader().get(
                    "returnDesc");
            ToastUtil.getInstance().toastInCenter(returnDesc);
            loadPage(true);
        }
    }

    /**
     * With clear true the query restarts at page 1, otherwise it asks for the next page; the page
     * number is sent as a string together with cid and houseNo, with every other filter empty.
     */
    void loadPage(boolean clear) {
        if (clear) {
            pageNo = 1;
        } else {
            pageNo++;

        }
        ApiRequests.queryPayRecordList("", "", "", UserInfo.getInstance().getCid(),
                houseNo, "", "", "", "", "", "", "", "", "",
                "" + pageNo, this);
    }

    /**
     * YWBaseAdapter drives the row lifecycle through three hooks: createItemView inflates the row,
     * createViewHolder wraps it and bindItemView fills it.
     */
    public class TemporaryAdapter extends YWBaseAdapter<PaymentBean> {

        public TemporaryAdapter(Context context, List<PaymentBean> mList) {
            super(context, mList);
        }

        @Override
        public ViewHolder createViewHolder(View itemView) {
            return findViews(itemView);
        }

        public TemporaryViewHolder findViews(View itemView) {
            TemporaryViewHolder holder = new TemporaryViewHolder(itemView);
            holder.addressView = holder.findViewById(R.id.per_address);
            holder.nameView = holder.findViewById(R.id.per_name);
            holder.dateView = holder.findViewById(R.id.per_date);
            holder.stateView = holder.findViewById(R.id.per_state);
            holder.ownerView = holder.findViewById(R.id.tx_name);
            holder.amountView = holder.findViewById(R.id.per_monery);
            holder.chargeTypeView = holder.findViewById(R.id.charge_type);
            return holder;
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.per_notice_item_layout, null);
        }

        @Override
        public void bindItemView(int position, ViewHolder viewHolder, PaymentBean bean) {
            bindPayment(position, viewHolder, bean);
        }

        public void bindPayment(int position, YWBaseAdapter<PaymentBean>.ViewHolder viewHolder, PaymentBean bean) {
            // The cast holds because createViewHolder always returns the TemporaryViewHolder that
            // findViews builds.
            TemporaryViewHolder holder = (TemporaryViewHolder) viewHolder;
            holder.addressView.setText(bean.getRoomNo());
            holder.dateView.setText(DateUtils.formatDashedDate(bean
                    .getPayDate()));
            holder.stateView.setText("");
            holder.ownerView.setText(bean.getOwnerName());
            // The stored charge type code is turned into a display name through the "chargeType"
            // dictionary.
            holder.chargeTypeView.setText(DictInfo.getInstance().getName("chargeType",
                    bean.getChargeType()));

            holder.amountView.setText(bean.getPayAmount());
            // The raw amount goes in first, then setFormattedAmount reformats the text already in
            // the view.
            FormatUtil.setFormattedAmount(holder.amountView);
            // A charge number, when present, names the row through the "chargeNo" dictionary;
            // otherwise the bean's own charge name is used.
            if (!FormatUtil.isEmpty(bean.getChargeNo())) {
                holder.nameView.setText(DictInfo.getInstance().getName("chargeNo",
                        bean.getChargeNo()));
            } else {
                holder.nameView.setText(bean.getChargeName());
            }
            // The state view is shown only when the pay status equals "03", and hidden for every
            // other status.
            if ("03".equals(bean.getPayStatus())) {
                holder.stateView.setVisibility(View.VISIBLE);
            } else {
                holder.stateView.setVisibility(View.GONE);
            }
            // A new listener is set on every bind and is tied to this row's bean, so a reused row
            // view never acts on the record it showed before.
            holder.stateView
                    .setOnClickListener(new StateClickListener(this, bean));

        }

        class TemporaryViewHolder extends ViewHolder {
            YWTextView addressView;
            YWTextView nameView;
            YWTextView dateView;
            YWTextView amountView;
            YWTextView stateView;
            YWTextView ownerView;
            YWTextView chargeTypeView;

            public TemporaryViewHolder(View itemView) {
                super(itemView);
            }
        }
    }


    private View.OnClickListener backListener = new BackClickListener2(this);

    private void initTitleBar() {
        getTopBar().setLeftImageVisibility(View.VISIBLE);
        getTopBar().setTitle(R.string.temporary_notice);
        getTopBar().setLeftImageListener(backListener);
    }
}
