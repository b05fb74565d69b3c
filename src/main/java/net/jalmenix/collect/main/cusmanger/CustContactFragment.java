/*
 * Shows a paged, searchable list of one customer's contacts and responds to taps according to a
 * mode chosen by the host. The host must call setContactInfo, and optionally setType, before
 * initView runs, because initView sends the first page request with encustNo and encustName. Pull
 * gestures, the keyboard search action, clearing the search box and a successful edit all go
 * through requestList, which sets currentPage and sends the query. onJsonSuccess handles responses
 * with service code WRSQueryConcactsList: it replaces or extends employeeContactsList and adjusts
 * the pull mode. onFailure moves the page counter back.
 */
package net.jalmenix.collect.main.cusmanger;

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
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class CustContactFragment extends BizFragment {

    private PullToRefreshListView contactListView;

    private ImageView ivSearch;

    /**
     * Backing list shared with ContactAdapter. Only a page-1 response clears it; every other
     * response appends to it.
     */
    private List<CustContactBean> employeeContactsList;

    private ContactAdapter adapter;

    private YWEditText searchEt;

    private String encustNo;

    private String encustName;

    /**
     * 1-based number of the last requested page. requestList sets it before sending, and onFailure
     * steps it back.
     */
    private int currentPage = 1;

    /**
     * Search text sent with every request. Only the keyboard search action or clearing the box
     * changes it; ordinary keystrokes do not.
     */
    private String keywords;

    /**
     * Tap mode: 1 returns the tapped contact to the caller and 2 opens it for editing. Any other
     * value, including the default -1, makes taps do nothing.
     */
    private int type = -1;

    private View.OnClickListener searchOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            searchEt.setCursorVisible(true);
        }
    };

    private void setListeners() {
        /**设置上拉下拉*/
        contactListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Mode BOTH is set first so both callbacks can fire until a last-page response narrows it.
        // The first callback restarts at page 1; the second asks for currentPage + 1.
        contactListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                requestList(true);
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                requestList(false);
            }
        });

        // 搜索
        searchEt.setOnEditorActionListener(searchListener);
        searchEt.addTextChangedListener(searchWaterListener);
        searchEt.setOnClickListener(searchOnClickListener);

        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One is subtracted from the list position before indexing employeeContactsList,
                // so position 1 maps to the first contact. In mode 1 the contact's number and name
                // are put on the activity's own intent, returned as the RESULT_OK result, and the
                // activity closes.
                if (type == 1) {
                    Intent intent = getActivity().getIntent();
                    CustContactBean nextCust = employeeContactsList.get(position - 1);
                    intent.putExtra("extra_en_cust_no", nextCust.getConcactsNo());
                    intent.putExtra("extra_en_cust_name", nextCust.getConcactsName());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else if (type == 2) {
                    // In mode 2 the contact opens in AddContactPersonActivity with extra_type 4
                    // and the owning customer's number and name. onActivityResult matches request
                    // code 75 to reload the list.
                    CustContactBean nextCust = employeeContactsList.get(position - 1);
                    Intent intent = new Intent(getActivity(), AddContactPersonActivity.class);
                    intent.putExtra("extra_type", 4);
                    intent.putExtra("extra_en_cust_name", encustName);
                    intent.putExtra("extra_en_cust_no", encustNo);
                    intent.putExtra(CustContactBean.class.getSimpleName(), nextCust);
                    startActivityForResult(intent, 75);
                }
            }
        });
    }

    /**
     * 联系人搜索的键盘搜索按钮监听
     */
    private TextView.OnEditorActionListener searchListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // Only the IME search action is handled. The keyboard is hidden, the trimmed text
            // becomes keywords, and the list restarts at page 1. Returning false does not consume
            // the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager inputMethodManager = (InputMethodManager)textView.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                keywords = searchEt.getText().toString().trim();
                requestList(true);
            }
            return false;
        }
    };

    /**
     * 搜索监听
     */
    private TextWatcher searchWaterListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing alone never sends a query. When the trimmed text becomes blank, the search
            // icon returns and the full list reloads with the blank keyword; non-blank text only
            // hides the icon until the search action fires.
            String searchKey = searchEt.getText().toString().trim();
            if (FormatUtil.isBlank(searchKey)) {
                ivSearch.setVisibility(View.VISIBLE);
                keywords = searchKey;
                requestList(true);
            } else {
                ivSearch.setVisibility(View.GONE);
            }
        }
    };

    private void bindViews(View view) {
        ivSearch = findViewById(view, R.id.iv_search);
        contactListView = findViewById(view, R.id.lv_contact);
        // The list must exist before the first request, because onJsonSuccess adds to it and hands
        // it to the adapter.
        employeeContactsList = new ArrayList<CustContactBean>();
        searchEt = findViewById(view, R.id.et_search);
    }

    @Override
    public int createContentView() {
        return R.layout.cust_contact_fragment_layout;
    }

    @Override
    public void initView(View view) {
        bindViews(view);
        setListeners();
        // The first load runs as soon as views and listeners exist, using the customer set earlier
        // through setContactInfo.
        requestList(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 75 is the edit screen opened by a mode-2 tap; RESULT_OK from it restarts the list at
            // page 1 so the edits appear.
            if (requestCode == 75) {
                requestList(true);
            }
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responseData) {
        super.onJsonSuccess(requestConfig, responseData);

        if (requestConfig.getServiceCode().equals("WRSQueryConcactsList")) {
            // The adapter and empty view are created on the first matching response, so the list
            // has no adapter before then. The empty view is skipped if the fragment is not
            // attached to an activity.
            if (adapter == null) {
                adapter = new ContactAdapter(getActivity(), employeeContactsList);
                contactListView.setAdapter(adapter);
                if (getActivity() != null) {
                    contactListView.setEmptyView(EmptyViews
                                                         .createEmptyView(getActivity(), R.drawable.nothing_list, ""));
                }
            }
            contactListView.j();

            Map<String, Object> bodyMap = responseData.getResponseBody();

            // Page 1 replaces the list and later pages append. For example, 10 rows from page 1
            // followed by 10 rows from page 2 leave 20.
            if (currentPage == 1) {
                employeeContactsList.clear();
            }

            // Each map in concactList is copied field by field into a new CustContactBean. A
            // missing or empty list adds nothing, but the adapter is still refreshed.
            List<Map<String, Object>> listCust = (List<Map<String, Object>>)bodyMap.get("concactList");
            if (!FormatUtil.isEmpty2(listCust)) {
                for (Map<String, Object> details : listCust) {
                    CustContactBean custContactBean = new CustContactBean();
                    BeanUtil.populateBean(details, custContactBean);
                    employeeContactsList.add(custContactBean);
                }
            }
            adapter.changeData(employeeContactsList);

            // When isLastPage is the string "true", only the pull-from-start gesture stays
            // enabled, so no further page can be requested. Any other value, or none, enables both
            // directions again.
            String isLastPage = (String)bodyMap.get("isLastPage");
            if (!FormatUtil.isBlank(isLastPage) && isLastPage.equals("true")) {
                contactListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                contactListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    @Override
    public void onFailure(RequestConfig requestConfig) {
        super.onFailure(requestConfig);
        // Stepping back keeps currentPage at the last page that loaded, so the next load-more
        // retries the failed page. A failed page-3 request leaves it at 2, and the next
        // requestList(false) asks for 3 again. Page 1 is never decremented.
        if (currentPage > 1) {
            currentPage--;
        }
        contactListView.j();
    }

    public void requestList(boolean isFirstPage) {
        // true restarts at page 1 and false advances by one. The counter changes before the
        // response arrives, and onFailure undoes an advance.
        if (isFirstPage) {
            currentPage = 1;
        } else {
            currentPage = currentPage + 1;
        }
        ApiRequests.queryContactsList(keywords, encustName, encustNo, Integer.toString(currentPage), this);
    }

    // ListItem
    private class ContactAdapter extends YWBaseAdapter {

        /**
         * Wraps the same employeeContactsList instance. It implements YWBaseAdapter's item, holder
         * and bind hooks, casting each row's data to CustContactBean.
         */
        public ContactAdapter(Context context, List<CustContactBean> functionBeanList) {
            super(context, functionBeanList);
        }

        class ContactViewHolder extends YWBaseAdapter.ViewHolder {

            YWTextView nameView;

            YWTextView jobView;

            ImageButton phoneButton;

            public ContactViewHolder(View convertView) {
                super(convertView);
            }
        }

        @Override
        public View createItemView(Context context, int type) {
            return LayoutInflater.from(context).inflate(R.layout.cust_contact_item, null);
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            return createHolder(convertView);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, final Object data) {
            bindData(position, holder, (CustContactBean)data);
        }

        /**
         * Looks up the name, job and phone views once per inflated row so bindData can reuse them.
         */
        public ContactViewHolder createHolder(View convertView) {
            ContactViewHolder contactViewHolder = new ContactViewHolder(convertView);
            contactViewHolder.nameView = (YWTextView)findViewById(convertView, R.id.tv_name);
            contactViewHolder.jobView = (YWTextView)findViewById(convertView, R.id.tv_job);
            contactViewHolder.phoneButton = (ImageButton)findViewById(convertView, R.id.ib_phone);
            return contactViewHolder;
        }

        public void bindData(int position, ViewHolder baseViewHolder, CustContactBean data) {
            ContactViewHolder hdViewHolder = (ContactViewHolder)baseViewHolder;

            hdViewHolder.nameView.setText(data.getConcactsName());
            hdViewHolder.jobView.setText(data.getPosition());

            final String mobile = data.getMobile();
            // The phone button is visible only for a non-blank mobile. Both branches set
            // visibility on every bind because rows are reused for other contacts.
            if (!FormatUtil.isBlank(mobile)) {
                hdViewHolder.phoneButton.setVisibility(View.VISIBLE);
            } else {
                hdViewHolder.phoneButton.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind so it captures this row's mobile, not a
            // previous contact's.
            hdViewHolder.phoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    telCall(mobile);
                }
            });
        }
    }

    /**
     * Call before initView, which sends the first request with these values.
     */
    public void setContactInfo(String encustNo, String encustName) {
        this.encustNo = encustNo;
        this.encustName = encustName;
    }

    /**
     * Read on each row tap, so it must be set before the user taps.
     */
    public void setType(int type) {
        this.type = type;
    }
}
