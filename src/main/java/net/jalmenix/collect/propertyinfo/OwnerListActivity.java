/*
 * Shows a searchable, paged list of property owners for the current user's cid and opens a detail
 * screen for a tapped owner. initViews sets the layout, reads cid, wires the views through
 * onStatusUpdated and then calls setInitPullState. Refresh, load-more, the keyboard search action
 * and a blank search box all go through loadOwners, which sends ApiRequests.queryOwners with this
 * activity as callback. onJsonSuccess handles the "CSQueryOwner" reply: it sets pageNum, replaces
 * or extends ownerList, and updates the total and the list state. The failure and loading hooks
 * call setOnLoadMoreFailure on the list.
 */
package net.jalmenix.collect.propertyinfo;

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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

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
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 *
 * 业主信息列表
 */
public class OwnerListActivity extends BizBaseActivity {

    /**
     * Pull-to-refresh list; item-click positions from it are offset by one against ownerList.
     */
    private PullToRefreshListView listView;

    /**
     * Backing list shared with the adapter; it is cleared only when a page-1 reply arrives and is
     * appended to otherwise.
     */
    private List<Map<String, String>> ownerList;

    private OwnerListAdapter adapter;

    private TextView tvTotal;

    /**
     * Page of the last successful reply; loadOwners changes it only while it builds a request.
     */
    private int pageNum = 1;
    /**
     * Trimmed text of the search box, sent with every query; it stays null until a search action
     * or a blank box sets it.
     */
    private String searchKeyword;
    private EditText etSearch;
    private YWTextView tvCancel;
    /**
     * Read once in initViews from UserInfo and sent with every query.
     */
    private String cid;

    /**
     * flag true asks for page 1 and false asks for the next page. The counter is raised only for
     * the request and then put back: pageNum 2 sends "3" and returns to 2. A successful reply then
     * sets it to 3, while a failed one leaves 2, so the next load-more asks for page 3 again.
     */
    private void loadOwners(boolean flag, boolean showLoading) {
        if (flag) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        ApiRequests.queryOwners(cid, searchKeyword, String.valueOf(pageNum), showLoading, "", "", this);
        // the page number is taken from the response on success
        pageNum--;
    }

    @Override
    public void finish() {

        super.finish();
        // Called after super.finish so this exit animation replaces the default transition.
        overridePendingTransition(R.anim.activity_no_anim, R.anim.exit_from_top);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.info_property_activity);
        cid = UserInfo.getInstance().getCid();
        // Must run before setInitPullState because it assigns listView from the layout set just
        // above.
        onStatusUpdated();
        listView.setInitPullState();
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action starts a query here. It hides the keyboard first
            // and always asks for page 1 without the loading indicator. Returning false leaves the
            // event to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                searchKeyword = etSearch.getText().toString().trim();
                loadOwners(true, false);
            }
            return false;
        }
    };

    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tapping the box makes its cursor visible.
            etSearch.setCursorVisible(true);
        }
    };

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only text that FormatUtil.isBlank accepts reloads page 1 here. A non-blank keyword
            // waits for the search action instead of querying on every keystroke.
            String keyword = etSearch.getText().toString().trim();
            if (FormatUtil.isBlank(keyword)) {
                searchKeyword = keyword;
                loadOwners(true, false);
            }
        }
    };

    private void onStatusUpdated() {
        listView = findViewById(R.id.lv_contact);
        ownerList = new ArrayList<>();
        etSearch = findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(editorActionListener);
        etSearch.addTextChangedListener(searchTextWatcher);
        etSearch.setOnClickListener(searchClickListener);

        tvTotal = findViewById(R.id.tv_total);

        // Enables both pull directions: a reloads page 1 and b requests the next page, both with
        // the loading indicator.
        listView.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
        listView.setOnRefreshListener(new PullToRefreshBase.e<ListView>() {

            @Override
            public void a(PullToRefreshBase<ListView> pullToRefreshBase) {
                loadOwners(true, true);
            }

            @Override
            public void b(PullToRefreshBase<ListView> pullToRefreshBase) {
                loadOwners(false, true);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 indexes ownerList, so the list's row 0 is not an owner entry. The
                // owner's fields are passed to OwnerDetialActivity as string extras.
                Map<String, String> map = ownerList.get(position - 1);
                Intent intent = new Intent(getActivity2(), OwnerDetialActivity.class);
                intent.putExtra("extra_name", map.get("name"));
                intent.putExtra("extra_address", map.get("address"));
                intent.putExtra("extra_mobile", map.get("mobile"));
                intent.putExtra("extra_house_id", map.get("houseId"));
                intent.putExtra("extra_rid", map.get(""));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void hideLoadingIfNotCache(String cacheKey, String serviceCode, RequestConfig config, YWResponseData responseData) {

        super.hideLoadingIfNotCache(cacheKey, serviceCode, config, responseData);

        // Calls setOnLoadMoreFailure on the list whenever the base class invokes this hook, after
        // the base handling has run.
        listView.setOnLoadMoreFailure();
    }

    @Override
    public void onFailure(RequestConfig config) {
        super.onFailure(config);

        listView.setOnLoadMoreFailure();
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) {
        super.onJsonSuccess(config, responseData);

        // Only the owner query is handled; other service codes get the super handling alone.
        if (config.getServiceCode().equals("CSQueryOwner")) {
            Map<String, Object> resultMap = responseData.getResponseBody();
            // The page comes from the pageNum parameter of the request this reply answers, so the
            // counter matches that page rather than the value loadOwners left behind.
            pageNum = FormatUtil.parseIntSafe(getResponseString(config.getParams(), "pageNum"));
            // The adapter and the empty view are created on the first successful reply and reused
            // afterwards.
            if (adapter == null) {
                adapter = new OwnerListAdapter(getActivity2(), ownerList);
                listView.setAdapter(adapter);
                View emptyView = EmptyViews.createEmptyView(this, R.drawable.nothing_list, "");
                listView.setEmptyView(emptyView);
            }
            listView.j();

            // Page 1 replaces the list, as after a refresh or a new search; later pages are
            // appended in the order their replies arrive.
            if (pageNum == 1) {
                ownerList.clear();
            }

            List<Map<String, String>> list = (List<Map<String, String>>) resultMap.get("propertyList");
            ownerList.addAll(list);
            adapter.changeData(ownerList);
            String total = (String) resultMap.get("total");
            tvTotal.setText(total + "");

            // isLastPage arrives as a string and selects which list call follows: o for the last
            // page and n otherwise.
            boolean isLastPage = FormatUtil.parseBoolean((String) resultMap.get("isLastPage"));
            if (isLastPage) {
                listView.o();
            } else {
                listView.n();
            }
        }
    }

    private class OwnerViewHolder extends YWBaseAdapter.ViewHolder {
        YWTextView nameView;
        YWTextView companyView;
        YWTextView phoneView;
        ImageButton callButton;

        /**
         * adapter.super(item) calls the ViewHolder constructor as an inner class of the given
         * adapter, which Java requires for a non-static inner superclass.
         */
        public OwnerViewHolder(YWBaseAdapter adapter, View item) {
            adapter.super(item);
        }
    }

    private class OwnerListAdapter extends YWBaseAdapter {

        public OwnerListAdapter(Context context, List<Map<String, String>> values) {
            super(context, values);
        }

        @Override
        public View createItemView(Context context, int position) {
            // Inflated without a parent, so the layout attributes of the item's root are not
            // applied against the list.
            return LayoutInflater.from(context).inflate(R.layout.info_property_item, null);
        }

        /**
         * Looks up the four child views once per item view so later binds can reuse them.
         */
        public OwnerViewHolder buildViewHolder(View convertView) {
            OwnerViewHolder holder = new OwnerViewHolder(this, convertView);
            holder.nameView = (YWTextView) findViewById(convertView, R.id.tv_name);
            holder.companyView = (YWTextView) findViewById(convertView, R.id.tv_company_name);
            holder.callButton = (ImageButton) findViewById(convertView, R.id.ib_phone);
            holder.phoneView = (YWTextView) findViewById(convertView, R.id.tvPhoneNum);

            return holder;
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            return buildViewHolder(convertView);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Object item) {
            // Items are the maps from ownerList, cast without a check.
            bindOwner(position, holder, (Map<String, String>) item);
        }

        public void bindOwner(int position, ViewHolder viewHolder, Map<String, String> map) {
            OwnerViewHolder holder = (OwnerViewHolder) viewHolder;
            String name = map.get("name");
            holder.nameView.setText(name);
            holder.companyView.setText(map.get("address"));
            String phone = map.get("mobile");
            // The number is masked before display, and the call button is hidden on every row.
            holder.phoneView.setText(FormatUtil.maskPhoneNumber(phone));
            holder.callButton.setVisibility(View.GONE);
        }
    }
}
