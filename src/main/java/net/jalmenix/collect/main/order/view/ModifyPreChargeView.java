/*
 * A form element for pre-charge entries, like the delete variant but built on each entry's
 * modified due date and modified balance. It shares the PreChargeCache list obtained after a reset
 * in init. The list is rendered into at most two rows plus a "more" button and cut down by per-row
 * delete buttons. The choose button goes through the host's house picker to
 * ModifyPreChargeActivity. On submit, isRequired gates the element and handleResult sends every
 * entry, with the amount formatted to two decimals. It inflates the same layout as
 * DelPreChargeView, so both bind the same view ids.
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
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.HouseNumBean;
import net.jalmenix.collect.main.order.bean.OrderPreChargeBean;
import net.jalmenix.collect.main.order.view.base.DelPreChargeActivity;
import net.jalmenix.collect.main.order.view.base.ElementNamed;
import net.jalmenix.collect.main.order.view.base.ModifyPreChargeActivity;
import net.jalmenix.collect.main.order.view.base.PlotIdSettable;
import net.jalmenix.collect.main.order.view.base.PreChargeCache;
import net.jalmenix.collect.main.order.view.base.Refreshable;
import net.jalmenix.collect.main.order.view.base.Requirable;
import net.jalmenix.collect.main.order.view.base.ResponseHandler;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

/**
 * Takes part in the host form through the same five interfaces, so the form can drive it without
 * knowing which variant it is.
 */
public class ModifyPreChargeView
        extends FrameLayout
        implements Refreshable, Requirable, ElementNamed, ResponseHandler, PlotIdSettable {

    /**
     * The _a views render list index 0 and the _b views render index 1; later entries are
     * reachable only through "more".
     */
    @BindView(R.id.tv_element_name)
    YWTextView tvElementName;
    @BindView(R.id.ll_item_a)
    View llItemA;
    @BindView(R.id.ll_time_a)
    View llTimeA;
    @BindView(R.id.tv_house_a)
    YWTextView tvHouseA;
    @BindView(R.id.tv_charge_type_a)
    YWTextView tvChargeTypeA;
    @BindView(R.id.tv_time_a)
    YWTextView tvTimeA;
    @BindView(R.id.tv_money_a)
    YWTextView tvMoneyA;
    @BindView(R.id.btn_del_a)
    View btnDelA;
    @BindView(R.id.ll_item_b)
    View llItemB;
    @BindView(R.id.ll_time_b)
    View llTimeB;
    @BindView(R.id.tv_house_b)
    YWTextView tvHouseB;
    @BindView(R.id.tv_charge_type_b)
    YWTextView tvChargeTypeB;
    @BindView(R.id.tv_time_b)
    YWTextView tvTimeB;
    @BindView(R.id.tv_money_b)
    YWTextView tvMoneyB;
    @BindView(R.id.btn_del_b)
    View btnDelB;
    @BindView(R.id.btn_more)
    YWButton btnMore;

    /**
     * Null when the context is not a BizBaseActivity; "more" and choose are then silent no-ops.
     */
    private BizBaseActivity activity;
    /**
     * click checks this for null before calling the house picker.
     */
    private String plotId;
    private String elementName;
    /**
     * Starts false, so validation passes until setRequird turns it on.
     */
    private boolean required;

    /**
     * Filled from PreChargeCache in init. Changed here only by setPlotId clearing it and by the
     * delete buttons removing entries.
     */
    List<OrderPreChargeBean> preCharges;

    public ModifyPreChargeView(Context context) {
        super(context);
        init(context);
    }

    public ModifyPreChargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ModifyPreChargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors. Resetting before reading the list starts the view from a
     * fresh cache state, and binding runs last, so bound fields are usable only after it.
     */
    private void init(Context context) {
        if (context instanceof BizBaseActivity) {
            activity = (BizBaseActivity) context;
        }
        PreChargeCache.getInstance().reset();
        preCharges = PreChargeCache.getInstance().getPreCharges();
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.order_del_pre_charge_view, this, true));
    }

    /**
     * Hides everything, then fills from the capped size. Four entries become 3, which shows "more"
     * and fills rows B and A. Two entries fill rows B and A with "more" left hidden. An empty list
     * matches no case.
     */
    private void refreshItems() {
        llItemA.setVisibility(GONE);
        llItemB.setVisibility(GONE);
        btnMore.setVisibility(GONE);

        // Any size above three is treated as three, since only the "more" button differs beyond
        // two.
        int size = preCharges.size() > 3 ? 3 : preCharges.size();

        // Cases fall through: up to two items are shown, the third enables "more"
        switch (size) {
            case 3:
                btnMore.setVisibility(VISIBLE);
                // Opens DelPreChargeActivity with operation 2. The listener is reassigned only on
                // renders that reach case 3.
                btnMore.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null) {
                            Intent intent = new Intent(activity, DelPreChargeActivity.class);
                            intent.putExtra("extra_operation", 2);
                            activity.startActivity(intent);
                        }
                    }
                });
            case 2: {
                // Index 1 is safe here because case 2 is entered only with two or more entries.
                final OrderPreChargeBean preCharge = preCharges.get(1);
                HouseNumBean house = preCharge.getHouse();
                llItemB.setVisibility(VISIBLE);
                tvHouseB.setText(house.getHouseNo());
                tvChargeTypeB.setText(DictInfo.getInstance().getChargeName(preCharge.getChargeNo()));

                // Reads the modified maturity date, not the original one. A blank value hides the
                // date line.
                String date = preCharge.getModifyMaturityDate();
                if (FormatUtil.isBlank(date)) {
                    llTimeB.setVisibility(GONE);
                } else {
                    llTimeB.setVisibility(VISIBLE);
                    tvTimeB.setText(DateUtils.formatDashedDate(date));
                }

                // The row shows the modified balance, the same value handleResult later sends
                // after two-decimal formatting.
                tvMoneyB.setText(preCharge.getModifyBalance());
                FormatUtil.formatAmountView(tvMoneyB);
                // Removes the bean captured for this row, not a position, then redraws, so
                // listeners always point at what is currently shown.
                btnDelB.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        preCharges.remove(preCharge);
                        refreshItems();
                    }
                });
            }
            case 1: {
                final OrderPreChargeBean preCharge = preCharges.get(0);
                llItemA.setVisibility(VISIBLE);
                HouseNumBean house = preCharge.getHouse();
                tvHouseA.setText(house.getHouseNo());
                tvChargeTypeA.setText(DictInfo.getInstance().getChargeName(preCharge.getChargeNo()));

                String date = preCharge.getModifyMaturityDate();
                if (FormatUtil.isBlank(date)) {
                    llTimeA.setVisibility(GONE);
                } else {
                    llTimeA.setVisibility(VISIBLE);
                    tvTimeA.setText(DateUtils.formatDashedDate(date));
                }

                tvMoneyA.setText(preCharge.getModifyBalance());
                FormatUtil.formatAmountView(tvMoneyA);
                // Deleting row A shifts later entries up. With entries X, Y, Z, a tap leaves Y in
                // row A and Z in row B, and hides "more".
                btnDelA.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        preCharges.remove(preCharge);
                        refreshItems();
                    }
                });
            }
            // Reached from cases 3, 2 and 1 alike, since the earlier cases have no break.
            break;
        }
    }

    @Override
    public void refresh() {
        // Hook for the host form to redraw; it adds nothing beyond refreshItems.
        refreshItems();
    }

    @Override
    public void handleResult(Map<String, Object> map) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (OrderPreChargeBean preCharge : preCharges) {
            Map<String, Object> element = new HashMap<>();
            HouseNumBean house = preCharge.getHouse();
            element.put("houseId", house.getHouseId());
            element.put("roomNo", house.getHouseNo());
            element.put("chargeNo", preCharge.getChargeNo());
            element.put("chargeName", DictInfo.getInstance().getChargeName(preCharge.getChargeNo()));
            element.put("dueDate", preCharge.getModifyMaturityDate());
            element.put("amount", FormatUtil.formatTwoDecimals(preCharge.getModifyBalance()));
            list.add(element);
        }
        map.put("prepayInfoList", list);
    }

    @OnClick(R.id.btn_choose)
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.btn_choose: {
                if (activity != null) {
                    if (plotId == null) {
                        ToastUtil.getInstance().toastInCenter("请选择小区");
                    } else {
                        activity.chooseHouseDesign(plotId, true, new BizBaseActivity.HouseCallback() {
                            @Override
                            public void onHouseChosen(HouseNumBean houseNumBean) {
                                Intent intent = new Intent(activity, ModifyPreChargeActivity.class);
                                intent.putExtra(HouseNumBean.class.getSimpleName(), houseNumBean);
                                activity.startActivity(intent);
                            }
                        });
                    }
                }
            }
            break;
        }
    }

    @Override
    public boolean isRequired() {
        // Blocks submission, with a toast built from elementName, only when required is set and
        // FormatUtil.isEmpty2 reports the list empty.
        if (required && FormatUtil.isEmpty2(preCharges)) {
            ToastUtil.getInstance().toastInCenter("请选择" + elementName);
            return false;
        }
        return true;
    }

    @Override
    public void setRequird(boolean required) {
        this.required = required;
    }

    @Override
    public void setElementName(String elementName) {
        // The stored name feeds the isRequired toast even when blank, while the label changes only
        // for a non-blank name.
        this.elementName = elementName;
        if (!FormatUtil.isBlank(elementName)) {
            tvElementName.setText(elementName);
        }
    }

    @Override
    public void setPlotId(String plotId) {
        // Every call, including one with the same id, clears the entries and redraws, so nothing
        // chosen under the previous plot stays listed.
        this.plotId = plotId;
        if (preCharges != null) {
            preCharges.clear();
            refresh();
        }
    }
}
