/*
 * Shows a searchable, letter-indexed list of employee contacts, optionally for one plot id passed
 * in the intent. initViews first shows any list cached in shared preferences, then requests page 1
 * from the server. onJsonSuccess hands the reply to handleContactResponse, whose background task
 * parses, sorts and re-caches the entries and then calls getItemLayoutId on the UI thread to
 * redraw. employeeList holds the full sorted list and filteredList the subset matching the search
 * text; a header row with the total count sits above the items, so list positions are offset by
 * one.
 */
package net.jalmenix.collect.propertyinfo;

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
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.im.entity.IMEmployeeBean;
import net.jalmenix.collect.main.sidebar.personalinfo.NonSelfInfoActivity;
import net.jalmenix.lib.util2.JsonUtil;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;
import net.jalmenix.lib.widget.sortlistview.CharacterParser;
import net.jalmenix.lib.widget.sortlistview.SideBar;

public class InfoEmployeeListActivity extends BizBaseActivity {

    @BindView(R.id.staffList)
    ListView staffList;
    @BindView(R.id.sidrbar)
    SideBar sideBar;
    @BindView(R.id.et_search)
    YWEditText etSearch;
    /**
     * Full list from the cache or the last server reply; cleared when a reply arrives and then
     * replaced by the background task's sorted list.
     */
    private List<IMEmployeeBean> employeeList = new ArrayList<>();
    /**
     * Subset of employeeList matching the search box, rebuilt in place by onTotalCount; adapter
     * rows and click positions map to this list.
     */
    private List<IMEmployeeBean> filteredList = new ArrayList<>();
    /**
     * Page requested from the server; loadContacts resets it to 1 on refresh and otherwise
     * advances it by one.
     */
    private int pageNo = 1;
    private ContactAdapter adapter;
    LinearLayout headerLayout;
    YWTextView totalView;

    private String plotId;
    /**
     * Shared-preferences key for this list's cached JSON, set in initViews from the user's mobile
     * plus either a fixed suffix or the class name and plot id.
     */
    private String contactCacheKey;

    /**
     * Only plotId and the page number vary; the other filters are sent empty. This activity is
     * passed in, and its onJsonSuccess picks out the reply by service code; hideError true is used
     * for the quiet refresh after a cached list is shown.
     */
    private void loadContacts(boolean refresh, boolean hideError) {
        if (refresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        ApiRequests.queryEmployeeContact("", "", plotId, "", String.valueOf(pageNo), hideError, this);
    }


    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * 显示无数据视图
     */
    protected void onStatusUpdated() {
        staffList.setVisibility(View.GONE);
        setEmptyViewVisibility(View.VISIBLE);
        showHint("");
        setBackgroundRes(R.drawable.nothing_list);
    }


    /**
     * 按姓名或公司过滤联系人列表
     */
    private void onTotalCount(String search) {
        // Matching is a case-sensitive substring test on name or company, while a blank query
        // copies every employee. In the search path an employee equal to one already added is
        // skipped.
        filteredList.clear();
        if (FormatUtil.isBlank(search)) {
            filteredList.addAll(employeeList);
        } else {
            for (IMEmployeeBean employee : employeeList) {
                if (employee.getName().contains(search) || employee.getCompany().contains(search)) {
                    if (!filteredList.contains(employee)) {
                        filteredList.add(employee);
                    }
                }
            }
        }

        // Before the adapter exists only the list is rebuilt; getItemLayoutId calls this first and
        // then creates the adapter over the same filteredList.
        if (adapter != null) {
            if (FormatUtil.isEmpty(filteredList)) {
                onStatusUpdated();
            } else {
                staffList.setVisibility(View.VISIBLE);
                setEmptyViewVisibility(View.GONE);
                adapter.changeData(filteredList);
            }
        }
    }

    /**
     * 初始化标题栏
     */
    private void onResponseReceived() {
        getTopBar().setLineGone();
        getTopBar().setTitle("");
        getTopBar().setLeftImageListener(backClickListener);
    }

    /**
     * One selection flag per filtered row, all false after each redraw; the adapter reads and
     * flips entries by row index, so it needs at least as many entries as the adapter has rows.
     */
    private List<Boolean> checkedList = new ArrayList<>();

    /**
     * 刷新联系人列表显示
     */
    private void getItemLayoutId() {
        if (!isFinishing()) {
            hideLoading();
            findViewById(R.id.contactContentView).setVisibility(View.VISIBLE);

            // Reapplies the current search text so a query typed before the data arrived is kept
            // after the refresh.
            onTotalCount(etSearch.getText().toString());

            // The empty check uses the full list; a non-empty list whose filter matches nothing
            // was already switched to the empty view by onTotalCount.
            if (FormatUtil.isEmpty(employeeList)) {
                onStatusUpdated();
            } else {
                checkedList.clear();
                for (int i = 0; i < filteredList.size(); i++) {
                    checkedList.add(false);
                }

                // The adapter is created once; later refreshes reach it through changeData in
                // onTotalCount.
                if (adapter == null) {
                    adapter = new ContactAdapter(this, filteredList);
                    staffList.setAdapter(adapter);
                }

                staffList.setVisibility(View.VISIBLE);
                setEmptyViewVisibility(View.GONE);
                sideBar.setVisibility(View.VISIBLE);

                //设置总数量
                totalView.setText("" + employeeList.size() + "");
            }
        }
    }


    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 点击列表头部时不处理
            if (position < 1) {
                return;
            }
            // Position 0 is the header, so list position n is filteredList index n - 1; for
            // example tapping position 3 opens the third filtered contact.
            IMEmployeeBean user = filteredList.get(position - 1);
            String ruserId = user.getRUserId();
            String name = user.getName();
            String mobile = user.getMobile();
            // The mobile number is also stored under the key rUserId + "_mobile" before
            // NonSelfInfoActivity is opened with the id, name and mobile extras.
            SharedPreferencesUtil.saveValue(getActivity2(), ruserId + "_mobile", mobile);
            Intent intent = new Intent();
            intent.putExtra("extra_eid", user.getEmployeeID());
            intent.putExtra("extra_user_id", ruserId);
            intent.putExtra("extra_name", name);
            intent.putExtra("extra_mobile", mobile);
            intent.setClass(getActivity2(), NonSelfInfoActivity.class);
            startActivity(intent);
        }
    };

    /**
     * 将接口返回的数据转换为联系人列表，isDeal为true时生成排序首字母
     */
    public List<IMEmployeeBean> parseEmployees(List<Map<String, String>> map, boolean isDeal) {
        // Each map becomes one bean with ten string fields copied by key; an empty input gives an
        // empty list.
        List<IMEmployeeBean> employList = new ArrayList<>();
        if (!FormatUtil.isEmpty(map)) {
            for (int i = 0; i < map.size(); i++) {
                Map<String, String> employee = map.get(i);
                IMEmployeeBean emploeeBean = new IMEmployeeBean();
                emploeeBean.setCompany(getMapValue(employee, "company"));
                emploeeBean.setDepName(getMapValue(employee, "depName"));
                emploeeBean.setEmail(getMapValue(employee, "email"));
                emploeeBean.setEmployeeID(getMapValue(employee, "employeeID"));
                emploeeBean.setMobile(getMapValue(employee, "mobile"));
                emploeeBean.setName(getMapValue(employee, "name"));
                emploeeBean.setPosName(getMapValue(employee, "posName"));
                emploeeBean.setTele(getMapValue(employee, "tele"));
                emploeeBean.setSex(getMapValue(employee, "sex"));
                emploeeBean.setRUserId(getMapValue(employee, "rUserId"));
                if (isDeal) {
                    String name = emploeeBean.getName();
                    // A blank name sorts under "#", which the comparator places last.
                    if (FormatUtil.isBlank(name)) {
                        emploeeBean.setSortLetters("#");
                    } else {
                        String pinyin = characterParser.getSelling(name.substring(0, 1));
                        String sortString = pinyin.substring(0, 1).toUpperCase();
                        if (sortString.matches("")) {
                            emploeeBean.setSortLetters(sortString.toUpperCase());
                        } else {
                            sortString = "#";
                            emploeeBean.setSortLetters(sortString);
                        }
                    }
                } else {
                    // Without isDeal the letter is taken as stored in the map; initViews uses this
                    // path for the cached JSON, which was written after letters were assigned.
                    emploeeBean.setSortLetters(employee.get("sortLetters"));
                }

                employList.add(emploeeBean);
            }
        }
        return employList;
    }

    /**
     * Obtained in initViews; parseEmployees with isDeal true depends on it being set first.
     */
    private CharacterParser characterParser;

    @Override
    protected void hideLoadingIfNotCache(String typeFlag, String typeCode, RequestConfig requestConfig, YWResponseData responseData) {
        super.hideLoadingIfNotCache(typeFlag, typeCode, requestConfig, responseData);
    }

    /**
     * 处理联系人查询结果，在后台解析并排序
     */
    public void handleContactResponse(YWResponseData responseData) {
        Map<String, Object> map = responseData.getResponseBody();
        employeeList.clear();
        staffList.setVisibility(View.VISIBLE);
        // The employee maps are read from the "employeeContactsList" entry and parsed off the UI
        // thread; the screen is redrawn only when the task posts back.
        List<Map<String, String>> mapList = (List<Map<String, String>>) map.get("employeeContactsList");
        EmployeeLoadTask loadTask = new EmployeeLoadTask();
        loadTask.setEmployees(mapList);
        loadTask.execute(new String[0]);
    }


    /**
     * Runs processInBackground on a worker thread, then getItemLayoutId on the UI thread; the
     * Bitmap-typed result is always null and is only passed along.
     */
    class EmployeeLoadTask extends AsyncTask {


        List<Map<String, String>> employees;

        /**
         * 在后台运行
         */
        protected Bitmap processInBackground(String... params) {
            if (! FormatUtil.isEmpty(employees)) {
                List<IMEmployeeBean> employeeList = parseEmployees(employees, true);
                // 根据a-z进行排序源数据
                Collections.sort(employeeList, new Comparator<IMEmployeeBean>() {
                    @Override
                    public int compare(IMEmployeeBean o1, IMEmployeeBean o2) {
                        // Order: equal letters tie, "@" comes first, "#" last, and others go by
                        // string order. For example "B" against "#" returns -1 and "#" against "A"
                        // returns 1, so "#" entries end up after Z.
                        if (o1.getSortLetters().equals(o2.getSortLetters())) {
                            return 0;
                        } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
                            return -1;
                        } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
                            return 1;
                        } else {
                            return o1.getSortLetters().compareTo(o2.getSortLetters());
                        }
                    }
                });
                // The sorted list is cached as JSON under contactCacheKey, so the next launch can
                // show it at once before the network reply arrives.
                String contactString = JsonUtil.toJson(employeeList);
                SharedPreferencesUtil.saveValue(getActivity2(), contactCacheKey, contactString);
                // This assignment to the outer field is what getItemLayoutId reads once
                // onPostExecute runs.
                InfoEmployeeListActivity.this.employeeList = employeeList;
            } else {
                // With no employees the outer list is replaced by an empty one, and the cache is
                // left unchanged.
                employeeList = new ArrayList<>();
            }
            return null;
        }


        /**
         * 显示结果
         */
        protected void onResultReceived(Bitmap bitmap) {
            getItemLayoutId();
        }


        protected void onProgressStep(Integer... progress) {
        }

        protected void onPreExecute() {
        }

        @Override
        protected Object doInBackground(Object[] values) {
            processInBackground((String[]) values);
            return null;
        }

        /**
         * 后台线程执行完后调用，是在UI线程中调用
         */
        @Override
        protected void onPostExecute(Object result) {
            onResultReceived((Bitmap) result);
        }

        /**
         * task强制关闭
         */
        protected void onCancelled() {
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            onProgressStep((Integer[]) values);
        }

        public void setEmployees(List<Map<String, String>> employees) {
            this.employees = employees;
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_contact_list);
        // plotId may be absent; the cache key then uses a shared suffix for the all-person list.
        plotId = getIntent().getStringExtra("plotId");

        if (FormatUtil.isBlank(plotId)) {
            contactCacheKey = UserInfo.getInstance().getMobile() + "CONTACT_SP_ALLPERSON_KEY";
        } else {
            contactCacheKey = UserInfo.getInstance().getMobile() + InfoEmployeeListActivity.class.getSimpleName() + plotId;
        }

        onResponseReceived();
        // The header is added before any adapter is set, and it shifts every list position by one.
        View headerView = LayoutInflater.from(this).inflate(R.layout.one_textview_head_layout, null);
        headerLayout = headerView.findViewById(R.id.headertotalView);
        totalView = headerView.findViewById(R.id.tvTotal);
        staffList.addHeaderView(headerView);

        characterParser = CharacterParser.getInstance();
        etSearch.addTextChangedListener(searchWatcher);
        etSearch.setOnClickListener(searchClickListener);
        staffList.setOnItemClickListener(itemClickListener);
        // A touched letter scrolls to its first row; the adapter index becomes a ListView position
        // by adding the header count, so a first "C" at index 4 with one header selects position
        // 5. A letter with no rows gives -1 and is ignored.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                try {
                    if (adapter != null) {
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

        // Cache first: a stored list is shown at once and then refreshed with errors hidden. With
        // no cache, or a cache that parses to nothing, the first request shows errors.
        String cacheData = SharedPreferencesUtil.getStringValue(getActivity2(), contactCacheKey, "");
        if (FormatUtil.isBlank(cacheData)) {
            loadContacts(true, false);
        } else {
            List<Map<String, String>> caches = (List<Map<String, String>>) JsonUtil.fromJson(cacheData);
            employeeList = parseEmployees(caches, false);
            if (FormatUtil.isEmpty(employeeList)) {
                loadContacts(true, false);
            } else {
                getItemLayoutId();
                loadContacts(true, true);
            }
        }
    }

    private View.OnClickListener searchClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            etSearch.setCursorVisible(true);
        }
    };

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Filtering runs on every edit. A blank query restores the total-count header at the
            // R.dimen.x60 height; any other query empties the header and collapses it to zero
            // height, though it still occupies list position 0.
            String search = s.toString();
            onTotalCount(search);
            if (FormatUtil.isBlank(search)) {
                headerLayout.removeAllViews();
                headerLayout.addView(totalView);
                headerLayout.getLayoutParams().height = (int) (getResources().getDimension(R.dimen.x60));
            } else {
                headerLayout.removeAllViews();
                headerLayout.getLayoutParams().height = 0;
            }
        }
    };

    @Override
    public void onFailure(RequestConfig requestConfig) {
        super.onFailure(requestConfig);
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responseData) {
        super.onJsonSuccess(requestConfig, responseData);
        // Only employee contact replies are handled here. The loading indicator appears only for
        // requests made with hideError false.
        if ("CSQueryEmployeeContact".equals(requestConfig.getServiceCode())) {
            if (! requestConfig.isHideError()) {
                showLoading();
            }
            handleContactResponse(responseData);
            requestConfig.setHideError(true);
        }
    }

    public class ContactAdapter extends YWBaseAdapter {

        private boolean[] checkedFlags;

        public ContactAdapter(Context context, List<IMEmployeeBean> myCollectList) {
            super(context, myCollectList);

            this.checkedFlags = new boolean[myCollectList.size()];
        }


        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.contact_list_item, null);
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            return new ContactHolder(convertView);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Object bean) {
            bindContact(position, holder, (IMEmployeeBean) bean);
        }

        /**
         * Walks the adapter's rows and keeps those whose flag in the activity's checkedList is
         * true.
         */
        public List<IMEmployeeBean> getCheckedItems() {
            List<IMEmployeeBean> beans = new ArrayList<IMEmployeeBean>();
            for (int i = 0; i < dataList.size(); i++) {
                if (checkedList.get(i)) {
                    beans.add((IMEmployeeBean) dataList.get(i));
                }
            }

            return beans;
        }

        public void toggleChecked(int position) {
            boolean checked = checkedList.get(position);
            checkedList.set(position, ! checked);
            notifyDataSetChanged();
        }

        /**
         * 设置联系人信息
         *
         * @param position
         * @param holder1
         * @param contact
         */
        public void bindContact(final int position, ViewHolder holder1, final IMEmployeeBean contact) {
            final ContactHolder holder = (ContactHolder) holder1;

            String name = contact.getName();
            holder.tvName.setText(name);
            holder.tvCompany.setText(contact.getCompany());
            // The avatar text is the last character of the name, so a name ending in "n" shows
            // "n"; an empty name shows nothing.
            holder.tvHeader.setText(name.length() > 0 ? "" + name.charAt(name.length() - 1) : "");
            GradientDrawable gd = (GradientDrawable) holder.tvHeader.getBackground();
            String sex = contact.getSex().toUpperCase();
            if ("".equals(sex)) {
                gd.setColor(getResources().getColor(R.color.collect_start_color));
            } else if ("".equals(sex)) {
                gd.setColor(getResources().getColor(R.color.light_red));
            } else {
                gd.setColor(getResources().getColor(R.color.gray));
            }

            StringBuilder sb = new StringBuilder();
            // Department and position go in parentheses: both present gives "(dep-pos)", neither
            // hides the line, and exactly one present joins the two values without a dash, such as
            // "(Sales)" when the position is empty.
            if (! FormatUtil.isBlank(contact.getDepName()) && ! FormatUtil.isBlank(contact.getPosName())) {
                sb.append("(").append(contact.getDepName()).append("-").append(contact.getPosName()).append(")");
                holder.tvPosName.setVisibility(View.VISIBLE);
                holder.tvPosName.setText(sb.toString());
            } else if (FormatUtil.isBlank(contact.getDepName()) && FormatUtil.isBlank(contact.getPosName())) {
                holder.tvPosName.setVisibility(View.GONE);
            } else {
                sb.append("(").append(contact.getDepName()).append(contact.getPosName()).append(")");
                holder.tvPosName.setVisibility(View.VISIBLE);
                holder.tvPosName.setText(sb.toString());
            }

            // 该首字母第一次出现的位置显示索引
            int section = getSectionLetter(getViewTypeCount() == 2 ? position - 1 : position);
            if (position == getPositionForSection(section)) {
                holder.tvIndex.setVisibility(View.VISIBLE);
                holder.tvIndex.setText(contact.getSortLetters());
            } else {
                holder.tvIndex.setVisibility(View.GONE);
            }

            // 如果有选中的
            holder.checkContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleChecked(position);
                    checkedFlags[position] = holder.checkContact.isChecked();
                    // After each toggle the top bar's right text shows the checked count, and it
                    // is cleared when none are checked.
                    if (getCheckedItems().size() == 0) {
                        getTopBar().setRightText("");
                    } else {
                        getTopBar().setRightText("" + getCheckedItems().size() + ")");
                    }
                }
            });

            holder.checkContact.setVisibility(View.GONE);
        }


        /**
         * 根据ListView的当前位置获取分类的首字母的Char ascii值
         */
        public int getSectionLetter(int i) {
            // Returns the first character of the row's sort letter as an int, the value
            // getPositionForSection compares against.
            return ((IMEmployeeBean) dataList.get(i)).getSortLetters().charAt(0);
        }


        /**
         * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
         */
        public int getPositionForSection(int section) {
            // Linear scan from the top comparing the upper-cased first character; returns the
            // first match or -1, so an empty list also gives -1.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = ((IMEmployeeBean) dataList.get(i)).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

            return - 1;
        }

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

            public ContactHolder(View itemView) {
                super(itemView);
            }
        }

    }
}
