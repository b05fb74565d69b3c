/*
 * Connects a WorkRecordSearchActivity to its inflated layout with ButterKnife. The constructor
 * fills the activity's two text views and edit text and routes taps on the company selector, plot
 * selector and search button to the activity's single click method. unbind reverses all of it and
 * may run only once.
 */
package net.jalmenix.collect.main.workrecord;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class WorkRecordSearchActivity_ViewBinding implements Unbinder {
    private WorkRecordSearchActivity target;

    /**
     * The clickable views are kept here so unbind can detach their listeners; the text fields need
     * no copy because they live on the target.
     */
    private View viewSelectCompany;
    private View viewSelectPlot;
    private View viewSearch;

            public WorkRecordSearchActivity_ViewBinding(final WorkRecordSearchActivity target, View source) {
                this.target = target;

        View view;
                target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", YWTextView.class);
                target.tvPlot = Utils.findRequiredViewAsType(source, R.id.tv_plot, "field 'tvPlot'", YWTextView.class);
                target.etEmployeeName = Utils.findRequiredViewAsType(source, R.id.et_employee_name, "field 'etEmployeeName'", YWEditText.class);
                // Each required lookup throws if the id is absent from source; the quoted text
                // only names the member in that error.
                view = Utils.findRequiredView(source, R.id.ll_seclect_company, "method 'click'");
                viewSelectCompany = view;
                // All three listeners call the same click method, which must tell them apart by
                // the clicked view; the debouncing base ignores a repeat tap until the current one
                // has been dispatched.
                view.setOnClickListener(new DebouncingOnClickListener() {
                      @Override
                      public void doClick(View clicked) {
                        target.click(clicked);
                      }
                    });
                view = Utils.findRequiredView(source, R.id.ll_seclect_plot, "method 'click'");
                viewSelectPlot = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                      @Override
                      public void doClick(View clicked) {
                        target.click(clicked);
                      }
                    });
                view = Utils.findRequiredView(source, R.id.btn_search, "method 'click'");
                viewSearch = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                      @Override
                      public void doClick(View clicked) {
                        target.click(clicked);
                      }
                    });
              }

    @Override
    public void unbind() {
        WorkRecordSearchActivity target = this.target;
        // A null target means unbind already ran, so a second call fails instead of touching
        // cleared fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

    target.tvCompany = null;
    target.tvPlot = null;
    target.etEmployeeName = null;

    // Listeners are removed before the references are dropped so the views stop holding callbacks
    // into the activity.
    viewSelectCompany.setOnClickListener(null);
    viewSelectCompany = null;
    viewSelectPlot.setOnClickListener(null);
    viewSelectPlot = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
