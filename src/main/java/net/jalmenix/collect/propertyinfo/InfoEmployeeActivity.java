/*
 * Lists employee contacts for one plot, with paged pull-to-refresh loading and a keyword search.
 * initViews reads plotName, plotId and cityCode from the intent, builds the title bar and views,
 * then loads page 1; the search button, the keyboard search action and emptying the search box
 * each reset to page 1 with the current keyword. Each queryEmployeeContact response arrives in
 * onJsonSuccess, which creates the adapter on first use, replaces or appends contacts depending on
 * pageNo, shows the total and decides whether more pages can be pulled. Each row's call button
 * opens the dialer with that row's mobile number.
 */
package net.jalmenix.collect.propertyinfo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class InfoEmployeeActivity extends BizBaseActivity {

    /**
     * Shows the "total" string from the latest response as-is.
     */
    private TextView totalText;

    private PullToRefreshListView listView;

    private ContactListAdapter adapter;

    /**
     * Created in findViews and shared with the adapter; cleared when a page-1 response arrives,
     * appended to otherwise.
     */
    private List<Map<String, String>> contacts;

    EditText searchEdit;

    // params
    private String cityCode;
    private String plotName;
    private String plotId;
    /**
     * Sent with every page request, but updated only by the search button, the keyboard search
     * action or an emptied box, so typing alone does not change it and paging keeps the last
     * submitted keyword.
     */
    String keyword;

    /**
     * One-based page counter, changed by loadPage before sending and read by onJsonSuccess to
     * decide whether to replace the list.
     */
    private int pageNo = 1;

    /**
     * Refresh resets to page 1, otherwise the counter advances first; for example, after pages 1
     * and 2, pulling up sends "3".
     */
    private void loadPage(boolean isRefresh){
        if(isRefresh){
            pageNo = 1;
        }else{
            pageNo++;
        }
        ApiRequests.queryEmployeeContact("", cityCode, plotId, keyword, String.valueOf(pageNo), this);
    }

    private void initTitleBar() {
        getTopBar().setLeftImage(R.drawable.info_back);
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getTopBar().setTitle(plotName);
    }

    /**
     * Creates the contacts list but not the adapter; the adapter and empty view are attached only
     * when the first response arrives.
     */
    private void findViews(){
        listView = findViewById(R.id.lv_contact);
        contacts = new ArrayList<Map<String, String>>();

        RelativeLayout searchBtn = findViewById(R.id.iv_search);
        searchEdit = findViewById(R.id.et_search);
        searchEdit.setOnEditorActionListener(searchActionListener);
        searchEdit.addTextChangedListener(searchTextWatcher);
        totalText = findViewById(R.id.tv_total);
        // Both pull directions start enabled; onJsonSuccess narrows this on the last page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down reloads page 1; pulling up requests the next page.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    loadPage(true);
                } else {
                    loadPage(false);
                }
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyword = searchEdit.getText().toString();
                loadPage(true);
            }
        });

    }

    /**
     * Returning false lets the system carry on with its default handling of the action after the
     * search is sent.
     */
    private TextView.OnEditorActionListener searchActionListener = new TextView.OnEditorActionListener(){

        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            if(i == EditorInfo.IME_ACTION_SEARCH){
                keyword = searchEdit.getText().toString();
                loadPage(true);
            }
            return false;
        }
    };

    /**
     * Only afterTextChanged acts; the other two callbacks are required by the interface.
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reloads only when FormatUtil.isEmpty reports the text empty, so clearing the box
            // drops the old keyword and shows the unfiltered list again.
            if(FormatUtil.isEmpty(editable.toString())){
                // 输入框清空后，需要刷新展示数据列表
                keyword = editable.toString();
                loadPage(true);
            }
        }
    };

    /**
     * Extras must be read before initTitleBar, which uses plotName, and before the first loadPage,
     * which uses plotId and cityCode.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.info_employee_activity);
        plotName = getIntent().getStringExtra("plotName");
        plotId = getIntent().getStringExtra("plotId");
        cityCode = getIntent().getStringExtra("cityCode");

        initTitleBar();
        findViews();

        loadPage(true);
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData data) {
        super.onJsonSuccess(request, data);

        // The adapter and empty view are set up once, on the first successful response, so the
        // empty view cannot appear before any data has loaded.
        if(adapter == null){
            adapter = new ContactListAdapter(this, contacts);
            listView.setAdapter(adapter);
            listView.setEmptyView(EmptyViews.createEmptyView(this, R.drawable.nothing_list, ""));
        }
        listView.onRefreshComplete();

        Map<String, Object> map = data.getResponseBody();
        // A page-1 response replaces the list; any later page is appended below the rows already
        // shown.
        if(pageNo == 1){
            contacts.clear();
        }
        List<Map<String, String>> list = (List<Map<String, String>>) map.get("employeeContactsList");
        contacts.addAll(list);
        adapter.changeData(contacts);

        String total = (String) map.get("total");
        totalText.setText("" + total + "");

        String isLastPage = (String) map.get("isLastPage");

        // Only the exact string "true" limits pulling to the top, which stops further page loads;
        // any other value, including null, re-enables both directions.
        if(!FormatUtil.isEmpty(isLastPage) && isLastPage.equals("true")) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }

    }

    /**
     * Binds each contact map's "name", "company" and "duty" into info_contact_item and wires its
     * call button.
     */
    class ContactListAdapter extends YWBaseAdapter {

        public ContactListAdapter(Context context, List<Map<String, String>> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int arg0) {
            return LayoutInflater.from(context).inflate(R.layout.info_contact_item, null);
        }

        @Override
        public void bindItemView(int arg0, YWBaseAdapter.ViewHolder holder, Object arg2) {
            bindData(arg0, holder, (Map) arg2);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View view) {
            return bindViews(view);
        }

        /**
         * The click listener is replaced on every bind with this row's captured mobile, so a
         * recycled row always dials the number now shown; an empty number does nothing.
         */
        public void bindData(int position, YWBaseAdapter<Map<String, String>>.ViewHolder viewHolder, Map<String, String> map) {
            ContactViewHolder holder = (ContactViewHolder) viewHolder;
            holder.nameText.setText(map.get("name"));
            holder.companyText.setText(map.get("company"));
            holder.jobText.setText(map.get("duty"));
            final String mobile = FormatUtil.getMapValue(map, "mobile");
            holder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!FormatUtil.isEmpty(mobile)){
                        // ACTION_DIAL opens the dialer with the number filled in and leaves
                        // placing the call to the user.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                        InfoEmployeeActivity.this.startActivity(intent);
                    }
                }
            });
        }

        /**
         * Reached through createViewHolder; the holder caches the row's views so bindData does no
         * lookups.
         */
        public ContactViewHolder bindViews(View v) {
            ContactViewHolder holder = new ContactViewHolder(v);
            holder.avatarView = (SimpleDraweeView) findViewById(v, R.id.iv_header);
            holder.nameText =(YWTextView) findViewById(v, R.id.tv_name);
            holder.jobText = (YWTextView) findViewById(v, R.id.tv_job);
            holder.companyText = (YWTextView) findViewById(v, R.id.tv_company_name);
            holder.callButton = (ImageButton) findViewById(v, R.id.ib_phone);

            return holder;
        }

        class ContactViewHolder  extends YWBaseAdapter<Map<String, String>>.ViewHolder{
            SimpleDraweeView avatarView;
            YWTextView nameText;
            YWTextView jobText;
            YWTextView companyText;
            ImageButton callButton;

            public ContactViewHolder(View view){
                super(view);
            }
        }
    }

}
