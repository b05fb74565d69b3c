/*
 * Shows income records as an expandable list grouped by day, loaded page by page from the
 * CSQueryIncomeInfo service. initViews builds an account-type and month filter menu and
 * pull-to-refresh handlers, and each of them calls loadData. onJsonSuccess appends each page to
 * incomeList, rebuilds groupedList through onStatusUpdated and findGroupByDay, and passes it to
 * IncomeListAdapter. pageIndex is shared by loadData and the response callbacks: it is raised
 * before a next-page request and stepped back in onFailure and hideLoadingIfNotCache, so that page
 * can be asked for again.
 */
package net.jalmenix.collect.main.wallet.income;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.wallet.WalletManager;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;
import net.jalmenix.lib.widget.toplistmenu.TopListMenu;

/**
 * 说明: 返还
 */
public class IncomeListActivity extends BizBaseActivity {

    @BindView(R.id.topListMenu)
    TopListMenu topListMenu;

    @BindView(R.id.tvAmount)
    YWTextView tvAmount;

    @BindView(R.id.topTotalView)
    View topTotalView;

    @BindView(R.id.listHintView)
    View listHintView;

    @BindView(R.id.expandListview)
    PullToRefreshExpandableListView listView;

    private IncomeListAdapter listAdapter;

    /**
     * Last page requested; 1 means the list is being replaced rather than appended to.
     */
    private int pageIndex = 1;

    /**
     * Account-type code sent with each query: null until an account type is picked, and empty
     * after the first menu entry is picked.
     */
    private String accountTypeFilter;

    /**
     * First and last day of the picked month; both stay null until a month is chosen and are sent
     * as they are.
     */
    private String startDate;

    private String endDate;

    /**
     * Every record received across pages since the last first-page load, in server order.
     */
    private List<Map<String, String>> incomeList = new ArrayList<>();

    /**
     * Per-day groups rebuilt from incomeList on each response; each map holds incomeDay, subList
     * (that day's records) and incomeAmountGroup (their summed amount as a string).
     */
    private List<Map<String, Object>> groupedList;

    @Override
    protected void initViews() {
        setContentView(R.layout.income_list);
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTopBar().setTitle("返还明细");
        // Binding must follow setContentView so the annotated views exist in the layout.
        ButterKnife.bind(this);

        String[] titles = new String[]{"账户类型", "月份"};
        List<String> accountTypeNames = WalletManager.getInstance().getSubAccountTypeNames();
        // One slot longer than the names, so index 0 can be the no-filter entry.
        String[] accountTypes = new String[accountTypeNames.size() + 1];
        accountTypes[0] = "全部";
        for (int i = 0; i < accountTypeNames.size(); i++) {
            accountTypes[i + 1] = accountTypeNames.get(i);
        }
        final String[] months = DateUtils.getRecentMonths();
        topListMenu.setMenus(this, new TopListMenu.MenuSelected() {
            @Override
            public void onMenuSelected(int position, int index) {
                // 更新数据
                if (position == 0) {
                    if (index == 0) {
                        accountTypeFilter = "";
                    } else {
                        // The menu index is one ahead of the code list because of the leading
                        // entry; this assumes the codes come in the same order as the names.
                        accountTypeFilter = WalletManager.getInstance().getSubAccountTypeCodes().get(index - 1);
                    }
                } else if (1 == position) {
                    startDate = DateUtils.getMonthFirstDay(months[index]);
                    endDate = DateUtils.getMonthLastDay(months[index]);
                }
                // Any filter change restarts from page one.
                loadData(true);
            }
        }, titles, accountTypes, months);

        loadData(true);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                loadData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                loadData(false);
            }
        });
    }

    /**
     * Resets to page 1 for a refresh or filter change and advances one page for pull-up;
     * onJsonSuccess uses the resulting pageIndex to decide between replacing and appending.
     */
    private void loadData(boolean isFirstPage) {
        if (isFirstPage) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        ApiRequests.queryIncomeInfo("", accountTypeFilter, startDate, endDate, "" + pageIndex, this);
    }

    @Override
    protected void hideLoadingIfNotCache(String url, String requestCode, RequestConfig config, YWResponseData responseData) {
        super.hideLoadingIfNotCache(url, requestCode, config, responseData);
        listView.onRefreshComplete();
        // Only the income query's counter is rolled back, and never below page 1, so a later
        // pull-up asks for the same page again.
        if ("CSQueryIncomeInfo".equals(config.getServiceCode()) && pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
        super.onJsonSuccess(config, response);

        Map<String, Object> mapOut = response.getResponseBody();
        if ("CSQueryIncomeInfo".equals(config.getServiceCode())) {
            listView.onRefreshComplete();
            tvAmount.setText(getResponseString(response.getResponseBody(), "interestAmount"));
            FormatUtil.setPlusColoredAmount(tvAmount, 2);
            List<Map<String, String>> incomeMapList = (List<Map<String, String>>) mapOut.get("incomeList");
            // Page 1 replaces the accumulated records; later pages append to them.
            if (pageIndex == 1) {
                incomeList.clear();
            }
            if (!FormatUtil.isEmpty2(incomeMapList)) {
                incomeList.addAll(incomeMapList);
            }

            onStatusUpdated();

            if (listAdapter == null) {
                listAdapter = new IncomeListAdapter(getActivity2());
                listView.getRefreshableView().setAdapter(listAdapter);
            }
            // Collapses using the old group count before the data is swapped; the
            // expand-then-collapse pass below leaves every new group collapsed.
            for (int i = 0; i < listAdapter.getGroupCount(); i++) {
                listView.getRefreshableView().collapseGroup(i);
            }
            listAdapter.setGroups(groupedList);
            for (int i = 0; i < listAdapter.getGroupCount(); i++) {
                listView.getRefreshableView().expandGroup(i);
                listView.getRefreshableView().collapseGroup(i);
            }
            // On the last page only pull-down stays enabled, so loadData(false) cannot request
            // past the end.
            if (FormatUtil.parseBoolean(getResponseString(mapOut, "isLastPage"))) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            // No groups means no records: the list, total and hint are hidden and the shared empty
            // view is shown in their place.
            if (FormatUtil.isEmpty2(groupedList)) {
                listView.setVisibility(View.GONE);
                topTotalView.setVisibility(View.GONE);
                listHintView.setVisibility(View.GONE);
                setEmptyViewVisibility(View.VISIBLE);
                setBackgroundRes(R.drawable.nothing_list);
                showHint("暂无数据");
            } else {
                listView.setVisibility(View.VISIBLE);
                topTotalView.setVisibility(View.VISIBLE);
                listHintView.setVisibility(View.VISIBLE);
                setEmptyViewVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(RequestConfig requestConfig) {
        super.onFailure(requestConfig);
        listView.onRefreshComplete();
        if ("CSQueryIncomeInfo".equals(requestConfig.getServiceCode()) && pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * Groups records by day, in order of each day's first appearance, and sums amounts per group.
     * For two same-day records with incomeAmount "1" and "2.5", the total starts at "0", becomes
     * "1.0", then "3.5", because it is rebuilt by concatenating a double onto an empty string.
     */
    private void onStatusUpdated() {
        groupedList = new ArrayList<>();
        if (!FormatUtil.isEmpty2(incomeList)) {
            for (int i = 0; i < incomeList.size(); i++) {
                Map<String, String> item = incomeList.get(i);
                String amount = getMapValue(item, "incomeAmount");
                Map<String, Object> groupedItem = findGroupByDay(item);
                if (FormatUtil.isEmpty2(groupedItem)) {
                    groupedItem = new HashMap<>();
                    groupedItem.put("incomeDay", DateUtils.formatDashedDate(getMapValue(item, "incomeDay")));
                    groupedItem.put("subList", new ArrayList<Map<String, String>>());
                    groupedItem.put("incomeAmountGroup", "0");
                    groupedList.add(groupedItem);
                }
                ((List<Map<String, String>>)groupedItem.get("subList")).add(item);
                groupedItem.put("incomeAmountGroup", "" + (FormatUtil.parseDouble((String)groupedItem.get("incomeAmountGroup")) + FormatUtil.parseDouble(amount)));
            }
        }
    }

    /**
     * Linear search over the groups built so far, comparing dash-formatted days; returns null when
     * the day has no group yet, which makes onStatusUpdated quadratic in the number of records.
     */
    private Map<String, Object> findGroupByDay(Map<String, String> item) {
        Map<String, Object> items;
        for (int i = 0; i < groupedList.size(); i++) {
            items = groupedList.get(i);
            if (DateUtils.formatDashedDate(getMapValue(item, "incomeDay")).equals(DateUtils.formatDashedDate(getResponseString(items, "incomeDay")))) {
                return items;
            }
        }
        return null;
    }
}
