/*
 * Form element that lets the user pick bills for an order and reports them when the form is
 * collected. The picked bills live in a list taken from the OrderBillCache singleton, which init
 * clears first. The choose button works only once a plot id is set: it asks the host activity for
 * a house, then opens ChooseBillChargeActivity. refresh redraws at most two bill rows plus a more
 * button from that list, and setPlotId empties the list. isRequired checks that the list is
 * non-empty when the element is required, and handleResult writes every bill into the result map.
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
import net.jalmenix.collect.data.HouseNumBean;
import net.jalmenix.collect.main.order.bean.OrderBillBean;
import net.jalmenix.collect.main.order.view.base.ChooseBillChargeActivity;
import net.jalmenix.collect.main.order.view.base.DelBillActivity;
import net.jalmenix.collect.main.order.view.base.ElementNamed;
import net.jalmenix.collect.main.order.view.base.OrderBillCache;
import net.jalmenix.collect.main.order.view.base.PlotIdSettable;
import net.jalmenix.collect.main.order.view.base.Refreshable;
import net.jalmenix.collect.main.order.view.base.Requirable;
import net.jalmenix.collect.main.order.view.base.ResponseHandler;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class ChooseBillView extends FrameLayout implements Refreshable, Requirable, ElementNamed, ResponseHandler, PlotIdSettable {

    /**
     * Same list object that OrderBillCache.getBills returned in init; removals and clear here act
     * on that object, and the rows only reflect it after refresh.
     */
    private List<OrderBillBean>     bills;
    /**
     * False until setRequird is called with true; while false, isRequired always passes.
     */
    private boolean                 required;
    private String                  elementName;

    @BindView(R.id.ll_item_a)
    View                            llItemA;

    @BindView(R.id.tv_house_a)
    YWTextView                      tvHouseA;

    @BindView(R.id.tv_time_a)
    YWTextView                      tvTimeA;

    @BindView(R.id.tv_money_a)
    YWTextView                      tvMoneyA;

    @BindView(R.id.btn_del_a)
    View                            btnDelA;

    @BindView(R.id.ll_item_b)
    View                            llItemB;

    @BindView(R.id.tv_house_b)
    YWTextView                      tvHouseB;

    @BindView(R.id.tv_time_b)
    YWTextView                      tvTimeB;

    @BindView(R.id.tv_money_b)
    YWTextView                      tvMoneyB;

    @BindView(R.id.btn_del_b)
    View                            btnDelB;

    @BindView(R.id.tv_element_name)
    YWTextView                      tvElementName;

    @BindView(R.id.btn_more)
    YWButton btnMore;

    /**
     * Null when the view's context is not a BizBaseActivity; the choose and more handlers then do
     * nothing past their checks.
     */
    private BizBaseActivity         activity;
    /**
     * Null until setPlotId is called; the choose button refuses to open a picker while it is
     * blank.
     */
    private String                  plotId;

    public ChooseBillView(Context context) {
        super(context);
        init(context);
    }

    public ChooseBillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChooseBillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Cleared before the list is taken, so each newly built view starts with no selected bills
        // rather than ones left from an earlier form.
        OrderBillCache.getInstance().clear();
        View v = LayoutInflater.from(context).inflate(R.layout.choose_bill_view, this, true);
        // Fills the @BindView fields from the inflated layout; they must be set before
        // refreshBillItems or setElementName touches them.
        ButterKnife.bind(this, v);
        YWButton btnChoose = v.findViewById(R.id.btn_choose);
        bills = OrderBillCache.getInstance().getBills();
        if (context instanceof BizBaseActivity) {
            activity = (BizBaseActivity)context;
        }
        btnChoose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a plot the house picker has nothing to be scoped to, so a centered toast
                // asks the user to choose one and nothing opens.
                if (FormatUtil.isBlank(plotId)) {
                    ToastUtil.getInstance().toastInCenter("请选择小区");
                } else {
                    if (activity != null) {
                        // Asks the host activity to pick a house within the plot; only once a
                        // house comes back does the bill charge screen open.
                        activity.chooseHouseDesign(plotId, true, new BizBaseActivity.HouseCallback() {
                            @Override
                            public void onHouseChosen(HouseNumBean house) {
                                Intent intent = new Intent(activity, ChooseBillChargeActivity.class);
                                // Passes the plot id and the chosen house, the house keyed by its
                                // class simple name, so the next screen gets both.
                                intent.putExtra("extra_plot_id", plotId);
                                intent.putExtra(HouseNumBean.class.getSimpleName(), house);
                                activity.startActivity(intent);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 刷新账单条目内容
     */
    private void refreshBillItems() {

        // Start from everything hidden, so rows left over from a longer list disappear when the
        // list shrinks.
        llItemA.setVisibility(View.GONE);
        llItemB.setVisibility(View.GONE);
        btnMore.setVisibility(View.GONE);
        int count = bills.size();
        // Caps the count at 3, since only two rows exist and 3 just means there are more; for
        // example, 5 bills give count 3.
        count = count <= 3 ? count : 3;
        // Cases have no break and fall through: count 3 shows the more button plus rows B and A,
        // count 2 shows rows B and A, count 1 shows row A only, and 0 matches no case, so
        // everything stays hidden.
        switch (count) {
            case 3: {
                btnMore.setVisibility(VISIBLE);
                // Opens DelBillActivity for the full list, since only the first two bills fit in
                // the rows here.
                btnMore.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null) {
                            Intent intent = new Intent(activity, DelBillActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                });
            }
            case 2: {
                // Row B shows the second bill; it is captured as final so its delete handler
                // removes this exact bill even after the list changes.
                final OrderBillBean bill = bills.get(1);
                llItemB.setVisibility(View.VISIBLE);
                tvHouseB.setText(bill.getAddressInfo());
                tvTimeB.setText(DateUtils.formatChineseDate(bill.getBillDate()));
                tvMoneyB.setText(bill.getBillAmount());
                FormatUtil.formatAmountView(tvMoneyB);
                btnDelB.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing the bill and redrawing shifts the next bill into view; for
                        // example, with three bills, deleting the second brings the third into row
                        // B and hides the more button.
                        bills.remove(bill);
                        refreshBillItems();
                    }
                });
            }
            case 1: {
                final OrderBillBean bill = bills.get(0);
                llItemA.setVisibility(View.VISIBLE);
                tvHouseA.setText(bill.getAddressInfo());
                tvTimeA.setText(DateUtils.formatChineseDate(bill.getBillDate()));
                tvMoneyA.setText(bill.getBillAmount());
                FormatUtil.formatAmountView(tvMoneyA);
                btnDelA.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bills.remove(bill);
                        refreshBillItems();
                    }
                });
            }
        }
    }

    @Override
    public void refresh() {
        refreshBillItems();
    }

    /**
     * Writes one map per selected bill under billInfoList, in list order and including bills not
     * shown in the rows, replacing any value already at that key; with no bills the list is empty.
     * Each map carries billNo, roomNo (taken from the address info) and billDate.
     */
    @Override
    public void handleResult(Map<String, Object> result) {
        List<Map> billInfoList = new ArrayList<>();
        for (OrderBillBean bill : bills) {
            Map billInfoMap = new HashMap();
            billInfoMap.put("billNo", bill.getBillNo());
            billInfoMap.put("roomNo", bill.getAddressInfo());
            billInfoMap.put("billDate", bill.getBillDate());
            billInfoList.add(billInfoMap);
        }
        result.put("billInfoList", billInfoList);
    }

    /**
     * Changing the plot discards every selected bill and redraws. The null check skips this when
     * the cache gave no list.
     */
    @Override
    public void setPlotId(String plotId) {
        this.plotId = plotId;
        if (bills != null) {
            bills.clear();
            refresh();
        }
    }

    @Override
    public void setRequird(boolean required) {
        this.required = required;
    }

    /**
     * Fails with a centered toast naming the element only when the element is required and
     * FormatUtil.isEmpty2 finds the bill list empty; otherwise it passes.
     */
    @Override
    public boolean isRequired() {
        if (required && FormatUtil.isEmpty2(bills)) {
            ToastUtil.getInstance().toastInCenter("请选择" + elementName);
            return false;
        }
        return true;
    }

    /**
     * The name is always stored for the toast text, but the label only changes for non-blank
     * names, so a blank name keeps the layout's own text.
     */
    @Override
    public void setElementName(String name) {
        elementName = name;
        if (!FormatUtil.isBlank(name)) {
            tvElementName.setText(name);
        }
    }
}
