/*
 * Lists a house's payment records page by page, with pull-down to reload and pull-up to fetch the
 * next page, and lets a record be reversed from its row. loadRecords sets pageNo and sends the
 * query, with this activity as the callback. onJsonSuccess then merges each page into the shared
 * payments list that the adapter shows, and onFailure rolls back pageNo. A reverse request's
 * success shows the server's message and reloads from page 1.
 */
package net.jalmenix.collect.main.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.PaymentBean;
import net.jalmenix.collect.data.RecordDetailBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class NonOwnersNoticeAcitvity extends BizBaseActivity
{
    private PullToRefreshListView refreshListView;

    private TemporaryAdapter adapter;

    /**
     * The one list the adapter is built on; onJsonSuccess clears it for page 1, appends to it, and
     * passes it back through changeData.
     */
    private List<PaymentBean> payments = new ArrayList<PaymentBean>();

    /**
     * The page number of the last page requested. It starts at 1 and is lowered again in onFailure
     * when a later page fails.
     */
    private int pageNo = 1;

    String houseNo;

    private View.OnClickListener backListener = new BackClickListener3(this);

    /**
     * isInit true restarts at page 1, and false asks for the page after the last one. For example,
     * with pageNo 2, a pull-up requests page 3.
     */
    void loadRecords(boolean isInit)
    {
        if (isInit) {
            pageNo = 1;
        }
        else {
            pageNo++;
        }

        // Only the first clist entry's cid, houseNo, "04", and the page number (sent as a string)
        // are non-empty. get(0) throws if the clist list is empty.
        ApiRequests.queryPayRecordList("", "", "", UserInfo.getInstance().getClistList().get(0).getCid(), houseNo, "", "04", "", "", "", "", "", "", "", pageNo + "", this);
    }

    private void initTitleBar()
    {
        getTopBar().setLeftImageVisibility(View.VISIBLE);
        getTopBar().setTitle(R.string.non_owner_notice);
        getTopBar().setLeftImageListener(backListener);
    }

    @Override
    protected void initViews()
    {
        setContentView(R.layout.per_notice_layout);
        initTitleBar();

        refreshListView = findViewById(R.id.perList);
        // A missing "houseNo" extra becomes an empty string, so the query always gets a non-null
        // house number.
        if (getIntent().getStringExtra("houseNo") == null) {
            houseNo = "";
        }
        else {
            houseNo = getIntent().getStringExtra("houseNo");
        }

        refreshListView.getRefreshableView().setDividerHeight(0);
        // Starts with both pull directions on; onJsonSuccess later turns off pull-up once the
        // server reports the last page.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new RefreshListener(this));
        refreshListView.setEmptyView(EmptyViews.createEmptyView(getActivity2(), R.drawable.nothing_list, "暂无相关记录"));
        adapter = new TemporaryAdapter(this, payments);
        refreshListView.setAdapter(adapter);
        // Loads page 1 once the adapter is attached, so the first reply fills a list the view
        // already shows.
        loadRecords(true);
    }

    @Override
    public void onFailure(RequestConfig req)
    {
        refreshListView.onRefreshComplete();
        // Only a failed record-list page after the first is rolled back. For example, if page 3
        // fails, pageNo goes back to 2, so the next pull-up asks for page 3 again, and pageNo
        // never drops below 1.
        if ("BSPayQueryRecordList".equals(req.getServiceCode()) && pageNo > 1) {
            pageNo--;
        }
        super.onFailure(req);
    }

    @Override
    public void onJsonSuccess(RequestConfig req, YWResponseData data)
    {
        // The base class handles the reply first; the branches below only update this screen.
        super.onJsonSuccess(req, data);

        if ("BSPayQueryRecordList".equals(req.getServiceCode())) {
            // A reply for page 1 replaces the list, while later pages are appended to it.
            if (pageNo == 1) {
                payments.clear();
            }

            refreshListView.onRefreshComplete();
            Map<String, Object> body = data.getResponseBody();
            List<Map> recordList = (List<Map>) body.get("recordList");
            if (!FormatUtil.isEmpty(recordList)) {
                for (Map map : recordList) {
                    PaymentBean record = new PaymentBean();
                    // Each fee entry becomes a RecordDetailBean in a new list attached to the
                    // record. A record with no feeList gets no detail list from this loop.
                    List<Map> feeList = (List<Map>) map.get("feeList");
                    if (!FormatUtil.isEmpty(feeList)) {
                        ArrayList<RecordDetailBean> details = new ArrayList<RecordDetailBean>();
                        for (Map map1 : feeList) {
                            RecordDetailBean detail = new RecordDetailBean();
                            BeanUtil.populateBean(map1, detail);
                            details.add(detail);
                            record.setBean(details);
                        }
                    }

                    BeanUtil.populateBean(map, record);
                    payments.add(record);
                }
            }

            adapter.changeData(payments);
            // If isLastPage parses as true, only pull-down stays enabled, so no further page can
            // be requested. Otherwise pull-up is turned back on.
            if (FormatUtil.parseBoolean(getResponseString(body, "isLastPage"))) {
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            else {
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
        else if ("BSPayReverse".equals(req.getServiceCode())) {
            // Shows the server's "returnDesc" and then reloads from page 1. The
            // reply is handled by the BSPayQueryRecordList branch above like any other page.
            Map<String, Object> header = data.getResponseHeader();
            String responseDesc = (String) header.get("returnDesc");
            ToastUtil.getInstance().toastInCenter(responseDesc);
            // 刷新记录
            loadRecords(true);
        }
    }

    /**
     * Builds one row per PaymentBean, with a reverse button shown only for records whose status
     * allows it.
     */
    public class TemporaryAdapter extends YWBaseAdapter
    {

        public TemporaryAdapter(Context mContext, List<PaymentBean> mList)
        {
            super(mContext, mList);
        }

        @Override
        public ViewHolder createViewHolder(View convertView)
        {
            return buildHolder(convertView);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void bindItemView(int position, ViewHolder holder, Object item)
        {
            bindBean(position, holder, (PaymentBean) item);
        }

        @Override
        public View createItemView(Context context, int position)
        {
            return LayoutInflater.from(context).inflate(R.layout.per_notice_item_layout, null);
        }

        public NoticeHolder buildHolder(View convertView)
        {
            NoticeHolder holder = new NoticeHolder(convertView);
            holder.addressText = (YWTextView) holder.findViewById(R.id.per_address);
            holder.nameText = (YWTextView) holder.findViewById(R.id.per_name);
            holder.dateText = (YWTextView) holder.findViewById(R.id.per_date);
            holder.stateText = (YWButton) holder.findViewById(R.id.per_state);
            holder.payNameText = (YWTextView) holder.findViewById(R.id.tx_name);
            holder.amountText = (YWTextView) holder.findViewById(R.id.per_monery);
            holder.chargeTypeText = (YWTextView) holder.findViewById(R.id.charge_type);
            return holder;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void bindBean(int position, ViewHolder holder, PaymentBean bean)
        {
            NoticeHolder sh = (NoticeHolder) holder;
            sh.addressText.setText(bean.getRoomNo());
            sh.nameText.setText(DictInfo.getInstance().getName("chargeNo", bean.getChargeNo()));
            sh.dateText.setText(DateUtils.formatDashedDate(bean.getPayDate()));
            sh.stateText.setText("撤销");
            sh.payNameText.setText(bean.getPaymengtName());
            sh.chargeTypeText.setText(DictInfo.getInstance().getName("chargeType", bean.getChargeType()));
            sh.amountText.setText(bean.getPayAmount());

            // The button is shown only when payStatus is "03"; for any other status it is GONE and
            // cannot be clicked.
            if ("03".equals(bean.getPayStatus())) {
                sh.stateText.setVisibility(View.VISIBLE);
            }
            else {
                sh.stateText.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, so a reused row's button always acts on the
            // bean bound to it now, not the one it showed before.
            sh.stateText.setOnClickListener(new ReverseClickListener(this, bean));
        }

        class NoticeHolder extends ViewHolder
        {

            /**
             * 地址户号
             */
            YWTextView addressText;

            /**
             * 账单名称
             */
            YWTextView nameText;

            /**
             * 账单年月
             */
            YWTextView dateText;

            /**
             * 转态描述
             */
            YWButton stateText;

            YWTextView payNameText;

            /**
             * 收费金额
             */
            YWTextView amountText;

            /**
             * 收费类型
             */
            YWTextView chargeTypeText;

            public NoticeHolder(View v)
            {
                super(v);
            }
        }
    }

}
