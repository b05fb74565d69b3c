/*
 * Connects a GridMainActivity to the views of its layout: the constructor looks up each required
 * view under source, stores seven of them in the activity's fields and attaches debounced click
 * listeners to twelve others, while unbind reverses all of it. Eleven of those listeners forward
 * the clicked view to the activity's click method, so that method must tell the buttons apart by
 * the view it receives; the view pager's listener calls defaultviewPager with no argument. The
 * binding keeps its own reference to each clicked view so unbind can detach the listener without
 * searching the layout again, and unbind may run only once.
 */
package net.jalmenix.collect.main.firstpage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.MoveImView;
import net.jalmenix.lib.widget.YWTextView;

public class GridMainActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first thing in unbind; a null value marks a binding that
     * has already been released.
     */
    private GridMainActivity target;

    /**
     * One field per view that received a listener, kept only so unbind can remove that listener
     * later.
     */
    private View viewBtnLeftMenu;
    private View viewNoticeView;
    private View viewCollectCharge;
    private View viewRepair;
    private View viewRecord;
    private View viewMoreCharge;
    private View viewApply;
    private View viewCheck;
    private View viewSign;
    private View viewCustomer;
    private View viewOwnerServer;
    private View viewViewPager;

    public GridMainActivity_ViewBinding(final GridMainActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is not found under source or the view is not of the given
        // class, and the quoted text names the field in that error, so a layout missing any of
        // these ids fails at bind time rather than later.
        target.tvCollectCharge = Utils.findRequiredViewAsType(source, R.id.tv_collect_charge, "field 'tvCollectCharge'", YWTextView.class);
        target.tvApplyNum = Utils.findRequiredViewAsType(source, R.id.tv_apply_num, "field 'tvApplyNum'", YWTextView.class);
        target.tvCheckNum = Utils.findRequiredViewAsType(source, R.id.tv_check_num, "field 'tvCheckNum'", YWTextView.class);
        // This view is fetched without a type check, so the activity's field receives it as a
        // plain View.
        target.sdvDefaultIcon = Utils.findRequiredView(source, R.id.sdv_default_icon, "field 'sdvDefaultIcon'");
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", YWTextView.class);
        target.moveImView = Utils.findRequiredViewAsType(source, R.id.moveImview, "field 'moveImView'", MoveImView.class);
        target.newsLitterPoint = Utils.findRequiredView(source, R.id.newsLitterPoint, "field 'newsLitterPoint'");
        // A single local is reused for every listener view; each value is copied into its own
        // field before the next lookup overwrites it.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_left_menu, "method 'click'");
        viewBtnLeftMenu = view;
        // DebouncingOnClickListener ignores a further click until the main thread has run its
        // posted re-enable, so rapid repeated taps on these views reach the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.noticeView, "method 'click'");
        viewNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_collect_charge, "method 'click'");
        viewCollectCharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_repair, "method 'click'");
        viewRepair = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_record, "method 'click'");
        viewRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_more_charge, "method 'click'");
        viewMoreCharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_apply, "method 'click'");
        viewApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_check, "method 'click'");
        viewCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_sign, "method 'click'");
        viewSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_customer, "method 'click'");
        viewCustomer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ownerServer, "method 'click'");
        viewOwnerServer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        // Unlike the others, the pager's click does not pass the view on, and its target method
        // takes no argument.
        view = Utils.findRequiredView(source, R.id.viewPager, "method 'defaultviewPager'");
        viewViewPager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.defaultviewPager();
            }
        });
    }

    /**
     * Clears the target reference before touching any fields, so a second call hits the null check
     * and throws instead of working on released views.
     */
    @Override
    public void unbind() {
        GridMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields lets the layout be collected even while the activity
        // itself is still referenced; code in the activity that reads them after unbind gets null.
        target.tvCollectCharge = null;
        target.tvApplyNum = null;
        target.tvCheckNum = null;
        target.sdvDefaultIcon = null;
        target.tvCompanyName = null;
        target.moveImView = null;
        target.newsLitterPoint = null;

        // Each listener is removed before its field is cleared, since every listener holds a
        // reference to the activity through the captured target.
        viewBtnLeftMenu.setOnClickListener(null);
        viewBtnLeftMenu = null;
        viewNoticeView.setOnClickListener(null);
        viewNoticeView = null;
        viewCollectCharge.setOnClickListener(null);
        viewCollectCharge = null;
        viewRepair.setOnClickListener(null);
        viewRepair = null;
        viewRecord.setOnClickListener(null);
        viewRecord = null;
        viewMoreCharge.setOnClickListener(null);
        viewMoreCharge = null;
        viewApply.setOnClickListener(null);
        viewApply = null;
        viewCheck.setOnClickListener(null);
        viewCheck = null;
        viewSign.setOnClickListener(null);
        viewSign = null;
        viewCustomer.setOnClickListener(null);
        viewCustomer = null;
        viewOwnerServer.setOnClickListener(null);
        viewOwnerServer = null;
        viewViewPager.setOnClickListener(null);
        viewViewPager = null;
    }
}
