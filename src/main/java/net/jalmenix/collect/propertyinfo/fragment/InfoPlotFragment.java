/*
 * Shows a paged, searchable list of communities for one company, together with a total count, and
 * opens a community's detail screen when a row is tapped. The company comes from extra_company_id
 * in the fragment arguments, else from the signed-in user, and a company name passed in the
 * arguments is shown above the list. Clearing the search box, the IME search key, pull-down and
 * pull-up all go through loadPlots, and onJsonSuccess fills plotList, which the adapter built on
 * the first reply shares. currentPlotPage moves ahead only on a successful reply, so it holds the
 * last page that actually loaded.
 */
package net.jalmenix.collect.propertyinfo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.arrearages.ArrearagesContainFragmentActivity;
import net.jalmenix.collect.propertyinfo.InfoPlotDetailNewActivity;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class InfoPlotFragment extends BizFragment
{
    private View headerIcon;

    private EditText searchEt;

    /**
     * Search icon, visible only while the search box is blank.
     */
    private ImageView ivSearch;

    private TextView tvTopbarRight;

    private TextView totalTv;

    private PullToRefreshListView plotListView;

    private PlotAdapter plotAdapter;

    /**
     * Rows from every page loaded so far; the adapter is given this same instance, so later pages
     * reach it through changeData.
     */
    private List<Map<String, String>> plotList;

    /**
     * Last page that loaded successfully; loadPlots shifts it only while it builds a request, and
     * onJsonSuccess makes the advance stick.
     */
    private int currentPlotPage = 1;

    /**
     * Holds the signed-in user's cid, read in showCompanyName during initView and sent with every
     * page request.
     */
    private String plotId;

    /**
     * Filter sent with every page request; it is set on the IME search key, or reset to the blank
     * text when the box is cleared.
     */
    private String keywords;

    private TextView tv_companeyName;

    /**
     * Opens the arrears screen with query type 2; the company list in InfoBranchComFragment opens
     * it with 3.
     */
    private View.OnClickListener rightTextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            Intent intent = new Intent(getContext(), ArrearagesContainFragmentActivity.class);
            intent.putExtra("extra_query_type", 2);
            startActivity(intent);
        }
    };

    /**
     * Tapping the header icon closes the whole host activity, not just this fragment.
     */
    private View.OnClickListener headerIconListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            getActivity().finish();
        }
    };

    // 搜索回车监听
    private TextView.OnEditorActionListener searchListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
        {
            // Only the search action starts a query; returning false leaves the action unconsumed,
            // so the editor's default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager im = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                keywords = searchEt.getText().toString().trim();
                loadPlots(true, false);
            }
            return false;
        }
    };

    private View.OnClickListener searchOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
            searchEt.setCursorVisible(true);
        }
    };

    // 搜索监听
    private TextWatcher searchWaterListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Typing alone never queries: non-blank text only hides the icon, while clearing the
            // box reloads page 1 with blank keywords so the unfiltered list returns.
            final String temp = searchEt.getText().toString().trim();
            if (FormatUtil.isBlank(temp)) {
                ivSearch.setVisibility(View.VISIBLE);
                keywords = temp;
                loadPlots(true, false);
            }
            else {
                ivSearch.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {
        }
    };

    @Override
    public int createContentView()
    {
        return R.layout.info_plot_fragment_layout;
    }

    @Override
    protected void dealBizFailuer(String type, String message, RequestConfig rconfig, YWResponseData ywId)
    {
        // Server-reported business errors take the same list-side path as transport failures in
        // onFailure; neither one advances currentPlotPage, so a retry asks for the same page.
        super.dealBizFailuer(type, message, rconfig, ywId);
        plotListView.setOnLoadMoreFailure();
    }

    @Override
    public void initView(View view)
    {
        bindViews(view);
        // Runs after bindViews, because it needs the name view, and before any load, because
        // loadPlots sends the plotId it sets.
        showCompanyName();
        bindListeners();
        plotListView.setInitPullState();
    }

    private void showCompanyName()
    {
        // plotId is set even when there are no arguments; the name view's visibility changes only
        // when arguments exist, so with none it keeps its layout default.
        plotId = UserInfo.getInstance().getCid();
        Bundle bundle = getArguments();
        if (bundle != null) {
            String companyName = bundle.getString("extra_company_name");

            // A blank name hides the view rather than leaving an empty line above the list.
            if (!FormatUtil.isBlank(companyName)) {
                tv_companeyName.setText(companyName);
                tv_companeyName.setVisibility(View.VISIBLE);
            }
            else {
                tv_companeyName.setVisibility(View.GONE);
            }
        }
    }

    private void bindViews(View view)
    {
        headerIcon = findViewById(view, R.id.headIcon);
        ivSearch = findViewById(view, R.id.iv_search);
        tvTopbarRight = findViewById(view, R.id.tv_topbar_right);
        plotListView = findViewById(view, R.id.lv_plot);
        // The list is created before any request can be sent, so the adapter and every response
        // share it from the start.
        plotList = new ArrayList<Map<String, String>>();
        totalTv = findViewById(view, R.id.tv_total);
        searchEt = findViewById(view, R.id.et_search);
        tv_companeyName = findViewById(view, R.id.tv_companeyName);

    }

    private void bindListeners()
    {
        tvTopbarRight.setOnClickListener(rightTextListener);
        headerIcon.setOnClickListener(headerIconListener);
        searchEt.setOnEditorActionListener(searchListener);
        searchEt.addTextChangedListener(searchWaterListener);
        searchEt.setOnClickListener(searchOnClickListener);
        plotListView.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
        // The first callback reloads from page 1 and the second asks for the next page; both show
        // the request dialog, which searches do not.
        plotListView.setOnRefreshListener(new PullToRefreshBase.e<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView)
            {
                loadPlots(true, true);
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView)
            {
                loadPlots(false, true);
            }
        });
        plotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                // Unlike the company list, there is no empty check here. The position is one ahead
                // of the plotList index; the community's cid goes out as plotId and its name as
                // plotName, along with the company id, company name and project type.
                Map<String, String> item = plotList.get(arg2 - 1);
                String cid = item.get("cid");
                String communityName = item.get("communityName");
                String pcid = item.get("pcid");
                String projectType = item.get("projectType");
                String companyName = item.get("companyName");
                Intent intent = new Intent();
                intent.putExtra("plotId", cid);
                intent.putExtra("plotName", communityName);
                intent.putExtra("extra_company_id", pcid);
                intent.putExtra("extra_company_name", companyName);
                intent.putExtra("projectType", projectType);
                intent.setClass(getActivity(), InfoPlotDetailNewActivity.class);
                startActivity(intent);
            }

        });
    }

    private void loadPlots(boolean isRefresh, boolean needShowDlg)
    {
        // Example: with page 3 loaded, a load-more sets 4, requests "4" and drops back to 3, and a
        // success raises it to 4. A refresh requests "1" and leaves 0 until success restores 1;
        // after a failed refresh, the next load-more asks for page 1.
        if (isRefresh) {
            currentPlotPage = 1;
        }
        else {
            currentPlotPage++;
        }
        // The company is read from the arguments again for each request; with no arguments pcid
        // stays empty, and an empty or blank value falls back to the signed-in user's company ID.
        Bundle bundle = getArguments();
        String pcid = "";
        if (bundle != null) {
            pcid = bundle.getString("extra_company_id");
        }
        if (FormatUtil.isBlank(pcid)) {
            pcid = UserInfo.getInstance().getCompanyID();
        }
        // The first, second and sixth parameters are always sent as empty strings; the company,
        // the user's cid, the keywords and the page vary per call.
        ApiRequests.queryPlot("", "", pcid, plotId, keywords, "", String.valueOf(currentPlotPage), needShowDlg, this);
        currentPlotPage--;
    }

    @Override
    public void onFailure(RequestConfig rconfig)
    {
        super.onFailure(rconfig);
        plotListView.setOnLoadMoreFailure();
    }

    @Override
    public void onJsonSuccess(RequestConfig rconfig, YWResponseData ywId)
    {
        super.onJsonSuccess(rconfig, ywId);
        // Replies are told apart by service code; any other service reaching this fragment gets
        // only the base-class handling.
        if (rconfig.getServiceCode().equals("CSQueryPlot")) {
            // Makes the step from loadPlots stick, so currentPlotPage now equals the page that was
            // just requested.
            currentPlotPage++;
            // The adapter and the empty view are made on the first successful reply; the empty
            // view is skipped when the fragment has no activity.
            if (plotAdapter == null) {
                plotAdapter = new PlotAdapter(getActivity(), plotList);
                plotListView.setAdapter(plotAdapter);
                if (getActivity() != null) {
                    plotListView.setEmptyView(EmptyViews.createEmptyView(getActivity(), R.drawable.nothing_list, ""));
                }
            }
            plotListView.j();

            Map<String, Object> body = ywId.getResponseBody();
            // A reply for page 1 replaces all rows, and any later page is appended to them.
            if (currentPlotPage == 1) {
                plotList.clear();
            }
            List<Map<String, String>> curList = (List<Map<String, String>>) body.get("communityList");
            plotList.addAll(curList);
            plotAdapter.changeData(plotList);
            // The total is taken from the response body as a string and shown as-is, apart from
            // how many rows have been loaded so far.
            String total = (String) body.get("total");
            totalTv.setText("" + total + "");
            // isLastPage arrives as a string, and its parsed value picks which of the two list
            // calls follows.
            boolean isLast = FormatUtil.parseBoolean((String) body.get("isLastPage"));
            if (isLast) {
                plotListView.o();
            }
            else {
                plotListView.n();
            }

        }
    }

    /**
     * Binds each community map to a row showing a photo, name, address, collect rate and
     * project-type logo.
     */
    private class PlotAdapter extends YWBaseAdapter
    {

        public PlotAdapter(Context context, List<Map<String, String>> data)
        {
            super(context, data);
        }

        @Override
        public View createItemView(Context context, int itemViewType)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent, so the root layout parameters in the item layout are not
            // applied.
            return inflater.inflate(R.layout.info_plot_item, null);
        }

        @Override
        public ViewHolder createViewHolder(View v)
        {

            return buildHolder(v);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Object itemData)
        {

            Map<String, String> item = (Map<String, String>) itemData;
            bindData(position, holder, item);

        }

        public void bindData(int position, ViewHolder holder, Map<String, String> item)
        {
            PlotViewHolder analyHolder = (PlotViewHolder) holder;

            analyHolder.nameView.setText(item.get("communityName"));
            analyHolder.addressView.setText(item.get("address"));
            // A blank URL sets an empty URI instead of loading, so a recycled row does not keep
            // the previous community's photo.
            String url = item.get("plotPhotoUrl");
            if (!FormatUtil.isBlank(url)) {
                ImageLoader.loadImage(analyHolder.photoView, url);
            }
            else {
                analyHolder.photoView.setImageURI("");
            }
            // Unlike the other fields, collectRate is read through getStringInMap; a value such as
            // "85" is shown as "85%", and a blank value hides the view.
            String collectRate = getStringInMap(item, "collectRate");
            if (FormatUtil.isBlank(collectRate)) {
                analyHolder.collectRateView.setVisibility(View.GONE);
            }
            else {
                analyHolder.collectRateView.setVisibility(View.VISIBLE);
                analyHolder.collectRateView.setText(collectRate + "%");
            }
            String projectType = item.get("projectType");
            // Each branch sets the visibility outright for recycled rows: "01" and "02" each pick
            // a drawable, and a blank or any other value hides the logo.
            if (FormatUtil.isBlank(projectType)) {
                analyHolder.projectTypeView.setVisibility(View.GONE);
            }
            else if ("01".equals(projectType)) {
                analyHolder.projectTypeView.setVisibility(View.VISIBLE);
                ImageLoader.displayResource(analyHolder.projectTypeView, R.drawable.ziying);
            }
            else if ("02".equals(projectType)) {
                analyHolder.projectTypeView.setVisibility(View.VISIBLE);
                ImageLoader.displayResource(analyHolder.projectTypeView, R.drawable.jiameng);
            }
            else {
                analyHolder.projectTypeView.setVisibility(View.GONE);
            }

        }

        public PlotViewHolder buildHolder(View v)
        {

            // Child views are looked up once per inflated row, so binding reuses them without
            // searching the view tree again.
            PlotViewHolder holder = new PlotViewHolder(v);
            holder.photoView = (SimpleDraweeView) findViewById(v, R.id.iv_header);
            holder.nameView = (YWTextView) findViewById(v, R.id.tv_plot_name);
            holder.addressView = (YWTextView) findViewById(v, R.id.tv_plot_address);
            holder.projectTypeView = (SimpleDraweeView) findViewById(v, R.id.sd_project);
            holder.collectRateView = (YWTextView) findViewById(v, R.id.tv_collect_rate);
            return holder;
        }

        class PlotViewHolder extends ViewHolder
        {
            SimpleDraweeView photoView;

            YWTextView nameView;

            YWTextView addressView;

            SimpleDraweeView projectTypeView;

            YWTextView collectRateView;

            public PlotViewHolder(View itemView)
            {
                super(itemView);
            }

        }
    }

}
