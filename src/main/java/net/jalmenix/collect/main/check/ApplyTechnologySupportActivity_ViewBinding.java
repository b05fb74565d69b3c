/*
 * Binds the support activity's views by id into its fields and wires its phone, date and button
 * views to onViewClicked. The constructor looks up each required view, casts it to the field's
 * type and, for the three clickable ones, attaches a debouncing listener that forwards the click.
 * Those three views are also kept here, so unbind can detach their listeners after clearing the
 * activity's fields.
 */
package net.jalmenix.collect.main.check;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class ApplyTechnologySupportActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  private ApplyTechnologySupportActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewTvMobile;

  private View viewTvDate;

  private View viewBtnPerform;

  public ApplyTechnologySupportActivity_ViewBinding(final ApplyTechnologySupportActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", YWTextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", YWTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", YWTextView.class);
    // The clickable views are looked up as plain views first, so the same reference can be both
    // cast into the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile' and method 'onViewClicked'");
    target.tvMobile = Utils.castView(view, R.id.tv_mobile, "field 'tvMobile'", YWTextView.class);
    viewTvMobile = view;
    // The debouncing listener drops a repeated tap that arrives before the previous click has been
    // handled, so one tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSupportStatus = Utils.findRequiredViewAsType(source, R.id.tv_support_status, "field 'tvSupportStatus'", YWTextView.class);
    target.tvSupportDay = Utils.findRequiredViewAsType(source, R.id.tv_support_day, "field 'tvSupportDay'", YWTextView.class);
    target.llSupportDay = Utils.findRequiredViewAsType(source, R.id.ll_support_day, "field 'llSupportDay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", YWTextView.class);
    viewTvDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_perform, "field 'btnPerform' and method 'onViewClicked'");
    target.btnPerform = Utils.castView(view, R.id.btn_perform, "field 'btnPerform'", YWButton.class);
    viewBtnPerform = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyTechnologySupportActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvServiceName = null;
    target.tvCompanyName = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvSupportStatus = null;
    target.tvSupportDay = null;
    target.llSupportDay = null;
    target.tvDate = null;
    target.llDate = null;
    target.btnPerform = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    viewTvMobile.setOnClickListener(null);
    viewTvMobile = null;
    viewTvDate.setOnClickListener(null);
    viewTvDate = null;
    viewBtnPerform.setOnClickListener(null);
    viewBtnPerform = null;
  }
}
