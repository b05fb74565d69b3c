/*
 * Connects CheckSignFragment's view fields to views in an inflated layout, and later disconnects
 * them. The constructor looks up each view by resource id in source and assigns it to the matching
 * field of target. unbind sets those same fields back to null and drops the target. The two calls
 * must run in that order, once each: a second unbind throws IllegalStateException because the
 * target is already null.
 */
package net.jalmenix.collect.main.check.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class CheckSignFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; after unbind it is null, which is how a repeated
   * call is detected.
   */
  private CheckSignFragment target;

  public CheckSignFragment_ViewBinding(CheckSignFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType checks both that the id exists in source and that the view has the
    // requested class. The quoted string names the field in the exception raised when the view is
    // missing or of the wrong type.
    target.tvSignType = Utils.findRequiredViewAsType(source, R.id.tvSignType, "field 'tvSignType'", YWTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", YWTextView.class);
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.tvContract, "field 'tvContract'", YWTextView.class);
    target.tvRelContract = Utils.findRequiredViewAsType(source, R.id.tvRelContract, "field 'tvRelContract'", YWTextView.class);
    target.tvAccessoryContract = Utils.findRequiredViewAsType(source, R.id.tv_accessory_contract, "field 'tvAccessoryContract'", YWTextView.class);
    target.llContractDetail = Utils.findRequiredViewAsType(source, R.id.ll_contract_detail, "field 'llContractDetail'", LinearLayout.class);
    target.tvContractPerson = Utils.findRequiredViewAsType(source, R.id.tvContractPerson, "field 'tvContractPerson'", YWTextView.class);
    target.tvDeclareDate = Utils.findRequiredViewAsType(source, R.id.tvDeclareDate, "field 'tvDeclareDate'", YWTextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tvCustomerName, "field 'tvCustomerName'", YWTextView.class);
    target.tvSignDate = Utils.findRequiredViewAsType(source, R.id.tvSignDate, "field 'tvSignDate'", YWTextView.class);
    target.tvOtherPerson = Utils.findRequiredViewAsType(source, R.id.tvOtherPerson, "field 'tvOtherPerson'", YWTextView.class);
    target.tvWePerson = Utils.findRequiredViewAsType(source, R.id.tvWePerson, "field 'tvWePerson'", YWTextView.class);
    target.tvContractEnd = Utils.findRequiredViewAsType(source, R.id.tvContractEnd, "field 'tvContractEnd'", YWTextView.class);
    target.tvContractStart = Utils.findRequiredViewAsType(source, R.id.tvContractStart, "field 'tvContractStart'", YWTextView.class);
    target.tvSignAmount = Utils.findRequiredViewAsType(source, R.id.tvSignAmount, "field 'tvSignAmount'", YWTextView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tvProjectName, "field 'tvProjectName'", YWTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", YWTextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", YWTextView.class);
    target.tvEntryDate = Utils.findRequiredViewAsType(source, R.id.tvEntryDate, "field 'tvEntryDate'", YWTextView.class);
    target.tvEntryNumber = Utils.findRequiredViewAsType(source, R.id.tvEntryNumber, "field 'tvEntryNumber'", YWTextView.class);
    target.tvApproverStatus = Utils.findRequiredViewAsType(source, R.id.tvApproverStatus, "field 'tvApproverStatus'", YWTextView.class);
    target.layoutRelated = Utils.findRequiredViewAsType(source, R.id.layout_related, "field 'layoutRelated'", RelativeLayout.class);
    // Fields declared as plain View use findRequiredView, which checks only that the id exists.
    target.layoutHouse = Utils.findRequiredView(source, R.id.layout_house, "field 'layoutHouse'");
    target.svCheckSignView = Utils.findRequiredViewAsType(source, R.id.svCheckSignView, "field 'svCheckSignView'", ScrollView.class);
    target.layoutEntryDate = Utils.findRequiredView(source, R.id.layout_entry_date, "field 'layoutEntryDate'");
    target.layoutEntryNum = Utils.findRequiredView(source, R.id.layout_entry_num, "field 'layoutEntryNum'");
    target.layoutSignView = Utils.findRequiredView(source, R.id.layoutSignView, "field 'layoutSignView'");
    target.layoutSignAmountView = Utils.findRequiredView(source, R.id.layout_sign_Amount_View, "field 'layoutSignAmountView'");
    target.rlSignView = Utils.findRequiredView(source, R.id.rlSignView, "field 'rlSignView'");
    target.rlWePersonView = Utils.findRequiredView(source, R.id.rlWePersonView, "field 'rlWePersonView'");
    target.rlOtherPersonView = Utils.findRequiredView(source, R.id.rlOtherPersonView, "field 'rlOtherPersonView'");
    target.rlContractStartView = Utils.findRequiredView(source, R.id.rlContractStartView, "field 'rlContractStartView'");
    target.rlContractEndView = Utils.findRequiredView(source, R.id.rlContractEndView, "field 'rlContractEndView'");
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    CheckSignFragment target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of a fragment that
    // might already be bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields; the fields are then nulled through the local copy.
    this.target = null;

    // Every field assigned in the constructor is set back to null here, so the fragment holds no
    // views after unbind. A field added to the constructor needs a matching line here.
    target.tvSignType = null;
    target.tvStatus = null;
    target.tvContract = null;
    target.tvRelContract = null;
    target.tvAccessoryContract = null;
    target.llContractDetail = null;
    target.tvContractPerson = null;
    target.tvDeclareDate = null;
    target.tvCustomerName = null;
    target.tvSignDate = null;
    target.tvOtherPerson = null;
    target.tvWePerson = null;
    target.tvContractEnd = null;
    target.tvContractStart = null;
    target.tvSignAmount = null;
    target.tvProjectName = null;
    target.tvAddress = null;
    target.tvArea = null;
    target.tvEntryDate = null;
    target.tvEntryNumber = null;
    target.tvApproverStatus = null;
    target.layoutRelated = null;
    target.layoutHouse = null;
    target.svCheckSignView = null;
    target.layoutEntryDate = null;
    target.layoutEntryNum = null;
    target.layoutSignView = null;
    target.layoutSignAmountView = null;
    target.rlSignView = null;
    target.rlWePersonView = null;
    target.rlOtherPersonView = null;
    target.rlContractStartView = null;
    target.rlContractEndView = null;
    target.emptyView = null;
  }
}
