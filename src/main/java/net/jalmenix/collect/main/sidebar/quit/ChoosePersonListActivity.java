/*
 * Shows a searchable, paged list of employees for a checker type and returns the picked ones to
 * the calling screen. Intent extras supply the type, the title, a comma-joined id string and any
 * earlier selection, and the title decides between tapping one row to return it at once and
 * checking up to ten rows before confirming. Pull-down and every search edit request page one,
 * while pull-up requests the next page. onJsonSuccess turns the employee maps into beans, replaces
 * or extends contactList and refreshes the adapter. In check-box mode the row click handler keeps
 * currentId and selectedList in step.
 */
package net.jalmenix.collect.main.sidebar.quit;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.EmpCheckBean;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 选择抄送人
 */

public class ChoosePersonListActivity extends BizBaseActivity {

    @BindView(R.id.et_search)
    YWEditText etSearch;
    @BindView(R.id.lv_check_list)
    PullToRefreshListView lvCheckList;
    @BindView(R.id.iv_search)
    ImageView ivSearch;


    private ContactAdapter contactAdapter;


    private String checkerType = "";

    /**
     * Rows currently shown, in server page order; the adapter is given this same list, and item
     * clicks index into it.
     */
    private List<EmpCheckBean> contactList = new ArrayList<EmpCheckBean>();
    /**
     * Beans checked in check-box mode, seeded from the intent's earlier selection; its size drives
     * the counter and the ten-person limit, and the confirm button returns it.
     */
    private List<EmpCheckBean> selectedList = new ArrayList<EmpCheckBean>();

    //当前选择的抄送人id集合
    private String currentId;
    private String title;
    /**
     * Page to request; it sits one below the requested page while a query is pending and is raised
     * again in onJsonSuccess, so a refresh ends at 1 and each load-more step adds one.
     */
    private int pageNo = 1;
    // true when choosing CC persons: several entries are picked with check boxes
    private boolean singleSelect = false;
    @Override
    protected void initViews() {
        // Order matters: the intent must be read before the title bar uses title and sets
        // singleSelect, and singleSelect must be set before onResponseReceived decides whether to
        // register the item click listener.
        setContentView(R.layout.choose_person_list_layout);
        getItemLayoutId();
        initTitleBar();
        onResponseReceived();
    }

    /**
     * Reads the intent extras; a blank current id becomes empty so the comma checks in bindContact
     * work on a string, and a non-empty earlier selection is copied into selectedList.
     */
    private void getItemLayoutId() {
        checkerType = getIntent().getStringExtra("extra_checker_type");
        title = getIntent().getStringExtra("extra_title");
        currentId = getIntent().getStringExtra("extra_current_id");
        List<EmpCheckBean> tempList = (List<EmpCheckBean>) getIntent().getSerializableExtra("extra_emp_check_bean_list");
        if (FormatUtil.isBlank(currentId)) {
            currentId = "";
        }
        if (!FormatUtil.isEmpty2(tempList)) {
            selectedList.addAll(tempList);
        }
    }

    private void initTitleBar() {
        getTopBar().setTitle(title);
        getTopBar().setLeftImage(R.drawable.close_left);
        // Only this exact title turns on check-box mode and the confirm action on the right of the
        // top bar; any other title keeps one-tap selection.
        if ("选择抄送人".equals(title)) {
            singleSelect = true;
            getTopBar().setRightTextListener(confirmListener);
        }
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
    }

    private void onResponseReceived() {
        etSearch.addTextChangedListener(searchWatcher);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setCursorVisible(true);
            }
        });
        if (!singleSelect) {
            lvCheckList.setOnItemClickListener(itemClickListener);
        }

        lvCheckList.setMode(PullToRefreshBase.Mode.REFRESH_AND_LOAD_MORE);
        lvCheckList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true, etSearch.getText().toString().trim());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(false, etSearch.getText().toString().trim());
            }
        });
        lvCheckList.setInitPullState();

    }

    @Override
    protected void hideLoadingIfNotCache(String serviceCode, String dataFilePath,
                                      RequestConfig config, YWResponseData data) {
        super.hideLoadingIfNotCache(serviceCode, dataFilePath, config, data);
        lvCheckList.setOnLoadMoreFailure();
    }

    @Override
    public void onFailure(RequestConfig config) {
        super.onFailure(config);
        // After the base handling, the list is told the load-more attempt failed, as
        // hideLoadingIfNotCache also does.
        lvCheckList.setOnLoadMoreFailure();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) {
        super.onJsonSuccess(config, responseData);
        Map<String, Object> responseBody = responseData.getResponseBody();
        // Only responses of the employee-list service that carry a body are handled; other
        // services and missing bodies stop after the base class has seen them.
        if ((config.getServiceCode().equals("WRSQueryCheckEmployeeList")) && responseBody != null) {
            // Undoes the decrement made in loadData: a refresh takes pageNo 1, 0 while waiting,
            // then back to 1; loading page 2 takes it 2, 1, then 2.
            pageNo++;
            if (contactAdapter == null) {
                contactAdapter = new ContactAdapter(this, contactList);
                lvCheckList.setAdapter(contactAdapter);

                View emptyView = EmptyViews.createEmptyView(this, R.drawable.nothing_list, "暂无相关数据");
                lvCheckList.setEmptyView(emptyView);
            }
            lvCheckList.j();
            // pageNo is 1 here only after a refresh, so old rows are dropped then and kept on
            // load-more, where the new rows are appended.
            if (pageNo == 1) {
                contactList.clear();
            }
            List<Map<String, String>> employeeList = (List<Map<String, String>>) responseBody.get("employeeList");
            if ((!FormatUtil.isEmpty2(employeeList))) {
                List<EmpCheckBean> tempList = convertToBeans(employeeList);
                contactList.addAll(tempList);
            }

            contactAdapter.changeData(contactList);

            // isLastPage is parsed as a boolean to choose which of the list's two end-of-load
            // calls runs.
            String isLast = getResponseString(responseBody, "isLastPage");
            if (FormatUtil.parseBoolean(isLast)) {
                lvCheckList.o();
            } else {
                lvCheckList.n();
            }
            onStatusUpdated();
        }
    }

    /**
     * Moves pageNo to 1 or one page ahead, sends the query for that page, then steps it back by
     * one so the increment in onJsonSuccess lands on the requested page.
     */
    private void loadData(boolean isRefresh, String employee) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        ApiRequests.queryCheckEmployeeList(checkerType, employee, Integer.toString(pageNo), this);
        // the page number is advanced again once the response arrives
        pageNo--;
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String employee = etSearch.getText().toString().trim();
            loadData(true, employee);
            if (FormatUtil.isBlank(employee)) {
                ivSearch.setVisibility(View.VISIBLE);
            } else {
                ivSearch.setVisibility(View.GONE);
            }
        }
    };


    //确定按钮
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Confirming with nothing checked only shows a toast and keeps the screen open;
            // otherwise selectedList goes back under extra_list_empcheckbean with RESULT_OK.
            if (FormatUtil.isEmpty2(selectedList)) {
                ToastUtil.getInstance().toastInCenter("请选择抄送人");
            } else {
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                intent.putExtra("extra_list_empcheckbean", (Serializable) selectedList);
                finish();
            }
        }
    };

    /**
     * list项点击事件
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            List<EmpCheckBean> checkMemberList = new ArrayList<EmpCheckBean>();
            // pos counts the header row that the pull-to-refresh list places before the data, so
            // pos 1 maps to contactList index 0.
            checkMemberList.add(contactList.get(pos - 1));

            Intent intent = getIntent();
            setResult(RESULT_OK, intent);
            intent.putExtra("extra_list_empcheckbean", (Serializable) checkMemberList);
            finish();
        }
    };

    public void onStatusUpdated() {
        if (singleSelect) {
            // Shows the checked count against the fixed limit of ten, for example 确定(3/10) with
            // three people checked.
            getTopBar().setRightText("确定(" + selectedList.size() + "/" + 10 + ")");
        }
    }

    /**
     * Builds one bean per map, in order; company falls back to companyName and eid to employeeID
     * when the first key's value is blank, and the other fields are copied directly.
     */
    public List<EmpCheckBean> convertToBeans(List<Map<String, String>> list) {
        List<EmpCheckBean> beans = new ArrayList<EmpCheckBean>();
        if (FormatUtil.isEmpty2(list)) {
            return beans;
        }
        for (int i = 0; i < list.size(); i++) {
            Map<String, String> datas = list.get(i);
            EmpCheckBean bean = new EmpCheckBean();

            String companyName = getMapValue(datas, "company");
            if (!FormatUtil.isBlank(companyName)) {
                bean.setCompanyName(companyName);
            } else {
                bean.setCompanyName(getMapValue(datas, "companyName"));
            }
            bean.setDepName(getMapValue(datas, "depName"));
            bean.setPosName(getMapValue(datas, "posName"));
            String eid = getMapValue(datas, "eid");
            if (!FormatUtil.isBlank(eid)) {
                bean.setEid(eid);
            } else {
                bean.setEid(getMapValue(datas, "employeeID"));
            }
            bean.setMobile(getMapValue(datas, "mobile"));
            bean.setName(getMapValue(datas, "name"));
            bean.setSex(getMapValue(datas, "sex"));
            bean.setRUserId(getMapValue(datas, "rUserId"));
            beans.add(bean);
        }
        return beans;
    }

    @Override
    public void finish() {
        super.finish();
        personChooseActive = false;
        overridePendingTransition(R.anim.activity_no_anim, R.anim.dialog_bottom_out);
    }

    public class ContactAdapter extends YWBaseAdapter {

        public ContactAdapter(Context context, List<EmpCheckBean> data) {
            super(context, data);
        }

        @Override
        public View createItemView(Context context, int position) {
            LayoutInflater inflater = LayoutInflater.from(context);
            return inflater.inflate(R.layout.choose_person_item_layout, null);
        }

        @Override
        public ViewHolder createViewHolder(View view) {
            return createHolder(view);
        }

        public ContactHolder createHolder(View view) {
            return new ContactHolder(view);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Object model) {
            bindContact(position, holder, (EmpCheckBean) model);
        }

        public void bindContact(final int position, final ViewHolder vh, final EmpCheckBean contact) {
            final ContactHolder holder = (ContactHolder) vh;
            String depName = contact.getDepName();
            String posName = contact.getPosName();
            holder.tv_company_name.setText(contact.getCompanyName());
            holder.tvName.setText(contact.getName());
            StringBuilder posNameStringBuilder = new StringBuilder();
            // With depName Sales and posName Lead the text is (Sales-Lead); when only one is
            // non-blank both values are appended with no dash; when both are blank the line is
            // hidden.
            if (!FormatUtil.isBlank(depName) && !FormatUtil.isBlank(posName)) {
                posNameStringBuilder.append("(").append(depName).append("-").append(posName).append(")");
                holder.tvPosName.setVisibility(View.VISIBLE);
                holder.tvPosName.setText(posNameStringBuilder.toString());
            } else if (!FormatUtil.isBlank(depName) || !FormatUtil.isBlank(posName)) {
                posNameStringBuilder.append("(").append(depName).append(posName).append(")");
                holder.tvPosName.setVisibility(View.VISIBLE);
                holder.tvPosName.setText(posNameStringBuilder.toString());
            } else {
                holder.tvPosName.setVisibility(View.GONE);
            }
            if (singleSelect) {
                // The listener is set on every bind because ListView reuses row views for other
                // contacts; each handler works on the contact captured in this bind.
                holder.outerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!holder.checkReport.isChecked()) {
                            // Checking is refused with a toast once ten are selected; unchecking
                            // is always allowed.
                            if (selectedList.size() < 10) {
                                holder.checkReport.setChecked(true);
                                contact.setIsCheck(true);
                                // currentId is a comma-terminated id list such as a,b,; wrapping
                                // it in commas gives ,a,b,, so an id matches only as a whole
                                // entry. An id already present is checked but not appended or
                                // added to selectedList again.
                                if (!("," + currentId + ",").contains("," + contact.getEid() + ",")) {
                                    currentId += contact.getEid();
                                    currentId += ",";
                                    selectedList.add(contact);
                                }
                                onStatusUpdated();
                            } else {
                                ToastUtil.getInstance().toastInCenter("最多选择10个人");
                            }
                        } else if (holder.checkReport.isChecked()) {
                            holder.checkReport.setChecked(false);
                            contact.setIsCheck(false);
                            // Removes this id: for currentId a,b, and eid a, the string becomes
                            // ,a,b, then ,b, and substring(1) leaves b,.
                            currentId = ("," + currentId).replace("," + contact.getEid() + ",", ",").substring(1);
                            selectedList.remove(contact);
                            onStatusUpdated();
                        }
                    }
                });
                holder.checkReport.setVisibility(View.VISIBLE);
                // The check box state comes from currentId, not from the bean's check flag, so ids
                // passed in through the intent appear checked.
                if (!"".equals(currentId)) {
                    if (("," + currentId + ",").contains("," + contact.getEid() + ",")) {
                        holder.checkReport.setChecked(true);
                    } else {
                        holder.checkReport.setChecked(false);
                    }
                }
            } else {
                holder.checkReport.setVisibility(View.GONE);
            }

        }

        @Override
        public boolean isEnabled(int position) {
            // Rows are disabled in check-box mode so the list's item click never fires there, and
            // the outerView listener handles taps instead.
            if (singleSelect) {
                return false;
            } else {
                return true;
            }
        }

        class ContactHolder extends ViewHolder {
            @BindView(R.id.tv_name)
            YWTextView tvName;
            @BindView(R.id.tv_company_name)
            YWTextView tv_company_name;
            @BindView(R.id.tv_pos_name)
            YWTextView tvPosName;
            @BindView(R.id.checkReport)
            CheckBox checkReport;
            @BindView(R.id.outerView)
            View outerView;

            public ContactHolder(View view) {
                super(view);
            }

        }
    }
}
