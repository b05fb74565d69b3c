/*
 * Shows a paged list of performance-charge records for one house, loaded from the server with
 * pull-down refresh and pull-up paging. page is the shared state: requestData sets or advances it
 * before each query, onFailure rolls it back, and onJsonSuccess clears the list when page is 1
 * before appending the parsed rows. The last-page flag in each reply switches the list between
 * both pull directions and pull-down only. The inner adapter maps each record to a row of labels
 * and a return button.
 */
package net.jalmenix.collect.main.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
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
import net.jalmenix.collect.data.PreForGoldBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 履约记录的内容
 */
public class PerformanceNoticeActivity extends BizBaseActivity
{
    private PullToRefreshListView listView;
    PerformanceAdapter adapter;
    /**
     * The same list object is handed to the adapter and then refilled in place by onJsonSuccess.
     */
    private List<PreForGoldBean> records = new ArrayList<PreForGoldBean>();;

    private String houseId = "";
    private int page = 1;

    @Override
    protected void initViews()
    {
        this.setContentView(R.layout.per_notice_layout);
        initTitle();
        listView = findViewById(R.id.perList);
        // A missing extra becomes an empty id, which is sent as is in the query.
        if (getIntent().getStringExtra("houseId") == null)
        {
            houseId = "";
        }
        else
        {
            houseId = getIntent().getStringExtra("houseId");
        }
        
        listView.getRefreshableView().setDividerHeight(0);
        // Both pull directions are enabled at the start; onJsonSuccess narrows this to pull-down
        // once the last page has arrived.
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(new OnRefreshListener2<ListView>()
        {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                requestData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                requestData(false);
            }
        });

        listView.setEmptyView(EmptyViews.createEmptyView(getActivity2(), R.drawable.nothing_list, "暂无相关记录"));
        adapter = new PerformanceAdapter(this, records);
        listView.setAdapter(adapter);

        // The first load asks for page 1.
        requestData(true);

    }

    /**
     * 初始化标题
     */
    private void initTitle()
    {
        getTopBar().setLeftImageVisibility(View.VISIBLE);
        getTopBar().setTitle(R.string.per_notice);
        getTopBar().setLeftImageListener(backListener);
    }

    private OnClickListener backListener = new OnClickListener()
    {

        @Override
        public void onClick(View arg0)
        {
            finish();

        }
    };

    @Override
    public void onFailure(RequestConfig request)
    {
        // Stops the spinner and undoes the increment of a failed load-more. For example, a failed
        // request for page 3 leaves page at 2, so the next pull-up asks for page 3 again. A failed
        // page 1 stays at 1.
        listView.onRefreshComplete();
        if (page > 1)
        {
            page--;
        }
        super.onFailure(request);
    }

    /**
     * 请求记录列表, isRefresh 为 true 时从第一页开始, 否则加载下一页
     */
    private void requestData(boolean isRefresh)
    {
        // A refresh sets page to 1, which makes onJsonSuccess clear the list; a load-more
        // increments page before sending.
        if (isRefresh)
        {
            page = 1;
        }
        else
        {
            page++;
        }
        // The community id comes from the first entry of the user's community list, and the page
        // number is sent as a string.
        ApiRequests.queryPerformanceCharge(houseId,
                UserInfo.getInstance().getClistList().get(0).getCid(), "", page
                        + "", this);
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData data)
    {
        super.onJsonSuccess(request, data);
        // The list is cleared for any reply while page is 1, before the service code is checked.
        if (page == 1)
        {
            records.clear();
        }

        listView.onRefreshComplete();

        // Each map in "formanceList" is copied into a new PreForGoldBean by BeanUtil and appended,
        // so later pages pile up after earlier ones.
        if ("BSPayQueryformanceCharge".equals(request.getServiceCode()))
        {
            Map<String, Object> result = data.getResponseBody();
            List<Map> formanceList = (List<Map>)result.get("formanceList");
            if (!FormatUtil.isEmpty(formanceList))
            {
                for (Map map : formanceList)
                {
                    PreForGoldBean forgold = new PreForGoldBean();
                    BeanUtil.populateBean(map, forgold);
                    records.add(forgold);
                }

            }

            adapter.changeData(records);
            String isLastPage = getResponseString(result, "isLastPage");
            // On the last page only pull-down remains; otherwise both directions stay enabled.
            if (FormatUtil.parseBoolean(isLastPage))
            {
                listView.setMode(Mode.PULL_FROM_START);
            }
            else
            {
                listView.setMode(Mode.BOTH);
            }
        }
    }

    public class PerformanceAdapter extends YWBaseAdapter<PreForGoldBean>
    {

        public PerformanceAdapter(Context context, List<PreForGoldBean> data)
        {
            super(context, data);
        }

        @Override
        public View createItemView(Context context, int position)
        {
            return LayoutInflater.from(context).inflate(R.layout.per_notice_item_layout, null);
        }

        @Override
        public BaseViewHolder createViewHolder(View view)
        {
            return initViews(view);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void bindItemView(final int position, YWBaseAdapter<PreForGoldBean>.BaseViewHolder holder,
                PreForGoldBean rowData)
        {
            fillItem(position, holder, rowData);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void fillItem(int position, BaseViewHolder holder2, PreForGoldBean rowData)
        {
            // This cast holds because createViewHolder builds this ViewHolder for every row.
            ViewHolder holder = (ViewHolder)holder2;
            holder.addressView.setText(rowData.getRoomNo());
            // The fee name and the billing way are looked up by code in the "chargeNo" and
            // "chargeWar" dictionaries.
            holder.nameView.setText(DictInfo.getInstance().getName("chargeNo",
                    rowData.getChargeNo()));
            holder.dateView.setText(DateUtils.formatDashedDate(rowData.getChargeDate()));
            holder.stateView.setText("退还");
            holder.textView.setText("计费方式:"); 
            holder.amountView.setText(rowData.getFormanceAmount());

            holder.chargeTypeView.setText(DictInfo.getInstance().getName("chargeWar", rowData.getChargeType()));

            // The return button appears only for return status "02", and tapping it only shows a
            // toast.
            if ("02".equals(rowData.getReturnStatus()))
            {
                holder.stateView.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.stateView.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, so a recycled row never keeps the previous
            // record's listener.
            holder.stateView.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    Toast.makeText(PerformanceNoticeActivity.this, "退还", Toast.LENGTH_SHORT).show();
                }
            });

        }

        /**
         * Looks up each row's labels once, when the holder is created, so binding does not search
         * the row again.
         */
        public ViewHolder initViews(View view)
        {
            ViewHolder holder = new ViewHolder(view);
            {
                holder.addressView = holder.findViewById(R.id.per_address);
                holder.nameView = holder.findViewById(R.id.per_name);
                holder.dateView = holder.findViewById(R.id.per_date);
                holder.stateView = holder.findViewById(R.id.per_state);
                holder.txNameView = holder.findViewById(R.id.tx_name);
                holder.amountView = holder.findViewById(R.id.per_monery);
                holder.chargeTypeView = holder.findViewById(R.id.charge_type);
                holder.textView = holder.findViewById(R.id.text);
            }
            return holder;
        }

        class ViewHolder extends BaseViewHolder
        {
            YWTextView addressView;
            YWTextView nameView;
            YWTextView chargeTypeView;
            YWTextView txNameView;
            YWTextView dateView;
            YWButton stateView;
            YWTextView amountView;
            YWTextView textView;
            public ViewHolder(View itemView)
            {
                super(itemView);
            }

        }
    }
}
