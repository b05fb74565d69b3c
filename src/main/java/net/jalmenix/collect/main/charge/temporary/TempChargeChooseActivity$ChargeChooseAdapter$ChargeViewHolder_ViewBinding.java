/*
 * Binds the tvName YWTextView of one grid cell to ChargeViewHolder's tvChargeName and nulls it on
 * unbind; a second unbind throws IllegalStateException.
 */
package net.jalmenix.collect.main.charge.temporary;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class TempChargeChooseActivity$ChargeChooseAdapter$ChargeViewHolder_ViewBinding implements Unbinder {
  private TempChargeChooseActivity.ChargeChooseAdapter.ChargeViewHolder target;

  public TempChargeChooseActivity$ChargeChooseAdapter$ChargeViewHolder_ViewBinding(TempChargeChooseActivity.ChargeChooseAdapter.ChargeViewHolder target,
      View source) {
    this.target = target;

    target.tvChargeName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvChargeName'", YWTextView.class);
  }

  @Override
  public void unbind() {
    TempChargeChooseActivity.ChargeChooseAdapter.ChargeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChargeName = null;
  }
}
