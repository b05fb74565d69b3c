/*
 * Shows a paged, searchable list of a plot's owners. Pull refresh and load-more call loadData,
 * which sends an owner query for a page number. The reply, handled under "CSQueryOwner", takes the
 * page number back from the request params. On page 1 it replaces the shared list, otherwise it
 * appends, and it then updates the total and last-page state. Pressing the keyboard's search key,
 * or clearing the search field, reloads page 1 with the current keyword.
 */
package net.jalmenix.collect.propertyinfo;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class InfoPropertyActivity extends BizBaseActivity {

    private PullToRefreshListView listView;
    private PropertyAdapter adapter;
    private String plotId;
    /**
     * Holds the page of the last successful reply; loadData changes it only for the time of a
     * request.
     */
    private int pageNum = 1;
    private EditText searchEdit;
    private String keyword;
    /**
     * The same list instance is handed to the adapter; it is cleared only when page 1 arrives.
     */
    private List<Map<String, String>> dataList;
    private String plotName;
    private TextView totalView;

    @Override
    protected void initViews() {
        setContentView(R.layout.info_property_activity);
        plotName = getIntent().getStringExtra("plotName");
        plotId = getIntent().getStringExtra("plotId");
        onStatusUpdated();
        onResponseReceived();
        listView.setInitPullState();
    }

    private void onStatusUpdated() {
        getTopBar().setLineGone();
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTopBar().setTitle(plotName);
    }

    private void onResponseReceived() {
        listView = findViewById(R.id.lv_contact);
        dataList = new ArrayList<>();
        searchEdit = findViewById(R.id.et_search);
        searchEdit.setOnEditorActionListener(editorActionListener);
        searchEdit.addTextChangedListener(searchWatcher);
        searchEdit.setOnClickListener(searchClickListener);

        totalView = findViewById(R.id.tv_total);

        listView.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
        // Callback a reloads page 1 and callback b asks for the next page; both pass isPull as
        // true.
        listView.setOnRefreshListener(new PullToRefreshBase.e<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> pullToRefreshBase) {
                loadData(true, true);
            }

            @Override
            public void b(PullToRefreshBase<ListView> pullToRefreshBase) {
                loadData(false, true);
            }
        });
    }

    @Override
    protected void hideLoadingIfNotCache(String requestId, String msg, RequestConfig requestConfig, YWResponseData responseData) {
        super.hideLoadingIfNotCache(requestId, msg, requestConfig, responseData);
        // Both this method and onFailure reset the list's load-more state, so a failed page can be
        // retried.
        listView.setOnLoadMoreFailure();
    }

    @Override
    public void onFailure(RequestConfig requestConfig) {
        super.onFailure(requestConfig);
        listView.setOnLoadMoreFailure();
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responseData) {
        super.onJsonSuccess(requestConfig, responseData);
        if (requestConfig.getServiceCode().equals("CSQueryOwner")) {
            // For example, when page 2 is showing, loadData(false, ...) sends "3" and puts the
            // field back to 2. A successful reply then reads "3" from the params and sets the
            // field to 3.
            pageNum = FormatUtil.parseIntSafe(getResponseString(requestConfig.getParams(), "pageNum"));
            // Created on the first successful reply and bound to dataList, together with an
            // empty-state view.
            if (adapter == null) {
                adapter = new PropertyAdapter(getActivity2(), dataList);
                listView.setAdapter(adapter);
                listView.setEmptyView(EmptyViews.createEmptyView(this, R.drawable.nothing_list, ""));

            }
            listView.j();
            Map<String, Object> map = responseData.getResponseBody();
            // A first-page reply replaces the rows; any later page is added to the end.
            if (pageNum == 1) {
                dataList.clear();
            }
            // Each entry is added as is; bindItem later reads the keys name, address and mobile.
            List list = (List) map.get("propertyList");
            dataList.addAll(list);
            adapter.changeData(dataList);

            String total = (String) map.get("total");
            totalView.setText("" + total + "");

            // Selects which of the two list-state calls runs, according to whether this reply was
            // the last page.
            boolean isLastPage = FormatUtil.parseBoolean((String) map.get("isLastPage"));
            if (isLastPage) {
                listView.o();
            } else {
                listView.n();
            }
        }
    }

    /**
     * Moves to page 1 or to the next page, sends the query with the current keyword, then steps
     * back by one. The success handler sets the real page from the request.
     */
    private void loadData(boolean isFirstPage, boolean isPull) {
        if (isFirstPage) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        ApiRequests.queryOwners(plotId, keyword, String.valueOf(pageNum), isPull, "", "", this);
        // Rolled back here; a successful response sets the page number from the request params.
        pageNum--;
    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action triggers a reload. Returning false leaves the event
            // unconsumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(v.getWindowToken(), 0);

                // The trimmed text becomes the keyword for this and every later page request.
                keyword = searchEdit.getText().toString().trim();
                loadData(true, false);
            }
            return false;
        }
    };

    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            searchEdit.setCursorVisible(true);
        }
    };
    private TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reloads only when the field becomes blank, which clears the keyword. Typing
            // non-blank text does not search until the search key is pressed.
            String str = searchEdit.getText().toString().trim();
            if (FormatUtil.isBlank(str)) {
                keyword = str;
                loadData(true, false);
            }
        }
    };

    /**
     * Maps each owner map in dataList to one list row.
     */
    private class PropertyAdapter extends YWBaseAdapter {

        public PropertyAdapter(Context context, List<Map<String, String>> dataList) {
            super(context, dataList);
        }

        public PropertyViewHolder buildHolder(View view) {
            PropertyViewHolder holder = new PropertyViewHolder(view);
            holder.nameView = (YWTextView) findViewById(view, R.id.tv_name);
            holder.companyNameView = (YWTextView) findViewById(view, R.id.tv_company_name);
            holder.phoneButton = (ImageButton) findViewById(view, R.id.ib_phone);
            holder.phoneView = (YWTextView) findViewById(view, R.id.tvPhoneNum);
            holder.arrowView = (ImageView) findViewById(view, R.id.right_arrow);
            return holder;
        }

        public void bindItem(int position, YWBaseAdapter.ViewHolder baseHolder, Map<String, String> itemMap) {
            PropertyViewHolder viewHolder = (PropertyViewHolder) baseHolder;
            final String name = itemMap.get("name");
            viewHolder.nameView.setText(name);
            String building = itemMap.get("address");
            viewHolder.companyNameView.setText(building);
            final String mobile = itemMap.get("mobile");
            // The display shows the masked number, but the call button uses the full mobile value.
            viewHolder.phoneView.setText(FormatUtil.maskPhoneNumber(mobile));

            // The listener is set again on every bind, so a recycled row always calls its current
            // item's number.
            viewHolder.phoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhone(mobile);
                }
            });
            // The row arrow is always hidden in this list.
            viewHolder.arrowView.setVisibility(View.GONE);
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder viewHolder, Object item) {
            // Each item is cast to a map and bound by bindItem.
            bindItem(position, viewHolder, (Map) item);
        }

        @Override
        public View createItemView(Context context, int position) {
            // Inflated with no parent; the list adds the row itself.
            return LayoutInflater.from(context).inflate(R.layout.info_property_item, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View view) {
            return buildHolder(view);
        }

        class PropertyViewHolder extends YWBaseAdapter.ViewHolder {
            YWTextView nameView;
            YWTextView companyNameView;
            ImageButton phoneButton;
            YWTextView phoneView;
            ImageView arrowView;

            public PropertyViewHolder(View root) {
                super(root);
            }
        }

    }

}
