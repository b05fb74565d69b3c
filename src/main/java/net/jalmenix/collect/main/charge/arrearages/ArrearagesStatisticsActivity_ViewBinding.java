/*
 * Butter Knife binder for the statistics activity. The constructor looks up each bound view by id
 * in source, assigns it to the activity's field, and wires the two "more" rows to the activity's
 * click method through debouncing listeners. unbind nulls those fields, detaches the listeners and
 * drops the activity reference. It can run only once.
 */
package net.jalmenix.collect.main.charge.arrearages;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ArrearagesStatisticsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind then finds null and throws.
     */
    private ArrearagesStatisticsActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these two views.
     */
    private View viewLlBanMore;
    private View viewLlOwnerMore;

    public ArrearagesStatisticsActivity_ViewBinding(final ArrearagesStatisticsActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife's findRequiredViewAsType throws if the id is missing from the layout or the
        // view is not of the stated type, so a layout change that drops one of these ids fails at
        // bind time.
        target.llPlotArrearages = Utils.findRequiredViewAsType(source, R.id.ll_plot_arrearages, "field 'llPlotArrearages'", LinearLayout.class);
        target.tvPlotArrearages = Utils.findRequiredViewAsType(source, R.id.tv_plot_arrearages, "field 'tvPlotArrearages'", YWTextView.class);
        target.tvCollectDefeatPercent = Utils.findRequiredViewAsType(source, R.id.tv_collect_defeat_percent, "field 'tvCollectDefeatPercent'", YWTextView.class);
        target.llBanArrearages = Utils.findRequiredViewAsType(source, R.id.ll_ban_arrearages, "field 'llBanArrearages'", LinearLayout.class);
        target.llOwnerArrearages = Utils.findRequiredViewAsType(source, R.id.ll_owner_arrearages, "field 'llOwnerArrearages'", LinearLayout.class);
        target.mChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mChart'", LineChart.class);
        target.tvCollectPercent = Utils.findRequiredViewAsType(source, R.id.tv_collect_percent, "field 'tvCollectPercent'", YWTextView.class);
        target.llTrend = Utils.findRequiredViewAsType(source, R.id.ll_trend, "field 'llTrend'", LinearLayout.class);
        target.llPercentage = Utils.findRequiredViewAsType(source, R.id.ll_percentage, "field 'llPercentage'", LinearLayout.class);
        target.llCurrentRate = Utils.findRequiredViewAsType(source, R.id.ll_current_rate, "field 'llCurrentRate'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_ban_more, "method 'click'");
        viewLlBanMore = view;
        // Butter Knife's debouncing listener drops rapid repeat taps, so a double tap does not
        // start two detail screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_owner_more, "method 'click'");
        viewLlOwnerMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ArrearagesStatisticsActivity target = this.target;
        // Guards against double unbinding; the second call throws instead of dereferencing null
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llPlotArrearages = null;
        target.tvPlotArrearages = null;
        target.tvCollectDefeatPercent = null;
        target.llBanArrearages = null;
        target.llOwnerArrearages = null;
        target.mChart = null;
        target.tvCollectPercent = null;
        target.llTrend = null;
        target.llPercentage = null;
        target.llCurrentRate = null;

        // Removing the listeners stops the views from holding the anonymous classes that reference
        // the activity.
        viewLlBanMore.setOnClickListener(null);
        viewLlBanMore = null;
        viewLlOwnerMore.setOnClickListener(null);
        viewLlOwnerMore = null;
    }
}
