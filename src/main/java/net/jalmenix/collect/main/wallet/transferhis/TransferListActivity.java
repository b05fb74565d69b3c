/*
 * Shows a paged transfer history for one sub-account, fetched from the transfer-detail service and
 * grouped by month into an expandable list. initViews builds three filter menus and the
 * pull-to-refresh hooks, each of which calls requestData with the shared page counter.
 * onJsonSuccess merges each page into records, onResponseReceived regroups all of them into
 * groupList, and the adapter is handed that list. The failure and loading callbacks step pageNo
 * back so a failed load-more asks for the same page again, and any filter change restarts at page
 * 1.
 */
package net.jalmenix.collect.main.wallet.transferhis;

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
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.wallet.WalletManager;
import net.jalmenix.collect.main.wallet.bean.SubAccount;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.toplistmenu.TopListMenu;

public class TransferListActivity extends BizBaseActivity {

    @BindView(R.id.topListMenu)
    TopListMenu topListMenu;

    @BindView(R.id.expandListview)
    PullToRefreshExpandableListView listView;

    private String startDate;
    private String endDate;
    /**
     * Empty string means no change-type filter; the first menu row resets it to this value.
     */
    private String changeType = "";
    private String accountType;
    /**
     * One-based page of the latest request; requestData moves it before sending, so it already
     * names the page a response belongs to.
     */
    private int pageNo = 1;
    /**
     * Every record from page 1 up to pageNo, in arrival order; a page 1 response clears it before
     * appending.
     */
    private List<Map<String, String>> records = new ArrayList<>();

    /**
     * Rebuilt from records after each response; each map holds a "changeTime" date and a "subList"
     * of that month's records.
     */
    private List<Map<String, Object>> groupList;
    private TransferListAdapter adapter;


    /**
     * Linear scan returning the first group whose year-month equals the item's, or null when no
     * group for that month exists yet.
     */
    private Map<String, Object> findGroupByChangeTime(Map<String, String> item) {
        Map<String,Object> group;
        for (int i = 0; i < groupList.size(); i++) {
            group = groupList.get(i);
            if (DateUtils.formatYearMonth(getMapValue(item, "changeTime")).equals(
                    DateUtils.formatYearMonth(getResponseString(group, "changeTime")))) {
                return group;
            }
        }
        return null;
    }

    /**
     * true restarts at page 1 (filter change, pull-down); false asks for the next page (pull-up).
     */
    private void requestData(boolean fromStart){
        if (fromStart) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        // Read from the launching intent on every call; without a sub-account extra the request
        // goes out with an empty account number.
        SubAccount subAccount = (SubAccount) getIntent().getSerializableExtra(BeanTableNames.subAccountTableName);
        String subAccountNo = "";
        if (subAccount != null) {
            subAccountNo = subAccount.getSubAccountNo();
        }
        ApiRequests.queyTransferDetail(subAccountNo, changeType, accountType, startDate, endDate, pageNo+"", this);
    }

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
     * Starts from an empty list each time, so the groups cover all of records rather than only the
     * newest page.
     */
    private void onResponseReceived(){
        // 按日期分组
        groupList = new ArrayList<>();

        if(!FormatUtil.isEmpty2(records)){
            for(int i=0;i<records.size();i++){
                Map<String, String> item = records.get(i);
                Map<String, Object> group = findGroupByChangeTime(item);
                // The first record seen for a month creates its group and supplies the header
                // date; later records of that month join the same subList in server order.
                // Example: records from March, March, February give two groups, March with two
                // items, then February with one.
                if (FormatUtil.isEmpty2(group)) {
                    group = new HashMap<>();
                    group.put("changeTime", DateUtils.formatDashedDate(getMapValue(item, "changeTime")));
                    group.put("subList", new ArrayList<Map<String, String>>());
                    groupList.add(group);
                }
                ((List<Map<String, String>>)group.get("subList")).add(item);
            }
        }
    }

    /**
     * Ends the refresh animation and, for the transfer-detail service past page 1, undoes the
     * increment made by requestData.
     */
    @Override
    protected void hideLoadingIfNotCache(String cacheKey, String url, RequestConfig config, YWResponseData responseData) {
        super.hideLoadingIfNotCache(cacheKey, url, config, responseData);
        listView.onRefreshComplete();
        if ("CSQueyTransferDetail".equals(config.getServiceCode()) && pageNo > 1) {
            pageNo--;
        }
    }

    // MARK: Initializing

    @Override
    protected void initViews() {

        // The layout must be set before ButterKnife.bind, which looks up topListMenu and listView
        // in it.
        setContentView(R.layout.transfer_list);

        onStatusUpdated();

        ButterKnife.bind(this);

        String[] menuTitles = new String[]{"预缴提现", "账户类型", "月份"};
        String[] array1 = DictInfo.getInstance().getNameArray("tbmsChangeType");
        // Row 0 is an extra all-types entry, so every dictionary name shifts up by one;
        // onMenuSelected subtracts one to get back to the matching code.
        String[] menu1 = new String[array1.length + 1];
        menu1[0] = "全部";
        for (int i = 0; i < array1.length; i++) {
            menu1[i + 1] = array1[i];
        }

        List<String> subAccountTypeNames = WalletManager.getInstance().getSubAccountTypeNames();
        String[] menu2 = new String[subAccountTypeNames.size() + 1];
        menu2[0] = "全部";
        for (int i = 0; i < subAccountTypeNames.size(); i++) {
            menu2[i + 1] = subAccountTypeNames.get(i);
        }

        final String[] menu3 = DateUtils.getRecentMonths();

        topListMenu.setMenus(this, new TopListMenu.MenuSelected() {
            @Override
            public void onMenuSelected(int menu, int item) {
                // menu is the column index in menuTitles, item the row within that column.
                // Example: row 3 in column 0 uses code list entry 2, which relies on the code list
                // sharing the name array's order.
                if (menu == 0) {
                    if (item == 0) {
                        changeType = "";
                    } else {
                        changeType = DictInfo.getInstance().getCodeList("tbmsChangeType").get(item-1);
                    }
                } else if (1 == menu) {
                    if (item == 0) {
                        accountType = "";
                    } else {
                        accountType = WalletManager.getInstance().getSubAccountTypeCodes().get(item-1);
                    }
                } else if (2 == menu) {
                    // A month choice sets both ends of the date range; menu3 has no all-months
                    // row.
                    startDate = DateUtils.getMonthFirstDay(menu3[item]);
                    endDate = DateUtils.getMonthLastDay(menu3[item]);

                }
                requestData(true);
            }
        }, menuTitles, menu1, menu2, menu3);

        requestData(true);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                requestData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                requestData(false);
            }
        });

    }

    // MARK: Server

    @Override
    public void onFailure(RequestConfig requestConfig) {
        super.onFailure(requestConfig);
        listView.onRefreshComplete();
        // Same rollback as hideLoadingIfNotCache, so a failed pull-up does not skip a page.
        if ("CSQueyTransferDetail".equals(requestConfig.getServiceCode()) && pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responseData) {
        super.onJsonSuccess(requestConfig, responseData);

        if("CSQueyTransferDetail".equals(requestConfig.getServiceCode())){

            listView.onRefreshComplete();

            List<Map<String, String>> newRecords = (List<Map<String, String>>) responseData.getResponseBody().get("recordList");
            // requestData already set pageNo, so 1 here means a fresh load that replaces earlier
            // records.
            if(pageNo==1){
                records.clear();
            }
            if (!FormatUtil.isEmpty2(newRecords)) {
                records.addAll(newRecords);
            }

            onResponseReceived();

            if (adapter == null) {
                adapter = new TransferListAdapter(getActivity2());
                listView.getRefreshableView().setAdapter(adapter);
            }

            // Collapses by position using the old group count before the groups are swapped, so no
            // expanded state carries into the new list.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                listView.getRefreshableView().collapseGroup(i);
            }

            adapter.setGroups(groupList);

            // Every month is shown open; collapsing first makes expandGroup start from a known
            // state.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                listView.getRefreshableView().collapseGroup(i);
                listView.getRefreshableView().expandGroup(i);
            }

            if (FormatUtil.isEmpty2(groupList)) {
                listView.setVisibility(View.GONE);
                setEmptyViewVisibility(View.VISIBLE);
                setBackgroundRes(R.drawable.nothing_list);
                showHint("暂无数据");
            } else {
                listView.setVisibility(View.VISIBLE);
                setEmptyViewVisibility(View.GONE);
            }

            {
                // On the last page pull-up loading is switched off, leaving only pull-down
                // refresh; otherwise both directions stay enabled.
                boolean isLastPage = FormatUtil.parseBoolean(getResponseString(responseData.getResponseBody(),"isLastPage"));
                if(isLastPage){
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else{
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

        }
    }
}
