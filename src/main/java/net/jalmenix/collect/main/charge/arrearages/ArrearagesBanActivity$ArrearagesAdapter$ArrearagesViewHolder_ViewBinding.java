/*
 * Wires the two text views of an ArrearagesBanActivity list row onto its view holder and clears
 * them again. The constructor looks up tv_address and tv_amount in the row view and stores them on
 * the holder. unbind() drops the holder and both fields, and it works only once.
 */
package net.jalmenix.collect.main.charge.arrearages;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ArrearagesBanActivity$ArrearagesAdapter$ArrearagesViewHolder_ViewBinding
    implements Unbinder {
  private ArrearagesBanActivity.ArrearagesAdapter.ArrearagesViewHolder target;

  public ArrearagesBanActivity$ArrearagesAdapter$ArrearagesViewHolder_ViewBinding(
      ArrearagesBanActivity.ArrearagesAdapter.ArrearagesViewHolder target, View source) {
    this.target = target;

    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", YWTextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", YWTextView.class);
  }

  @Override
  public void unbind() {
    ArrearagesBanActivity.ArrearagesAdapter.ArrearagesViewHolder target = this.target;
    // A second unbind() finds target already null and throws here, so each binding is cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.tvAmount = null;
  }
}
