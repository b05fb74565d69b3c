/*
 * Form element that collects house-and-month entries for an order and reports them when the form
 * is collected. The entries live in a list taken from the PendingOrderHolder singleton, which init
 * clears first. Once a plot id is set, the choose button opens BanListActivity in a house-only
 * mode. refresh redraws at most two rows plus a more button from that list, and setPlotId empties
 * the list. isRequired checks that the list is non-empty when the element is required, and
 * handleResult writes every entry into the result map.
 */
package net.jalmenix.collect.main.order.view;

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
import net.jalmenix.collect.main.charge.BanListActivity;
import net.jalmenix.collect.main.order.view.base.DelHouseMonthActivity;
import net.jalmenix.collect.main.order.view.base.ElementNamed;
import net.jalmenix.collect.main.order.view.base.HouseHolder;
import net.jalmenix.collect.main.order.view.base.PendingOrderHolder;
import net.jalmenix.collect.main.order.view.base.PlotIdSettable;
import net.jalmenix.collect.main.order.view.base.Refreshable;
import net.jalmenix.collect.main.order.view.base.Requirable;
import net.jalmenix.collect.main.order.view.base.ResponseHandler;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class ChooseHouseMonthView extends FrameLayout implements Refreshable, Requirable, ElementNamed, ResponseHandler, PlotIdSettable {

    /**
     * List object returned by PendingOrderHolder.getHouseMonths. Each entry pairs a house with a
     * remark that is shown as a year-month and sent as the date.
     */
    private List<HouseHolder>       months;
    private String                  elementName;
    @BindView(R.id.ll_item_a)       View llItemA;

    @BindView(R.id.tv_house_a)      YWTextView tvHouseA;
    @BindView(R.id.tv_time_a)       YWTextView tvTimeA;

    @BindView(R.id.btn_del_a)       View btnDelA;
    @BindView(R.id.ll_item_b)       View llItemB;
    @BindView(R.id.tv_house_b)      YWTextView tvHouseB;
    @BindView(R.id.tv_time_b)       YWTextView tvTimeB;
    @BindView(R.id.btn_del_b)       View btnDelB;
    @BindView(R.id.tv_element_name) YWTextView tvElementName;
    @BindView(R.id.btn_more)        View btnMore;
    private boolean                 required;
    /**
     * Null when the context is not a BizBaseActivity; the choose and more buttons then do nothing
     * past their checks.
     */
    private BizBaseActivity         activity;
    private String                  plotId;

    public ChooseHouseMonthView(Context context) {
        super(context);
        init(context);
    }

    public ChooseHouseMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChooseHouseMonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Cleared before getHouseMonths is called, so a newly built view starts with no entries.
        PendingOrderHolder.getInstance().clear();
        View v = LayoutInflater.from(context).inflate(R.layout.choose_house_month_layout, this, true);
        ButterKnife.bind(this, v);
        months = PendingOrderHolder.getInstance().getHouseMonths();
        View btnChoose = v.findViewById(R.id.btn_choose);
        if (context instanceof BizBaseActivity) {
            activity = (BizBaseActivity)context;
        }
        btnChoose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a plot nothing opens; a centered toast asks the user to choose one
                // first.
                if (FormatUtil.isBlank(plotId)) {
                    ToastUtil.getInstance().toastInCenter("请选择小区");
                } else {
                    if (activity != null) {
                        // 选择住户
                        Intent intent = new Intent(context, BanListActivity.class);
                        // The view takes no result back from this launch; its rows change only
                        // when refresh redraws from months.
                        intent.putExtra("ISONLYCHOOSEHOUSE_KEY", true);
                        intent.putExtra("SINGLE_HOUSE_TYPE", 8);
                        intent.putExtra("DESIGN_BLUE", true);
                        intent.putExtra("plotId", plotId);
                        activity.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 刷新月数选择条目内容
     */
    private void refreshMonthItems() {
        // Hide everything first, so rows from a longer list disappear when the list shrinks.
        llItemA.setVisibility(View.GONE);
        llItemB.setVisibility(View.GONE);
        btnMore.setVisibility(View.GONE);
        int count = months.size();
        // Capped at 3 because only two rows exist and 3 just means there are more entries.
        count = count <= 3 ? count : 3;
        // No case has a break: 3 shows the more button and falls into rows B and A, 2 shows rows B
        // and A, 1 shows row A only, and 0 leaves all hidden.
        switch (count) {
            case 3: {
                btnMore.setVisibility(VISIBLE);
                btnMore.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null) {
                            // Opens DelHouseMonthActivity for the full list, which the two rows
                            // cannot show.
                            Intent intent = new Intent(activity, DelHouseMonthActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                });
            }
            case 2: {
                // Captured as final so the delete handler removes this exact entry even after the
                // list changes.
                final HouseHolder month = months.get(1);
                llItemB.setVisibility(View.VISIBLE);
                tvHouseB.setText(month.getHouse().getHouseNo());
                tvTimeB.setText(DateUtils.formatYearMonthDash(month.getRemark()));
                btnDelB.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the entry, then redraws so the next entry moves up; for example,
                        // with two entries, deleting the second hides row B.
                        months.remove(month);
                        refreshMonthItems();
                    }
                });
            }
            case 1: {
                final HouseHolder month = months.get(0);
                llItemA.setVisibility(View.VISIBLE);
                tvHouseA.setText(month.getHouse().getHouseNo());
                tvTimeA.setText(DateUtils.formatYearMonthDash(month.getRemark()));
                btnDelA.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        months.remove(month);
                        refreshMonthItems();
                    }
                });
            }
        }
    }

    @Override
    public void refresh() {
        refreshMonthItems();
    }

    /**
     * Writes one map per entry under houseMonthList, in list order and including entries beyond
     * the two rows, with keys houseId, roomNo and date; no entries give an empty list.
     */
    @Override
    public void handleResult(Map<String, Object> result) {
        List<Map> list = new ArrayList<>();
        for (HouseHolder m : months) {
            Map map = new HashMap();
            map.put("houseId", m.getHouse().getHouseId());
            map.put("roomNo", m.getHouse().getHouseNo());
            String remark = m.getRemark();
            if (!FormatUtil.isBlank(remark)) {
                // A remark longer than 6 characters keeps only its first 6, for example 8
                // characters become 6, while shorter remarks pass through whole and blank ones are
                // sent as an empty string.
                if (remark.length() > 6) {
                    remark = remark.substring(0, 6);
                }
            } else {
                remark = "";
            }
            map.put("date", remark);
            list.add(map);
        }
        result.put("houseMonthList", list);
    }

    @Override
    public void setRequird(boolean v) {
        this.required = v;
    }

    @Override
    public boolean isRequired() {
        // Fails with a centered toast naming the element only when the element is required and
        // FormatUtil.isEmpty2 finds months empty.
        if (required && FormatUtil.isEmpty2(months)) {
            ToastUtil.getInstance().toastInCenter("请选择" + elementName);
            return false;
        }
        return true;
    }

    /**
     * Always stores the name for the toast text, but relabels only for non-blank names.
     */
    @Override
    public void setElementName(String name) {
        elementName = name;
        if (!FormatUtil.isBlank(name)) {
            tvElementName.setText(name);
        }
    }

    /**
     * A new plot clears every entry and redraws; the null check skips this if the holder gave no
     * list.
     */
    @Override
    public void setPlotId(String plotId) {
        this.plotId = plotId;
        if (months != null) {
            months.clear();
            refresh();
        }
    }
}
