/*
 * Shows a labelled form field where the user picks months from a month-only DatePickerDialog.
 * Picks go to the front of a list obtained from MonthSelectionManager, and a month already in the
 * list is refused with a toast. The rows show the two newest months with delete buttons, plus a
 * more button that opens DelMonthActivity once three or more exist. handleResult sends the list as
 * monthList with each value cut to six characters. isRequired blocks an empty required field, and
 * setPlotId ignores the id it is given and only clears the list.
 */
package net.jalmenix.collect.main.order.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.main.order.view.base.DelMonthActivity;
import net.jalmenix.collect.main.order.view.base.ElementNamed;
import net.jalmenix.collect.main.order.view.base.MonthSelectionManager;
import net.jalmenix.collect.main.order.view.base.PlotIdSettable;
import net.jalmenix.collect.main.order.view.base.Refreshable;
import net.jalmenix.collect.main.order.view.base.Requirable;
import net.jalmenix.collect.main.order.view.base.ResponseHandler;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class ChooseMonthView extends FrameLayout implements Refreshable, Requirable, ElementNamed, ResponseHandler, PlotIdSettable {

    @BindView(R.id.tv_element_name)
    YWTextView tvElementName;

    @BindView(R.id.ll_item_a)
    View llItemA;

    @BindView(R.id.tv_time_a)
    YWTextView tvTimeA;

    @BindView(R.id.btn_del_a)
    View btnDelA;

    @BindView(R.id.ll_item_b)
    View llItemB;

    @BindView(R.id.tv_time_b)
    YWTextView tvTimeB;

    @BindView(R.id.btn_del_b)
    View btnDelB;

    @BindView(R.id.btn_more)
    View btnMore;

    /**
     * Null unless the context is a BizBaseActivity; while it is null, the choose button never
     * shows the picker and the more button does nothing.
     */
    private BizBaseActivity activity;

    private boolean required;

    private String elementName;

    /**
     * The list object returned by MonthSelectionManager.getMonthList; the picker, the delete
     * buttons and setPlotId all change this same object.
     */
    private List<String> monthList;

    /**
     * Built once in initView and shown again on each choose click.
     */
    private DatePickerDialog datePicker;

    public ChooseMonthView(Context context) {
        super(context);
        initView(context);
    }

    public ChooseMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChooseMonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        // reset runs before getMonthList below, so the list held here reflects the state that
        // reset leaves.
        MonthSelectionManager.getInstance().reset();

        if (context instanceof BizBaseActivity) {
            activity = (BizBaseActivity) context;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.choose_bill_month_layout, this, true);

        ButterKnife.bind(this, view);
        monthList = MonthSelectionManager.getInstance().getMonthList();

        datePicker = DateUtils.createMonthDatePickerDialog(context, "", "选择月份", new DateUtils.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                // A linear equals check: picking a date string that is already present shows a
                // toast and adds nothing, so this picker never adds a duplicate.
                for (String month : monthList) {
                    if (month.equals(date)) {
                        ToastUtil.getInstance().toastInCenter("请勿重复选择");
                        return;
                    }
                }
                // Inserting at index 0 puts the newest pick first, so after the refresh row A
                // shows the latest choice.
                monthList.add(0, date);
                refresh();
            }
        }, false);

        view.findViewById(R.id.btn_choose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    datePicker.show();
                }
            }
        });

    }

    /**
     * Works like the house rows: with 4 months len becomes 3, the more button appears, row B shows
     * index 1 and row A shows index 0; with 0 months all three stay hidden.
     */
    private void refreshMonths() {
        int len = monthList.size();
        llItemA.setVisibility(GONE);
        llItemB.setVisibility(GONE);
        btnMore.setVisibility(GONE);
        len = len > 3 ? 3 : len;

        switch (len) {
            case 3:
                btnMore.setVisibility(VISIBLE);
                btnMore.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null) {
                            activity.startActivity(new Intent(activity, DelMonthActivity.class));
                        }
                    }
                });
            case 2: {
                final String month = monthList.get(1);
                llItemB.setVisibility(VISIBLE);
                // Only the displayed text is reformatted; the stored string stays as picked and is
                // what handleResult sends.
                tvTimeB.setText(DateUtils.formatYearMonthDash(month));
                btnDelB.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the first string equal to this month, which is the only one
                        // because the picker refuses duplicates.
                        monthList.remove(month);
                        refreshMonths();
                    }
                });
            }
            case 1: {
                final String month = monthList.get(0);
                llItemA.setVisibility(VISIBLE);
                tvTimeA.setText(DateUtils.formatYearMonthDash(month));
                btnDelA.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        monthList.remove(month);
                        refreshMonths();
                    }
                });
            }
            break;


            case 0:
            default:
                break;
        }

    }

    @Override
    public void refresh() {
        refreshMonths();
    }

    @Override
    public void handleResult(Map<String, Object> params) {
        List<Map<String, Object>> monthList2 = new ArrayList<>();

        for (String month : monthList) {
            Map<String, Object> item = new HashMap<>();
            // Values longer than six characters keep their first six, so an eight-character value
            // loses its last two; blank or shorter values pass through unchanged.
            if (!FormatUtil.isBlank(month) && month.length() > 6) {
                month = month.substring(0, 6);
            }
            // Each entry is a single-key map, so params gets a list of maps with a date key rather
            // than a list of plain strings.
            item.put("date", month);
            monthList2.add(item);
        }

        params.put("monthList", monthList2);
    }

    @Override
    public boolean isRequired() {
        // Fails only when the field is required and FormatUtil.isEmpty2 reports the list empty;
        // the toast text is built from elementName.
        if (required) {
            if (FormatUtil.isEmpty2(monthList)) {
                ToastUtil.getInstance().toastInCenter("请选择" + elementName);
                return false;
            }
        }
        return true;
    }

    @Override
    public void setElementName(String name) {
        this.elementName = name;
        if (!FormatUtil.isBlank(name)) {
            tvElementName.setText(name);
        }
    }

    @Override
    public void setPlotId(String plotId) {
        // The id itself is not stored; every call, whatever its value, empties the months and
        // redraws.
        if (monthList != null){
            monthList.clear();
            refresh();
        }
    }

    @Override
    public void setRequird(boolean required) {
        this.required = required;
    }
}
