/*
 * Connects the follow-up filter activity's five label fields to their views and routes clicks on
 * six views to its handler methods, then undoes both on unbind. Every click listener is a
 * DebouncingOnClickListener, which drops further clicks until the main thread has run its posted
 * re-enable, so a quick double tap does not open two pickers. Each clickable view is kept in a
 * field so unbind can remove its listener. unbind may run only once, as a second call throws.
 */
package net.jalmenix.collect.main.cusmanger;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class CustFollowChooseActivity_ViewBinding implements Unbinder {
  private CustFollowChooseActivity target;

  private View startTimeView;

  private View endTimeView;

  private View companyView;

  private View custView;

  private View custPersonView;

  private View confirmView;

  public CustFollowChooseActivity_ViewBinding(final CustFollowChooseActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", YWTextView.class);
    target.tvCustName = Utils.findRequiredViewAsType(source, R.id.tvCustName, "field 'tvCustName'", YWTextView.class);
    target.tvCustPerson = Utils.findRequiredViewAsType(source, R.id.tvCustPerson, "field 'tvCustPerson'", YWTextView.class);
    // The start and end date labels are both fields and click targets, so each is found once as a
    // plain View, then cast for the field and given its listener.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'tvStartTime'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", YWTextView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'tvEndTime'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", YWTextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvEndTime();
      }
    });
    // The company, customer and owner rows and the confirm button are only click targets, so no
    // field on the activity holds them.
    view = Utils.findRequiredView(source, R.id.llCompanyView, "method 'llCompanyView'");
    companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llCompanyView();
      }
    });
    view = Utils.findRequiredView(source, R.id.llCustView, "method 'llCustView'");
    custView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llCustView();
      }
    });
    view = Utils.findRequiredView(source, R.id.llCustPersonView, "method 'llCustPersonView'");
    custPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llCustPersonView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'btnConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    CustFollowChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompanyName = null;
    target.tvCustName = null;
    target.tvCustPerson = null;
    target.tvStartTime = null;
    target.tvEndTime = null;

    // Listeners are removed from the views before the references are dropped, so a click after
    // unbind cannot reach the activity.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    companyView.setOnClickListener(null);
    companyView = null;
    custView.setOnClickListener(null);
    custView = null;
    custPersonView.setOnClickListener(null);
    custPersonView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
