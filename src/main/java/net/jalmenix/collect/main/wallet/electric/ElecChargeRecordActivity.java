/*
 * Shows the transaction records of one sub-account as a pull-to-refresh list grouped by month.
 * loadPage moves pageNo and requests that page for the sub-account number taken from the
 * SubAccount in the launching Intent, with this activity as the callback. On a
 * CSQueyTransferDetail success the page is merged into records, onResponseReceived rebuilds the
 * month groups from every record, and RecordAdapter receives the new groups with each group
 * expanded. The isLastPage flag decides whether pulling from the end stays enabled, and failed
 * later pages step pageNo back.
 */
package net.jalmenix.collect.main.wallet.electric;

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
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.wallet.bean.SubAccount;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;
import net.jalmenix.lib.widget.toplistmenu.TopListMenu;

/**
 * <p/>
 * 交易明细
 */

public class ElecChargeRecordActivity extends BizBaseActivity {


    @BindView(R.id.topListMenu)
    TopListMenu topListMenu;
    @BindView(R.id.expandListview)
    PullToRefreshExpandableListView listView;
    /**
     * Page number of the latest request; it is bumped before sending and stepped back after a
     * failed later page, so the next load-more asks for the same page again.
     */
    private int pageNo = 1;
    private RecordAdapter adapter;
    /**
     * Every record loaded so far across pages, in arrival order; it is cleared only when a page-1
     * response arrives.
     */
    private List<Map<String, String>> records = new ArrayList<>();
    /**
     * Month groups rebuilt after each success; each map holds "changeTime" (the dashed date of the
     * first record of that month) and "subList" (that month's records).
     */
    private List<Map<String, Object>> groups;

    /**
     * Scans groups in order and returns the first whose year-month equals the record's, or null
     * when none matches. Records from the same month therefore all join the group created for the
     * first of them; the cost grows with records times groups.
     */
    private Map<String, Object> findGroup(Map<String, String> record) {
        Map<String, Object> group;
        for (int i = 0; i < this.groups.size(); i++) {
            group = this.groups.get(i);
            if (DateUtils.formatYearMonth(getMapValue(record, "changeTime")).equals(DateUtils.formatYearMonth(getResponseString(group, "changeTime")))) {
                return group;
            }
        }
        return null;
    }

    /**
     * 加载分页数据
     *
     * @param refresh 是否从第一页重新加载
     */
    private void loadPage(boolean refresh) {
        // A refresh restarts at page 1, while a load-more increments first, so the request below
        // already carries the new page number.
        if (refresh) {
            this.pageNo = 1;
        } else {
            this.pageNo++;
        }
        // The sub-account is read from the Intent on each call; when it is absent, an empty
        // sub-account number is sent.
        SubAccount subAccount = (SubAccount) getIntent().getSerializableExtra(BeanTableNames.subAccountTableName);
        ApiRequests.queyTransferDetail(subAccount != null ? subAccount.getSubAccountNo() : "", "", "", "", "", this.pageNo + "", this);
    }

    /**
     * 初始化标题栏
     */
    private void onStatusUpdated() {
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getTopBar().setTitle("交易明细");
    }

    /**
     * 按月份将记录分组
     */
    private void onResponseReceived() {
        // A new list is built on each call, so no group carries over from an earlier response;
        // groups come out in the order their month first appears in records.
        this.groups = new ArrayList<>();
        if (!FormatUtil.isEmpty2(records)) {
            for (int i = 0; i < records.size(); i++) {
                Map<String, String> record = records.get(i);
                Map<String, Object> group = findGroup(record);
                // A missing group is created with this record's date as its heading date; the
                // record is then appended to the group's subList whether the group was found or
                // new.
                if (FormatUtil.isEmpty2(group)) {
                    group = new HashMap<>();
                    group.put("changeTime", DateUtils.formatDashedDate(getMapValue(record, "changeTime")));
                    group.put("subList", new ArrayList<Map<String, String>>());
                    groups.add(group);
                }
                ((List<Map<String, String>>) group.get("subList")).add(record);
            }

        }
    }

    @Override
    protected void hideLoadingIfNotCache(String serviceCode, String params, RequestConfig caller, YWResponseData t) {
        super.hideLoadingIfNotCache(serviceCode, params, caller, t);
        listView.j();
        if ("CSQueyTransferDetail".equals(caller.getServiceCode()) && this.pageNo > 1) {
            this.pageNo--;
        }
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.transfer_list);

        onStatusUpdated();


        topListMenu.setVisibility(View.GONE);
        // Callback a reloads from page one and callback b asks for the next page; which pulls are
        // allowed is set by the mode chosen after each response.
        listView.setOnRefreshListener(new PullToRefreshBase.d<ExpandableListView>() {
            @Override
            public void a(PullToRefreshBase<ExpandableListView> refreshView) {
                loadPage(true);
            }

            @Override
            public void b(PullToRefreshBase<ExpandableListView> refreshView) {
                loadPage(false);
            }
        });

        // The first page is requested as soon as the views and listener are in place.
        loadPage(true);
    }

    @Override
    public void onFailure(RequestConfig caller) {
        super.onFailure(caller);
        listView.j();
        // A failed load-more steps back, so the same page is requested again next time.
        if ("CSQueyTransferDetail".equals(caller.getServiceCode()) && this.pageNo > 1) {
            this.pageNo--;
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig caller, YWResponseData responseData) {
        super.onJsonSuccess(caller, responseData);

        if ("CSQueyTransferDetail".equals(caller.getServiceCode())) {
            listView.j();
            List<Map<String, String>> responseList = (List<Map<String, String>>) responseData.getResponseBody().get("recordList");
            // Page 1 means a first load or refresh, so old records are dropped before this page is
            // added; later pages only append.
            if (pageNo == 1) {
                this.records.clear();
            }

            if (!FormatUtil.isEmpty2(responseList)) {
                this.records.addAll(responseList);
            }

            // Regrouping runs over the full records list, not just this page, so a month split
            // across two pages ends up in one group.
            onResponseReceived();

            // The adapter is created on the first response and reused afterwards; later responses
            // only swap its groups.
            if (adapter == null) {
                adapter = new RecordAdapter(getActivity2());
                listView.getRefreshableView().setAdapter(adapter);
            }

            // Collapses by the adapter's old group count before the swap; after setGroups each new
            // group is collapsed and then expanded, so every month shows open.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                listView.getRefreshableView().collapseGroup(i);
            }

            adapter.setGroups(this.groups);

            for (int i = 0; i < adapter.getGroupCount(); i++) {
                listView.getRefreshableView().collapseGroup(i);
                listView.getRefreshableView().expandGroup(i);
            }

            // With no records at all, the list is hidden and the empty view, background and hint
            // take its place.
            if (FormatUtil.isEmpty2(this.groups)) {
                listView.setVisibility(View.GONE);
                setEmptyViewVisibility(View.VISIBLE);
                setBackgroundRes(R.drawable.nothing_list);
                showHint("暂无数据");
            } else {
                listView.setVisibility(View.VISIBLE);
                setEmptyViewVisibility(View.GONE);
            }

            // On the last page only pulling from the start stays enabled; otherwise Mode.BOTH also
            // allows pulling from the end to load the next page.
            boolean isLastPage = FormatUtil.parseBoolean(getResponseString(responseData.getResponseBody(), "isLastPage"));
            if (isLastPage) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Presents each group map as a header and its subList entries as children; ids are plain
     * positions and are reported as not stable.
     */
    public class RecordAdapter extends BaseExpandableListAdapter {

        /**
         * Starts empty, so both counts are zero until setGroups is called.
         */
        private List<Map<String, Object>> groups = new ArrayList<>();
        private LayoutInflater inflater;
        private Context context;

        public RecordAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public Map<String, Object> getGroupItem(int groupPosition) {
            return groups.get(groupPosition);
        }

        public Map<String, String> getChildItem(int groupPosition, int childPosition) {
            return ((List<Map<String, String>>) groups.get(groupPosition).get("subList")).get(childPosition);
        }

        /**
         * Keeps the given list reference without copying it, then invalidates so the list redraws
         * from the new groups.
         */
        public void setGroups(List<Map<String, Object>> groups) {
            this.groups = groups;
            notifyDataSetInvalidated();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildItem(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final Map<String, String> item = getChildItem(groupPosition, childPosition);
            final ItemHolder holder;

            // Rows are recycled: a new row inflates the layout and stores its views in an
            // ItemHolder tag, while a reused row reads that holder back.
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = inflater.inflate(R.layout.salary_record_item_layout, parent, false);
                holder.iconView = convertView.findViewById(R.id.img_icon);
                holder.statusView = convertView.findViewById(R.id.tvStatus);
                holder.dateView = convertView.findViewById(R.id.tvDate);
                holder.amountView = convertView.findViewById(R.id.tvAmount);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            holder.dateView.setText(DateUtils.formatChineseMonthDayTime(FormatUtil.getMapValue(item, "changeTime")));

            String amountStr = FormatUtil.getMapValue(item, "changeAmount");
            holder.amountView.setText(amountStr);

            String changeType = FormatUtil.getMapValue(item, "changeType");
            // changeType "01" and "04" get the plus styling from setPlusColoredAmount; any other
            // value is styled with setMinusAmount, and both receive 2.
            if ("01".equals(changeType) || "04".equals(changeType)) {
                FormatUtil.setPlusColoredAmount(holder.amountView, 2);
            } else {
                FormatUtil.setMinusAmount(holder.amountView, 2);
            }
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return ((List<Map<String, String>>) groups.get(groupPosition).get("subList")).size();
        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return 0;
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupItem(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final Map<String, Object> groupItem = getGroupItem(groupPosition);
            final GroupHolder holder;

            if (convertView == null) {
                holder = new GroupHolder();
                convertView = inflater.inflate(R.layout.transfer_group_list_item, parent, false);
                holder.dateView = convertView.findViewById(R.id.tvDate);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }

            // The header shows the group's dashed changeTime reformatted as a year and month.
            holder.dateView.setText(DateUtils.formatChineseYearMonth(FormatUtil.getMapString(groupItem, "changeTime")));

            return convertView;

        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver arg0) {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver arg0) {
        }

        private class GroupHolder {
            YWTextView dateView;
        }

        private class ItemHolder {
            YWTextView iconView;
            YWTextView statusView;
            YWTextView dateView;
            YWTextView amountView;
        }

    }

}
