/*
 * Shows a paged, searchable list of sub-companies for the signed-in user, and opens a company's
 * detail screen when a row is tapped. Clearing the search box, the IME search key, pull-down and
 * pull-up all go through loadCompanies, which asks ApiRequests for one page and passes this
 * fragment as the callback. Replies come back through onJsonSuccess, which fills companyList; the
 * adapter is built on the first reply and shares that same list. currentPage moves ahead before
 * each request and back after it, and moves ahead again only on success, so it holds the last page
 * that actually loaded.
 */
package net.jalmenix.collect.propertyinfo.fragment;

import android.content.Context;
import android.content.Intent;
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
import net.jalmenix.collect.propertyinfo.InfoComDetailActivity;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class InfoBranchComFragment extends BizFragment
{
    /**
     * Search icon, visible only while the search box is blank.
     */
    private ImageView ivSearch;

    private TextView tvTopbarRight;

    private SimpleDraweeView headerIcon;

    private PullToRefreshListView companyListView;

    private EditText searchEt;

    /**
     * Rows from every page loaded so far; the adapter is given this same instance, so later pages
     * reach it through changeData.
     */
    private List<Map<String, String>> companyList;

    private CompanyAdapter adapter;

    /**
     * Last page that loaded successfully; loadCompanies shifts it only while it builds a request,
     * and onJsonSuccess makes the advance stick.
     */
    private int currentPage = 1;

    /**
     * Filter sent with every page request; it is set from the box on the IME search key, or reset
     * to the blank text when the box is cleared.
     */
    private String keywords;

    /**
     * Opens the arrears screen with query type 3; the plot list in InfoPlotFragment opens the same
     * screen with 2.
     */
    private View.OnClickListener rightTextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            Intent intent = new Intent(getContext(), ArrearagesContainFragmentActivity.class);
            intent.putExtra("extra_query_type", 3);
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

    private View.OnClickListener searchOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
            searchEt.setCursorVisible(true);
        }
    };

    // 搜索回车监听
    private TextView.OnEditorActionListener searchListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
        {
            // Only the search action starts a query; returning false leaves the action unconsumed,
            // so the editor's default handling still runs for every action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager im = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                keywords = searchEt.getText().toString().trim();
                loadCompanies(true, false);
            }
            return false;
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
            // Typing alone never queries: non-blank text just hides the icon and waits for the
            // search key, while clearing the box reloads page 1 with blank keywords so the
            // unfiltered list comes back.
            final String temp = searchEt.getText().toString().trim();
            if (FormatUtil.isBlank(temp)) {
                ivSearch.setVisibility(View.VISIBLE);
                keywords = temp;
                loadCompanies(true, false);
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
        return R.layout.info_branchcom_fragment_layout;
    }

    @Override
    protected void dealBizFailuer(String type, String message, RequestConfig rconfig, YWResponseData ywId)
    {
        // Server-reported business errors take the same list-side path as transport failures in
        // onFailure; currentPage is not advanced by either, so the next load-more asks for the
        // same page again.
        super.dealBizFailuer(type, message, rconfig, ywId);
        companyListView.setOnLoadMoreFailure();
    }

    @Override
    public void initView(View view)
    {
        // Views must be found before listeners can be attached, and bindListeners sets the pull
        // mode before the initial pull state is applied.
        bindViews(view);
        bindListeners();
        companyListView.setInitPullState();
    }

    private void bindViews(View view)
    {
        ivSearch = findViewById(view, R.id.iv_search);
        tvTopbarRight = findViewById(view, R.id.tv_topbar_right);
        headerIcon = findViewById(view, R.id.headIcon);
        companyListView = findViewById(view, R.id.lv_company);
        // The list is created here, before any request can be sent, so the adapter and every
        // response share it from the start.
        companyList = new ArrayList<Map<String, String>>();
        searchEt = findViewById(view, R.id.et_search);
    }

    private void bindListeners()
    {
        headerIcon.setOnClickListener(headerIconListener);
        tvTopbarRight.setOnClickListener(rightTextListener);
        searchEt.setOnEditorActionListener(searchListener);
        searchEt.addTextChangedListener(searchWaterListener);
        searchEt.setOnClickListener(searchOnClickListener);
        companyListView.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
        // The first callback reloads from page 1 and the second asks for the next page; both show
        // the request dialog, which searches do not.
        companyListView.setOnRefreshListener(new PullToRefreshBase.e<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView)
            {
                loadCompanies(true, true);
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView)
            {
                loadCompanies(false, true);
            }
        });
        companyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                // Taps on an empty list are ignored. The click position is one ahead of the
                // companyList index, so position 1 reads the first company; its id, name and info
                // go to the detail screen as extras.
                if (!FormatUtil.isEmpty2(companyList)) {
                    String pcid = companyList.get(arg2 - 1).get("pcid");
                    String companyName = companyList.get(arg2 - 1).get("companyName");
                    String info = companyList.get(arg2 - 1).get("info");
                    Intent intent = new Intent();
                    intent.putExtra("extra_company_id", pcid);
                    intent.putExtra("extra_company_name", companyName);
                    intent.putExtra("extra_honor_info", info);
                    intent.setClass(getActivity(), InfoComDetailActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    private void loadCompanies(boolean isRefresh, boolean needShowDlg)
    {
        // Example: with page 2 loaded, currentPage is 2; a load-more sets 3, requests "3" and
        // drops back to 2, and only onJsonSuccess raises it to 3. A refresh sets 1, requests "1"
        // and leaves 0 until success restores 1; if that refresh fails, the 0 remains and the next
        // load-more asks for page 1.
        if (isRefresh) {
            currentPage = 1;
        }
        else {
            currentPage++;
        }

        // Both user ids are read from the UserInfo singleton at call time, and this fragment
        // receives the reply.
        ApiRequests.querySubCompanyList(UserInfo.getInstance().getCid(), UserInfo.getInstance().getCompanyID(), keywords, String.valueOf(currentPage), needShowDlg, this);
        currentPage--;
    }

    @Override
    public void onFailure(RequestConfig rconfig)
    {
        super.onFailure(rconfig);
        companyListView.setOnLoadMoreFailure();
    }

    @Override
    public void onJsonSuccess(RequestConfig rconfig, YWResponseData ywId)
    {
        super.onJsonSuccess(rconfig, ywId);
        // Replies are told apart by service code; any other service reaching this fragment gets
        // only the base-class handling.
        if (rconfig.getServiceCode().equals("CSSubCompanyList")) {
            // Makes the step from loadCompanies stick, so currentPage now equals the page that was
            // just requested.
            currentPage++;
            // The adapter and the empty view are made on the first successful reply; the empty
            // view is skipped when the fragment has no activity.
            if (adapter == null) {
                adapter = new CompanyAdapter(getActivity(), companyList);
                companyListView.setAdapter(adapter);
                if (getActivity() != null) {
                    companyListView.setEmptyView(EmptyViews.createEmptyView(getActivity(), R.drawable.nothing_list, ""));
                }
            }
            companyListView.j();

            Map<String, Object> body = ywId.getResponseBody();
            // A reply for page 1 replaces all rows, and any later page is appended to them.
            if (currentPage == 1) {
                companyList.clear();
            }
            List<Map<String, String>> curList = (List<Map<String, String>>) body.get("companyList");
            companyList.addAll(curList);
            adapter.changeData(companyList);
            // isLastPage arrives as a string, and its parsed value picks which of the two list
            // calls follows.
            boolean isLast = FormatUtil.parseBoolean((String) body.get("isLastPage"));
            if (isLast) {
                companyListView.o();
            }
            else {
                companyListView.n();
            }

        }
    }

    /**
     * Binds each company map to a row showing its name, its address and a project-type logo.
     */
    private class CompanyAdapter extends YWBaseAdapter
    {

        public CompanyAdapter(Context context, List<Map<String, String>> data)
        {
            super(context, data);
        }

        @Override
        public View createItemView(Context context, int itemViewType)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent, so the root layout parameters in the item layout are not
            // applied.
            return inflater.inflate(R.layout.info_company_item, null);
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
            CompanyViewHolder analyHolder = (CompanyViewHolder) holder;

            analyHolder.nameView.setText(item.get("companyName"));
            analyHolder.addressView.setText(item.get("address"));
            String type = item.get("projectType");
            // Each branch sets the visibility outright because a recycled row may still show the
            // previous company's logo: "01" and "02" each pick a drawable, and a blank or any
            // other value hides the logo.
            if (FormatUtil.isBlank(type)) {
                analyHolder.logoView.setVisibility(View.GONE);
            }
            else if ("01".equals(type)) {
                analyHolder.logoView.setVisibility(View.VISIBLE);
                ImageLoader.displayResource(analyHolder.logoView, R.drawable.ziying);
            }
            else if ("02".equals(type)) {
                analyHolder.logoView.setVisibility(View.VISIBLE);
                ImageLoader.displayResource(analyHolder.logoView, R.drawable.jiameng);
            }
            else {
                analyHolder.logoView.setVisibility(View.GONE);
            }

        }

        public CompanyViewHolder buildHolder(View v)
        {

            CompanyViewHolder holder = new CompanyViewHolder(v);
            // Child views are looked up once per inflated row, so binding reuses them without
            // searching the view tree again.
            holder.nameView = (YWTextView) findViewById(v, R.id.tv_name);
            holder.addressView = (YWTextView) findViewById(v, R.id.tv_address);
            holder.logoView = (SimpleDraweeView) findViewById(v, R.id.sd_project);
            return holder;
        }

        class CompanyViewHolder extends ViewHolder
        {

            YWTextView nameView;

            YWTextView addressView;

            SimpleDraweeView logoView;

            public CompanyViewHolder(View itemView)
            {
                super(itemView);
            }

        }
    }

}
