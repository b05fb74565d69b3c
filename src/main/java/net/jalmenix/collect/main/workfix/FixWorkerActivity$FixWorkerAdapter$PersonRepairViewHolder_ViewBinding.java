/*
 * Binds the row views of one repair list item to the fields of a PersonRepairViewHolder and clears
 * them again. The constructor looks up each view by resource id in the inflated row and stores it
 * in the matching holder field. unbind() nulls every one of those fields and can be called once
 * only. A second call throws an IllegalStateException.
 */
package net.jalmenix.collect.main.workfix;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class FixWorkerActivity$FixWorkerAdapter$PersonRepairViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views. It is set to null by unbind(), which is how a repeated unbind
   * is detected.
   */
  private FixWorkerActivity.FixWorkerAdapter.PersonRepairViewHolder target;

  public FixWorkerActivity$FixWorkerAdapter$PersonRepairViewHolder_ViewBinding(FixWorkerActivity.FixWorkerAdapter.PersonRepairViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row has no view with that id or the view is not of the given
    // class. The class arguments must therefore match the field types in PersonRepairViewHolder.
    // For example, isOpenIv is a text view, while the message and phone entries are image buttons.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_fix_time, "field 'timeTv'", YWTextView.class);
    target.fixStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_fix_status, "field 'fixStatusTv'", YWTextView.class);
    target.isOpenIv = Utils.findRequiredViewAsType(source, R.id.iv_is_open, "field 'isOpenIv'", YWTextView.class);
    target.reportNameTv = Utils.findRequiredViewAsType(source, R.id.tv_fix_name, "field 'reportNameTv'", YWTextView.class);
    target.reportAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_fix_address, "field 'reportAddressTv'", YWTextView.class);
    target.reportMessageTv = Utils.findRequiredViewAsType(source, R.id.tv_fix_message, "field 'reportMessageTv'", ImageButton.class);
    target.reportPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_fix_phone, "field 'reportPhoneTv'", ImageButton.class);
    target.subProblemTv = Utils.findRequiredViewAsType(source, R.id.tv_fix_sub_problem, "field 'subProblemTv'", YWTextView.class);
    target.problemTv = Utils.findRequiredViewAsType(source, R.id.tv_fix_problem, "field 'problemTv'", YWTextView.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.fix_btn1, "field 'btn1'", YWButton.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.fix_btn2, "field 'btn2'", YWButton.class);
    target.btn3 = Utils.findRequiredViewAsType(source, R.id.fix_btn3, "field 'btn3'", YWButton.class);
    // This lookup has no class argument and no type check, which matches the holder's plain View
    // field for the button row.
    target.llWorkerBtnView = Utils.findRequiredView(source, R.id.llWorkerBtnView, "field 'llWorkerBtnView'");
  }

  @Override
  public void unbind() {
    FixWorkerActivity.FixWorkerAdapter.PersonRepairViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later unbind() fails at the
    // check above.
    this.target = null;

    target.timeTv = null;
    target.fixStatusTv = null;
    target.isOpenIv = null;
    target.reportNameTv = null;
    target.reportAddressTv = null;
    target.reportMessageTv = null;
    target.reportPhoneTv = null;
    target.subProblemTv = null;
    target.problemTv = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.llWorkerBtnView = null;
  }
}
