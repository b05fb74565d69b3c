/*
 * Butter Knife binding for the payment-detail fragment. Its constructor finds each of the
 * fragment's 32 bound views in the inflated layout and stores them in the matching fields, and
 * unbind sets all of them back to null. The fragment's methods use those fields, so the
 * constructor has to run before initView or showPayment touch any view. unbind may run only once
 * per binding object.
 */
package net.jalmenix.collect.main.charge.chargerecord;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class PayRecordDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets it to null to mark the binding as cleared.
   */
  private PayRecordDetailFragment target;

  /**
   * Every lookup is required, so a missing id stops binding with an IllegalStateException whose
   * message includes the description string. Plain View fields take the view as found, with no
   * type check.
   */
  public PayRecordDetailFragment_ViewBinding(PayRecordDetailFragment target, View source) {
    this.target = target;

    target.rlPayTypeView = Utils.findRequiredView(source, R.id.rlPayTypeView, "field 'rlPayTypeView'");
    target.tvProcessStatus = Utils.findRequiredViewAsType(source, R.id.tvProcessStatus, "field 'tvProcessStatus'", YWTextView.class);
    target.allCost = Utils.findRequiredViewAsType(source, R.id.allCost, "field 'allCost'", YWTextView.class);
    // The id spelled Owner fills the field owner. Ids and field names differ in several places,
    // such as tv_discount_info for tvDiscountInfo, so match by id when editing the layout.
    target.owner = Utils.findRequiredViewAsType(source, R.id.Owner, "field 'owner'", YWTextView.class);
    target.rlOwnerLayout = Utils.findRequiredView(source, R.id.rlOwnerLayout, "field 'rlOwnerLayout'");
    target.tvPayerName = Utils.findRequiredViewAsType(source, R.id.tvPayerName, "field 'tvPayerName'", YWTextView.class);
    target.tvCommunityName = Utils.findRequiredViewAsType(source, R.id.tvCommunityName, "field 'tvCommunityName'", YWTextView.class);
    target.paymentFlag = Utils.findRequiredViewAsType(source, R.id.paymentFlag, "field 'paymentFlag'", YWTextView.class);
    target.tvPayChannel = Utils.findRequiredViewAsType(source, R.id.tvPayChannel, "field 'tvPayChannel'", YWTextView.class);
    target.tvPayTypes = Utils.findRequiredViewAsType(source, R.id.tvPayTypes, "field 'tvPayTypes'", YWTextView.class);
    target.payDate = Utils.findRequiredViewAsType(source, R.id.payDate, "field 'payDate'", YWTextView.class);
    target.oneKeyIcon = Utils.findRequiredViewAsType(source, R.id.oneKeyIcon, "field 'oneKeyIcon'", YWTextView.class);
    // lldetail and ywDiscount are cast to RelativeLayout and llAllView to ScrollView, matching the
    // field types. A layout that changes those view classes makes the lookup fail with an
    // IllegalStateException.
    target.lldetail = Utils.findRequiredViewAsType(source, R.id.lldetail, "field 'lldetail'", RelativeLayout.class);
    target.recordList = Utils.findRequiredViewAsType(source, R.id.recordList, "field 'recordList'", ListView.class);
    target.tvDiscountInfo = Utils.findRequiredViewAsType(source, R.id.tv_discount_info, "field 'tvDiscountInfo'", YWTextView.class);
    target.discountAmount = Utils.findRequiredViewAsType(source, R.id.discountAmount, "field 'discountAmount'", YWTextView.class);
    target.ywDiscount = Utils.findRequiredViewAsType(source, R.id.ywDiscount, "field 'ywDiscount'", RelativeLayout.class);
    target.serialNumber = Utils.findRequiredViewAsType(source, R.id.serialNumber, "field 'serialNumber'", YWTextView.class);
    target.tvPayCompany = Utils.findRequiredViewAsType(source, R.id.tvPayCompany, "field 'tvPayCompany'", YWTextView.class);
    target.tvPayMan = Utils.findRequiredViewAsType(source, R.id.tvPayMan, "field 'tvPayMan'", YWTextView.class);
    target.tvRevocationReasons = Utils.findRequiredViewAsType(source, R.id.tv_revocation_reasons, "field 'tvRevocationReasons'", YWTextView.class);
    target.rlChangeName = Utils.findRequiredView(source, R.id.rl_changeName, "field 'rlChangeName'");
    target.tvOffset = Utils.findRequiredViewAsType(source, R.id.tvOffset, "field 'tvOffset'", YWTextView.class);
    target.tvLateFee = Utils.findRequiredViewAsType(source, R.id.tv_LateFee, "field 'tvLateFee'", YWTextView.class);
    target.rlLateFee = Utils.findRequiredView(source, R.id.rl_late_fee, "field 'rlLateFee'");
    target.rlTvOffset = Utils.findRequiredView(source, R.id.rl_tvOffset, "field 'rlTvOffset'");
    target.rlTvPayMan = Utils.findRequiredView(source, R.id.rl_tvPayMan, "");
    target.rlReasons = Utils.findRequiredView(source, R.id.rlReasons, "field 'rlReasons'");
    target.llAllView = Utils.findRequiredViewAsType(source, R.id.llAllView, "field 'llAllView'", ScrollView.class);
    target.llNoticeSuccess = Utils.findRequiredView(source, R.id.llNoticeSuccess, "field 'llNoticeSuccess'");
    target.tvChargeMark = Utils.findRequiredViewAsType(source, R.id.tvChargeMark, "field 'tvChargeMark'", YWTextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    PayRecordDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPayTypeView = null;
    target.tvProcessStatus = null;
    target.allCost = null;
    target.owner = null;
    target.rlOwnerLayout = null;
    target.tvPayerName = null;
    target.tvCommunityName = null;
    target.paymentFlag = null;
    target.tvPayChannel = null;
    target.tvPayTypes = null;
    target.payDate = null;
    target.oneKeyIcon = null;
    target.lldetail = null;
    target.recordList = null;
    target.tvDiscountInfo = null;
    target.discountAmount = null;
    target.ywDiscount = null;
    target.serialNumber = null;
    target.tvPayCompany = null;
    target.tvPayMan = null;
    target.tvRevocationReasons = null;
    target.rlChangeName = null;
    target.tvOffset = null;
    target.tvLateFee = null;
    target.rlLateFee = null;
    target.rlTvOffset = null;
    target.rlTvPayMan = null;
    target.rlReasons = null;
    target.llAllView = null;
    target.llNoticeSuccess = null;
    target.tvChargeMark = null;
    target.emptyView = null;
  }
}
