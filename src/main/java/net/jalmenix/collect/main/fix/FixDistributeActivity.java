/*
 * Lets the user choose a repair day, a repair time, an open flag and a single repair worker, then
 * sends a dispatch request for the bill. initViews reads the bill number, submit time and open
 * flag from the intent, builds the views, then asks the server for the worker list. onJsonSuccess
 * fills the list from that reply; on the order reply it shows a toast, returns RESULT_OK and
 * closes. Selection lives in each row map's "isSelected" entry ("0" or "1") and in the hasSelected
 * and selectedFixer fields, which the checkbox handler and the row-click handler update the same
 * way. Day and time picks are checked against the submit time and are rolled back when they fall
 * earlier.
 */
package net.jalmenix.collect.main.fix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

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
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class FixDistributeActivity extends BizBaseActivity {

    private PullToRefreshListView pullListView;
    private FixerListAdapter fixerAdapter;
    /**
     * Replaced by the reply list in onJsonSuccess, so the list first handed to the adapter is not
     * the one the click handlers later index into.
     */
    private List<Map<String, String>> fixerList;

    private YWTextView dayView;
    private YWTextView timeView;

    /**
     * Holds digits only: the dashed day with its dashes removed, later joined with repairTime to
     * build the reservation time.
     */
    private String repairDay;
    /**
     * Digits only; a time shown as 09:30 is kept as 0930.
     */
    private String repairTime;
    private YWButton commitButton;

    private String openFlag;//是否开放，"1" 或 "0"
    private String submitTime;//提单时间

    /**
     * The row map last toggled by a checkbox or a row click, even when that toggle cleared it;
     * commit reads the worker's phone, name and id from it.
     */
    private Map<String, String> selectedFixer;
    /**
     * Tracks only the most recent toggle, so unchecking any row makes commit refuse until a row is
     * checked again.
     */
    private boolean hasSelected;

    private String billNo;


    private void initTitleBar() {
        getTopBar().setTitle("派单");
        getTopBar().setLeftImage(R.drawable.close_left);
        getTopBar().setLeftImageListener(closeListener);
    }

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_no_anim, R.anim.dialog_bottom_out);
    }

    private void initContentViews() {

        dayView = findViewById(R.id.tv_dis_day);
        timeView = findViewById(R.id.tv_dis_time);

        pullListView = findViewById(R.id.listview);
        pullListView.setMode(PullToRefreshBase.Mode.DISABLED);

        fixerList = new ArrayList<>();
        fixerAdapter = new FixerListAdapter(this, fixerList);
        pullListView.setAdapter(fixerAdapter);

        commitButton = findViewById(R.id.btn_commit);


        // 取系统当前时间
        String day = DateUtils.getTodayDashed();
        repairDay = day.replace("-", "");
        dayView.setText(day);

        // Both values start at the current moment, so repairTime is normally non-blank before the
        // user picks anything.
        String time = DateUtils.extractTime(DateUtils.getNowDateTime());
        repairTime = time.replace(":", "");
        timeView.setText(time);

        RelativeLayout nowIsOpen = findViewById(R.id.rl_open);
        nowIsOpen.setVisibility(View.VISIBLE);
        RadioGroup isOpen = (RadioGroup) getView2(R.id.isOpenRG);
        isOpen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.openNo:
                        openFlag = "0";
                        break;
                    case R.id.openYes:
                        openFlag = "1";
                        break;
                }
            }
        });
        // openFlag comes from the intent; "0" or "1" preselects a button, and check() fires the
        // listener above, which stores the same value. Any other value, including null, leaves
        // both buttons unchecked and openFlag unchanged until the user picks.
        if ("0".equals(openFlag)) {
            isOpen.check(R.id.openNo);
        } else if ("1".equals(openFlag)) {
            isOpen.check(R.id.openYes);
        }
    }


    @Override
    protected void initViews() {
        setContentView(R.layout.fix_distribute_activity);
        billNo = getIntent().getStringExtra("billNo");
        submitTime = getIntent().getStringExtra("extra_submit_time");
        openFlag = getIntent().getStringExtra("extra_is_open");
        initTitleBar();
        initContentViews();
        initListeners();

        // The reply is routed to onJsonSuccess and matched there by service code.
        ApiRequests.queryRepairEmployeeList("TC004002", getIntent().getStringExtra("plotId"), getIntent().getStringExtra("pcid"), this);
    }


    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData response) {
        super.onJsonSuccess(request, response);
        if ("DMSQueryRepairEmployeeList".equals(request.getServiceCode())) {
            // The unchecked cast trusts the body's "personalList" to be a list of string maps; a
            // missing entry gives null, which the empty checks below handle.
            fixerList = (List<Map<String, String>>) response.getResponseBody().get("personalList");
            if (!FormatUtil.isEmpty2(fixerList)) {
                for (Map<String, String> stringMap : fixerList) {
                    // Every row starts unselected. bindRow treats any value other than "0" as
                    // checked, including a missing one, so without this line every box would show
                    // as checked.
                    stringMap.put("isSelected", "0");
                }
            }
            fixerAdapter.changeData(fixerList);
            // A null or empty list shows the empty view and hides commit, so no order can be sent
            // without workers.
            if (FormatUtil.isEmpty2(fixerList)) {
                View emptyView = EmptyViews.createEmptyView(this, R.drawable.nothing_list, "暂无维修师傅");
                pullListView.setEmptyView(emptyView);
                commitButton.setVisibility(View.GONE);
            } else {
                pullListView.setEmptyView(null);
                commitButton.setVisibility(View.VISIBLE);
            }
        } else if ("DMSRepairOrderMake".equals(request.getServiceCode())) {
            ToastUtil.getInstance().toastInCenter("操作成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    private class FixerListAdapter extends YWBaseAdapter {

        public FixerListAdapter(Context context, List<Map<String, String>> listData) {
            super(context, listData);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.fix_distri_item_layout, null);
        }

        @Override
        public ViewHolder createViewHolder(View view) {
            FixerViewHolder vh = new FixerViewHolder(view);
            vh.avatarView = (SimpleDraweeView) findViewById(view, R.id.sd_worker);
            vh.nameView = (YWTextView) findViewById(view, R.id.tv_fixer_name);
            vh.phoneView = (YWTextView) findViewById(view, R.id.tv_fixer_phone);
            vh.callCheckBox = (CheckBox) findViewById(view, R.id.cb_fixer_call);
            vh.phoneIcon = (ImageView) findViewById(view, R.id.iv_worker_phone);
            return vh;
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Object data) {
            Map<String, String> rowData = (Map<String, String>) data;
            bindRow(position, holder, rowData);
        }

        private void bindRow(int position, ViewHolder v, Map<String, String> rowData) {
            FixerViewHolder cvh = (FixerViewHolder) v;
            String name = FormatUtil.getMapValue(rowData, "name");
            cvh.nameView.setText(name);
            String phone = FormatUtil.getMapValue(rowData, "phoneNumber");
            cvh.phoneView.setText(phone);
            cvh.avatarView.setImageURI("");

            // Reads the flag from fixerList by position rather than from rowData; the two agree
            // only while the adapter holds fixerList itself.
            String selected = fixerList.get(position).get("isSelected");
            LogUtils.logDebug("selected", "selected:" + selected + "------position:" + position);
            if ("0".equals(selected)) {
                cvh.callCheckBox.setChecked(false);
            } else {
                cvh.callCheckBox.setChecked(true);
            }
            // Listeners are attached again on every bind because row views are recycled, so each
            // click acts on the row currently shown.
            bindClickActions(position, rowData, cvh, phone);
        }

        private void bindClickActions(final int position, final Map<String, String> rowData,
                                      final FixerViewHolder holder, final String phone) {
            holder.callCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox has already flipped when onClick runs, so isChecked gives the
                    // new state, which is copied into the row map.
                    if (holder.callCheckBox.isChecked()) {
                        rowData.put("isSelected", "1");
                        hasSelected = true;
                    } else {
                        rowData.put("isSelected", "0");
                        hasSelected = false;
                    }
                    selectedFixer = rowData;
                    // Clearing every other row keeps at most one row marked; changeData then
                    // rebinds so the boxes follow the maps.
                    for (int i = 0; i < fixerList.size(); i++) {
                        if (i != position) {
                            fixerList.get(i).put("isSelected", "0");
                        }
                    }
                    fixerAdapter.changeData(fixerList);
                }
            });

            holder.phoneIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FormatUtil.isBlank(phone)) {
                        callPhone(phone);
                    }
                }
            });
        }

        class FixerViewHolder extends ViewHolder {
            SimpleDraweeView avatarView;
            YWTextView nameView;
            YWTextView phoneView;
            CheckBox callCheckBox;
            ImageView phoneIcon;


            public FixerViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    private void initListeners() {
        dayView.setOnClickListener(dayPickListener);
        timeView.setOnClickListener(timePickListener);
        commitButton.setOnClickListener(commitListener);
        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The data index is taken as one less than the list position, so position 1 maps
                // to fixerList index 0.
                int selectedId = position - 1;
                // Toggles the row: "0" becomes "1", and any other value becomes "0". Then, as in
                // the checkbox handler, all other rows are cleared.
                if ("0".equals(fixerList.get(selectedId).get("isSelected"))) {
                    fixerList.get(selectedId).put("isSelected", "1");
                    hasSelected = true;
                } else {
                    fixerList.get(selectedId).put("isSelected", "0");
                    hasSelected = false;
                }
                selectedFixer = fixerList.get(selectedId);
                for (int i = 0; i < fixerList.size(); i++) {
                    if (i != selectedId) {
                        fixerList.get(i).put("isSelected", "0");
                    }
                }
                fixerAdapter.changeData(fixerList);
            }
        });
    }

    private View.OnClickListener dayPickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // repairDay is overwritten before validation and restored if the new day is rejected;
            // dayView is updated only when the new day passes the checks.
            DateUtils.createTodayDatePickerDialog(FixDistributeActivity.this, "维修日期", new DateUtils.DateSelectListener() {
                @Override
                public void onDateSelected(String day) {
                    LogUtils.logDebug(FixDistributeActivity.class.getSimpleName(), "day = " + day);
                    // repairDay is overwritten before the checks and restored from oldDay if the
                    // new day is rejected; dayView changes only when the day is accepted.
                    String oldDay = repairDay;
                    repairDay = day.replace("-", "");
                    if (!FormatUtil.isBlank(submitTime) && !FormatUtil.isBlank(submitTime)) {
                        // Compares the first 8 characters of submitTime with the chosen day's
                        // digits. If the submit day is after the chosen day, the pick is rejected
                        // without looking at the time.
                        if (DateUtils.isAfterDate(submitTime.substring(0, 8), repairDay)) {
                            repairDay = oldDay;
                            ToastUtil.getInstance().toastInCenter("维修日期不能早于提单日期");
                        } else {//选完日期需要比较一下时间
                            if (!FormatUtil.isBlank(repairTime)) {
                                // Joining the day and time digits gives the same layout as
                                // submitTime, so a pick on the submit day is still rejected when
                                // the kept time lies before the submit moment.
                                String combiner = repairDay + repairTime;
                                if (DateUtils.isAfterDateTime(submitTime, combiner)) {
                                    repairDay = oldDay;
                                    ToastUtil.getInstance().toastInCenter("维修日期不能早于提单日期");
                                } else {
                                    dayView.setText(day);
                                }
                            } else {
                                dayView.setText(day);
                            }
                        }
                    } else {
                        dayView.setText(day);
                    }
                }
            }).show();
        }
    };

    private View.OnClickListener timePickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The current repairDay is passed to the time picker together with the title.
            DateUtils.createTimePickerDialog(FixDistributeActivity.this, repairDay, "维修时间", new DateUtils.DateSelectListener() {
                @Override
                public void onDateSelected(String time) {
                    LogUtils.logDebug(FixDistributeActivity.class.getSimpleName(), "time = " + time);
                    String oldTime = repairTime;
                    repairTime = time.replace(":", "");
                    if (!FormatUtil.isBlank(submitTime)) {
                        // The time is always judged together with the currently accepted day; a
                        // rejected time restores oldTime and leaves timeView unchanged.
                        String combiner = repairDay + repairTime;
                        if (DateUtils.isAfterDateTime(submitTime, combiner)) {
                            repairTime = oldTime;
                            ToastUtil.getInstance().toastInCenter("维修日期不能早于提单日期");
                        } else {
                            timeView.setText(time);
                        }
                    } else {
                        timeView.setText(time);
                    }
                }
            }).show();
        }
    };

    private View.OnClickListener commitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checks run in order: a missing time is reported first, then a missing worker; only
            // when both pass is the order request sent.
            if (FormatUtil.isBlank(repairTime)) {
                ToastUtil.getInstance().toastInCenter("请选择维修时间");
            } else if (!hasSelected) {
                ToastUtil.getInstance().toastInCenter("请选择维修师傅");
            } else {
                // The logged-in user's name and mobile are sent together with the chosen worker's
                // phoneNumber, name and personnelId. The reply comes back to onJsonSuccess as the
                // order service code.
                String repairPhone = UserInfo.getInstance().getName();
                String repairUserPhone = UserInfo.getInstance().getMobile();
                // Day digits followed by time digits; with a time of 0930, the day digits get 0930
                // appended.
                String reservationTime = repairDay + repairTime;
                String repman = selectedFixer.get("phoneNumber");
                String repName = selectedFixer.get("name");
                String personalId = selectedFixer.get("personnelId");
                ApiRequests.makeRepairOrder("", reservationTime, repairPhone, repman, repName, billNo, repairUserPhone, personalId, openFlag, FixDistributeActivity.this);
            }
        }
    };


}
