/*
 * Lists payment records for the current customer, optionally filtered by a houseNo extra, with
 * pull-to-refresh at the top and paging at the bottom. requestPayments sets pageNo and sends the
 * BSPayQueryRecordList query. onJsonSuccess then rebuilds or extends paymentList, while onFailure
 * rolls the page counter back. The adapter and empty view are created on the first successful
 * reply. Rows whose status is "03" show a reverse button; a BSPayReverse reply is toasted and the
 * list reloads from page one.
 */
package net.jalmenix.collect.main.charge.notowner;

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
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class NotOwnerListActivity extends BizBaseActivity
{

    /**
     * Backs the adapter directly: it is cleared on page 1, appended to on later pages, then handed
     * to changeData.
     */
    private List<PaymentBean> paymentList = new ArrayList<>();

    private TemporaryAdapter adapter;

    private PullToRefreshListView refreshListView;

    /**
     * Page number of the latest request. It is raised before a load-more reply arrives, which is
     * how onJsonSuccess tells a first page from a later one.
     */
    private int pageNo = 1;

    /**
     * Never null after initViews, because a missing extra becomes an empty string.
     */
    String houseNo;

    /**
     * True restarts at page 1; false asks for the next page. For example, after pages 1 and 2 have
     * loaded, pageNo becomes 3.
     */
    void requestPayments(boolean isRefresh)
    {
        if (isRefresh)
        {
            pageNo = 1;
        } else
        {
            pageNo++;
        }
        // Apart from the cid, houseNo and page number, every filter is sent empty.
        ApiRequests.queryPayRecordList("", "", "", UserInfo.getInstance().getCid(), houseNo, "", "", "", "", "", "", "", "", "",
                pageNo + "", this);
    }

    private View.OnClickListener backListener = new BackClickListener(this);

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
        if (getIntent().getStringExtra("houseNo")==null){
            houseNo="";
        }else {
            houseNo=getIntent().getStringExtra("houseNo");
        }
        // Mode.BOTH allows pulling from either end until a reply reports the last page.
        refreshListView.getRefreshableView().setDividerHeight(0);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new NotOwnerRefreshListener(this));
        // Loads page 1 at once; the adapter does not exist until this reply arrives.
        requestPayments(true);
    }

    @Override
    public void onFailure(RequestConfig request)
    {
        // Ends the refreshing state for every failed request, not only the list query.
        refreshListView.onRefreshComplete();
        // Undoes the increment from a failed load-more, so the next pull asks for the same page.
        // For example, a failed request for page 3 returns pageNo to 2; page 1 is never
        // decremented.
        if ("BSPayQueryRecordList".equals(request.getServiceCode()) && pageNo > 1)
        {
            pageNo--;
        }
        super.onFailure(request);
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData responseData)
    {
        super.onJsonSuccess(request, responseData);
        if ("BSPayQueryRecordList".equals(request.getServiceCode()))
        {
            // Runs once, on the first reply; the same adapter is reused for every later page.
            if (adapter == null)
            {
                refreshListView.setEmptyView(EmptyViews.createEmptyView(getActivity2(), R.drawable.nothing_list,
                        "\u6682\u65e0\u76f8\u5173\u8bb0\u5f55"));
                adapter = new TemporaryAdapter(this, paymentList);
                refreshListView.setAdapter(adapter);
            }
            // A page-1 reply replaces the list while later pages append, so a refresh after
            // scrolling starts over.
            if (pageNo == 1)
            {
                paymentList.clear();
            }
            refreshListView.onRefreshComplete();
            Map<String, Object> infoResBody = responseData.getResponseBody();
            // Each record map becomes one PaymentBean; a missing or empty recordList adds nothing,
            // but the adapter is still updated below.
            List<Map<String, Object>> lists = (List<Map<String, Object>>)infoResBody.get("recordList");
            if (!FormatUtil.isEmpty(lists))
            {
                for (Map<String, Object> map : lists)
                {
                    PaymentBean paymentBean = new PaymentBean();
                    List<Map<String, Object>> billList = (List<Map<String, Object>>)map.get("");
                    // Nested bill maps are copied into RecordDetailBean objects before the parent
                    // bean is populated from its own map.
                    if (!FormatUtil.isEmpty(billList))
                    {
                        ArrayList<RecordDetailBean> list = new ArrayList<RecordDetailBean>();
                        for (Map<String, Object> m : billList)
                        {
                            RecordDetailBean recordDetailBean = new RecordDetailBean();
                            BeanUtil.populateBean(m, recordDetailBean);
                            list.add(recordDetailBean);
                        }
                        paymentBean.setBean(list);
                    }
                    BeanUtil.populateBean(map, paymentBean);
                    paymentList.add(paymentBean);
                }
            }
            // Called even when nothing was added, so a cleared page 1 with no records leaves the
            // list empty and its empty view showing.
            adapter.changeData(paymentList);
            // 判断是否是最后一页数据
            if (!FormatUtil.parseBoolean(getResponseString(infoResBody, "isLastPage")))
            {
                // More pages remain, so pulling from the end stays enabled.
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            } else
            {
                // On the last page only pull-from-start remains, which stops any further load-more
                // requests.
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else if ("BSPayReverse".equals(request.getServiceCode()))
        {
            // The server's returnDesc is shown as is, and every record is fetched again from page
            // 1 after the reversal.
            String returnDesc = (String)responseData.getResponseHeader().get("returnDesc");
            ToastUtil.getInstance().toastInCenter(returnDesc);
            requestPayments(true);
        }
    }

    /**
     * Row adapter over paymentList; the overridden hooks delegate to bindPaymentItem and
     * buildViewHolder.
     */
    public class TemporaryAdapter extends YWBaseAdapter
    {

        public TemporaryAdapter(Context context, List<PaymentBean> list)
        {
            super(context, list);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder holder, Object o)
        {
            bindPaymentItem(position, holder, (PaymentBean)o);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View view)
        {
            return buildViewHolder(view);
        }

        @Override
        public View createItemView(Context context, int position)
        {
            LayoutInflater fac = LayoutInflater.from(context);
            return fac.inflate(R.layout.per_notice_item_layout, null);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void bindPaymentItem(int index, YWBaseAdapter<PaymentBean>.ViewHolder v, PaymentBean paymentBean)
        {
            PaymentItemHolder holder = (PaymentItemHolder)v;
            holder.addressText.setText(paymentBean.getRoomNo());
            holder.dateText.setText(DateUtils.formatDashedDate(paymentBean.getPayDate()));
            holder.stateText.setText("");
            holder.titleNameText.setText(paymentBean.getPaymengtName());
            // Charge type is shown by its dictionary name. The charge code is too when present;
            // otherwise the raw chargeName is used.
            holder.chargeTypeText.setText(DictInfo.getInstance().getName("chargeType",paymentBean.getChargeType()));
            holder.amountText.setText(paymentBean.getPayAmount());
            FormatUtil.setFormattedAmount(holder.amountText);
            if (!FormatUtil.isEmpty(paymentBean.getChargeNo()))
            {
                holder.nameText.setText(DictInfo.getInstance().getName("chargeNo",
                        paymentBean.getChargeNo()));
            } else
            {
                holder.nameText.setText(paymentBean.getChargeName());
            }

            // 只有状态为 "03" 的记录显示撤销按钮
            if ("03".equals(paymentBean.getPayStatus()))
            {
                holder.stateText.setVisibility(View.VISIBLE);
            } else
            {
                holder.stateText.setVisibility(View.GONE);
            }
            // A new listener is set on every bind, because a holder may be reused for another row,
            // so the button acts on the bean bound last.
            holder.stateText.setOnClickListener(new ReversePaymentClickListener(this, paymentBean));
        }

        class PaymentItemHolder extends ViewHolder
        {
            YWTextView addressText, nameText, dateText, amountText, titleNameText, chargeTypeText;
            /**
             * Holds the per_state button that starts a reversal when it is visible.
             */
            YWButton stateText;

            public PaymentItemHolder(View view)
            {
                super(view);
            }

        }

        /**
         * The casts require per_notice_item_layout to declare these ids with these widget types;
         * per_state in particular must be a YWButton.
         */
        public PaymentItemHolder buildViewHolder(View view)
        {
            PaymentItemHolder holder = new PaymentItemHolder(view);
            holder.addressText = (YWTextView)holder.findViewById(R.id.per_address);
            holder.nameText = (YWTextView)holder.findViewById(R.id.per_name);
            holder.dateText = (YWTextView)holder.findViewById(R.id.per_date);
            holder.stateText = (YWButton)holder.findViewById(R.id.per_state);
            holder.titleNameText = (YWTextView)holder.findViewById(R.id.tx_name);
            holder.amountText = (YWTextView)holder.findViewById(R.id.per_monery);
            holder.chargeTypeText = (YWTextView)holder.findViewById(R.id.charge_type);
            return holder;
        }
    }
}
