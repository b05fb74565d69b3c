/*
 * Shows one property company's summary figures and payment totals beside a pull-to-refresh list of
 * its plots. initViews reads the company name and honour text from the intent, sets up the top
 * bar, views and listeners, then sends the company pay info query and the first plot page.
 * onJsonSuccess dispatches on service code: the company query and the plot detail query both write
 * the same summary and pay fields through showSummary and showPayInfo, while the plot query fills
 * plotList behind a leading placeholder row. loadPlots and pageNum handle paging, and isLastPage
 * decides whether pull-up stays enabled.
 */
package net.jalmenix.collect.propertyinfo;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.propertyinfo.widget.NumberRunningTextView;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.widget.YWTextView;

public class InfoCompanyDetailActivity extends BizBaseActivity {
    private PullToRefreshListView plotListView;
    private PlotListAdapter plotAdapter;
    /**
     * Backing list of plot maps shared with plotAdapter; after each page-1 response its first
     * entry is a placeholder with an empty plotId and plotName.
     */
    List<Map<String, String>> plotList;

    String companyId;
    String selectedPlotId;
    /**
     * Plot page last requested: set to 1 by a refresh and raised by one on each pull-up.
     */
    private int pageNum = 1;

    TextView companyNameView;
    LinearLayout infoLayout;
    TextView ruleView;
    String companyName;
    private String honorInfo;
    DrawerLayout drawerLayout;
    private NumberRunningTextView manageAreaView;
    private NumberRunningTextView branchVillageView;
    private NumberRunningTextView employeeView;
    private NumberRunningTextView hostView;
    private TextView billTimeView;
    private TextView waitCollectView;
    private TextView collectedView;
    private TextView totalView;
    private TextView collectRateView;


    /**
     * Built once when the activity is created and reused for the top bar menu and the rule view.
     */
    private View.OnClickListener menuClickListener = new MenuClickListener(this);
    private View.OnClickListener ruleClickListener = new RuleClickListener(this);


    @Override
    protected void initViews() {
        // The layout must be set before any view lookup. initContentViews must run before
        // bindListeners, which uses plotListView and ruleView, and both requests are sent last so
        // their responses find the views ready.
        setContentView(R.layout.info_company_detail_activity);
        companyName = getIntent().getStringExtra("companyName");
        companyId = getIntent().getStringExtra("");
        honorInfo = getIntent().getStringExtra("honorInfo");
        initToolbar();
        initContentViews();
        bindListeners();
        ApiRequests.queryCompanyPayInfo(companyId, this);
        loadPlots(true);

    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData response) {
        super.onJsonSuccess(request, response);
        if (request.getServiceCode().equals("BSQueryCompanyPayInfo")) {
            Map<String, Object> map = response.getResponseBody();
            // In the company response, plotNum fills the branch-village count. The pending amount
            // comes from colletedAmount and the collected amount from receivedAmount, and
            // afterwards the honour block's visibility is applied again.
            String plotNum = FormatUtil.getMapString(map, "plotNum");
            String area = FormatUtil.getMapString(map, "manageArea");
            String employee = FormatUtil.getMapString(map, "employeeNum");
            String property = FormatUtil.getMapString(map, "propertyNum");
            showSummary(area, plotNum, employee, property);

            String billTime = FormatUtil.getMapString(map, "billTime");
            String waitCollect = FormatUtil.getMapString(map, "colletedAmount");
            String collected = FormatUtil.getMapString(map, "receivedAmount");
            String payRate = FormatUtil.getMapString(map, "payRate");
            showPayInfo(billTime, waitCollect, collected, payRate);
            toggleInfoLayout(this.honorInfo);
        } else if (request.getServiceCode().equals("DMSQueryPlot")) {
            // Stops the pull indicator before the list is touched.
            plotListView.onRefreshComplete();

            Map<String, Object> map = response.getResponseBody();
            List<Map<String, String>> list = (List<Map<String, String>>) map.get("plotList");
            // The menu icon's visibility follows only the latest page: a pull-up that returns no
            // plots hides it even though earlier plots are still listed.
            if (FormatUtil.isEmpty(list)) {
                getTopBar().setRightImageVisibility(View.INVISIBLE);
            } else {
                getTopBar().setRightImageVisibility(View.VISIBLE);
            }
            // Page 1 clears the list and puts a placeholder map at index 0, so real plots start at
            // index 1.
            if (pageNum == 1) {
                plotList.clear();
                Map<String, String> firstMap = new HashMap<>();
                firstMap.put("plotId", "");
                firstMap.put("plotName", "");
                plotList.add(0, firstMap);
            }
            if (!FormatUtil.isEmpty(list)) {
                plotList.addAll(list);
            }
            plotAdapter.changeData(plotList);

            String isLastPage = (String)map.get("isLastPage");
            // Only the exact string "true" marks the last page and disables pull-up; a blank
            // string or any other value keeps both directions enabled.
            if (!FormatUtil.isBlank(isLastPage) && isLastPage.equals("true")) {
                plotListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                plotListView.setMode(PullToRefreshBase.Mode.BOTH);
            }

        } else if (request.getServiceCode().equals("BSQueryPlotDetail")) {
            Map<String, Object> map = response.getResponseBody();
            String area = FormatUtil.getMapString(map, "manageArea");
            // In a single plot's view, the branch-village count is the fixed value 1, and the
            // area, employee and property figures come from manageArea, employeeNum and
            // propertyTotal.
            String branchVillage = "1";
            String employee = FormatUtil.getMapString(map, "employeeNum");
            String property = FormatUtil.getMapString(map, "propertyTotal");
            showSummary(area, branchVillage, employee, property);

            String billTime = FormatUtil.getMapString(map, "billTime");
            // The pay keys differ from the company response (waitCollectAmount and
            // collectedAmount), and the honour block is not toggled on this path.
            String waitCollect = FormatUtil.getMapString(map, "waitCollectAmount");
            String collected = FormatUtil.getMapString(map, "collectedAmount");
            String payRate = FormatUtil.getMapString(map, "payRate");
            showPayInfo(billTime, waitCollect, collected, payRate);
        }
    }

    /**
     * Area is formatted with two decimals and the three counts with none, so "12" employees shows
     * with no fractional part.
     */
    private void showSummary(String manageArea, String branchVillage, String employee, String host) {
        manageAreaView.setText(FormatUtil.formatAmount(manageArea,2));
        branchVillageView.setText(FormatUtil.formatAmount(branchVillage, 0));
        employeeView.setText(FormatUtil.formatAmount(employee, 0));
        hostView.setText(FormatUtil.formatAmount(host, 0));

    }

    /**
     * true restarts at page 1 and false moves to the next page, so a refresh followed by two
     * pull-ups requests pages 1, 2 and 3.
     */
    void loadPlots(boolean refresh) {
        if (refresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        // Only companyId and the page number, sent as a decimal string, are filled in; every other
        // filter is passed as empty.
        ApiRequests.queryPlotList("", "", companyId, "", "", "",
                String.valueOf(pageNum), this);
    }

    private void toggleInfoLayout(String honorInfo) {

        // TextUtils.isEmpty treats null and "" alike, so the honour block is hidden when the extra
        // was absent or empty.
        if (TextUtils.isEmpty(honorInfo)) {
            infoLayout.setVisibility(View.GONE);
        } else {
            infoLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showPayInfo(String billTime, String waitCollect, String collected, String payRate) {
        billTimeView.setText(DateUtils.formatDashedDate(billTime));
        FormatUtil.setAmountString(waitCollectView, waitCollect);
        FormatUtil.setAmountString(collectedView, collected);
        // Total is the pending amount plus the collected amount; for example, 120.50 pending and
        // 79.50 collected give 200.0, which is then formatted like the other amounts.
        double total = DecimalCalc.add2(FormatUtil.parseDouble(waitCollect), FormatUtil.parseDouble(collected));
        FormatUtil.setAmountString(totalView, String.valueOf(total));
        // payRate is a fraction scaled by 100 before the percent sign is added, so 0.85 is shown
        // as 85 followed by %.
        collectRateView.setText(DecimalCalc.multiply2(FormatUtil.parseDouble(payRate),100.0) + "%");
    }


    private void initToolbar() {

        getTopBar().setLeftImage(R.drawable.info_back);
        // The left icon uses its own back listener, and the title is set to an empty string.
        getTopBar().setLeftImageListener(new DetailBackClickListener(this));
        getTopBar().setTitle("");
        getTopBar().setRightImage(R.drawable.info_menu);
        getTopBar().setRightImageListener(menuClickListener);
    }

    private void initContentViews() {
        drawerLayout = findViewById(R.id.plot_drawerlayout);
        // Locked closed, so swipe gestures can't open the plot drawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        companyNameView = findViewById(R.id.tv_company_name);
        companyNameView.setText(companyName);
        manageAreaView = findViewById(R.id.tv_manage_area);
        branchVillageView = findViewById(R.id.tv_brach_village);
        employeeView = findViewById(R.id.tv_employee);
        hostView = findViewById(R.id.tv_host);

        billTimeView = findViewById(R.id.tv_bill_time);
        waitCollectView = findViewById(R.id.tv_wait_collect);
        collectedView = findViewById(R.id.tv_collected);
        totalView = findViewById(R.id.tv_total);
        collectRateView = findViewById(R.id.tv_collect_rate);

        plotListView = findViewById(R.id.pro_listview);
        // Created and handed to the adapter here, before loadPlots, because the page-1 response
        // clears the list and appends to it.
        plotList = new ArrayList<>();
        plotAdapter = new PlotListAdapter(getActivity2(), plotList);
        plotListView.setAdapter(plotAdapter);

        infoLayout = findViewById(R.id.ll_info);
        YWTextView honorInfoView = findViewById(R.id.tv_honour_info);

        // Two leading tab characters indent the honour text. When honorInfo is null the string
        // still builds, but toggleInfoLayout hides the block that holds it right after.
        String des = "\t\t" + this.honorInfo;

        honorInfoView.setText(des);

        toggleInfoLayout(this.honorInfo);


        // The rule view starts hidden, and its click listener is still bound in bindListeners.
        ruleView  = (TextView) getView2(R.id.tv_rule);
        ruleView.setVisibility(View.GONE);
    }

    private void bindListeners() {

        // Both pull directions start enabled; the first plot response narrows this through
        // isLastPage.
        plotListView.setMode(PullToRefreshBase.Mode.BOTH);
        plotListView.setOnRefreshListener(new PlotRefreshListener(this));
        plotListView.setOnItemClickListener(new PlotItemClickListener(this));

        ruleView.setOnClickListener(ruleClickListener);
    }


    private class PlotListAdapter extends YWBaseAdapter<Map<String, String>> {
        public PlotListAdapter(Context context, List<Map<String, String>> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int i) {
            return LayoutInflater.from(context).inflate(R.layout.info_right_plot_item, null);
        }

        @Override
        public ViewHolder createViewHolder(View itemView) {
            return findViews(itemView);
        }

        @Override
        public void bindItemView(int index, ViewHolder holder, Map<String, String> object) {
            fillPlot(index, holder, object);
        }

        public PlotViewHolder findViews(View view) {
            PlotViewHolder viewHolder = new PlotViewHolder(view);
            viewHolder.plotNameView = (YWTextView) findViewById(view, R.id.tv_plot_name);
            return viewHolder;
        }

        /**
         * Each row shows only plotName, so the page-1 placeholder row shows empty text.
         */
        public void fillPlot(int position, ViewHolder holder, Map<String, String> map) {
            PlotViewHolder h = (PlotViewHolder) holder;
            String plotName = map.get("plotName");
            h.plotNameView.setText(plotName);
        }

        class PlotViewHolder extends ViewHolder {

            YWTextView plotNameView;

            public PlotViewHolder(View view) {
                super(view);
            }
        }
    }
}
