/*
 * Connects the activity's bound fields to views inside source, wires two click handlers, and later
 * undoes both. The constructor looks up every id with ButterKnife's required-view helpers, casting
 * where a concrete type is needed. Clicks on the withdraw and advance buttons go to the activity's
 * btnWithdrawals and btnAdvance through debouncing listeners. unbind clears every field and
 * removes both listeners, and it can run only once per binding.
 */
package net.jalmenix.collect.main.billadvance;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class BillAdvanceBalanceActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state marks the binding as already
     * cleared.
     */
    private BillAdvanceBalanceActivity target;

    /**
     * Kept so unbind can detach the click listeners even after the target's button fields have
     * been cleared.
     */
    private View withdrawalsView;
    private View advanceView;

    public BillAdvanceBalanceActivity_ViewBinding(final BillAdvanceBalanceActivity target, View source) {
        this.target = target;

        View view;
        target.tvRMB = Utils.findRequiredViewAsType(source, R.id.tvRMB, "", YWTextView.class);
        target.tvInterestRate = Utils.findRequiredViewAsType(source, R.id.tvInterestRate, "field 'tvInterestRate'", YWTextView.class);
        target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tvProfit, "field 'tvProfit'", YWTextView.class);
        target.tvCumulativeProfit = Utils.findRequiredViewAsType(source, R.id.tvCumulativeProfit, "field 'tvCumulativeProfit'", YWTextView.class);
        target.llProfit = Utils.findRequiredView(source, R.id.llProfit, "field 'llProfit'");
        target.llGraph = Utils.findRequiredView(source, R.id.llGraph, "field 'llGraph'");
        // The same view serves as both the field and the click source, so it is looked up once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.btn_Withdrawals, "field 'btnWithdrawals' and method 'btnWithdrawals'");
        target.btnWithdrawals = Utils.castView(view, R.id.btn_Withdrawals, "field 'btnWithdrawals'", YWButton.class);
        withdrawalsView = view;
        // DebouncingOnClickListener ignores taps that follow too closely after one another, so a
        // quick double tap triggers btnWithdrawals only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnWithdrawals();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_advance, "field 'btnAdvance' and method 'btnAdvance'");
        target.btnAdvance = Utils.castView(view, R.id.btn_advance, "field 'btnAdvance'", YWButton.class);
        advanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnAdvance();
            }
        });
        target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
        target.llElecLayout = Utils.findRequiredView(source, R.id.ll_elec_layout, "field 'llElecLayout'");
        target.llElecTradeRecord = Utils.findRequiredView(source, R.id.ll_elec_trade_record, "field 'llElecTradeRecord'");
        target.tvPropertyName = Utils.findRequiredViewAsType(source, R.id.tv_property_name, "field 'tvPropertyName'", YWTextView.class);
        target.llProperty = Utils.findRequiredViewAsType(source, R.id.ll_property, "field 'llProperty'", LinearLayout.class);
        target.salaryList = Utils.findRequiredView(source, R.id.salaryList, "field 'salaryList'");
        target.rlExtractRecord = Utils.findRequiredView(source, R.id.rlExtractRecord, "field 'rlExtractRecord'");
    }

    @Override
    public void unbind() {
        BillAdvanceBalanceActivity target = this.target;
        // A second call throws instead of touching bindings that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRMB = null;
        target.tvInterestRate = null;
        target.tvProfit = null;
        target.tvCumulativeProfit = null;
        target.llProfit = null;
        target.llGraph = null;
        target.btnWithdrawals = null;
        target.btnAdvance = null;
        target.mChart = null;
        target.llElecLayout = null;
        target.llElecTradeRecord = null;
        target.tvPropertyName = null;
        target.llProperty = null;
        target.salaryList = null;
        target.rlExtractRecord = null;

        // Removing the listeners stops a late click from calling into an activity whose view
        // fields are now null.
        withdrawalsView.setOnClickListener(null);
        withdrawalsView = null;
        advanceView.setOnClickListener(null);
        advanceView = null;
    }
}
