/*
 * Lets the user choose a repair worker, a repair date and time, and a yes/no open-door flag for a
 * bill, then submits them as a repair order. initViews reads the bill number, submit time, preset
 * worker id and open-door state from the intent. It sets up the title bar, views and listeners in
 * that order, then requests the worker list. onJsonSuccess fills the list and ticks the preset
 * worker; the commit listener sends the order, and the order response closes the screen with
 * RESULT_OK. The list maps carry an "isSelected" flag ("1" or "0") that holds one selection at
 * most, mirrored by selectedFixer and hasSelectedFixer.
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

public class FixChangeOrderActivity extends BizBaseActivity  {


    private YWTextView    repairDayText            = null;
    private YWTextView    repairTimeText           = null;
    private PullToRefreshListView listView         = null;
    private FixerAdapter  fixerAdapter             = null;
    /**
     * Starts as an empty list and is replaced by the list from the worker query response; the
     * listeners read this field, so they always see the current list.
     */
    private List<Map<String, String>> fixerList    = null;

    private YWButton      commitButton           = null;

    /**
     * Held as eight digits with the dashes removed, so that repairDay + repairTime forms the
     * appointment time string.
     */
    private String        repairDay              = null;      // 维修日期
    private String        repairTime             = null;      // 维修时间
    /**
     * Compared both as a full date-time and by its first eight characters as a day, so it is
     * expected to begin with a dash-free date.
     */
    private String        submitTime             = null;      // 工单提交时间
    private String        billNo                 = null;
    private String        personnelId            = null;      // 维修师傅ID
    private String        isOpen                 = null;      // 打开房门状态: 1-是，0-否

    /**
     * May still point to a map the user has just unticked; hasSelectedFixer, not this field,
     * decides whether submitting is allowed.
     */
    private Map<String, String> selectedFixer    = null;      // 选中的维修师傅

    private boolean       hasSelectedFixer       = false;     // 是否已选中维修师傅


    /*
     * 关闭按钮监听器
     */
    private View.OnClickListener closeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };


    /*
     * 选择日期监听器
     */
    private View.OnClickListener dayClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The picker returns a dashed date; the choice is stored only if it passes the
            // submit-time checks below.
            DateUtils.createTodayDatePickerDialog(FixChangeOrderActivity.this, "维修日期", new DateUtils.DateSelectListener() {
                @Override
                public void onDateSelected(String date) {
                    LogUtils.logDebug(FixChangeOrderActivity.class.getSimpleName(), "day = " + date);
                    // A dashed date such as yyyy-MM-dd becomes yyyyMMdd, the same form as the
                    // start of submitTime.
                    String selectedDay = date.replace("-", "");

                    // 与提单时间比较
                    if (!FormatUtil.isBlank(submitTime) && submitTime.length() >= 8) {
                        // A day before the submit day is rejected outright. A day equal to it or
                        // later still goes through the full date-time check with the current
                        // repairTime.
                        if (DateUtils.isAfterDate(submitTime.substring(0, 8), selectedDay)) {
                            ToastUtil.getInstance().toastInCenter("维修日期不能早于提单日期");
                        } else {
                            // Changing only the day can still place the appointment before
                            // submission, for example the submit day with a time earlier than the
                            // submit time.
                            if (!FormatUtil.isBlank(repairTime)) {
                                String selectedTime = selectedDay + repairTime;

                                // 与提单时间比较
                                if (DateUtils.isAfterDateTime(submitTime, selectedTime)) {
                                    ToastUtil.getInstance().toastInCenter("维修日期不能早于提单日期");
                                    return;
                                }
                            }

                            // Both the compact value and the dashed display text are updated
                            // together, so what is shown matches what is submitted.
                            repairDay = selectedDay;
                            repairDayText.setText(date);
                        }
                    }
                }

            }).show();
        }
    };


    /*
     * 选择时间监听器
     */
    private View.OnClickListener timeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // repairDay is passed to the picker and also prefixed to the picked time, so the
            // comparison uses the date already chosen.
            DateUtils.createTimePickerDialog(FixChangeOrderActivity.this, repairDay, "维修时间", new DateUtils.DateSelectListener() {
                @Override
                public void onDateSelected(String time) {
                    LogUtils.logDebug(FixChangeOrderActivity.class.getSimpleName(), "time = " + time);
                    // Colons are stripped, so "14:30" becomes "1430" and is appended to repairDay.
                    String selectedHour = time.replace(":", "");

                    if (!FormatUtil.isBlank(submitTime)) {
                        String selectedTime = repairDay + selectedHour;

                        // 与提单时间比较
                        if (DateUtils.isAfterDateTime(submitTime, selectedTime)) {
                            ToastUtil.getInstance().toastInCenter("维修日期不能早于提单日期");
                        } else {
                            repairTime = selectedHour;
                            repairTimeText.setText(time);
                        }
                    }
                }

            }).show();
        }
    };

    /*
     * 提交监听器
     */
    private View.OnClickListener commitClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Time is checked before the worker, so when both are missing only the time prompt is
            // shown.
            if (FormatUtil.isBlank(repairTime)) {
                ToastUtil.getInstance().toastInCenter("请选择维修时间");
            } else if (!hasSelectedFixer) {
                ToastUtil.getInstance().toastInCenter("请选择维修师傅");
            } else {
                // 提交维修
                String operatorId = UserInfo.getInstance().getName();
                String operatorMobile = UserInfo.getInstance().getMobile();
                // Plain concatenation of the eight-digit day and the colon-free time.
                String appointTime = repairDay + repairTime;
                String appointPhone = selectedFixer.get("phoneNumber");
                String appointName = selectedFixer.get("name");
                String appointId = selectedFixer.get("personnelId");

                // The result arrives in onJsonSuccess under the service code "DMSRepairOrderMake".
                ApiRequests.makeRepairOrder("", appointTime, operatorId, appointPhone,  appointName,
                        billNo, operatorMobile, appointId,isOpen, FixChangeOrderActivity.this);
            }
        }
    };


    /*
     * 设置标题栏
     */
    private void onStatusUpdated() {
        getTopBar().setTitle("改派");
        getTopBar().setLeftImage(R.drawable.close_left);
        getTopBar().setLeftImageListener(closeClickListener);
    }

    /*
     * 初始化控件
     */
    private void onResponseReceived() {
        // Must run before getItemLayoutId, which attaches listeners to the views found here.
        repairDayText = findViewById(R.id.tv_dis_day);
        repairTimeText = findViewById(R.id.tv_dis_time);
        listView = findViewById(R.id.listview);
        // Pull-to-refresh is turned off; the list is loaded once, from initViews.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        fixerList = new ArrayList<>();
        fixerAdapter = new FixerAdapter(this, fixerList);
        listView.setAdapter(fixerAdapter);

        commitButton = findViewById(R.id.btn_commit);

        // 默认日期为当天
        String defaultDate = DateUtils.getTodayDashed();
        // Defaults are stored in the same compact form the pickers produce, so submitting without
        // opening a picker still yields a valid appointment time.
        repairDay = defaultDate.replace("-", "");
        repairDayText.setText(defaultDate);

        // 默认时间为现在
        String defaultTime = DateUtils.extractTime(DateUtils.getNowDateTime());
        repairTime = defaultTime.replace(":", "");
        repairTimeText.setText(defaultTime);


        // 是否打开房门
        RelativeLayout rl_open= findViewById(R.id.rl_open);
        rl_open.setVisibility(View.VISIBLE);
        // Only the radio group updates isOpen; the value from the intent is kept until the user
        // picks another option.
        RadioGroup isOpenRG = (RadioGroup)getView2(R.id.isOpenRG);
        isOpenRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.openYes:
                        isOpen="1";
                        break;
                    case R.id.openNo:
                        isOpen="0";
                        break;
                    default:
                        break;
                }
            }
        });
        // The listener is already attached, so checking here re-sets isOpen to the same value. Any
        // other value leaves no option checked.
        if("0".equals(isOpen))isOpenRG.check(R.id.openNo);
        else if("1".equals(isOpen))isOpenRG.check(R.id.openYes);
    }

    /*
     * 添加Listener
     */
    private void getItemLayoutId() {
        // Listeners are attached only after onResponseReceived has assigned these views.
        repairDayText.setOnClickListener(dayClickListener);
        repairTimeText.setOnClickListener(timeClickListener);
        commitButton.setOnClickListener(commitClickListener);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions in this list are one ahead of fixerList indexes, so 1 is
                // subtracted to reach the tapped worker's map.
                int selectedPos = position - 1;

                // Tapping a selected row unticks it, and tapping an unselected row ticks it.
                if ("0".equals(fixerList.get(selectedPos).get("isSelected"))) {
                    fixerList.get(selectedPos).put("isSelected", "1");
                    hasSelectedFixer = true;
                } else {
                    fixerList.get(selectedPos).put("isSelected", "0");
                    hasSelectedFixer = false;
                }

                // Set in both cases; after an untick, hasSelectedFixer being false is what blocks
                // submission.
                selectedFixer = fixerList.get(selectedPos);  // 更新已选中的维修师傅

                // Clearing every other row keeps at most one worker ticked.
                for (int i = 0; i < fixerList.size(); i++) {
                    if (i != selectedPos) {
                        fixerList.get(i).put("isSelected", "0");
                    }
                }
                // The adapter is redrawn so the checkboxes reflect the new flags.
                fixerAdapter.changeData(fixerList);
            }
        });
    }

    /*
     * 预设派单选中维修师傅
     */
    private void preselectFixer() {
        // Ticks the first worker whose id matches the one from the intent; with no match, nothing
        // is selected and the user must pick one.
        for (Map<String, String> map : fixerList) {
            String currId = getMapValue(map, "personnelId");
            if (currId.equals(personnelId)) {
                map.put("isSelected", "1");

                selectedFixer = map;        // 更新已选中的维修师傅
                hasSelectedFixer = true;
                break;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit animation replaces the default transition.
        overridePendingTransition(R.anim.activity_no_anim, R.anim.dialog_bottom_out);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.fix_distribute_activity);

        // The extras are read before the setup calls, because onResponseReceived uses isOpen and
        // preselectFixer later uses personnelId.
        billNo = getIntent().getStringExtra("billNo");
        submitTime = getIntent().getStringExtra("extra_submit_time");

        personnelId = getIntent().getStringExtra("extra_personnel_id");
        isOpen=getIntent().getStringExtra("extra_is_open");//是否打开房门的状态state=0，1
        // Order matters: the title bar, then the views, then the listeners that need those views.
        onStatusUpdated();
        onResponseReceived();
        getItemLayoutId();

        // The worker list arrives in onJsonSuccess under the service code
        // "DMSQueryRepairEmployeeList".
        ApiRequests.queryRepairEmployeeList("TC004002", getIntent().getStringExtra("plotId"), getIntent().getStringExtra("pcid"), this);
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) {
        super.onJsonSuccess(config, responseData);
        // One callback serves both requests, and the service code decides which branch runs.
        if ("DMSQueryRepairEmployeeList".equals(config.getServiceCode())) {
            // Replaces the field's list with the response's list, so later clicks and
            // preselectFixer work on the server's maps.
            fixerList = (List < Map < String, String >>)responseData.getResponseBody().get("personalList");

            if (!FormatUtil.isEmpty2(fixerList)) {
                for (Map < String, String > map :fixerList) {
                    map.put("isSelected", "0");

                    hasSelectedFixer = false;
                }

                // Runs after every flag has been reset to "0", so only the preset worker ends up
                // ticked.
                preselectFixer();      // 预设已选中维修师傅
            }
            // Called even when the list is empty, so the adapter still receives the response's
            // list.
            fixerAdapter.changeData(fixerList);

            // With no workers, an empty-state view is shown and the commit button is hidden, since
            // there is no one to assign.
            if (FormatUtil.isEmpty2(fixerList)) {
                View emptyView = EmptyViews.createEmptyView(this, R.drawable.nothing_list, "暂无维修师傅");
                listView.setEmptyView(emptyView);

                commitButton.setVisibility(View.GONE);
            } else {
                listView.setEmptyView(null);
                listView.setVisibility(View.VISIBLE);
            }
        } else if ("DMSRepairOrderMake".equals(config.getServiceCode())) {
            ToastUtil.getInstance().toastInCenter("操作成功");

            // RESULT_OK tells the caller that the order was made.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Draws one row per worker map, showing name, phone, a selection checkbox and a call icon, and
     * writes selection changes back into the shared maps.
     */
    private class FixerAdapter extends YWBaseAdapter {

        public FixerAdapter(Context context, List < Map < String, String >> list) {
            super(context, list);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Object data) {
            // The items are the maps from fixerList.
            Map<String, String> map = (Map<String, String>)data;
            bindData(position, holder, map);
        }

        @Override
        public View createItemView(Context context, int position) {
            LayoutInflater fac = LayoutInflater.from(context);
            // Inflated without a parent, so the layout's root parameters are not applied against
            // the list.
            return fac.inflate(R.layout.fix_distri_item_layout, null);
        }

        @Override
        public ViewHolder createViewHolder(View v) {
            return buildViewHolder(v);
        }

        /**
         * 绑定点击监听器
         */
        private void bindClickListeners(final int position, final Map<String, String> map, final FixerViewHolder fixerHolder, final String appointPhone) {
            // 选中CheckBox
            fixerHolder.callCheckBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The checkbox has already toggled by the time the click is handled, so its
                    // checked state is the user's new choice. The flags then follow the same
                    // single-selection rule as a row tap.
                    if (fixerHolder.callCheckBox.isChecked()) {
                        map.put("isSelected", "1");
                        hasSelectedFixer = true;
                    } else {
                        map.put("isSelected", "0");
                        hasSelectedFixer = false;
                    }

                    // As with a row tap, this is set even on an untick, so hasSelectedFixer
                    // governs submission.
                    selectedFixer = map;           // 更新已选择的维修师傅

                    // position is compared against fixerList indexes directly, while row taps
                    // subtract 1.
                    for (int i = 0; i < fixerList.size(); i++) {
                        if (i != position) {
                            fixerList.get(i).put("isSelected", "0");
                        }
                    }
                    fixerAdapter.changeData(fixerList);
                }
            });

            // 电话图标
            fixerHolder.phoneIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A blank phone number makes the icon do nothing; otherwise the number is
                    // handed to callPhone.
                    if (!FormatUtil.isBlank(appointPhone)) {
                        callPhone(appointPhone);
                    }
                }
            });
        }

        /**
         * Looks up each row widget once and stores it in the holder for reuse when binding.
         */
        public FixerViewHolder buildViewHolder(View converterView) {

            FixerViewHolder holder = new FixerViewHolder(converterView);

            holder.avatarImage = (SimpleDraweeView) findViewById(converterView, R.id.sd_worker);
            holder.nameText    = (YWTextView) findViewById(converterView, R.id.tv_fixer_name);
            holder.phoneText   = (YWTextView) findViewById(converterView, R.id.tv_fixer_phone);
            holder.callCheckBox = (CheckBox) findViewById(converterView, R.id.cb_fixer_call);
            holder.phoneIcon = (ImageView) findViewById(converterView, R.id.iv_worker_phone);

            return holder;
        }

        public void bindData(final int position, ViewHolder holder, final Map<String, String> map) {

            FixerViewHolder fixerHolder = (FixerViewHolder)holder;

            // Name and phone go through getMapValue, while the flag is read directly, and any
            // value other than "1" shows as unticked.
            String name = FormatUtil.getMapValue(map, "name");  // 名字
            fixerHolder.nameText.setText(name);

            String appointPhone = FormatUtil.getMapValue(map, "phoneNumber");  // 电话
            fixerHolder.phoneText.setText(appointPhone);

            String isSelected = map.get("isSelected");
            if ("1".equals(isSelected)) {
                fixerHolder.callCheckBox.setChecked(true);
            } else {
                fixerHolder.callCheckBox.setChecked(false);
            }

            // The listeners are set again on every bind so that the captured position, map and
            // phone belong to the row just bound.
            bindClickListeners(position, map, fixerHolder, appointPhone);
        }

        /**
         * Keeps references to one row's widgets.
         */
        class FixerViewHolder extends YWBaseAdapter.ViewHolder {

            SimpleDraweeView  avatarImage              = null;       // 头像图片
            YWTextView        nameText                 = null;       // 名字
            YWTextView        phoneText                = null;       // 电话
            CheckBox          callCheckBox             = null;       // 选中CheckBox
            ImageView         phoneIcon                = null;       // 电话图标

            public FixerViewHolder(View v) {
                super(v);
            }
        }
    }
}
