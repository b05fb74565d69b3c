/*
 * Hosts a WorkRecordFragment that lists work records, and drives its filters from three sources: a
 * record type picked from a title popup, a date range from a picker that matches that type, and
 * company, plot and employee conditions returned by WorkRecordSearchActivity. The type code in
 * workType sets three things: the default range in getItemLayoutId, the picker used by
 * tvChooseDate and the label format used by updateDateLabel. Each filter change sends new values
 * into the fragment through one of its refresh methods. The fragment reports back through
 * onTotalCount, which redraws the date label with the submitted count. The fragment field must be
 * set, which initViews does through onStatusUpdated, before any menu choice, date choice or search
 * result arrives.
 */
package net.jalmenix.collect.main.workrecord;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.main.workrecord.fragment.WorkRecordFragment;
import net.jalmenix.lib.dialog.ScreeningPopWindow;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.ClickUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.widget.YWTextView;

/**
 * Implements the fragment's RecordCountListener, so the fragment can push its total through
 * onTotalCount.
 */
public class WorkOtherRecordActivity extends BizBaseActivity implements WorkRecordFragment.RecordCountListener {

    @BindView(R.id.titleRightIcon)
    ImageView titleRightIcon;
    @BindView(R.id.tvTitle)
    YWTextView tvTitle;
    @BindView(R.id.rightMore)
    ImageView imgRightMore;
    @BindView(R.id.tv_search_date)
    YWTextView tvSearchDate;

    /**
     * typeNames and typeCodes are parallel arrays. Index 0 is the added "全部" (all) entry with an
     * empty code, and index i+1 holds dictionary entry i, so a popup position indexes both arrays
     * directly.
     */
    private String[] typeNames;
    private String[] typeCodes;

    /**
     * Built on the first title tap and reused afterwards, so its listeners are attached only once.
     */
    private ScreeningPopWindow popWindow;

    /**
     * The empty code means all. The branches below handle "d", "w", "m", "q", "s" and "a"; any
     * other code matches none of them, and the dates and label stay unchanged.
     */
    private String workType = "";

    WorkRecordFragment fragment;

    /**
     * The first %s takes the period label and the second takes the count. For example, a label "X"
     * and a count "3" give "X 提交3个".
     */
    private final String submitCountFormat = "%s 提交%s个";

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_work_other_record);
        // Both ends start at the base date, so the first label shows a single day with count "0".
        startDate = WorkRecordDateUtils.getBaseDate();
        endDate = WorkRecordDateUtils.getBaseDate();
        updateDateLabel();
        // With three dictionary names the new array has four slots: "全部" at 0 and the names at 1
        // to 3. Popup position 2 therefore means dictionary entry 1.
        String[] tempnames = DictInfo.getInstance().getNameArray("workType");
        typeNames = new String[tempnames.length + 1];
        typeNames[0] = "全部";
        for (int i = 0; i < tempnames.length; i++) {
            typeNames[i + 1] = tempnames[i];
        }

        String[] tempcodes = DictInfo.getInstance().getCodeArray("workType");
        typeCodes = new String[tempcodes.length + 1];
        typeCodes[0] = "";
        for (int i = 0; i < tempcodes.length; i++) {
            typeCodes[i + 1] = tempcodes[i];
        }

        // Creates the fragment. Every later handler dereferences fragment, so this must run before
        // the user can interact.
        onStatusUpdated();

    }

    /**
     * Kept as the string the fragment reports. It is reset to "0" whenever the range changes, so
     * an old total is not shown beside a new range until the fragment reports again.
     */
    private String submitCount = "0";

    /**
     * Start and end of the active range, passed as-is to the fragment and to the label helpers.
     * The day picker strips dashes before storing a date here.
     */
    private String startDate = "";
    private String endDate = "";

    // 按所选类型重置默认日期范围并刷新列表
    private void getItemLayoutId() {
        // The count is cleared before the new range is requested. The label itself is redrawn by
        // the menu handler, which calls updateDateLabel right after this method.
        submitCount = "0";
        if (workType.equals("") || workType.equals("d")) {
            // 全部 / 按日
            startDate = endDate = WorkRecordDateUtils.getBaseDate();
        } else if (workType.equals("w")) {
            String[] weekDates = WorkRecordDateUtils.getCurrentWeek();
            startDate = weekDates[0];
            endDate = weekDates[1];
        } else if (workType.equals("m")) {
            String[] halfDates = WorkRecordDateUtils.getCurrentHalfMonth0();
            startDate = halfDates[0];
            endDate = halfDates[1];
        } else if (workType.equals("q")) {
            String[] quarterDates = WorkRecordDateUtils.getCurrentQuarterWeek();
            startDate = quarterDates[0];
            endDate = quarterDates[1];
        } else if (workType.equals("s")) {
            String[] halfYearDates = WorkRecordDateUtils.getCurrentHalfYearWeek();
            startDate = halfYearDates[0];
            endDate = halfYearDates[1];
        } else if (workType.equals("a")) {
            String[] yearDates = WorkRecordDateUtils.getCurrentYear();
            startDate = yearDates[0];
            endDate = yearDates[1];
        }
        // Runs even when the code matched no branch, in which case the previous dates are sent
        // again with the new type.
        fragment.refreshRecordTypeList(workType, startDate, endDate);
    }

    // 统一更新日期标签
    private void updateDateLabel() {
        // In day mode start equals end, so only endDate is shown. The week label shows both ends.
        // The other labels are all derived from endDate alone.
        if (workType.equals("") || workType.equals("d")) {
            String showTime = DateUtils.formatDottedDate(endDate);
            String showContent = String.format(submitCountFormat, showTime, submitCount);
            tvSearchDate.setText(showContent);
        } else if (workType.equals("w")) {
            // 显示周范围
            String start = DateUtils.formatDottedDate(startDate);
            String end = DateUtils.formatDottedDate(endDate);
            String dateRange = start + " ~ " + end;
            tvSearchDate.setText(String.format(submitCountFormat, dateRange, submitCount));
        } else if (workType.equals("m")) {
            // 显示月份
            String monthLabel = DateUtils.formatChineseYearMonth(endDate);
            tvSearchDate.setText(String.format(submitCountFormat, monthLabel, submitCount));
        } else if (workType.equals("q")) {
            // 显示季度
            String quarterLabel = WorkRecordDateUtils.getQuarterLabel(endDate);
            tvSearchDate.setText(String.format(submitCountFormat, quarterLabel, submitCount));
        } else if (workType.equals("s")) {
            // 显示半年
            String halfYearLabel = WorkRecordDateUtils.getHalfYearLabel(endDate);
            tvSearchDate.setText(String.format(submitCountFormat, halfYearLabel, submitCount));
        } else if (workType.equals("a")) {
            // 显示年份
            String yearLabel = DateUtils.formatYear(endDate) + "年";
            tvSearchDate.setText(String.format(submitCountFormat, yearLabel, submitCount));
        }
    }


    @OnClick(R.id.backImg)
    public void backImg() {
        finish();
    }


    @Override
    public void onTotalCount(String count) {
        // The fragment's count replaces the "0" placeholder, and the label is rebuilt with the
        // current range.
        this.submitCount = count;
        updateDateLabel();
    }

    private String companyId = "";
    private String plotId = "";
    private String employeeName = "";
    private String companyName = "";
    private String plotName = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 105 is the request code used by tvRightMore for the search screen.
            if (requestCode == 105) {
                companyId = data.getStringExtra("extra_company_id");
                plotId = data.getStringExtra("extra_plot_id");
                employeeName = data.getStringExtra("extra_employee_name");
                companyName = data.getStringExtra("extra_company_name");
                // The names are not used for filtering. They are kept only so tvRightMore can
                // prefill the search screen next time.
                plotName = data.getStringExtra("extra_plot_name");
                // Only the IDs and the employee name go to the fragment.
                fragment.refreshSearchConditionList(plotId, companyId, employeeName);
            }
        }
    }

    public void onStatusUpdated() {
        // Builds a new fragment from the current workType, mode "1" and the base date as both
        // ends, then swaps it into the R.id.fragment container.
        fragment = WorkRecordFragment.getInstance(workType, "1", WorkRecordDateUtils.getBaseDate(), WorkRecordDateUtils.getBaseDate());
        replaceFragment(R.id.fragment, fragment);
    }

    @Override
    public void onResponseReceived() {
        // The search icon stays hidden until this callback arrives.
        imgRightMore.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.titleChooseView)
    public void titleChooseView() {
        if (popWindow == null) {
            popWindow = new ScreeningPopWindow(this);
            popWindow.setCommonList(typeNames, new ScreeningPopWindow.MenuSelected() {
                @Override
                public void menuSelected(int pos) {
                    // The order matters. The code must be set first, because getItemLayoutId picks
                    // its default range from workType, and updateDateLabel then formats that
                    // range.
                    workType = typeCodes[pos];
                    tvTitle.setText(typeNames[pos]);
                    getItemLayoutId();
                    updateDateLabel();
                }
            }, 0);
            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores the down arrow when the popup closes, whatever the reason it
                    // closed.
                    titleRightIcon.setBackgroundResource(R.drawable.charge_menudropdown);
                }
            });
        }

        // Shows the up arrow while the popup is open.
        titleRightIcon.setBackgroundResource(R.drawable.charge_menudrop_up);
        popWindow.showPopupWindow(tvTitle);
    }

    /**
     * 统一日期应用方法：更新日期范围并刷新列表
     */
    private void applyDateRange(String start, String end) {
        // Any change of range clears the count and shows the new label at once. The fragment then
        // reloads the list and reports the new total through onTotalCount.
        submitCount = "0";
        startDate = start;
        endDate = end;
        updateDateLabel();
        fragment.refreshSearchDateList(startDate, endDate);
    }

    @OnClick(R.id.chooseData)
    protected void tvChooseDate() {
        // Skips entirely if the fragment is not yet created, since applyDateRange would
        // dereference it.
        if (fragment != null) {
            if (workType.equals("") || workType.equals("d")) {
                // 全部 / 按日：单日选择
                if (!ClickUtil.isFastClick()) {
                    DateUtils.createParsedDatePickerDialog(this, "日期选择",
                            WorkRecordDateUtils.getBaseDate(), new DateUtils.DateSelectListener() {
                        @Override
                        public void onDateSelected(String date) {
                            // Both sides are compared without dashes. A date after the base date
                            // shows a toast and is not applied.
                            if (DateUtils.isAfterDate(DateUtils.removeDashes(date), WorkRecordDateUtils.getBaseDate())) {
                                ToastUtil.getInstance().toastInCenter("选择日期不能超过当前日期");
                            } else {
                                applyDateRange(DateUtils.removeDashes(date), DateUtils.removeDashes(date));
                            }
                        }
                    }).show();
                }
            } else if (workType.equals("w")) {
                WorkRecordDateUtils.showWeekPicker(this, new WorkRecordDateUtils.DateRangeListener() {
                    @Override
                    public void onRangeSelected(String label, String start, String end) {
                        // The picker's label argument is ignored, because updateDateLabel rebuilds
                        // the label from endDate.
                        applyDateRange(start, end);
                    }
                });
            } else if (workType.equals("m")) {
                WorkRecordDateUtils.showHalfMonthPicker(this, new WorkRecordDateUtils.DateRangeListener() {
                    @Override
                    public void onRangeSelected(String label, String start, String end) {
                        applyDateRange(start, end);
                    }
                });
            } else if (workType.equals("q")) {
                WorkRecordDateUtils.showQuarterWeekPicker(this, new WorkRecordDateUtils.DateRangeListener() {
                    @Override
                    public void onRangeSelected(String label, String start, String end) {
                        applyDateRange(start, end);
                    }
                });
            } else if (workType.equals("s")) {
                WorkRecordDateUtils.showHalfYearWeekPicker(this, new WorkRecordDateUtils.DateRangeListener() {
                    @Override
                    public void onRangeSelected(String label, String start, String end) {
                        applyDateRange(start, end);
                    }
                });
            } else if (workType.equals("a")) {
                WorkRecordDateUtils.showYearPicker(this, new WorkRecordDateUtils.DateRangeListener() {
                    @Override
                    public void onRangeSelected(String label, String start, String end) {
                        applyDateRange(start, end);
                    }
                });
            }
        }
    }

    @OnClick(R.id.rightMore)
    protected void tvRightMore() {
        // Sends the current conditions so the search screen opens prefilled. Its result returns
        // through onActivityResult under request code 105.
        Intent intent = new Intent(this, WorkRecordSearchActivity.class);
        intent.putExtra("extra_company_id", companyId);
        intent.putExtra("extra_plot_id", plotId);
        intent.putExtra("extra_employee_name", employeeName);
        intent.putExtra("extra_company_name", companyName);
        intent.putExtra("extra_plot_name", plotName);
        startActivityForResult(intent, 105);
    }
}
