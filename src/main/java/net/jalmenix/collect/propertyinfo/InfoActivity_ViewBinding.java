/*
 * Binds InfoActivity's views by id into its fields and sends clicks on the two date labels and
 * four layouts to its click method through debouncing listeners. Each lookup requires the view to
 * exist with the expected type. The six clickable views are kept so unbind can detach their
 * listeners. unbind clears the activity's fields and may be called only once.
 */
package net.jalmenix.collect.propertyinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;
import net.jalmenix.lib.widget.progressview.RunningCircleView;

public class InfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind finds it null and throws.
     */
    private InfoActivity target;

    /**
     * These views are kept only so unbind can remove their listeners; the layouts have no field on
     * the activity.
     */
    private View viewStartTime;
    private View viewEndTime;
    private View viewTotalAmount;
    private View viewCompany;
    private View viewCommunity;
    private View viewEmployee;

    public InfoActivity_ViewBinding(final InfoActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing or of another type; the quoted text names the field in
        // that error.
        target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", YWTextView.class);
        target.circleViewOnline = Utils.findRequiredViewAsType(source, R.id.runningCircleView_online, "field 'circleViewOnline'", RunningCircleView.class);
        target.tvProgressOnline = Utils.findRequiredViewAsType(source, R.id.tv_progress_online, "field 'tvProgressOnline'", YWTextView.class);
        target.tvOnlineCharge = Utils.findRequiredViewAsType(source, R.id.tv_online_charge, "field 'tvOnlineCharge'", YWTextView.class);
        target.tvUnderlineCharge = Utils.findRequiredViewAsType(source, R.id.tv_underline_charge, "field 'tvUnderlineCharge'", YWTextView.class);
        target.tvManageArea = Utils.findRequiredViewAsType(source, R.id.tv_manage_area, "field 'tvManageArea'", YWTextView.class);
        target.tvNumCompany = Utils.findRequiredViewAsType(source, R.id.tv_num_company, "field 'tvNumCompany'", YWTextView.class);
        target.tvNumCommunity = Utils.findRequiredViewAsType(source, R.id.tv_num_community, "field 'tvNumCommunity'", YWTextView.class);
        target.tvNumEmploy = Utils.findRequiredViewAsType(source, R.id.tv_num_employ, "field 'tvNumEmploy'", YWTextView.class);
        target.tvNumHouse = Utils.findRequiredViewAsType(source, R.id.tv_num_house, "field 'tvNumHouse'", YWTextView.class);
        target.tvNumHouseUnit = Utils.findRequiredViewAsType(source, R.id.tv_num_house_unit, "field 'tvNumHouseUnit'", YWTextView.class);
        // One lookup serves both the field and the click listener, so the cast and the listener
        // act on the same view.
        view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'click'");
        target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", YWTextView.class);
        viewStartTime = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // re-enabled, then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'click'");
        target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", YWTextView.class);
        viewEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.circleViewCollect = Utils.findRequiredViewAsType(source, R.id.runningCircleView_collect, "field 'circleViewCollect'", RunningCircleView.class);
        target.tvProgressCollect = Utils.findRequiredViewAsType(source, R.id.tv_progress_collect, "field 'tvProgressCollect'", YWTextView.class);
        target.tvMonthTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_month_total_amount, "field 'tvMonthTotalAmount'", YWTextView.class);
        target.tvReceivedAmount = Utils.findRequiredViewAsType(source, R.id.tv_received_amount, "field 'tvReceivedAmount'", YWTextView.class);
        target.tvBeCollectAmount = Utils.findRequiredViewAsType(source, R.id.tv_be_collect_amount, "field 'tvBeCollectAmount'", YWTextView.class);
        // The layouts are looked up only to attach the listener, so the activity gets no field for
        // them.
        view = Utils.findRequiredView(source, R.id.layout_total_amount, "method 'click'");
        viewTotalAmount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_company, "method 'click'");
        viewCompany = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_community, "method 'click'");
        viewCommunity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_employee, "method 'click'");
        viewEmployee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local and nulled first, so unbind cannot run twice.
        InfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding the view tree.
        target.tvTotalAmount = null;
        target.circleViewOnline = null;
        target.tvProgressOnline = null;
        target.tvOnlineCharge = null;
        target.tvUnderlineCharge = null;
        target.tvManageArea = null;
        target.tvNumCompany = null;
        target.tvNumCommunity = null;
        target.tvNumEmploy = null;
        target.tvNumHouse = null;
        target.tvNumHouseUnit = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.circleViewCollect = null;
        target.tvProgressCollect = null;
        target.tvMonthTotalAmount = null;
        target.tvReceivedAmount = null;
        target.tvBeCollectAmount = null;

        // The listeners are detached because each anonymous listener holds the target activity.
        viewStartTime.setOnClickListener(null);
        viewStartTime = null;
        viewEndTime.setOnClickListener(null);
        viewEndTime = null;
        viewTotalAmount.setOnClickListener(null);
        viewTotalAmount = null;
        viewCompany.setOnClickListener(null);
        viewCompany = null;
        viewCommunity.setOnClickListener(null);
        viewCommunity = null;
        viewEmployee.setOnClickListener(null);
        viewEmployee = null;
    }
}
