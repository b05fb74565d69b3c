/*
 * Wires the three text fields of a wallet list row holder to their views inside the row, then
 * clears them again on unbind.
 */
package net.jalmenix.collect.main.wallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class WalletActivity$HasNoInterestViewHolder_ViewBinding implements Unbinder {
  private WalletActivity.HasNoInterestViewHolder target;

  public WalletActivity$HasNoInterestViewHolder_ViewBinding(WalletActivity.HasNoInterestViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a YWTextView, so a row layout
    // without these ids fails at bind time.
    target.tvChargeType = Utils.findRequiredViewAsType(source, R.id.tv_charge_type, "field 'tvChargeType'", YWTextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", YWTextView.class);
    target.tvProperty = Utils.findRequiredViewAsType(source, R.id.tv_pro_number, "field 'tvProperty'", YWTextView.class);
  }

  @Override
  public void unbind() {
    WalletActivity.HasNoInterestViewHolder target = this.target;
    // A second unbind is rejected, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChargeType = null;
    target.tvCompanyName = null;
    target.tvProperty = null;
  }
}
