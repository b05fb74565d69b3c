/*
 * Shows a sub-account's withdrawal records page by page in a pull-to-refresh expandable list,
 * grouped by the month of applyTime. Pulling down asks again for page 1, and pulling up asks for
 * the next page. Each reply appends to recordList, or replaces it for page 1, and then
 * onResponseReceived rebuilds groupList from the whole of recordList. The adapter is then given
 * the new groups and every group is expanded. pageNo is shared by the request, success, failure
 * and loading hooks: it goes up before a pull-up request and is stepped back when that request
 * ends in failure.
 */
package net.jalmenix.collect.main.wallet.salary;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.wallet.bean.SubAccount;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;
import net.jalmenix.lib.widget.toplistmenu.TopListMenu;

public class SalaryRecordActivity extends BizBaseActivity {

    @BindView(R.id.topListMenu)
    TopListMenu topListMenu;
    @BindView(R.id.expandListview)
    PullToRefreshExpandableListView listView;
    private RecordExpandableAdapter recordAdapter;
    /**
     * This is the page number of the latest request; it starts at 1 and the rollback code never
     * lets it go below 1.
     */
    private int pageNo = 1;

    private List<Map<String, Object>> groupList;
    /**
     * Collects every record loaded so far across pages, in arrival order, and it is the only input
     * used to build the groups.
     */
    private List<Map<String, String>> recordList = new ArrayList<Map<String, String>>();

    /**
     * Returns the first group whose applyTime falls in the same year and month as the record's
     * applyTime, or null if none does. The record's raw time is compared with the group's stored
     * dashed date, both reduced to year and month.
     */
    private Map<String, Object> findGroup(Map<String, String> object) {
        Map<String, Object> group = null;

        for (int i = 0; i < groupList.size(); i++) {
            group = groupList.get(i);
            if (DateUtils.formatYearMonth(getMapValue(object, "applyTime")).
                    equals(DateUtils.formatYearMonth(getResponseString(group, "applyTime")))) {
                return group;
            }
        }

        return null;
    }

    private void requestRecords(boolean isRefresh) {
        // A refresh starts again from page 1. Any other request moves on one page; for example,
        // after page 2 has loaded, a pull-up asks for page 3.
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }

        SubAccount subAccount = (SubAccount) getIntent().getSerializableExtra(BeanTableNames.subAccountTableName);
        // With no SubAccount in the intent, an empty account number is sent. The two empty
        // arguments are passed blank in every request.
        ApiRequests.queryPresentRecord(subAccount != null ? subAccount.getSubAccountNo() : "", "", "", pageNo + "", this);
    }

    private void onStatusUpdated() {
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTopBar().setTitle("提取记录");
    }

    // Groups the loaded records by the month of their applyTime
    private void onResponseReceived() {
        // groupList is rebuilt from scratch, so groups from an earlier reply are never merged or
        // duplicated.
        groupList = new ArrayList<Map<String, Object>>();
        if (!FormatUtil.isEmpty2(recordList)) {
            for (int i = 0; i < recordList.size(); i++) {
                Map<String, String> object = recordList.get(i);
                Map<String, Object> group = findGroup(object);
                // isEmpty2 also covers the null that findGroup returns when no month matches, so a
                // new group is created then. For example, two records in one month and one in a
                // later month give two groups, the first holding two children.
                if (FormatUtil.isEmpty2(group)) {
                    group = new HashMap<String, Object>();
                    // The group keeps a dashed form of the first record's time. Later records in
                    // the same month are matched against it by year and month.
                    group.put("applyTime", DateUtils.formatDashedDate(getMapValue(object, "applyTime")));
                    group.put("subList", new ArrayList<Map<String, String>>());
                    groupList.add(group);
                }
                ((List<Map<String, String>>) group.get("subList")).add(object);
            }
        }
    }

    @Override
    protected void hideLoadingIfNotCache(String interfaceCode, String localCacheResult, RequestConfig request, YWResponseData response) {
        super.hideLoadingIfNotCache(interfaceCode, localCacheResult, request, response);
        listView.onRefreshComplete();
        if ("WRSQueryPresentRecord".equals(request.getServiceCode()) && pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.transfer_list);
        onStatusUpdated();
        // The top menu is part of the shared layout but is not used on this screen.
        topListMenu.setVisibility(View.GONE);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> pullToRefreshBase) {
                requestRecords(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> pullToRefreshBase) {
                requestRecords(false);
            }
        });
        // The first load is a refresh, so it always asks for page 1.
        requestRecords(true);
    }

    @Override
    public void onFailure(RequestConfig request) {
        super.onFailure(request);
        // A failed later page gives its page number back, so pulling up again asks for the same
        // page; page 1 is left as it is.
        if ("WRSQueryPresentRecord".equals(request.getServiceCode()) && pageNo > 1) {
            pageNo--;
        }
        listView.onRefreshComplete();
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData response) {
        super.onJsonSuccess(request, response);
        if ("WRSQueryPresentRecord".equals(request.getServiceCode())) {
            listView.onRefreshComplete();
            List<Map<String, String>> addList = (List<Map<String, String>>) response.getResponseBody().get("recordList");
            // A page-1 reply replaces everything loaded so far, and later pages are appended to
            // it.
            if (pageNo == 1) {
                recordList.clear();
            }
            if (!FormatUtil.isEmpty2(addList)) {
                recordList.addAll(addList);
            }
            onResponseReceived();
            // The adapter is created only once and then reused, with its groups replaced on each
            // reply.
            if (recordAdapter == null) {
                recordAdapter = new RecordExpandableAdapter(getActivity2());
                listView.getRefreshableView().setAdapter(recordAdapter);
            }
            // Collapses groups using the old group count before the new groups are set, so no
            // index is left expanded from the previous data.
            for (int i = 0; i < recordAdapter.getGroupCount(); i++) {
                listView.getRefreshableView().collapseGroup(i);
            }
            recordAdapter.setGroups(groupList);

            // Every group is collapsed and then expanded, so all months show their records open
            // after each load.
            for (int i = 0; i < recordAdapter.getGroupCount(); i++) {
                listView.getRefreshableView().collapseGroup(i);
                listView.getRefreshableView().expandGroup(i);
            }

            // The empty state depends on the grouped result, so a reply with no records on page 1
            // hides the list.
            if (FormatUtil.isEmpty2(groupList)) {
                listView.setVisibility(View.GONE);
                setEmptyViewVisibility(View.VISIBLE);
                setBackgroundRes(R.drawable.nothing_list);
                showHint("暂无数据");
            } else {
                listView.setVisibility(View.VISIBLE);
                setEmptyViewVisibility(View.GONE);
            }

            // On the last page, only pull-down stays enabled, so no further page is asked for;
            // otherwise both directions are allowed.
            if (FormatUtil.parseBoolean(getResponseString(response.getResponseBody(), "isLastPage"))) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Serves groupList to the expandable list: each group is a map with applyTime and a subList of
     * record maps, and its children are the entries of that subList.
     */
    public class RecordExpandableAdapter extends BaseExpandableListAdapter {


        private List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();

        private Context context;
        private LayoutInflater inflater;


        public RecordExpandableAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public Map<String, Object> getGroupItem(int groupPosition) {
            return groups.get(groupPosition);
        }

        public Map<String, String> getChildItem(int groupPosition, int childPosition) {
            List<Map<String, String>> sublist = (List<Map<String, String>>) groups.get(groupPosition).get("subList");
            return sublist.get(childPosition);
        }

        /**
         * Replaces the group list with the one given, which is the same list the activity holds,
         * and then invalidates the data set.
         */
        public void setGroups(List<Map<String, Object>> groups) {
            this.groups = groups;
            notifyDataSetInvalidated();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every group built by onResponseReceived has a subList, so this count is the number
            // of records in that month.
            return ((List) groups.get(groupPosition).get("subList")).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupItem(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildItem(groupPosition, childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Reuses the holder kept in the view's tag when a recycled view is passed in, and inflates
         * the month header only when none is given.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder = null;
            final Map<String, Object> group = getGroupItem(groupPosition);
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = inflater.inflate(R.layout.transfer_group_list_item, parent, false);
                holder.tvDate = convertView.findViewById(R.id.tvDate);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            // Shows the group's stored dashed date as a year and month heading.
            holder.tvDate.setText(DateUtils.formatChineseYearMonth(FormatUtil.getMapString(group, "applyTime")));

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            ChildViewHolder holder = null;
            Map<String, String> record = getChildItem(groupPosition, childPosition);
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = inflater.inflate(R.layout.salary_record_item_layout, parent, false);
                holder.tvStatus = convertView.findViewById(R.id.tvStatus);
                holder.tvDate = convertView.findViewById(R.id.tvDate);
                holder.tvAmount = convertView.findViewById(R.id.tvAmount);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            // The status code is shown by its dictionary name, and the code chooses the color: 03
            // is red, 04 and 05 use the common text color, and any other code, including a missing
            // one, gets the waiting color.
            String status = FormatUtil.getMapValue(record, "auditStatus");
            String strStatus = DictInfo.getInstance().getName("auditStatus", status);
            if ("03".equals(status)) {
                holder.tvStatus.setText(strStatus);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.topbar_red_text_color));
            } else if ("04".equals(status) || "05".equals(status)) {
                holder.tvStatus.setText(strStatus);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.tv_color_comm));
            } else {
                holder.tvStatus.setText(strStatus);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.tv_wait_check_color));
            }
            holder.tvDate.setText(DateUtils.formatChineseMonthDayTime(FormatUtil.getMapValue(record, "applyTime")));
            holder.tvAmount.setText(FormatUtil.getMapValue(record, "cashAmount"));
            // The amount text is set first and then shown as a negative amount with 2 decimal
            // places, so the order of these two lines matters.
            FormatUtil.setMinusAmount(holder.tvAmount, 2);
            return convertView;
        }

        /**
         * Rows do not respond to selection and only display a record.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return 0;
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return 0;
        }

        /**
         * Holds the month header's text view, stored in the view's tag so it can be used again
         * when the view is recycled.
         */
        private class GroupViewHolder {
            YWTextView tvDate;
        }

        private class ChildViewHolder {
            YWTextView tvStatus;
            YWTextView tvDate;
            YWTextView tvAmount;
        }
    }
}
