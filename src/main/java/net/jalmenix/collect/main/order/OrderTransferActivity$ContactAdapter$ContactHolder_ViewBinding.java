/*
 * Wires a contact row holder's view fields to the views inside one inflated row, and clears them
 * again. The constructor looks up each view by id in the given row view and stores it on the
 * holder. unbind nulls those same fields and drops the holder, so a second unbind throws
 * IllegalStateException.
 */
package net.jalmenix.collect.main.order;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class OrderTransferActivity$ContactAdapter$ContactHolder_ViewBinding implements Unbinder {
  private OrderTransferActivity.ContactAdapter.ContactHolder target;

  public OrderTransferActivity$ContactAdapter$ContactHolder_ViewBinding(OrderTransferActivity.ContactAdapter.ContactHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", YWTextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", YWTextView.class);
    target.tvPosName = Utils.findRequiredViewAsType(source, R.id.tv_pos_name, "field 'tvPosName'", YWTextView.class);
    target.checkReport = Utils.findRequiredViewAsType(source, R.id.checkReport, "field 'checkReport'", CheckBox.class);
    // outerView is looked up as a plain View, so no type cast is checked for it, unlike the other
    // four fields.
    target.outerView = Utils.findRequiredView(source, R.id.outerView, "field 'outerView'");
  }

  @Override
  public void unbind() {
    OrderTransferActivity.ContactAdapter.ContactHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCompanyName = null;
    target.tvPosName = null;
    target.checkReport = null;
    target.outerView = null;
  }
}
