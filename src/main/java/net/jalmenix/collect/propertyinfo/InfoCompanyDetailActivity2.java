/*
 * Shows one company's summary screen: four animated stat counters, a paged pull-to-refresh list of
 * plots inside a drawer, and an InfoPayDetailFragment for payment details. initViews reads the
 * intent extras, builds the title bar, views and listeners, attaches the fragment, then sends the
 * company pay-info request and the first plot-list page. Every response returns through
 * onJsonSuccess, which branches on the service code: company totals and single-plot detail both
 * feed showStats, while plot-list pages fill plotList for the adapter. pageNo is shared between
 * loadPage and the plot-list branch, so a response counts as a first page whenever pageNo is 1
 * when it arrives.
 */
package net.jalmenix.collect.propertyinfo;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class InfoCompanyDetailActivity2 extends BizBaseActivity {

    // UI
    TextView companyNameText;

    /**
     * Made INVISIBLE (keeping its layout space) when honorInfo is empty; when shown, tapping it
     * opens the intro screen carrying honorInfo.
     */
    private TextView introText;

    /**
     * initContentViews always sets this GONE, so its click listener is attached but the view is
     * never shown.
     */
    TextView ruleText;

    /**
     * The four counters are filled only through showStats: area with two decimals, the other three
     * as whole numbers.
     */
    private NumberRunningTextView manageAreaText;

    private NumberRunningTextView  branchVillageText;

    private NumberRunningTextView employeeText;

    private NumberRunningTextView hostText;

    /**
     * Item positions from this list run one ahead of plotList indexes, so the click handler skips
     * position 0 and reads plotList.get(i - 1).
     */
    private PullToRefreshListView listView;
    /**
     * Locked closed in initContentViews so it cannot be swiped open; the item click handler closes
     * it after requesting plot detail.
     */
    DrawerLayout drawerLayout;

    // params
    String companyName;

    String companyId;

    /**
     * Read from the "honorInfo" extra; decides whether introText is visible and is forwarded as
     * "extra_honor_info".
     */
    String honorInfo;

    String selectedPlotId;

    private PlotListAdapter adapter;

    /**
     * Owned here and handed to the adapter once; the same instance is later cleared, appended to
     * and passed back through changeData.
     */
    List<Map<String, String>> plotList;
    InfoPayDetailFragment payDetailFragment;

    /**
     * One-based page counter; loadPage changes it before sending, and onJsonSuccess reads it to
     * choose between replacing and appending.
     */
    private int pageNo = 1;

    /**
     * Formats each raw string with FormatUtil.formatAmount; called with company-wide totals and
     * again with a single plot's figures, so the same counters show whichever came last.
     */
    private void showStats(String manageArea, String plotNums, String employeeNum, String propertyTotal)   {

        manageAreaText.setText(FormatUtil.formatAmount(manageArea, 2));
        branchVillageText.setText(FormatUtil.formatAmount(plotNums, 0));
        employeeText.setText(FormatUtil.formatAmount(employeeNum, 0));
        hostText.setText(FormatUtil.formatAmount(propertyTotal, 0));

    }

    /**
     * Refresh resets to page 1, otherwise the counter advances first; for example, after pages 1
     * and 2 are loaded, pulling up sends "3".
     */
    private void loadPage(boolean isRefresh){
        if(isRefresh){
            pageNo = 1;
        }else{
            pageNo++;
        }
        ApiRequests.queryPlotList("", "", companyId, "", "", "", String.valueOf(pageNo), this);
    }

    private View.OnClickListener leftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * Opens InfoCompanyIntroActivity with honorInfo as the body and empty values for the other
     * text extras.
     */
    private View.OnClickListener introClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Intent intent = new Intent(InfoCompanyDetailActivity2.this, InfoCompanyIntroActivity.class);
            intent.putExtra("title", "企业简介");
            intent.putExtra("extra_honor_info", honorInfo);
            intent.putExtra("detailText2", "");
            intent.putExtra("timeText", "");
            startActivity(intent);

        }
    };

    private View.OnClickListener ruleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Intent intent = new Intent(InfoCompanyDetailActivity2.this, InfoCompanyIntroActivity.class);
            intent.putExtra("title", "薪酬制度");
            intent.putExtra("detailText", "");
            intent.putExtra("detailText2", "");
            intent.putExtra("timeText", "");
            startActivity(intent);

        }
    };

    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    /**
     * The right menu image starts with menuClickListener; its visibility is later switched by each
     * plot-list response.
     */
    private void initTitleBar() {
        getTopBar().setLeftImage(R.drawable.info_back);
        getTopBar().setLeftImageListener(leftClickListener);
        getTopBar().setTitle("");
        getTopBar().setRightImage(R.drawable.info_menu);
        getTopBar().setRightImageListener(menuClickListener);
    }

    /**
     * Must run after setContentView and after companyName and honorInfo are read, because it uses
     * both.
     */
    private void initContentViews(){
        drawerLayout = findViewById(R.id.plot_drawerlayout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        companyNameText = findViewById(R.id.tv_company_name);
        companyNameText.setText(companyName);
        introText = (TextView)getView2(R.id.tv_company_intro);
        if(FormatUtil.isEmpty(honorInfo)){
            introText.setVisibility(View.INVISIBLE);
        }else{
            introText.setVisibility(View.VISIBLE);
        }

        manageAreaText = findViewById(R.id.tv_manage_area);
        branchVillageText= findViewById(R.id.tv_brach_village);
        employeeText = findViewById(R.id.tv_employee);
        hostText= findViewById(R.id.tv_host);

        listView = findViewById(R.id.pro_listview);
        // Created before the adapter so the adapter and onJsonSuccess share this one list.
        plotList = new ArrayList<Map<String, String>>();
        adapter = new PlotListAdapter(getActivity2(), plotList);
        listView.setAdapter(adapter);

        ruleText = (TextView)getView2(R.id.tv_rule);
        ruleText.setVisibility(View.GONE);//隐藏薪酬制度按钮

    }

    /**
     * Must follow initContentViews, since listView, introText and ruleText are assigned there.
     */
    private void initListeners(){
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down from the top reloads page 1; pulling up from the bottom requests
                // the next page.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    loadPage(true);
                } else {
                    loadPage(false);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is skipped; position 1 maps to plotList index 0, the placeholder row
                // whose plotId is empty, and position 2 to the first real plot.
                if(i > 0){
                    Map<String, String> data = plotList.get(i-1);
                    String plotId = data.get("plotId");
                    ApiRequests.queryPlotDetail("", plotId, InfoCompanyDetailActivity2.this);
                    drawerLayout.closeDrawers();
                }
            }
        });

        introText.setOnClickListener(introClickListener);

        ruleText.setOnClickListener(ruleClickListener);

    }

    /**
     * Order matters: extras first, then views and listeners that use them, then the fragment and
     * the two requests.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.info_company_detail_activity2);
        companyName = getIntent().getStringExtra("companyName");
        companyId = getIntent().getStringExtra("");
        honorInfo = getIntent().getStringExtra("honorInfo");

        initTitleBar();
        initContentViews();
        initListeners();

        payDetailFragment = new InfoPayDetailFragment();
        // The fragment receives companyId before it is placed into R.id.fl_info_pay.
        payDetailFragment.setComId(companyId);

        replaceFragment(R.id.fl_info_pay, payDetailFragment);
        // Both this request and the first plot page are in flight at once; onJsonSuccess tells
        // their responses apart by service code.
        ApiRequests.queryCompanyPayInfo(companyId, this);
        loadPage(true);
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData data) {
        super.onJsonSuccess(request, data);

        // Company totals: the "propertyNum" key feeds the propertyTotal counter.
        if(request.getServiceCode().equals("BSQueryCompanyPayInfo")){
            // 支付统计信息
            Map<String, Object> map = data.getResponseBody();
            String plotNum = FormatUtil.getMapString(map, "plotNum");
            String manageArea = FormatUtil.getMapString(map, "manageArea");
            String employeeNum = FormatUtil.getMapString(map, "employeeNum");
            String propertyTotal = FormatUtil.getMapString(map, "propertyNum");

            showStats(manageArea, plotNum, employeeNum, propertyTotal);

        }else if(request.getServiceCode().equals("DMSQueryPlot")){
            // 园区
            listView.onRefreshComplete();

            Map<String, Object> map = data.getResponseBody();
            List<Map<String, String>> list  = (List<Map<String, String>>) map.get("plotList");

            // The right menu image is shown only when the returned page contains plots, judged per
            // response rather than on the whole list.
            if(FormatUtil.isEmpty(list)){
                getTopBar().setRightImageVisibility(View.INVISIBLE);
            }else{
                getTopBar().setRightImageVisibility(View.VISIBLE);
            }

            // A first-page response clears the list and re-inserts a placeholder with empty plotId
            // and plotName at index 0, so the placeholder always stays first; later pages only
            // append.
            if(pageNo == 1){
                plotList.clear();
                Map<String, String> allMap = new HashMap<String, String>();
                allMap.put("plotId", "");
                allMap.put("plotName", "");
                plotList.add(0, allMap);
            }
            if(!FormatUtil.isEmpty(list)){
                plotList.addAll(list);
            }
            adapter.changeData(plotList);
            String isLastPage = (String) map.get("isLastPage");

            // Only the exact string "true" limits pulling to the top, which stops further page
            // loads; any other value, including null, re-enables both directions.
            if(!FormatUtil.isEmpty(isLastPage) && isLastPage.equals("true")) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }

        }else if(request.getServiceCode().equals("BSQueryPlotDetail")){
            // 园区基本信息
            Map<String, Object> map = data.getResponseBody();
            String manageArea = FormatUtil.getMapString(map, "manageArea");
            // Plot detail describes a single plot, so the plot counter is fixed at 1.
            String plotTotal = "1";
            String employeeNum = FormatUtil.getMapString(map, "employeeNum");
            String propertyTotal = FormatUtil.getMapString(map, "propertyTotal");

            showStats(manageArea, plotTotal, employeeNum, propertyTotal);

            String billTime = FormatUtil.getMapString(map, "billTime");
            String waitCollectAmt = FormatUtil.getMapString(map, "waitCollectAmount");
            String paidPropertyAmt = FormatUtil.getMapString(map, "collectedAmount");
            String collectionRate = FormatUtil.getMapString(map, "payRate");

        }

    }

    /**
     * Renders each plot map's "plotName" into info_right_plot_item; the placeholder row shows an
     * empty name.
     */
    private class PlotListAdapter extends YWBaseAdapter {

        public PlotListAdapter(Context context, List<Map<String, String>> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int arg0) {
            return LayoutInflater.from(context).inflate(R.layout.info_right_plot_item, null);
        }

        @Override
        public void bindItemView(int arg0, YWBaseAdapter.ViewHolder holder, Object arg2) {
            bindData(arg0, holder, (Map) arg2);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View view) {
            return bindViews(view);
        }

        public void bindData(int position, YWBaseAdapter<Map<String, String>>.ViewHolder holder, Map<String, String> map) {
            ((PlotViewHolder) holder).plotNameText.setText(map.get("plotName"));
        }

        /**
         * Reached through createViewHolder; the holder caches the name view so bindData can set
         * text without another lookup.
         */
        public PlotViewHolder bindViews(View v) {
            PlotViewHolder holder = new PlotViewHolder(v);
            holder.plotNameText = (YWTextView) findViewById(v, R.id.tv_plot_name);

            return holder;
        }

        class PlotViewHolder extends YWBaseAdapter<Map<String, String>>.ViewHolder {
            YWTextView plotNameText;

            public PlotViewHolder(View view) {
                super(view);
            }
        }
    }

}
