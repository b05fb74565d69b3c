/*
 * Assigns each of the fourteen QuitDetailFragment view fields from the fragment's inflated layout
 * by resource id, and nulls them again on unbind. The typed lookups throw when a view is missing
 * or is of another class, and the plain View lookups throw only when it is missing, so the layout
 * must contain every id listed. onJsonSuccess in the fragment writes to these fields, so it needs
 * them bound. Because the target is cleared first, a second unbind throws.
 */
package net.jalmenix.collect.main.sidebar.quit.fragment;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class QuitDetailFragment_ViewBinding implements Unbinder {
  private QuitDetailFragment target;

  public QuitDetailFragment_ViewBinding(QuitDetailFragment target, View source) {
    this.target = target;

    target.tvStaffName = Utils.findRequiredViewAsType(source, R.id.tvStaffName, "field 'tvStaffName'", YWTextView.class);
    target.tvStaffDep = Utils.findRequiredViewAsType(source, R.id.tvStaffDep, "field 'tvStaffDep'", YWTextView.class);
    target.tvStaffCompanyAndPlot = Utils.findRequiredViewAsType(source, R.id.tvStaffCompanyAndPlot, "field 'tvStaffCompanyAndPlot'", YWTextView.class);
    target.tvEntryDate = Utils.findRequiredViewAsType(source, R.id.tvEntryDate, "field 'tvEntryDate'", YWTextView.class);
    target.tvQuitDate = Utils.findRequiredViewAsType(source, R.id.tvQuitDate, "field 'tvQuitDate'", YWTextView.class);
    target.tvQuitReason = Utils.findRequiredViewAsType(source, R.id.tvQuitReason, "field 'tvQuitReason'", YWTextView.class);
    target.tvHandItem = Utils.findRequiredViewAsType(source, R.id.tvHandItem, "field 'tvHandItem'", YWTextView.class);
    target.tvCheckStatus = Utils.findRequiredViewAsType(source, R.id.tvCheckStatus, "field 'tvCheckStatus'", YWTextView.class);
    target.svQuitDetailView = Utils.findRequiredViewAsType(source, R.id.svQuitDetailView, "field 'svQuitDetailView'", ScrollView.class);
    // emptyView, layoutApproverName and llStaffInfo are only shown or hidden by the fragment, so
    // they are bound as plain Views without a type check.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.layoutApproverName = Utils.findRequiredView(source, R.id.layout_approver_name, "field 'layoutApproverName'");
    target.llStaffInfo = Utils.findRequiredView(source, R.id.llStaffInfo, "field 'llStaffInfo'");
    // The layout ids here use underscores while the fields are camel case; the message string
    // names the field, not the id.
    target.tvApproverName = Utils.findRequiredViewAsType(source, R.id.tv_approver_name, "field 'tvApproverName'", YWTextView.class);
    target.tvApproverDep = Utils.findRequiredViewAsType(source, R.id.tv_approver_Dep, "field 'tvApproverDep'", YWTextView.class);
  }

  @Override
  public void unbind() {
    QuitDetailFragment target = this.target;
    // Reading and clearing target first means unbind works once; a repeat throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the layout's views.
    target.tvStaffName = null;
    target.tvStaffDep = null;
    target.tvStaffCompanyAndPlot = null;
    target.tvEntryDate = null;
    target.tvQuitDate = null;
    target.tvQuitReason = null;
    target.tvHandItem = null;
    target.tvCheckStatus = null;
    target.svQuitDetailView = null;
    target.emptyView = null;
    target.layoutApproverName = null;
    target.llStaffInfo = null;
    target.tvApproverName = null;
    target.tvApproverDep = null;
  }
}
