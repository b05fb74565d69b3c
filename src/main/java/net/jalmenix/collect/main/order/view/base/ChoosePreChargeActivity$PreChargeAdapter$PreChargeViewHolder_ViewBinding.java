/*
 * Connects the views of one pre-charge list row to the fields of PreChargeViewHolder. The
 * constructor looks up each id in the row view and assigns it, and findRequiredView or
 * findRequiredViewAsType fails if a view is absent or has a different type. unbind clears the same
 * five fields.
 */
package net.jalmenix.collect.main.order.view.base;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ChoosePreChargeActivity$PreChargeAdapter$PreChargeViewHolder_ViewBinding implements Unbinder {
  private ChoosePreChargeActivity.PreChargeAdapter.PreChargeViewHolder target;

  public ChoosePreChargeActivity$PreChargeAdapter$PreChargeViewHolder_ViewBinding(
      ChoosePreChargeActivity.PreChargeAdapter.PreChargeViewHolder target, View source) {
    this.target = target;

    target.llDate = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate'");
    target.tvChargeType = Utils.findRequiredViewAsType(source, R.id.tv_charge_type, "field 'tvChargeType'", YWTextView.class);
    target.tvBlance = Utils.findRequiredViewAsType(source, R.id.tv_blance, "field 'tvBlance'", YWTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", YWTextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'check'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ChoosePreChargeActivity.PreChargeAdapter.PreChargeViewHolder target = this.target;
    // A second unbind fails, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDate = null;
    target.tvChargeType = null;
    target.tvBlance = null;
    target.tvDate = null;
    target.check = null;
  }
}
