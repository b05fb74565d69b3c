/*
 * Shows a searchable, letter-indexed list of employees and returns the tapped employee's eid and
 * name as the activity result. At start it shows a list cached in shared preferences, if one
 * exists, and still queries the server. The response is parsed into beans off the UI thread, given
 * sort letters, sorted, written back to the cache, and then shown. allEmployees holds the full
 * loaded set. filteredEmployees is the one list instance the adapter shows, and onTotalCount
 * refills it in place from the current search text. initViews must set cacheKey and
 * characterParser before any parsing or cache access runs.
 */
package net.jalmenix.collect.main.sidebar.assets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.EmpCheckBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.util2.JsonUtil;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;
import net.jalmenix.lib.widget.sortlistview.CharacterParser;
import net.jalmenix.lib.widget.sortlistview.SideBar;

public class AssetsEmployeeActivity extends BizBaseActivity {
    @BindView(R.id.staffList)
    ListView staffList;
    @BindView(R.id.sidrbar)
    SideBar sideBar;
    @BindView(R.id.et_search)
    YWEditText etSearch;
    private ContactAdapter adapter;
    private CharacterParser characterParser;
    /**
     * Built from the user's mobile, the class's simple name and the company id, plus "_" and the
     * plot id when one is given, so each company and plot pair caches its own list.
     */
    private String cacheKey;
    private String requestType, companyId, plotId;
    LinearLayout headerLayout;
    YWTextView totalView;
    private List<EmpCheckBean> allEmployees = new ArrayList<EmpCheckBean>();
    private List<EmpCheckBean> filteredEmployees = new ArrayList<EmpCheckBean>();
    /**
     * Sent as the page number of every query and never changed in this class, so only page 1 is
     * requested.
     */
    private int pageNo = 1;

    @Override
    public void finish() {
        super.finish();
        personChooseActive = false;
        // Called after finish so the close uses the bottom-out animation instead of the default
        // one.
        overridePendingTransition(R.anim.activity_no_anim, R.anim.dialog_bottom_out);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_contact_list);
        // Sets the top bar title from the extra_title extra, or a default, and wires the back
        // button before the other extras are read.
        onResponseReceived();
        plotId = getIntent().getStringExtra("plotId");
        companyId = getIntent().getStringExtra("extra_company_id");//当前公司ID
        requestType = getIntent().getStringExtra("extra_type");

        if (FormatUtil.isBlank(plotId)) {
            cacheKey = UserInfo.getInstance().getMobile() + AssetsEmployeeActivity.class.getSimpleName() + companyId;
        } else {
            cacheKey = UserInfo.getInstance().getMobile() + AssetsEmployeeActivity.class.getSimpleName() + companyId + "_" + plotId;
        }
        View headerView = LayoutInflater.from(this).inflate(R.layout.one_textview_head_layout, null);
        headerLayout = headerView.findViewById(R.id.headertotalView);
        totalView = headerView.findViewById(R.id.tvTotal);
        // The header takes list position 0, so every data row is shifted by one. The click
        // listener subtracts one and the side bar adds getHeaderViewsCount().
        staffList.addHeaderView(headerView);

        characterParser = CharacterParser.getInstance();
        etSearch.addTextChangedListener(searchWatcher);
        etSearch.setOnClickListener(searchClickListener);

        staffList.setOnItemClickListener(itemClickListener);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                try {
                    if (adapter != null) {
                        // The touched letter's char becomes the section number.
                        // getPositionForSection returns the first filtered row with that sort
                        // letter, or -1 when none matches, and then nothing scrolls.
                        int position = adapter.getPositionForSection(s.charAt(0));
                        if (position != -1) {
                            staffList.setSelection(position + staffList.getHeaderViewsCount());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.logException(e);
                }

            }
        });

        // Cache first: a cached list that parses to entries is shown at once, and the refresh runs
        // with isHide true. A blank cache or an empty parse falls back to a normal load.
        String cacheText = SharedPreferencesUtil.getStringValue(getActivity2(), cacheKey, "");
        if (FormatUtil.isBlank(cacheText)) {
            loadEmployees(false);
        } else {
            // isNeedChar is false because the stored JSON already carries each entry's
            // sortLetters, so they are read back instead of recomputed.
            allEmployees = parseEmployees((List<Map<String, String>>) JsonUtil.fromJson(cacheText), false);
            if (FormatUtil.isEmpty2(allEmployees)) {
                loadEmployees(false);
            } else {
                getItemLayoutId();
                loadEmployees(true);
            }
        }
    }

    private void onResponseReceived() {
        String title = getIntent().getStringExtra("extra_title");
        getTopBar().setLineGone();
        if (!FormatUtil.isBlank(title)) {
            getTopBar().setTitle(title);
        } else {
            getTopBar().setTitle("员工列表");
        }
        getTopBar().setLeftImageListener(backClickListener);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position 0 is the total header
            if (position < 1) {
                return;
            }
            // Indexes filteredEmployees, the list the adapter shows, so the pick matches the
            // visible row even while a search is active.
            EmpCheckBean bean = filteredEmployees.get(position - 1);
            Intent intent = new Intent();
            intent.putExtra("extra_eid", bean.getEid());
            intent.putExtra("extra_name", bean.getName());
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            etSearch.setCursorVisible(true);
        }
    };

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Filtering runs on every edit. The header with the total shows only for an empty
            // search over a non-empty list.
            String key = s.toString();
            onTotalCount(key);

            if (!FormatUtil.isEmpty2(allEmployees)) {
                if (FormatUtil.isBlank(key)) {
                    headerLayout.removeAllViews();
                    headerLayout.addView(totalView);
                    headerLayout.getLayoutParams().height = (int) getResources().getDimension(R.dimen.x60);
                } else {
                    // A search collapses the header to height 0 rather than removing the header
                    // view, which keeps the one-row position offset stable.
                    headerLayout.removeAllViews();
                    headerLayout.getLayoutParams().height = 0;
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    private void loadEmployees(boolean isHide) {
        // The empty fourth argument and pageNo go to the query unchanged. isHide is passed through
        // to the request config.
        ApiRequests.queryEmployeeList(requestType, companyId, plotId, "", String.valueOf(pageNo), isHide, this);
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData result) {
        super.onJsonSuccess(config, result);
        if ("CSQueryEmployeeList".equals(config.getServiceCode())) {
            // Only a request without isHideError (no usable cache) shows loading here, and
            // getItemLayoutId hides it once parsing ends.
            if (!config.isHideError()) {
                showLoading();
            }
            parseEmployeeResponse(result);
            config.setHideError(true);
        }
    }

    @Override
    protected void hideLoadingIfNotCache(String className, String methodName, RequestConfig config, YWResponseData data) {
        super.hideLoadingIfNotCache(className, methodName, config, data);
    }

    public void parseEmployeeResponse(YWResponseData result) {
        Map<String, Object> bodyMap = result.getResponseBody();
        // The old list is dropped right away, so until the task finishes, a search edit filters an
        // empty list.
        allEmployees.clear();
        staffList.setVisibility(View.VISIBLE);
        List<Map<String, String>> employeeList = (List<Map<String, String>>) bodyMap.get("employeeList");

        LoadEmployeesTask task = new LoadEmployeesTask();
        task.setEmployees(employeeList);
        task.execute();
    }

    /**
     * Parsing, sorting and the cache write happen in doInBackground, and only onPostExecute
     * touches views. The Bitmap result is always null.
     */
    class LoadEmployeesTask extends AsyncTask<String, Integer, Bitmap> {
        List<Map<String, String>> employees;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Bitmap doInBackground(String... params) {
            if (!FormatUtil.isEmpty2(employees)) {
                final List<EmpCheckBean> cacheEmployees = parseEmployees(employees, true);
                // Equal letters give 0, "@" sorts before every other letter, "#" after every other
                // letter, and everything else uses string order. For example, "B" vs "#" gives -1
                // and "A" vs "C" gives a negative value. Collections.sort is stable, so employees
                // sharing a letter keep server order.
                Collections.sort(cacheEmployees, new Comparator<EmpCheckBean>() {
                    private int compareBeans(EmpCheckBean a, EmpCheckBean b) {
                        if (a.getSortLetters().equals(b.getSortLetters())) {
                            return 0;
                        } else if (a.getSortLetters().equals("@") || b.getSortLetters().equals("#")) {
                            return -1;
                        } else if (a.getSortLetters().equals("#") || b.getSortLetters().equals("@")) {
                            return 1;
                        } else {
                            return a.getSortLetters().compareTo(b.getSortLetters());
                        }
                    }

                    @Override
                    public int compare(EmpCheckBean a, EmpCheckBean b) {
                        return compareBeans(a, b);
                    }
                });

                // The cache is overwritten only for a non-empty response. An empty one leaves the
                // older cached list stored while the screen shows nothing.
                String cacheData = JsonUtil.toJson(cacheEmployees);
                SharedPreferencesUtil.saveValue(getActivity2(), cacheKey, cacheData);
                // Assigned on the worker thread and read on the UI thread in onPostExecute after
                // the task completes.
                allEmployees = cacheEmployees;
            } else {
                allEmployees = new ArrayList<EmpCheckBean>();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the UI thread once allEmployees holds the new sorted list.
            getItemLayoutId();
        }

        @Override
        protected void onCancelled() {

        }

        public void setEmployees(List<Map<String, String>> employees) {
            this.employees = employees;
        }
    }

    private void getItemLayoutId() {
        // The task can finish after the user has left, so views are not touched then.
        if (isFinishing()) {
            return;
        }
        hideLoading();

        String key = etSearch.getText().toString();
        // On the first pass the adapter is still null, so this only fills filteredEmployees, which
        // the adapter then wraps.
        onTotalCount(key);
        if (FormatUtil.isEmpty2(allEmployees)) {
            onStatusUpdated();
        } else {
            if (adapter == null) {
                // Created once over the shared filteredEmployees list. Later loads and searches
                // reuse it through onTotalCount and changeData.
                adapter = new ContactAdapter(this, filteredEmployees);
                staffList.setAdapter(adapter);
            }
            staffList.setVisibility(View.VISIBLE);
            setEmptyViewVisibility(View.GONE);
            sideBar.setVisibility(View.VISIBLE);
            // The total counts allEmployees, not the filtered rows.
            totalView.setText("共计" + allEmployees.size() + "人");
        }
    }

    /**
     * Maps each server or cached entry to a bean. With isNeedChar true, the sort letter is the
     * uppercased first letter of getSelling for the name's first character; a blank name or a non
     * A–Z letter gets "#". For example, a result starting with "w" gives "W", and one starting
     * with a digit gives "#".
     */
    public List<EmpCheckBean> parseEmployees(List<Map<String, String>> employeeList, boolean isNeedChar) {
        List<EmpCheckBean> employees = new ArrayList<EmpCheckBean>();
        if (!FormatUtil.isEmpty2(employeeList)) {
            for (int i = 0; i < employeeList.size(); i++) {
                Map<String, String> emp = employeeList.get(i);
                EmpCheckBean employee = new EmpCheckBean();
                employee.setCompanyName(getMapValue(emp, "companyName"));
                employee.setDepName(getMapValue(emp, "depName"));
                employee.setEid(getMapValue(emp, "eid"));
                employee.setMobile(getMapValue(emp, "mobile"));
                employee.setName(getMapValue(emp, "name"));
                employee.setPosName(getMapValue(emp, "posName"));
                employee.setSex(getMapValue(emp, "sex"));
                employee.setRUserId(getMapValue(emp, "rUserId"));
                if (isNeedChar) {
                    if (FormatUtil.isBlank(employee.getName())) {
                        employee.setSortLetters("#");
                    } else {
                        String pinyin = characterParser.getSelling(employee.getName().substring(0, 1)).substring(0, 1).toUpperCase();
                        if (pinyin.matches("[A-Z]")) {
                            employee.setSortLetters(pinyin.toUpperCase());
                        } else {
                            employee.setSortLetters("#");
                        }
                    }
                } else {
                    employee.setSortLetters(emp.get("sortLetters"));
                }
                employees.add(employee);
            }
        }
        return employees;
    }

    private void onTotalCount(String key) {
        // The list instance is refilled rather than replaced because the adapter holds it.
        filteredEmployees.clear();
        if (FormatUtil.isBlank(key)) {
            filteredEmployees.addAll(allEmployees);
        } else {
            for (EmpCheckBean emp : allEmployees) {
                // Case-sensitive substring match on name or company name. The contains check skips
                // an entry already added, as judged by equals.
                if ((emp.getName().contains(key) || emp.getCompanyName().contains(key)) &&
                        !filteredEmployees.contains(emp)) {
                    filteredEmployees.add(emp);
                }
            }
        }

        // Before the first load there is no adapter, so only the list is rebuilt. An empty match
        // shows the empty state instead of rows.
        if (adapter != null) {
            if (FormatUtil.isEmpty2(filteredEmployees)) {
                onStatusUpdated();
            } else {
                staffList.setVisibility(View.VISIBLE);
                setEmptyViewVisibility(View.GONE);
                adapter.changeData(filteredEmployees);
            }
        }
    }

    /**
     * Hides the list and shows the empty view with a hint and the nothing_list background.
     */
    protected void onStatusUpdated() {
        staffList.setVisibility(View.GONE);
        setEmptyViewVisibility(View.VISIBLE);
        showHint("暂无数据");
        setBackgroundRes(R.drawable.nothing_list);
    }

    @Override
    public void onFailure(RequestConfig config) {
        super.onFailure(config);
    }

    public class ContactAdapter extends YWBaseAdapter<EmpCheckBean> {

        public ContactAdapter(Context mContext, List<EmpCheckBean> mList) {
            super(mContext, mList);
        }

        /**
         * Fills one row: the name, the company, a round badge with the name's last character
         * coloured by sex code, the department and position line, and the index letter on each
         * section's first row.
         */
        public void bindContact(int i, ViewHolder holder, EmpCheckBean item) {
            ContactHolder contactHolder = (ContactHolder) holder;
            String name = item.getName();
            contactHolder.tvName.setText(name);
            contactHolder.tvCompany.setText(item.getCompanyName());

            // An empty name leaves the badge blank. Otherwise "Anna" shows "a".
            String header = name.length() > 0 ? name.charAt(name.length() - 1) + "" : "";
            contactHolder.tvHeader.setText(header);

            GradientDrawable imgDrawable = (GradientDrawable) contactHolder.tvHeader.getBackground();
            // Uppercased so that "f" and "m" match too. Any other code gets the neutral colour.
            String sex = item.getSex().toUpperCase();

            if ("F".equals(sex)) {
                imgDrawable.setColor(Color.parseColor("#FCB4C5"));
            } else if ("M".equals(sex)) {
                imgDrawable.setColor(Color.parseColor("#AFC8F0"));
            } else {
                imgDrawable.setColor(Color.parseColor("#EDD7CB"));
            }

            StringBuilder sb = new StringBuilder();
            // Both present gives "(Sales-Clerk)", and only one present gives "(Sales)". Both blank
            // hides the line.
            if (!FormatUtil.isBlank(item.getDepName()) && !FormatUtil.isBlank(item.getPosName())) {
                sb.append("(").append(item.getDepName()).append("-").append(item.getPosName()).append(")");
                contactHolder.tvPosName.setVisibility(View.VISIBLE);
                contactHolder.tvPosName.setText(sb.toString());
            } else if (FormatUtil.isBlank(item.getDepName()) && FormatUtil.isBlank(item.getPosName())) {
                contactHolder.tvPosName.setVisibility(View.GONE);
            } else {
                sb.append("(").append(item.getDepName()).append(item.getPosName()).append(")");
                contactHolder.tvPosName.setVisibility(View.VISIBLE);
                contactHolder.tvPosName.setText(sb.toString());
            }

            int section;
            // With two view types, the section is read from the previous index. Otherwise the
            // row's own index is used.
            if (getViewTypeCount() == 2) {
                section = getSectionForPosition(i - 1);
            } else {
                section = getSectionForPosition(i);
            }
            // Shows the letter only on the first row of its section. For rows A, A, B, row 2's
            // section 'B' first appears at index 2, so it shows; row 1 is not the first 'A', so it
            // hides.
            if (i == getPositionForSection(section)) {
                contactHolder.tvIndex.setVisibility(View.VISIBLE);
                contactHolder.tvIndex.setText(item.getSortLetters());
            } else {
                contactHolder.tvIndex.setVisibility(View.GONE);
            }

            // The checkbox is hidden on every row because this list picks a single employee.
            contactHolder.checkContact.setVisibility(View.GONE);
        }

        @Override
        public void bindItemView(int i, ViewHolder holder, EmpCheckBean item) {
            bindContact(i, holder, item);
        }

        public int getSectionForPosition(int position) {
            // Returns the first sort letter's char code, for example "B" gives 66.
            return dataList.get(position).getSortLetters().charAt(0);
        }

        public int getPositionForSection(int section) {
            for (int i = 0; i < getCount(); i++) {
                // Scans rows from index 0 to getCount()-1 and uppercases before comparing.
                // getSectionForPosition does not uppercase.
                String sortStr = dataList.get(i).getSortLetters().toUpperCase();
                char firstChar = sortStr.charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public View createItemView(Context mContext, int i) {
            return LayoutInflater.from(mContext).inflate(R.layout.contact_list_item, null);
        }

        @Override
        public ViewHolder createViewHolder(View view) {
            return new ContactHolder(view);
        }

        /**
         * The fields are filled by id through ContactHolder_ViewBinding.
         */
        class ContactHolder extends ViewHolder {
            @BindView(R.id.tv_header)
            YWTextView tvHeader;
            @BindView(R.id.tv_name)
            YWTextView tvName;
            @BindView(R.id.tv_company_name)
            YWTextView tvCompany;
            @BindView(R.id.tv_index)
            YWTextView tvIndex;
            @BindView(R.id.tv_pos_name)
            YWTextView tvPosName;
            @BindView(R.id.checkContact)
            CheckBox checkContact;

            public ContactHolder(View view) {
                super(view);
            }
        }
    }
}
