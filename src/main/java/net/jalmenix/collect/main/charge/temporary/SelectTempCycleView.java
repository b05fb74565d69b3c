/*
 * Lets the user choose a temporary charge period and shows the end time that results. The user
 * picks a unit (hour, day or month) in the segmented control, a cycle count in the number picker
 * and a start time in a picker dialog. Each input updates the shared fields startTime,
 * currentCycle and cycleType, then calls refreshStartTime and/or refreshEndTime so the labels
 * follow. The end-time row is visible only while the count is non-zero. Callers read the result
 * through the getters, which cut month periods to the first eight characters of the stored times.
 */
package net.jalmenix.collect.main.charge.temporary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.jalmenix.collect.R;
import net.jalmenix.lib.util2.ClickUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.widget.SelectNumView;
import net.jalmenix.lib.widget.YWTextView;

import org.mitre.ascv.SegmentedControlView;

public class SelectTempCycleView extends FrameLayout {

    @BindView(R.id.segment)
    SegmentedControlView segmentedControlView;
    @BindView(R.id.tv_start_time)
    YWTextView tvStartTime;
    @BindView(R.id.tv_end_time)
    YWTextView tvEndTime;
    @BindView(R.id.selectNumView)
    SelectNumView selectNumView;

    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;

    /**
     * These hold the raw strings from DateUtils, and only the refresh methods format them for
     * display. After initView, endTime changes only in refreshEndTime, which derives it from
     * startTime and currentCycle.
     */
    private String startTime;
    private String endTime;
    private int minCycle = 0;       // 最小周期
    private int currentCycle = 0;   // 当前周期
    /**
     * Order matters: the selection listener maps positions 0, 1 and 2 of this array to cycleType
     * 1, 24 and 30.
     */
    private String[] cycleUnits = {"小时", "天", "月"};

    /**
     * For hour and day units this value is also the number of hours per cycle used by
     * refreshEndTime; 30 only selects the month branch and is never multiplied.
     */
    private int cycleType = 1;      // 1:小时 24:天 30:月

    public SelectTempCycleView(Context context) {
        super(context);
        initView();
    }

    public SelectTempCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectTempCycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // ButterKnife.bind must run before any bound view is used below. Both times start at the
        // current moment and the count starts at 0, so the end-time row starts hidden.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_temp_choose_time, this, true);
        ButterKnife.bind(this, view);
        startTime = (DateUtils.getNowDateTime());
        endTime = DateUtils.getNowDateTime();
        tvStartTime.setText(DateUtils.formatDateTimeMinute(startTime));
        llEndTime.setVisibility(GONE);
        selectNumView.setZeroText("周期");
        selectNumView.setMinNum(minCycle);
        selectNumView.setNumber(currentCycle);
        segmentedControlView.setItems(cycleUnits, cycleUnits);

        setListeners();
    }

    private void setListeners() {
        tvStartTime.setOnClickListener(startTimeClickListener);

        segmentedControlView.setOnSelectionChangedListener(new SegmentedControlView.OnSelectionChangedListener() {
            @Override
            public void newSelection(String name, String rawName) {
                // A position outside 0 to 2 matches no case and leaves the unit unchanged.
                int position = segmentedControlView.getSelectedPosition(cycleUnits, rawName);
                switch (position) {
                    case 0:
                        // Changing the unit resets the count to the minimum and redraws both
                        // labels, because month units use a date-only format and a different
                        // end-time formula.
                        cycleType = 1;
                        // 周期重置
                        selectNumView.setNumber(minCycle);
                        refreshStartTime();
                        refreshEndTime();
                        break;
                    case 1:
                        cycleType = 24;
                        // 周期重置
                        selectNumView.setNumber(minCycle);
                        refreshStartTime();
                        refreshEndTime();
                        break;
                    case 2:
                        cycleType = 30;
                        // 周期重置
                        selectNumView.setNumber(minCycle);
                        refreshStartTime();
                        refreshEndTime();
                        break;
                }
            }
        });
        selectNumView.setOnNumChangeListener(new SelectNumView.OnNumberChangeListener() {
            @Override
            public void onNumberChange(int number) {
                // A count of 0 hides the end-time row and any other count shows it. The end time
                // is recomputed in both cases, e.g. count 2 with the day unit adds 48 hours to
                // startTime.
                currentCycle = number;
                if (currentCycle == 0) {
                    llEndTime.setVisibility(GONE);
                } else {
                    llEndTime.setVisibility(VISIBLE);
                }
                refreshEndTime();
            }
        });
    }

    private View.OnClickListener startTimeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Fast repeat taps are ignored. Hour and day units open a date-time picker, while
            // month units open a date-only picker.
            if (!ClickUtil.isFastClick()) {
                if (cycleType == 1 || cycleType == 24) {
                    DateUtils.createDateTimePicker(SelectTempCycleView.this.getContext(), dateSelectListener).show();
                } else if (cycleType == 30) {
                    DateUtils.createTodayDatePickerDialog(SelectTempCycleView.this.getContext(), "选择日期", dateSelectListener).show();
                }
            }
        }
    };

    /**
     * Stores the picked value as the new start, then recomputes the end, since the end time is
     * derived from the start.
     */
    DateUtils.DateSelectListener dateSelectListener = new DateUtils.DateSelectListener() {
        @Override
        public void onDateSelected(String date) {
            startTime = date;
            refreshStartTime();
            refreshEndTime();
        }
    };

    private void refreshStartTime() {
        if (cycleType == 1) {
            tvStartTime.setText(DateUtils.formatDateTimeMinute(startTime));
        } else if (cycleType == 24) {
            tvStartTime.setText(DateUtils.formatDateTimeMinute(startTime));
        } else if (cycleType == 30) {
            tvStartTime.setText(DateUtils.formatDashedDate(startTime));
        }
    }

    /**
     * Example with currentCycle 3: the hour unit adds 3 hours, the day unit adds 72 hours, and the
     * month unit adds 3 months through addMonthsKeepLastDay and shows only the dashed date.
     */
    private void refreshEndTime() {
        if (cycleType == 1) {
            endTime = DateUtils.addHours(startTime, 1 * currentCycle);
            tvEndTime.setText(DateUtils.formatDateTimeMinute(endTime));
        } else if (cycleType == 24) {
            endTime = DateUtils.addHours(startTime, 24 * currentCycle);
            tvEndTime.setText(DateUtils.formatDateTimeMinute(endTime));
        } else if (cycleType == 30) {
            endTime = DateUtils.addMonthsKeepLastDay(startTime, currentCycle);
            tvEndTime.setText(DateUtils.formatDashedDate(endTime));
        }
    }

    public int getCurrentCycle() {
        return currentCycle;
    }

    public int getCycleType() {
        return cycleType;
    }

    /**
     * Hour and day units return the stored value. Month units return its first eight characters,
     * or an empty string when the value is shorter than eight.
     */
    public String getEndTime() {
        String endTimeString = "";
        if (cycleType == 1 || cycleType == 24) {
            endTimeString = endTime;
        } else if (cycleType == 30) {
            endTimeString = endTime.length() >= 8 ? endTime.substring(0, 8) : "";
        }
        return endTimeString;
    }

    public String getStartTime() {
        String startTimeString = "";
        if (cycleType == 1 || cycleType == 24) {
            startTimeString = startTime;
        } else if (cycleType == 30) {
            startTimeString = startTime.length() >= 8 ? startTime.substring(0, 8) : "";
        }
        return startTimeString;
    }

    public void setCurrentCycle(int currentCycle) {
        this.currentCycle = currentCycle;
        selectNumView.setNumber(currentCycle);
    }

    /**
     * Raises the picker's floor and lifts a lower count up to it, e.g. count 0 followed by
     * setMinCycle(2) becomes 2. A count already at or above the minimum is kept.
     */
    public void setMinCycle(int minCycle) {
        this.minCycle = minCycle;
        selectNumView.setMinNum(this.minCycle);
        if (this.currentCycle < this.minCycle) {
            this.currentCycle = this.minCycle;
            selectNumView.setNumber(this.minCycle);
        }
    }
}
