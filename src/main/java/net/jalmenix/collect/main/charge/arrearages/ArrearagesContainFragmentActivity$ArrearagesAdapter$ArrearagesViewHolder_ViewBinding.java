/*
 * Wires the four text views of an ArrearagesContainFragmentActivity row onto its holder: address,
 * name, phone and amount. The constructor finds each one by id in the row view as a YWTextView.
 * unbind() nulls target first and then all four fields, and a second call throws
 * IllegalStateException.
 */
package net.jalmenix.collect.main.charge.arrearages;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ArrearagesContainFragmentActivity$ArrearagesAdapter$ArrearagesViewHolder_ViewBinding
    implements Unbinder {
  private ArrearagesContainFragmentActivity.ArrearagesAdapter.ArrearagesViewHolder target;

  public ArrearagesContainFragmentActivity$ArrearagesAdapter$ArrearagesViewHolder_ViewBinding(
      ArrearagesContainFragmentActivity.ArrearagesAdapter.ArrearagesViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so the row layout must hold all four ids even though fillItem may
    // hide tv_name and tv_phone.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", YWTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", YWTextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", YWTextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", YWTextView.class);
  }

  @Override
  public void unbind() {
    ArrearagesContainFragmentActivity.ArrearagesAdapter.ArrearagesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAmount = null;
  }
}
