/*
 * Lets the user pick a branch company from a paged, searchable list and returns the pick to the
 * caller as an activity result. initViews sets the layout, reads the plot id and optional title
 * from the launching intent, and binds the search box and list callbacks. Every load goes through
 * loadCompanies, which sends querySubCompanyList with the current keyword and page and names this
 * activity as the receiver. onJsonSuccess then replaces or extends companyList, the one list that
 * both the adapter and the click handler read. pageIndex is shared by the request and response
 * paths and moves forward only when a response arrives.
 */
package net.jalmenix.collect.main.workrecord;

import android.app.Activity;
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
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 选择分公司
 */
public class ChooseCompanyActivity extends BizBaseActivity {
    // 返回按钮
    private SimpleDraweeView avatarView;
    // 搜索输入框
    private EditText searchEdit;
    // 搜索图标
    private ImageView searchIcon;
    // 分公司列表
    private PullToRefreshListView companyListView;
    /**
     * Created on the first successful list response and reused afterwards; null until then.
     */
    private ChooseCompanyActivity.CompanyListAdapter companyAdapter;
    /**
     * Rows from the server as string maps. The adapter, the item click handler and onJsonSuccess
     * all use this one list, so it is cleared and refilled in place and never replaced.
     */
    private List<Map<String, String>> companyList;

    /**
     * Search term sent with every request; taken from the box on a search action, or set blank
     * when the box is emptied.
     */
    private String keyword;
    // 请求参数
    private int pageIndex = 1;
    // 标题
    private TextView titleText;
    /**
     * Plot id from the intent's extra_plot_id, sent as the first argument of each company query;
     * null if the caller did not put that extra.
     */
    private String plotId;

    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ChooseCompanyActivity.this.finish();
        }
    };

    private View.OnClickListener searchClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            searchEdit.setCursorVisible(true);
        }
    };
    /**
     * Searches only when the keyboard's search action fires: the keyboard is hidden, the trimmed
     * text becomes keyword and page one is reloaded without a dialog. Returning false leaves the
     * event unconsumed, so the default handling for the action still runs.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                keyword = searchEdit.getText().toString().trim();
                loadCompanies(true, false);
            }
            return false;
        }
    };
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Typing never sends a query by itself; only emptying the box does, which resets
            // keyword to blank and reloads page one so the unfiltered list returns. Non-blank text
            // only hides the search icon until the search action is pressed.
            String keywords = searchEdit.getText().toString().trim();
            if (FormatUtil.isBlank(keywords)) {
                searchIcon.setVisibility(View.VISIBLE);
                keyword = keywords;
                loadCompanies(true, false);
            } else {
                searchIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Sends one page request. clearOld picks page 1, otherwise the page after the last loaded one.
     * Example: with page 2 loaded, pageIndex is 2; load-more sends "3" and puts it back to 2, and
     * the response makes it 3. A refresh sends "1" and leaves 0, so the response brings it to 1
     * and clears the old rows.
     */
    private void loadCompanies(boolean clearOld, boolean showDialog) {
        if (clearOld) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }

        ApiRequests.querySubCompanyList(plotId, UserInfo.getInstance().getCompanyID(), keyword, String.valueOf(pageIndex), showDialog,
                this);
        // Stepping back here means only a response can advance the index; if this request fails,
        // the next load-more asks for the same page again.
        pageIndex--;

    }

    /**
     * The lookups search the layout set in initViews, so this must run after setContentView.
     * companyList is also created here, before any response can arrive.
     */
    private void findViews() {
        searchIcon = (ImageView) getView2(R.id.iv_search);
        avatarView = (SimpleDraweeView) getView2(R.id.headIcon);
        companyListView = (PullToRefreshListView) getView2(R.id.lv_company);
        titleText = findViewById(R.id.text_name);
        companyList = new ArrayList<>();
        searchEdit = (EditText) getView2(R.id.et_search);
        plotId = getIntent().getStringExtra("extra_plot_id");
        String title = getIntent().getStringExtra("extra_title");
        // Keeps the layout's default title when the caller passes no title or a blank one.
        if (!FormatUtil.isBlank(title)) {
            titleText.setText(title);
        }
    }

    private void bindListeners() {
        avatarView.setOnClickListener(backClickListener);
        searchEdit.setOnEditorActionListener(editorActionListener);
        searchEdit.addTextChangedListener(searchTextWatcher);
        searchEdit.setOnClickListener(searchClickListener);
        companyListView.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
        // The first callback reloads from page one and the second asks for the next page; both
        // show a loading dialog, unlike searches.
        companyListView.setOnRefreshListener(new PullToRefreshBase.e<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                loadCompanies(true, true);
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                loadCompanies(false, true);
            }
        });
        companyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks do nothing while isEmpty2 reports companyList as empty.
                if (!FormatUtil.isEmpty2(companyList)) {
                    // Rows are read at position - 1, so list position 1 maps to companyList index
                    // 0. The row's pcid and companyName go back as extra_company_id and
                    // extra_company_name with RESULT_OK.
                    String company = companyList.get(position - 1).get("pcid");
                    String companyName = companyList.get(position - 1).get("companyName");

                    Intent intent = new Intent();
                    intent.putExtra("extra_company_id", company);
                    intent.putExtra("extra_company_name", companyName);
                    setResult(Activity.RESULT_OK, intent);
                    ChooseCompanyActivity.this.finish();

                }
            }
        });

    }

    /**
     * Runs the base handling, then calls setOnLoadMoreFailure on the list, the same step onFailure
     * takes. pageIndex is not changed on this path, so the page that was asked for is requested
     * again next time.
     */
    @Override
    protected void hideLoadingIfNotCache(String tag, String msg, RequestConfig request, YWResponseData responseData) {
        super.hideLoadingIfNotCache(tag, msg, request, responseData);
        companyListView.setOnLoadMoreFailure();
    }

    /**
     * Order matters: the layout must be set before views are looked up, and views must exist
     * before listeners are bound to them.
     */
    @Override
    public void initViews() {
        setContentView(R.layout.info_branchcom_activity_layout);
        findViews();
        bindListeners();
        companyListView.setInitPullState();
    }

    @Override
    public void onFailure(RequestConfig request) {
        super.onFailure(request);
        companyListView.setOnLoadMoreFailure();
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responseData) {
        super.onJsonSuccess(requestConfig, responseData);
        // Responses to other service codes go only through the base class; only the company list
        // response changes the list.
        if (requestConfig.getServiceCode().equals("CSSubCompanyList")) {
            // Moves pageIndex onto the page this response carries, so a value of 1 marks a fresh
            // first page.
            pageIndex++;
            if (companyAdapter == null) {
                companyAdapter = new ChooseCompanyActivity.CompanyListAdapter(getActivity2(), companyList);
                companyListView.setAdapter(companyAdapter);

                // The empty view is attached once, together with the adapter, and only while
                // getActivity2 still returns an activity.
                if (getActivity2() != null) {
                    companyListView.setEmptyView(EmptyViews.createEmptyView(getActivity2(),R.drawable.nothing_list,""));
                }
            }

            companyListView.j();
            Map<String, Object> map = responseData.getResponseBody();
            // A first page replaces the old rows; any later page is appended to them.
            if (pageIndex == 1) {
                companyList.clear();
            }
            List<Map<String, String>> companyValues2 = (List<Map<String, String>>) map.get("companyList");
            companyList.addAll(companyValues2);
            companyAdapter.changeData(companyList);
            // isLastPage arrives as a string and is parsed with FormatUtil.parseBoolean; the
            // result picks which of the list's two end-of-load calls runs.
            if (FormatUtil.parseBoolean((String) map.get("isLastPage"))) {
                companyListView.o();
            } else {
                companyListView.n();
            }
        }
    }

    // 分公司列表
    private class CompanyListAdapter extends YWBaseAdapter {

        public CompanyListAdapter(Context context, List<Map<String, String>> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int position) {
            // Inflated without a parent; the returned view gets its holder from createViewHolder.
            return LayoutInflater.from(context).inflate(R.layout.info_company_item, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View convertView) {
            return bindViews(convertView);
        }

        class CompanyViewHolder extends YWBaseAdapter.ViewHolder {
            YWTextView nameText;
            YWTextView addressText;
            SimpleDraweeView projectIcon;

            public CompanyViewHolder(View v) {
                super(v);
            }

        }

        /**
         * Looks up the row's three views once, so bindData can fill them each time the row view is
         * reused.
         */
        public ChooseCompanyActivity.CompanyListAdapter.CompanyViewHolder bindViews(View convertView) {
            ChooseCompanyActivity.CompanyListAdapter.CompanyViewHolder holder = new ChooseCompanyActivity.CompanyListAdapter.CompanyViewHolder(convertView);
            holder.nameText = (YWTextView) findViewById(convertView, R.id.tv_name);
            holder.addressText = (YWTextView) findViewById(convertView, R.id.tv_address);
            holder.projectIcon = (SimpleDraweeView)findViewById(convertView, R.id.sd_project);
            return holder;
        }

        public void bindData(int position, YWBaseAdapter.ViewHolder vholder, Map<String, String> map) {
            ChooseCompanyActivity.CompanyListAdapter.CompanyViewHolder holder = (ChooseCompanyActivity.CompanyListAdapter.CompanyViewHolder) vholder;
            holder.nameText.setText(map.get("companyName"));
            holder.addressText.setText(map.get("address"));
            // projectType picks the badge: "01" shows R.drawable.ziying, "02" shows
            // R.drawable.jiameng, and blank or any other value hides it. Visibility is set on
            // every branch because a reused row would otherwise keep the previous row's badge.
            String projectType = map.get("projectType");
            if(FormatUtil.isBlank(projectType)){
                holder.projectIcon.setVisibility(View.GONE);
            }else if("01".equals(projectType)){
                holder.projectIcon.setVisibility(View.VISIBLE);
                ImageLoader.displayResource(holder.projectIcon,R.drawable.ziying);
            }else if("02".equals(projectType)){
                holder.projectIcon.setVisibility(View.VISIBLE);
                ImageLoader.displayResource(holder.projectIcon,R.drawable.jiameng);
            }else{
                holder.projectIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder view, Object obj) {
            // Casts each item to the string map this adapter is given and delegates to bindData.
            bindData(position, view, (Map<String, String>) obj);
        }
    }
}
