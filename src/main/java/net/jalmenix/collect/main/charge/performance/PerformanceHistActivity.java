/*
 * Shows a paged, pull-to-refresh list of performance charge records for one house and the current
 * user. loadData moves the page counter and sends the query with this activity as callback.
 * onJsonSuccess turns each map in the response's formanceList into a PreForGoldBean, appends it to
 * records and hands that list to the adapter, while onFailure rolls the counter back. The records
 * list is shared by the activity and the adapter, and replies while the counter is 1 empty it
 * first. The isLastPage flag decides whether pulling up to load more stays enabled.
 */
package net.jalmenix.collect.main.charge.performance;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.PreForGoldBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 功能: 业绩通知
 */

public class PerformanceHistActivity extends BizBaseActivity {

    private PullToRefreshListView listView;
    PerformanceAdapter adapter;
    /**
     * Backing list shared with the adapter; replies append to it, and a reply that arrives while
     * pageIndex is 1 clears it first.
     */
    private List<PreForGoldBean> records = new ArrayList<PreForGoldBean>();
    /**
     * House filter sent with each query; it stays an empty string when the starting intent has no
     * houseId extra.
     */
    private String houseId = "";
    private int pageIndex = 1;
    /**
     * Page in effect before the last loadData call, kept so onFailure can undo the change; e.g.
     * loading more from page 2 sets pageIndex to 3, and a failure restores 2.
     */
    private int prevPageIndex = 1;

    /**
     * A clean refresh restarts at page 1, otherwise the next page is requested; the page number is
     * sent as a string, and the empty third argument is passed as is.
     */
    void loadData(boolean isRefreshClean) {
        prevPageIndex = pageIndex;
        if (isRefreshClean) {
            pageIndex = 1;
        } else {
            pageIndex = pageIndex + 1;
        }
        ApiRequests.queryPerformanceCharge(houseId, UserInfo.getInstance().getCid(), "", pageIndex + "", this);
    }

    private View.OnClickListener backListener = new BackClickListener(this);


    private void initTitleBar() {
        getTopBar().setLeftImageVisibility(View.VISIBLE);
        getTopBar().setTitle(R.string.per_notice);
        getTopBar().setLeftImageListener(backListener);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.per_notice_layout);
        initTitleBar();
        listView = findViewById(R.id.perList);
        if (getIntent().getStringExtra("houseId") == null) {
            houseId = "";
        } else {
            houseId = getIntent().getStringExtra("houseId");
        }
        listView.getRefreshableView().setDividerHeight(0);
        // BOTH allows pull-down refresh and pull-up load-more until a reply says the last page was
        // reached.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PerformanceRefreshListener(this));
        loadData(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 19 reloads the list, starting again at page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 19) {
            loadData(true);
        }

    }

    @Override
    public void onFailure(RequestConfig request) {
        // Ends the refresh state and rolls the page number back, so the next pull asks for the
        // same page again.
        listView.onRefreshComplete();
        pageIndex = prevPageIndex;
        super.onFailure(request);
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData response) {
        super.onJsonSuccess(request, response);
        // Page 1 means a fresh load, so old rows are dropped before this reply's rows are
        // appended; this check runs before the service code is tested.
        if (pageIndex == 1) {
            records.clear();
        }
        listView.onRefreshComplete();
        if ("BSPayQueryformanceCharge".equals(request.getServiceCode())) {

            // The adapter and empty view are created once, on the first matching reply, around the
            // shared records list.
            if (adapter == null) {
                listView.setEmptyView(EmptyViews.createEmptyView(getActivity2(), R.drawable.nothing_list, "暂无相关记录"));
                adapter = new PerformanceAdapter(this, records);
                listView.setAdapter(adapter);
            }
            Map<String, Object> responseBody = response.getResponseBody();

            // Each element is a raw map whose entries BeanUtil.populateBean copies into a new
            // PreForGoldBean; a missing or empty list adds no rows but still refreshes the adapter
            // and the pull mode.
            List<Map> fromLi = (List<Map>) responseBody.get("formanceList");

            if (!FormatUtil.isEmpty(fromLi)) {

                for (Map item : fromLi) {
                    PreForGoldBean bean = new PreForGoldBean();
                    BeanUtil.populateBean(item, bean);
                    records.add(bean);
                }
            }
            adapter.changeData(records);

            String lastPage = getResponseString(responseBody, "isLastPage");
            // On the last page only pull-from-start remains, so users can refresh but not load
            // past the end; otherwise both directions are restored.
            if (FormatUtil.parseBoolean(lastPage)) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }

    }

    /**
     * Binds PreForGoldBean rows to per_notice_item_layout through YWBaseAdapter's holder pattern.
     */
    public class PerformanceAdapter extends YWBaseAdapter {


        public PerformanceAdapter(Context context, List<PreForGoldBean> list) {
            super(context, list);
        }


        @Override
        @TargetApi(16)
        public void bindItemView(int position, YWBaseAdapter.ViewHolder holder, Object item) {
            this.bindBean(position, holder, (PreForGoldBean) item);
        }

        /**
         * Fills one recycled row, turning codes into display names through the chargeNo and
         * chargeWar dictionaries and showing the charge date in dashed form.
         */
        @TargetApi(16)
        public void bindBean(int position, YWBaseAdapter<PreForGoldBean>.ViewHolder holder, PreForGoldBean item) {
            PerformanceHolder hd = (PerformanceHolder) holder;

            hd.addressView.setText(item.getRoomNo());
            hd.nameView.setText(DictInfo.getInstance().getName("chargeNo", item.getChargeNo()));
            hd.dateView.setText(DateUtils.formatDashedDate(item.getChargeDate()));
            hd.stateView.setText("退还");
            hd.textView.setText("计费方式:");
            hd.moneyView.setText(item.getFormanceAmount());
            hd.chargeTypeView.setText(DictInfo.getInstance().getName("chargeWar", item.getChargeType()));
            FormatUtil.formatAmountColored(hd.moneyView);


            // The return button shows only when returnStatus is "02"; its click listener is
            // replaced on each bind so it holds this row's item rather than one left by a recycled
            // view.
            if ("02".equals(item.getReturnStatus())) {
                hd.stateView.setVisibility(View.VISIBLE);
            } else {
                hd.stateView.setVisibility(View.GONE);
            }

            hd.stateView.setOnClickListener(new ReturnStateClickListener(this, item));
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context)
                    .inflate(R.layout.per_notice_item_layout, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View convertView) {
            return createHolder(convertView);
        }

        /**
         * Looks up every child view once per inflated row so later binds can reuse them.
         */
        public PerformanceHolder createHolder(View v) {
            PerformanceHolder holder = new PerformanceHolder(v);
            holder.addressView = holder.findViewById(R.id.per_address);
            holder.nameView = holder.findViewById(R.id.per_name);
            holder.dateView = holder.findViewById(R.id.per_date);
            holder.stateView = holder.findViewById(R.id.per_state);
            holder.txNameView = holder.findViewById(R.id.tx_name);
            holder.moneyView = holder.findViewById(R.id.per_monery);
            holder.chargeTypeView = holder.findViewById(R.id.charge_type);
            holder.textView = holder.findViewById(R.id.text);
            return holder;
        }


        class PerformanceHolder extends YWBaseAdapter<PreForGoldBean>.ViewHolder {

            YWTextView addressView;
            YWTextView nameView;
            YWTextView dateView;
            YWButton stateView;
            YWTextView txNameView;
            YWTextView moneyView;
            YWTextView chargeTypeView;
            YWTextView textView;


            public PerformanceHolder(View v) {
                super(v);
            }

        }
    }

}
