/*
 * Shows a paged list of payment records for the house number passed in the launching intent,
 * requested through ApiRequests.queryPayRecordList with this activity as the callback. Pulling
 * down reloads page 1 and pulling up asks for the next page. onJsonSuccess branches on the service
 * code: record-list responses become PaymentBean objects appended to the payments list the adapter
 * shows, and the isLastPage flag decides whether pull-up stays enabled. A row whose pay status is
 * "03" shows a button that sends a reversal request; its response is toasted and the list reloads
 * from page 1. The page field is changed before each request and read when the response arrives,
 * so the two must stay in step.
 */
package net.jalmenix.collect.main.charge.owner.percharge;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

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

/**
 * 预缴费用通知列表
 */
public class PreChargeListActivity extends BizBaseActivity
{
    private PullToRefreshListView listView;
    
    private TemporaryAdapter adapter;
    
    /**
     * Same list instance the adapter was built with; it grows across pages and is cleared only
     * when a response arrives while page is 1.
     */
    List<PaymentBean> payments = new ArrayList<PaymentBean>();
    
    /**
     * One-based page number, changed in loadData before the request is sent and read in
     * onJsonSuccess to decide whether to clear the existing rows.
     */
    private int page = 1;
    
    /**
     * Transaction number of the row whose reversal button was tapped last.
     */
    String payNo;
    
    @Override
    protected void initViews()
    {
        setContentView(R.layout.per_notice_layout);
        initTitleBar();
        
        listView = findViewById(R.id.perList);
        // A missing extra becomes an empty string, so every list request is sent with a non-null
        // houseNo.
        if (getIntent().getStringExtra("houseNo") == null)
        {
            houseNo = "";
        }
        else
        {
            houseNo = getIntent().getStringExtra("houseNo");
        }
        listView.getRefreshableView().setDividerHeight(0); //横线间距
        // BOTH allows pulling from either end; onJsonSuccess narrows this to PULL_FROM_START once
        // the last page is reached.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView)
            {
                // A visible header means the user pulled from the top, so the list restarts at
                // page 1; otherwise the footer was pulled and the next page is fetched.
                if (refreshView.isHeaderShown())
                {
                    loadData(true);
                }
                else
                {
                    loadData(false);
                }
                
            }
        });
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
            
            }
        });
        // Shown by the list in place of rows when the adapter has no data.
        listView.setEmptyView(EmptyViews.createEmptyView(getActivity2(), R.drawable.nothing_list, "暂无相关记录"));
        
        adapter = new TemporaryAdapter(PreChargeListActivity.this, payments);
        listView.setAdapter(adapter);
        // Issued after the adapter is attached, so the first response already has an adapter to
        // hand its rows to.
        loadData(true);
    }
    
    /**
     * Computes the page to request and sends it. For example, two pull-ups after the first load
     * give page 3, and any pull-down resets it to 1. The result arrives later in onJsonSuccess or
     * onFailure.
     */
    private void loadData(boolean refresh)
    {
        if (refresh)
        {
            page = 1;
        }
        else
        {
            page += 1;
        }
        // Arguments are positional; only the community id from UserInfo, houseNo and the page
        // number (as a string) are filled in here.
        ApiRequests.queryPayRecordList("", "", "", UserInfo.getInstance().getCid(), houseNo, "", "", "", "", "", "", "", "", "", page + "", this);
        
    }
    
    /**
     * The same listView.j() call is made in onJsonSuccess, so it runs after every response,
     * successful or not.
     */
    @Override
    public void onFailure(RequestConfig ywRequest)
    {
        
        // 刷新状态
        listView.j();
        super.onFailure(ywRequest);
    }
    
    @Override
    public void onJsonSuccess(RequestConfig ywRequest, YWResponseData ywResponseData)
    {
        super.onJsonSuccess(ywRequest, ywResponseData);
        
        // Runs before the service code is checked, so it applies to reversal responses too; a
        // reversal answered while on page 1 empties the list until the reload below refills it.
        if (page == 1)
        {
            payments.clear();
        }
        // 刷新
        listView.j();
        
        if ("BSPayQueryRecordList".equals(ywRequest.getServiceCode()))
        {
            Map<String, Object> result = ywResponseData.getResponseBody();
            // When FormatUtil.isEmpty reports no records, nothing is appended, but the adapter is
            // still refreshed and the paging mode still updated.
            List<Map> recordList = (List<Map>)result.get("recordList");
            if (!FormatUtil.isEmpty(recordList))
            {
                for (Map map : recordList)
                {
                    PaymentBean obj = new PaymentBean();
                    // A record may carry a nested list of detail maps; each is copied into a
                    // RecordDetailBean and the list is attached with setBean before the record's
                    // own fields are copied in.
                    List<Map> list = (List<Map>)map.get("");
                    if (!FormatUtil.isEmpty(list))
                    {
                        ArrayList<RecordDetailBean> details = new ArrayList<RecordDetailBean>();
                        for (Map map2 : list)
                        {
                            RecordDetailBean recordDetail = new RecordDetailBean();
                            BeanUtil.populateBean(map2, recordDetail);
                            details.add(recordDetail);
                        }
                        obj.setBean(details);
                    }
                    BeanUtil.populateBean(map, obj);
                    payments.add(obj);
                }
            }
            // Passes the same accumulated list, so earlier pages stay visible below the new rows.
            adapter.changeData(payments);
            // Example: isLastPage "true" leaves only pull-down enabled, so no request for a page
            // past the end can be started; any other value re-enables pull-up.
            if (FormatUtil.parseBoolean(getResponseString(result, "isLastPage")))
            {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            else
            {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
        else if ("BSPayReverse".equals(ywRequest.getServiceCode()))
        {  
            // The reversal outcome is read from the response header, not the body.
            Map<String, Object> result = ywResponseData.getResponseHeader();
           String returnDesc= (String) result.get("returnDesc");
           ToastUtil.getInstance().toastInCenter(returnDesc);
           // Reloads from page 1 so the reversed record's new status is fetched.
           loadData(true);
           
        }
        
    }
    
    private void initTitleBar()
    {
        getTopBar().setLeftImageVisibility(YWTextView.VISIBLE);
        getTopBar().setTitle(R.string.pre_charge_notice);
        getTopBar().setLeftImageListener(leftClickListener);
    }
    
    /**
     * Set once in initViews and sent with every list request.
     */
    String houseNo;
    
    private View.OnClickListener leftClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v)
        {
            finish();
        }
    };
    
    /**
     * Row adapter for payments: it inflates a row layout, looks up its widgets once into a
     * ViewHolder, and bindItemView casts each item to PaymentBean and hands it to bindData.
     */
    public class TemporaryAdapter extends YWBaseAdapter
    {
        
        public TemporaryAdapter(Context context, List<PaymentBean> list)
        {
            super(context, list);
        }
        
        @Override
        public View createItemView(Context c, int position)
        {
            // Inflated without a parent view.
            return LayoutInflater.from(c).inflate(R.layout.per_notice_item_layout, null);
        }
        
        @Override
        public YWBaseAdapter.BaseViewHolder createViewHolder(View view)
        {
            
            return initViewHolder(view);
        }
        
        /**
         * Looks up every row widget once and keeps it in the holder, so binding needs no further
         * lookups.
         */
        public ViewHolder initViewHolder(View view)
        {
            ViewHolder h = new ViewHolder(view);
            h.address = (YWTextView)h.findViewById(R.id.per_address);
            h.name = (YWTextView)h.findViewById(R.id.per_name);
            h.date = (YWTextView)h.findViewById(R.id.per_date);
            h.state = (YWButton)h.findViewById(R.id.per_state);
            h.ownerName = (YWTextView)h.findViewById(R.id.tx_name);
            h.amount = (YWTextView)h.findViewById(R.id.per_monery);
            h.chargeType = (YWTextView)h.findViewById(R.id.charge_type);
            h.arrow = (ImageView)h.findViewById(R.id.to_arrow);
            
            return h;
        }
        
        @TargetApi(16)
        public void bindData(int position, YWBaseAdapter<PaymentBean>.BaseViewHolder h, final PaymentBean data)
        {
            
            ViewHolder holder = (ViewHolder)h;
            holder.arrow.setVisibility(View.VISIBLE);
            holder.address.setText(data.getRoomNo());
            // DictInfo turns the stored charge and charge-type codes into display names.
            holder.name.setText(DictInfo.getInstance().getName("chargeNo", data.getChargeNo()));
            holder.date.setText(DateUtils.formatDashedDate(data.getPayDate()));
            holder.state.setText("");
            holder.ownerName.setText(data.getOwnerName());
            holder.amount.setText(data.getPayAmount());
            holder.chargeType.setText(DictInfo.getInstance().getName("chargeType", data.getChargeType()));
            // Must follow setText, because it reformats the text already in the amount view.
            FormatUtil.setFormattedAmount(holder.amount);
            //支付状态
            if ("03".equals(data.getPayStatus()))
            {
                // Visibility is set in both branches, so the button's state depends only on this
                // record's pay status.
                holder.state.setVisibility(YWTextView.VISIBLE);
            }
            else
            {
                holder.state.setVisibility(YWTextView.GONE);
            }
            // A new listener is made on each bind and captures this row's record; a tap stores its
            // transaction number in payNo and sends a reversal with the record's pay channel and
            // the current user's name, answered in onJsonSuccess under BSPayReverse.
            holder.state.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v)
                {    
                    payNo = data.getTransNo();
                    ApiRequests.reversePayment("TC003009", data.getPayChannel(), payNo, "", UserInfo.getInstance().getName(), PreChargeListActivity.this);
                }
            });
            
        }
        
        @TargetApi(16)
        @Override
        public void bindItemView(int position, YWBaseAdapter.BaseViewHolder h, Object itemData)
        {
            
            bindData(position, h, (PaymentBean)itemData);
            
        }
        
        /**
         * Widget fields are filled by initViewHolder and read by bindData.
         */
        class ViewHolder extends YWBaseAdapter<PaymentBean>.BaseViewHolder
        {
            
            public ViewHolder(View v)
            {
                super(v);
            }
            
            YWTextView address;
            
            YWTextView name;
            
            YWTextView date;
            
            YWButton state;
            
            YWTextView ownerName;
            
            YWTextView amount;
            
            YWTextView chargeType;
            
            ImageView arrow;
        }
    }
    
}
