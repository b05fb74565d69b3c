/*
 * Screen for picking copy recipients from the full employee list, where clicks stop adding once
 * ten are picked. At start it shows contacts cached in shared preferences under the user's mobile
 * plus a fixed suffix and then refreshes them from the server. When that cache is blank or empty,
 * it only queries the server. Each CSQueryEmployeeContact response is parsed, sorted and cached
 * again on a background task, which then redraws the list. The selection is kept in selectedIds, a
 * comma-terminated id string seeded from the launching intent and read by the row checkboxes, the
 * counter and the confirm result. Search text refilters allPersons into filteredPersons, and the
 * side bar jumps to the first row of a letter.
 */
package net.jalmenix.collect.im.activity;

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
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.BindView;

import java.io.Serializable;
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
import net.jalmenix.collect.im.entity.IMEmployeeBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.JsonUtil;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;
import net.jalmenix.lib.widget.sortlistview.CharacterParser;
import net.jalmenix.lib.widget.sortlistview.SideBar;

/**
 * 从全部员工中选择抄送人
 */
public class ChooseSenderFormAllPersonActivity extends BizBaseActivity {


    @BindView(R.id.staffList)
    ListView staffList;
    @BindView(R.id.sidrbar)
    SideBar sideBar;
    @BindView(R.id.et_search)
    YWEditText etSearch;


    /**
     * Set in initViews before any parse that builds sort letters.
     */
    private CharacterParser characterParser;

    /**
     * Full contact list and the source for search and for getCheckedContacts; the list is replaced
     * as a whole by the cache load or the sort task, never edited in place.
     */
    private List<IMEmployeeBean> allPersons = new ArrayList<>();
    /**
     * Current search result given to the adapter; onTotalCount builds a new list each time rather
     * than clearing this one.
     */
    private List<IMEmployeeBean> filteredPersons = new ArrayList<>();

    private ContactAdapter contactAdapter;

    private String title;
    /**
     * Comma-terminated id string such as "12,34,". An id counts as selected only when ("," +
     * selectedIds) contains "," + id + ",". Every id, the last one included, must therefore be
     * followed by a comma.
     */
    private String selectedIds;
    private int pageNo = 1;


    private View.OnClickListener confirmListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Picks are looked up in allPersons, not filteredPersons, so contacts hidden by the
            // current search are still returned.
            List<EmpCheckBean> contactBeanList = contactAdapter.getCheckedContacts();
            if (FormatUtil.isEmpty2(contactBeanList)) {
                ToastUtil.getInstance().toastInCenter("请选择抄送人");
            } else {
                Intent data = getIntent();
                setResult(RESULT_OK, data);
                // The cast holds for the list itself because getCheckedContacts builds an
                // ArrayList.
                data.putExtra("extra_list_empcheckbean", (Serializable) contactBeanList);
                finish();
            }
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            etSearch.setCursorVisible(true);
        }
    };

    private TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String searchKey = s.toString();
            // Runs on every edit, including clearing the box, and a blank key restores the full
            // list.
            onTotalCount(searchKey);

        }
    };

    /**
     * true sends queryEmployeeContact with the background flag, and false sends
     * queryEmployeeContactSilent. Both send empty filters and the page held in pageNo, and the
     * answer arrives in onJsonSuccess.
     */
    private void requestContacts(boolean background) {
        if (background) {
            ApiRequests.queryEmployeeContact("", "", "", "", Integer.toString(pageNo), background, this);
        } else {
            ApiRequests.queryEmployeeContactSilent("", "", "", "", Integer.toString(pageNo), this);
        }
    }

    /**
     * Rebuilds filteredPersons from allPersons. A blank key keeps everyone; otherwise a contact
     * stays when its name or company contains the key, case-sensitively. For example, "Li" keeps
     * "Li Na" but not "li na". Entries the new list already contains are skipped.
     */
    private void onTotalCount(String searchKey) {
        filteredPersons = new ArrayList<>();
        if (FormatUtil.isBlank(searchKey)) {
            filteredPersons.addAll(allPersons);
        } else {
            for (int i = 0; i < allPersons.size(); i++) {
                IMEmployeeBean bean = allPersons.get(i);
                if (bean.getName().contains(searchKey) || bean.getCompany().contains(searchKey)) {
                    if (!filteredPersons.contains(bean)) {
                        filteredPersons.add(bean);
                    }
                }
            }
        }

        // An empty result hides the list and shows the empty state without handing the empty list
        // to the adapter.
        if (FormatUtil.isEmpty2(filteredPersons)) {
            onStatusUpdated();
        } else {
            staffList.setVisibility(View.VISIBLE);
            setEmptyViewVisibility(View.GONE);
            sideBar.setVisibility(View.VISIBLE);
            contactAdapter.changeData(filteredPersons);
        }
        // The counter is refreshed in both cases because it is computed from allPersons, not from
        // the filtered rows.
        contactAdapter.refreshCheckedCount();
    }

    /**
     * Reads the title and the preselected ids from the intent. It must run before getItemLayoutId
     * shows the title and before any row is bound; a blank id string becomes "".
     */
    private void onResponseReceived() {
        title = getIntent().getStringExtra("extra_title");
        selectedIds = getIntent().getStringExtra("extra_current_id");
        if (FormatUtil.isBlank(selectedIds)) {
            selectedIds = "";
        }

    }

    /**
     * The right text of the top bar acts as the confirm button and also shows the counter written
     * by refreshCheckedCount.
     */
    private void getItemLayoutId() {
        getTopBar().setLineGone();
        getTopBar().setTitle(title);
        getTopBar().setLeftImageListener(backListener);
        getTopBar().setRightTextListener(confirmListener);
    }

    /**
     * Runs on the UI thread after the cache loads or the sort task ends. Once the activity is
     * finishing it does nothing, so views are not touched. It reapplies the current search text so
     * that a refresh keeps the filter.
     */
    private void showContactList() {
        if (!isFinishing()) {
            hideLoading();
            findViewById(R.id.contactContentView).setVisibility(View.VISIBLE);
            onTotalCount(etSearch.getText().toString());
        }
    }

    /**
     * Turns raw contact maps into beans, and null or empty input gives an empty list. With
     * needBuildSortLetter false, each map's own "sortLetters" entry is used, which is how cached,
     * already sorted beans are reloaded. With true the letter is recomputed, and a blank name gets
     * "#".
     */
    public List<IMEmployeeBean> parseEmployees(List<Map<String, String>> contactMaps, boolean needBuildSortLetter, boolean isRegistered) {
        List<IMEmployeeBean> employeeBeanList = new ArrayList<>();
        if (!FormatUtil.isEmpty2(contactMaps)) {
            for (int i = 0; i < contactMaps.size(); i++) {
                Map<String, String> c = contactMaps.get(i);
                IMEmployeeBean bean = new IMEmployeeBean();
                bean.setCompany(getMapValue(c, "company"));
                bean.setDepName(getMapValue(c, "depName"));
                bean.setEmail(getMapValue(c, "email"));
                bean.setEmployeeID(getMapValue(c, "employeeID"));
                bean.setMobile(getMapValue(c, "mobile"));
                bean.setName(getMapValue(c, "name"));
                bean.setPosName(getMapValue(c, "posName"));
                bean.setTele(getMapValue(c, "tele"));
                bean.setSex(getMapValue(c, "sex"));
                bean.setRUserId(getMapValue(c, "rUserId"));
                if (needBuildSortLetter) {
                    String name = bean.getName();
                    if (FormatUtil.isBlank(name)) {
                        bean.setSortLetters("#");
                    } else {
                        String sellingName = characterParser.getSelling(name.substring(0, 1));
                        String sortString = sellingName.substring(0, 1).toUpperCase();
                        if (sortString.matches("")) {
                            bean.setSortLetters(sortString.toUpperCase());
                        } else {
                            bean.setSortLetters("#");
                        }
                    }
                } else {
                    bean.setSortLetters(c.get("sortLetters"));
                }
                employeeBeanList.add(bean);
            }
        }
        return employeeBeanList;
    }


    /**
     * The unchecked cast expects employeeContactsList to hold string maps. Parsing and sorting
     * then run off the UI thread.
     */
    public void onContactsLoaded(YWResponseData responseData) {
        Map<String, Object> responseBody = responseData.getResponseBody();
        staffList.setVisibility(View.VISIBLE);
        List<Map<String, String>> contactMaps = (List<Map<String, String>>) responseBody.get("employeeContactsList");
        ContactSortTask sortTask = new ContactSortTask();
        sortTask.setContactMaps(contactMaps);
        // execute passes this String[] through as its params array, which doInBackground casts
        // back, so the argument must stay a String[].
        sortTask.execute(new String[0]);
    }


    /**
     * Swaps the default exit transition for the two given animation resources, after super.finish.
     */
    @Override
    public void finish() {
        super.finish();
        personChooseActive = false;
        overridePendingTransition(R.anim.activity_no_anim, R.anim.dialog_bottom_out);
    }

    /**
     * Raw AsyncTask: doInBackground runs on a worker thread and onPostExecute on the UI thread.
     * setContactMaps must be called before execute.
     */
    class ContactSortTask extends AsyncTask {
        List<Map<String, String>> contactMaps;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Bitmap doInBackground(Object[] params) {
            return buildAndSaveContacts((String[]) params);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            onProgress((Integer[]) values);
        }

        @Override
        protected void onPostExecute(Object result) {
            onContactsSorted((Bitmap) result);
        }

        @Override
        protected void onCancelled() {
        }

        protected void onProgress(Integer... values) {
        }

        /**
         * On the worker thread it parses the maps with fresh sort letters, sorts them, stores them
         * as JSON in the per-user cache and replaces allPersons. Null or empty input resets
         * allPersons to empty and leaves the cache alone. It returns null, because the Bitmap type
         * carries nothing here.
         */
        protected Bitmap buildAndSaveContacts(String... params) {
            if (!FormatUtil.isEmpty2(contactMaps)) {
                List<IMEmployeeBean> beans = parseEmployees(contactMaps, true, true);
                // Equal letters tie, and Collections.sort is stable, so server order is kept
                // within a letter. "@" goes before every other letter and "#" after every other
                // letter, while the rest compare as strings. For example, "A" sorts before "B",
                // and "A" before "#".
                Collections.sort(beans, new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        IMEmployeeBean bean1 = (IMEmployeeBean) lhs;
                        IMEmployeeBean bean2 = (IMEmployeeBean) rhs;
                        if (bean1.getSortLetters().equals(bean2.getSortLetters())) {
                            return 0;
                        } else if (bean1.getSortLetters().equals("@") || bean2.getSortLetters().equals("#")) {
                            return -1;
                        } else if (bean1.getSortLetters().equals("#") || bean2.getSortLetters().equals("@")) {
                            return 1;
                        } else {
                            return bean1.getSortLetters().compareTo(bean2.getSortLetters());
                        }
                    }
                });
                String data = JsonUtil.toJson(beans);
                // initViews reads this same key, so each user mobile has its own cache entry.
                SharedPreferencesUtil.saveValue(getActivity2(), UserInfo.getInstance().getMobile() + "CONTACT_SP_ALLPERSON_KEY", data);
                allPersons = beans;
            } else {
                allPersons = new ArrayList<>();
            }
            return null;
        }

        /**
         * Back on the UI thread, redraws the list from the new allPersons.
         */
        protected void onContactsSorted(Bitmap result) {
            ChooseSenderFormAllPersonActivity.this.showContactList();
        }

        public void setContactMaps(List<Map<String, String>> contactMaps) {
            this.contactMaps = contactMaps;
        }
    }

    /**
     * The order matters here. Intent extras are read before the top bar shows the title, and
     * characterParser is set before any parse. The adapter exists before showContactList or the
     * side bar listener use it.
     */
    @Override
    protected void initViews() {
        getActivity2().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_contact_list);
        onResponseReceived();
        getItemLayoutId();
        characterParser = CharacterParser.getInstance();
        etSearch.addTextChangedListener(searchTextWatcher);
        etSearch.setOnClickListener(searchClickListener);
        // Touching a letter scrolls to the first row with that letter, and -1 means no such row,
        // so nothing moves. Exceptions, such as charAt on an empty letter, are only logged.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                try {
                    if (contactAdapter != null) {
                        int position = contactAdapter.getPositionForSection(s.charAt(0));
                        if (position != -1) {
                            staffList.setSelection(position);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        });

        // The adapter starts on the still empty filteredPersons list, and onTotalCount fills it
        // later.
        contactAdapter = new ContactAdapter(this, filteredPersons);
        staffList.setAdapter(contactAdapter);
        // A blank cache string, or one that parses to no contacts, leads only to the silent server
        // query. Otherwise the cached list is shown at once and then refreshed.
        String contactDataString = SharedPreferencesUtil.getStringValue(getActivity2(), UserInfo.getInstance().getMobile() + "CONTACT_SP_ALLPERSON_KEY", "");
        if (FormatUtil.isBlank(contactDataString)) {
            requestContacts(false);
        } else {
            // Cached entries were saved already sorted and carrying their sort letters, so they
            // are reused as they are.
            allPersons = parseEmployees((List<Map<String, String>>) JsonUtil.fromJson(contactDataString), false, false);
            if (FormatUtil.isEmpty2(allPersons)) {
                requestContacts(false);
            } else {
                showContactList();
                // The response to this refresh is sorted, cached and shown again, replacing the
                // cached list on screen.
                requestContacts(true);
            }
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData responseData) {
        super.onJsonSuccess(request, responseData);
        // Only the contact query is handled here. When its request does not hide errors, loading
        // is shown until showContactList hides it after sorting.
        if ("CSQueryEmployeeContact".equals(request.getServiceCode())) {
            if (!request.isHideError()) {
                showLoading();
            }
            onContactsLoaded(responseData);
        }
    }

    /**
     * Empty state: the list is hidden and the empty view shows the nothing_list background with an
     * empty hint.
     */
    protected void onStatusUpdated() {
        staffList.setVisibility(View.GONE);
        setEmptyViewVisibility(View.VISIBLE);
        showHint("");
        setBackgroundRes(R.drawable.nothing_list);
    }

    /**
     * Adapter over IMEmployeeBean rows that draws each contact, its letter header and its
     * checkbox, and keeps selectedIds in sync on click.
     */
    public class ContactAdapter extends YWBaseAdapter {

        public ContactAdapter(Context context, List<IMEmployeeBean> dataList) {
            super(context, dataList);
        }

        /**
         * 根据传入的position获得IMEmployeeBean的sortLetter中的char对象
         */
        public int getSortLetterAt(int position) {
            // Returns the first char as an int so it can be compared with getPositionForSection's
            // section argument.
            return ((IMEmployeeBean) dataList.get(position)).getSortLetters().charAt(0);
        }

        /**
         * Linear scan for the first row whose uppercased sort letter starts with section. For
         * example, rows with letters A, A, B give 2 for 'B' and -1 for 'C'.
         */
        public int getPositionForSection(int section) {
            for (int i = 0; i < this.getCount(); i++) {
                IMEmployeeBean contactBean = (IMEmployeeBean) dataList.get(i);
                String sortStr = contactBean.getSortLetters().toUpperCase();
                char firstChar = sortStr.charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;
        }

        public void refreshCheckedCount() {
            // Shows how many of allPersons are currently in selectedIds, against the limit of ten.
            getTopBar().setRightText("" + getCheckedContacts().size() + "/10)");
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Object model) {
            IMEmployeeBean bean = (IMEmployeeBean) model;
            bindContact(position, holder, bean);
        }

        /**
         * Copies each allPersons entry whose id is in selectedIds into an EmpCheckBean, in
         * allPersons order. Ids that match no loaded contact are left out.
         */
        public List<EmpCheckBean> getCheckedContacts() {
            List<EmpCheckBean> lists = new ArrayList<>();
            if (!FormatUtil.isEmpty2(allPersons)) {
                for (int i = 0; i < allPersons.size(); i++) {
                    IMEmployeeBean contact = allPersons.get(i);
                    if (("," + selectedIds).contains("," + contact.getEmployeeID() + ",")) {
                        EmpCheckBean bean = new EmpCheckBean();
                        bean.setCompanyName(contact.getCompany());
                        bean.setDepName(contact.getDepName());
                        bean.setName(contact.getName());
                        bean.setRUserId(contact.getRUserId());
                        bean.setEid(contact.getEmployeeID());
                        bean.setMobile(contact.getMobile());
                        bean.setSex(contact.getSex());
                        lists.add(bean);
                    }
                }
            }
            return lists;
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.contact_list_item, null);
        }

        @Override
        public ViewHolder createViewHolder(View rootView) {
            return buildHolder(rootView);
        }

        /**
         * Every holder field is looked up by hand here, outerView included.
         */
        public ContactHolder buildHolder(View rootView) {
            ContactHolder holder = new ContactHolder(rootView);
            holder.headerView = (YWTextView) findViewById(rootView, R.id.tv_header);
            holder.nameView = (YWTextView) findViewById(rootView, R.id.tv_name);
            holder.companyView = (YWTextView) findViewById(rootView, R.id.tv_company_name);
            holder.indexView = (YWTextView) findViewById(rootView, R.id.tv_index);
            holder.posView = (YWTextView) findViewById(rootView, R.id.tv_pos_name);
            holder.checkBox = (CheckBox) findViewById(rootView, R.id.checkContact);
            holder.outerView = findViewById(rootView, R.id.outerView);
            return holder;
        }

        public void bindContact(int position, ViewHolder viewHolder, final IMEmployeeBean bean) {
            final ContactHolder holder = (ContactHolder) viewHolder;
            final String contactName = bean.getName();
            holder.nameView.setText(contactName);
            holder.companyView.setText(bean.getCompany());
            // The avatar shows the last character of the name, and an empty name shows nothing.
            holder.headerView.setText(contactName.length() > 0 ? contactName.charAt(contactName.length() - 1) + "" : "");
            // The tv_header background must be a GradientDrawable or this cast throws; setColor
            // then recolours that drawable for this row.
            GradientDrawable headerDrawable = (GradientDrawable) holder.headerView.getBackground();
            String sex = bean.getSex();
            sex = sex.toUpperCase();

            // One fixed colour for "F", another for "M" and a third for anything else, compared
            // after upper-casing.
            if ("F".equals(sex)) {
                headerDrawable.setColor(Color.parseColor("#FCB4C5"));
            } else if ("M".equals(sex)) {
                headerDrawable.setColor(Color.parseColor("#AFC8F0"));
            } else {
                headerDrawable.setColor(Color.parseColor("#EDD7CB"));
            }
            StringBuilder sb = new StringBuilder();
            // Department and position both present give "(dep-pos)", and both blank hides the
            // view. Otherwise the two are joined with no separator, so "Sales" with an empty
            // position gives "(Sales)".
            if (!FormatUtil.isBlank(bean.getDepName()) && !FormatUtil.isBlank(bean.getPosName())) {
                sb.append("(").append(bean.getDepName()).append("-").append(bean.getPosName()).append(")");
                holder.posView.setVisibility(View.VISIBLE);
                holder.posView.setText(sb.toString());
            } else if (FormatUtil.isBlank(bean.getDepName()) && FormatUtil.isBlank(bean.getPosName())) {
                holder.posView.setVisibility(View.GONE);
            } else {
                sb.append("(").append(bean.getDepName()).append(bean.getPosName()).append(")");
                holder.posView.setVisibility(View.VISIBLE);
                holder.posView.setText(sb.toString());
            }


            // The letter header appears only on the first row of each letter group, because
            // getPositionForSection returns the first match.
            int section = getSortLetterAt(position);
            if (position == getPositionForSection(section)) {
                holder.indexView.setVisibility(View.VISIBLE);
                holder.indexView.setText(bean.getSortLetters());
            } else {
                holder.indexView.setVisibility(View.GONE);
            }
            holder.outerView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clicking the row toggles its checkbox and keeps selectedIds, the bean's
                    // check flag and the counter in step.
                    if (!holder.checkBox.isChecked()) {
                        List<EmpCheckBean> checkedContacts = getCheckedContacts();
                        // The limit is counted from selectedIds matches in allPersons, so picks
                        // outside the current search count too.
                        if (checkedContacts.size() < 10) {
                            holder.checkBox.setChecked(true);
                            bean.setIsCheck(true);
                            // The id is appended only if absent, which keeps each id once and
                            // comma-terminated.
                            if (!("," + selectedIds).contains("," + bean.getEmployeeID() + ",")) {
                                selectedIds += bean.getEmployeeID();
                                selectedIds += ",";
                            }
                            refreshCheckedCount();
                        } else {
                            ToastUtil.getInstance().toastInCenter("最多选择10个人");
                        }
                    } else {
                        holder.checkBox.setChecked(false);
                        bean.setIsCheck(false);
                        // Removal pads with a comma and then strips it again. For example,
                        // ",12,34," with id 12 becomes ",34," and then "34,".
                        selectedIds = ("," + selectedIds).replace("," + bean.getEmployeeID() + ",", ",").substring(1);
                        refreshCheckedCount();
                    }
                }
            });
            holder.checkBox.setVisibility(View.VISIBLE);
            if ("".equals(selectedIds)) {
                return;
            }
            if (("," + selectedIds).contains("," + bean.getEmployeeID() + ",")) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }

        /**
         * Row views for one contact, filled in buildHolder.
         */
        class ContactHolder extends ViewHolder {
            YWTextView headerView;
            YWTextView nameView;
            YWTextView companyView;
            YWTextView indexView;
            YWTextView posView;
            @BindView(R.id.outerView)
            View outerView;
            CheckBox checkBox;

            public ContactHolder(View view) {
                super(view);
            }
        }
    }
}
