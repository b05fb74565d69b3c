/*
 * Shows a customer's follow-up records in a pull-to-refresh list that loads one page at a time.
 * initView wires up the list and requests page 1. A pull-down reloads page 1 and a pull-up asks
 * for the next page, both through requestList, which sends the query with this fragment as the
 * callback. onJsonSuccess merges each returned page into employeeContactsList, which the row
 * adapter shares, and turns pull-up on or off from the isLastPage flag. onFailure rolls back a
 * failed page step. setCustBean has to be called before initView, because the first request reads
 * the customer number from custBean.
 */
package net.jalmenix.collect.main.cusmanger;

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
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.cusmanger.bean.CustBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class FollowListFragment extends BizFragment {
    private PullToRefreshListView contactListView;
    private FollowRecordAdapter adapter;
    /**
     * Rows loaded so far across all pages. The same list is handed to the adapter, so it is
     * cleared and extended in place rather than replaced.
     */
    private List<Map<String, String>> employeeContactsList;
    /**
     * Page last requested, counting from 1. requestList moves it before each query, and onFailure
     * moves it back after a failed pull-up.
     */
    private int currentPage = 1;

    CustBean custBean;

    @Override
    public int createContentView() {
        return R.layout.follow_list_layout;
    }

    @Override
    public void initView(View rootView) {
        initViews(rootView);
        initRefreshListener();
        requestList(true);
    }

    @Override
    public void onFailure(RequestConfig requestConfig) {
        super.onFailure(requestConfig);
        // Ends the pull indicator; the rows stay as they were and a failed next page is asked for
        // again on the next pull-up.
        contactListView.onRefreshComplete();
        // Example: pages 1 and 2 are shown, a pull-up raises the page to 3 and that request fails,
        // so it drops back to 2 and the next pull-up asks for 3 again. A failed page 1 stays at 1.
        if ("WRSQueryFollowRecord".equals(requestConfig.getServiceCode()) && currentPage > 1) {
            currentPage--;
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, final YWResponseData responseData) {
        super.onJsonSuccess(requestConfig, responseData);

        if (requestConfig.getServiceCode().equals("WRSQueryFollowRecord")) {
            // The adapter and the empty-list view are made on the first successful response only.
            // The empty view is skipped if the fragment is no longer attached to an activity.
            if (adapter == null) {
                adapter = new FollowRecordAdapter(getActivity(), employeeContactsList);
                contactListView.setAdapter(adapter);
                if (getActivity() != null) {
                    contactListView.setEmptyView(EmptyViews.createEmptyView(getActivity(), R.drawable.nothing_list, "暂无跟进记录"));
                }
            }
            contactListView.onRefreshComplete();
            Map<String, Object> responseBody = responseData.getResponseBody();
            // Page 1 replaces the rows, so a pull-down refresh does not duplicate them. Later
            // pages append.
            if (currentPage == 1) {
                employeeContactsList.clear();
            }

            List<Map<String, String>> dataList = (List<Map<String, String>>) responseBody.get("followList");
            if (!FormatUtil.isEmpty2(dataList)) {
                employeeContactsList.addAll(dataList);
            }
            adapter.changeData(employeeContactsList);

            String isLastPage = (String) responseBody.get("isLastPage");
            // Only the exact string "true" ends paging. A missing, blank or other value keeps
            // pull-up enabled, while "true" leaves only pull-down refresh.
            if (FormatUtil.isBlank(isLastPage) || !isLastPage.equals("true")) {
                contactListView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                contactListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    private void initViews(View rootView) {
        contactListView = findViewById(rootView, R.id.lv_contact);
        employeeContactsList = new ArrayList<>();
    }

    private void initRefreshListener() {
        contactListView.setMode(PullToRefreshBase.Mode.BOTH);
        contactListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) { // 下拉刷新
                requestList(true);
            }
            @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) { // 上拉刷新
                requestList(false);
            }
        });
    }

    /**
     * A refreshFlag of true restarts at page 1. False advances by one, for example from 2 to 3.
     * The page is sent as a decimal string along with custBean's encust number.
     */
    public void requestList(boolean refreshFlag) {
        if (refreshFlag) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        ApiRequests.queryFollowRecord(custBean.getEncustNo(), Integer.toString(currentPage), this);
    }

    private class FollowRecordAdapter extends YWBaseAdapter {

        public FollowRecordAdapter(Context context, List<Map<String, String>> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.follow_list_item, null);
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            return bindViews(convertView);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Object bean) {
            bindRecord(position, holder, (Map<String, String>)bean);
        }

        /**
         * Looks up the four text views by id on the inflated row and keeps them in the holder, so
         * bindRecord can set them without searching the row.
         */
        public FollowRecordViewHolder bindViews(View convertView) {

            FollowRecordViewHolder holder;
            holder = new FollowRecordViewHolder(convertView);
            holder.nameView = (YWTextView) findViewById(convertView, R.id.tvName);
            holder.dateView = (YWTextView) findViewById(convertView, R.id.tvDate);
            holder.typeView = (YWTextView) findViewById(convertView, R.id.tvType);
            holder.contentView = (YWTextView) findViewById(convertView, R.id.tvContent);

            return holder;
        }

        class FollowRecordViewHolder extends ViewHolder {
            YWTextView nameView, dateView, typeView, contentView;

            public FollowRecordViewHolder(View convertView) {
                super(convertView);
            }
        }

        /**
         * Fills one row from a record map: commuTime is formatted as a dashed date, and commuWay
         * is shown by its name in the conInformation dictionary.
         */
        public void bindRecord(int position, ViewHolder holder, Map<String, String> bean) {
            FollowRecordViewHolder viewHolder = (FollowRecordViewHolder) holder;
            viewHolder.dateView.setText(DateUtils.formatDashedDate(bean.get("commuTime")));
            viewHolder.nameView.setText(bean.get("concactName"));
            viewHolder.typeView.setText(DictInfo.getInstance().getName("conInformation", bean.get("commuWay")));

            // Summary codes 01, 02 and 03 are shown by their name in the commuSummay dictionary.
            // Any other summary is shown as written.
            if ("01".equals(bean.get("commuSummary")) || "02".equals(bean.get("commuSummary")) || "03".equals(bean.get("commuSummary"))) {
                viewHolder.contentView.setText(DictInfo.getInstance().getName("commuSummay", bean.get("commuSummary")));
            } else {
                viewHolder.contentView.setText(bean.get("commuSummary"));
            }
        }
    }

    public void setCustBean(CustBean custBean) {
        this.custBean = custBean;
    }
}
