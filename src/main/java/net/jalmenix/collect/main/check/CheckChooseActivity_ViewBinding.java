/*
 * Wires CheckChooseActivity to its layout. The constructor finds each annotated view, fails if one
 * is missing or has the wrong type, and attaches debounced click listeners that call checkMonth,
 * rlCompanyView and btnConfirm. The three clickable views are kept in fields so unbind can detach
 * their listeners. unbind then nulls every view field and the target, and works only once.
 */
package net.jalmenix.collect.main.check;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.GridViewInScrollView;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class CheckChooseActivity_ViewBinding implements Unbinder {
  private CheckChooseActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View companyView;

  private View checkMonthView;

  private View confirmView;

  /**
   * Each lookup must succeed; Utils.findRequiredView throws, naming the quoted description such as
   * "field 'etName'", when the id is not found in source.
   */
  public CheckChooseActivity_ViewBinding(final CheckChooseActivity target, View source) {
    this.target = target;

    View view;
    target.slCheckView = Utils.findRequiredViewAsType(source, R.id.slCheckView, "field 'slCheckView'", ScrollView.class);
    target.tvCheckType = Utils.findRequiredViewAsType(source, R.id.tv_check_type, "field 'tvCheckType'", YWTextView.class);
    target.tvYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'tvYearMonth'", YWTextView.class);
    target.tvCheckStatusType = Utils.findRequiredViewAsType(source, R.id.tv_check_status_type, "field 'tvCheckStatusType'", YWTextView.class);
    target.rlSearchNameView = Utils.findRequiredView(source, R.id.rlSearchNameView, "field 'rlSearchNameView'");
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", YWEditText.class);
    target.rlServiceView = Utils.findRequiredView(source, R.id.rlServiceView, "field 'rlServiceView'");
    target.tvServiceStatus = Utils.findRequiredViewAsType(source, R.id.tvServiceStatus, "field 'tvServiceStatus'", YWTextView.class);
    target.rlCooperationView = Utils.findRequiredView(source, R.id.rlCooperationView, "field 'rlCooperationView'");
    target.tvCooperationStatus = Utils.findRequiredViewAsType(source, R.id.tvCooperationStatus, "field 'tvCooperationStatus'", YWTextView.class);
    target.rlCheckType = Utils.findRequiredView(source, R.id.layout_check_types, "field 'rlCheckType'");
    target.rlCheckStatus = Utils.findRequiredView(source, R.id.layout_check_status, "field 'rlCheckStatus'");
    target.checkStatusGrid = Utils.findRequiredViewAsType(source, R.id.checkStatusGrid, "field 'checkStatusGrid'", GridViewInScrollView.class);
    target.checkTypeGrid = Utils.findRequiredViewAsType(source, R.id.checkTypeGrid, "field 'checkTypeGrid'", GridViewInScrollView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", YWTextView.class);
    target.tvCustType = Utils.findRequiredViewAsType(source, R.id.tvCustType, "field 'tvCustType'", YWTextView.class);
    target.custTypeGrid = Utils.findRequiredViewAsType(source, R.id.custTypeGrid, "field 'custTypeGrid'", GridViewInScrollView.class);
    target.llSignView = Utils.findRequiredView(source, R.id.llSignView, "field 'llSignView'");
    view = Utils.findRequiredView(source, R.id.layout_check_month, "method 'checkMonth'");
    checkMonthView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, which
    // limits a fast double tap to a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCompanyView, "method 'rlCompanyView'");
    companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlCompanyView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'btnConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    CheckChooseActivity target = this.target;
    // The target is cleared first, so a second unbind fails here instead of nulling the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slCheckView = null;
    target.tvCheckType = null;
    target.tvYearMonth = null;
    target.tvCheckStatusType = null;
    target.rlSearchNameView = null;
    target.etName = null;
    target.rlServiceView = null;
    target.tvServiceStatus = null;
    target.rlCooperationView = null;
    target.tvCooperationStatus = null;
    target.rlCheckType = null;
    target.rlCheckStatus = null;
    target.checkStatusGrid = null;
    target.checkTypeGrid = null;
    target.tvCompanyName = null;
    target.tvCustType = null;
    target.custTypeGrid = null;
    target.llSignView = null;

    // Clearing the listeners removes these views' references to the anonymous listeners, which
    // hold the activity.
    checkMonthView.setOnClickListener(null);
    checkMonthView = null;
    companyView.setOnClickListener(null);
    companyView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
