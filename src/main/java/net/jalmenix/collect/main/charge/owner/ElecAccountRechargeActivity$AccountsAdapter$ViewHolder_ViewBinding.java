/*
 * Binds the three views of one recharge-amount row to the fields of its ViewHolder when it is
 * constructed, and sets those fields back to null on unbind.
 */
package net.jalmenix.collect.main.charge.owner;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ElecAccountRechargeActivity$AccountsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ElecAccountRechargeActivity.AccountsAdapter.ViewHolder target;

  public ElecAccountRechargeActivity$AccountsAdapter$ViewHolder_ViewBinding(ElecAccountRechargeActivity.AccountsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the row view. The
    // AsType variants also cast the view to the given class.
    target.llLayout = Utils.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", YWTextView.class);
    target.imgTopIcon = Utils.findRequiredViewAsType(source, R.id.img_top_icon, "field 'imgTopIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ElecAccountRechargeActivity.AccountsAdapter.ViewHolder target = this.target;
    // target is set to null on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLayout = null;
    target.tvAccount = null;
    target.imgTopIcon = null;
  }
}
