/*
 * Binds FixRecordActivity's view fields to views found under a source view and sends clicks on
 * nine of those views to its onViewClicked. The constructor looks up each view as required and
 * casts it to the field's type. Views that also take clicks are kept in private fields so unbind
 * can later detach their listeners. unbind undoes this once: it drops the target, nulls every
 * bound field on it and removes the listeners.
 */
package net.jalmenix.collect.main.fix;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

/**
 * The target is held only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class FixRecordActivity_ViewBinding implements Unbinder {
  private FixRecordActivity target;

  private View repairTypeView;

  private View repairCategoryView;

  private View anonymityView;

  private View repairStatusView;

  private View sendTimeView;

  private View repairInforView;

  private View accomplishTimeView;

  private View houseInfoView;

  private View confirmView;

  /**
   * Each lookup is required, so a layout missing any of these ids fails here instead of later
   * inside the activity.
   */
  public FixRecordActivity_ViewBinding(FixRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tvHouseNum = Utils.findRequiredViewAsType(source, R.id.tvHouseNum, "field 'tvHouseNum'", YWTextView.class);
    target.tvOwnerName = Utils.findRequiredViewAsType(source, R.id.tvOwnerName, "field 'tvOwnerName'", YWTextView.class);
    target.etRepairName = Utils.findRequiredViewAsType(source, R.id.et_repair_name, "field 'etRepairName'", YWEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", YWEditText.class);
    // A view that has both a field and a click is looked up once, cast for the field, kept for
    // unbind and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_repair_type, "field 'tvReportType' and method 'onViewClicked'");
    target.tvReportType = Utils.castView(view, R.id.tv_repair_type, "field 'tvReportType'", YWTextView.class);
    repairTypeView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repair_category, "field 'tvRepairCategory' and method 'onViewClicked'");
    target.tvRepairCategory = Utils.castView(view, R.id.tv_repair_category, "field 'tvRepairCategory'", YWTextView.class);
    repairCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etRepairDesc = Utils.findRequiredViewAsType(source, R.id.et_repair_desc, "field 'etRepairDesc'", YWEditText.class);
    view = Utils.findRequiredView(source, R.id.img_anonymity, "field 'imgAnonymity' and method 'onViewClicked'");
    target.imgAnonymity = Utils.castView(view, R.id.img_anonymity, "field 'imgAnonymity'", ImageView.class);
    anonymityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repair_status, "field 'tvRepairStatus' and method 'onViewClicked'");
    target.tvRepairStatus = Utils.castView(view, R.id.tv_repair_status, "field 'tvRepairStatus'", YWTextView.class);
    repairStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime' and method 'onViewClicked'");
    target.tvSendTime = Utils.castView(view, R.id.tv_send_time, "field 'tvSendTime'", YWTextView.class);
    sendTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repair_infor, "field 'tvRepairInfor' and method 'onViewClicked'");
    target.tvRepairInfor = Utils.castView(view, R.id.tv_repair_infor, "field 'tvRepairInfor'", YWTextView.class);
    repairInforView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlSendTime = Utils.findRequiredViewAsType(source, R.id.rl_send_time, "field 'rlSendTime'", RelativeLayout.class);
    target.rlRepairInfor = Utils.findRequiredViewAsType(source, R.id.rl_repair_infor, "field 'rlRepairInfor'", RelativeLayout.class);
    target.rlAccomplishTime = Utils.findRequiredViewAsType(source, R.id.rl_accomplish_time, "field 'rlAccomplishTime'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_accomplish_time, "field 'tvAccomplishTime' and method 'onViewClicked'");
    target.tvAccomplishTime = Utils.castView(view, R.id.tv_accomplish_time, "field 'tvAccomplishTime'", YWTextView.class);
    accomplishTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The divider views are kept as plain View, so no cast is needed.
    target.sendLine = Utils.findRequiredView(source, R.id.send_line, "field 'sendLine'");
    target.inforLine = Utils.findRequiredView(source, R.id.infor_line, "field 'inforLine'");
    target.accomplishLine = Utils.findRequiredView(source, R.id.accomplish_line, "field 'accomplishLine'");
    // The house header and the confirm button have no field on the activity; only their listener
    // is bound and kept for unbind.
    view = Utils.findRequiredView(source, R.id.topHouseInfoView, "method 'onViewClicked'");
    houseInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FixRecordActivity target = this.target;
    // A second unbind throws instead of quietly nulling an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.tvHouseNum = null;
    target.tvOwnerName = null;
    target.etRepairName = null;
    target.etPhone = null;
    target.tvReportType = null;
    target.tvRepairCategory = null;
    target.etRepairDesc = null;
    target.imgAnonymity = null;
    target.tvRepairStatus = null;
    target.tvSendTime = null;
    target.tvRepairInfor = null;
    target.rlSendTime = null;
    target.rlRepairInfor = null;
    target.rlAccomplishTime = null;
    target.tvAccomplishTime = null;
    target.sendLine = null;
    target.inforLine = null;
    target.accomplishLine = null;

    // Each listener refers to the target activity, so detaching it keeps the views from holding on
    // to that activity.
    repairTypeView.setOnClickListener(null);
    repairTypeView = null;
    repairCategoryView.setOnClickListener(null);
    repairCategoryView = null;
    anonymityView.setOnClickListener(null);
    anonymityView = null;
    repairStatusView.setOnClickListener(null);
    repairStatusView = null;
    sendTimeView.setOnClickListener(null);
    sendTimeView = null;
    repairInforView.setOnClickListener(null);
    repairInforView = null;
    accomplishTimeView.setOnClickListener(null);
    accomplishTimeView = null;
    houseInfoView.setOnClickListener(null);
    houseInfoView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
