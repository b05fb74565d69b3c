/*
 * Connects TempOwnerInputFragment's charge name, amount field and cycle picker to its layout and
 * clears them on unbind.
 */
package net.jalmenix.collect.main.charge.temporary.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.collect.main.charge.temporary.SelectTempCycleView;
import net.jalmenix.lib.widget.YWTextView;

public class TempOwnerInputFragment_ViewBinding implements Unbinder {
  private TempOwnerInputFragment target;

  /**
   * A missing view or one of the wrong type makes the lookup throw.
   */
  public TempOwnerInputFragment_ViewBinding(TempOwnerInputFragment target, View source) {
    this.target = target;

    target.tvChargeName = Utils.findRequiredViewAsType(source, R.id.tvChargeName, "field 'tvChargeName'", YWTextView.class);
    target.etChargeAmount = Utils.findRequiredViewAsType(source, R.id.et_charge_amount, "field 'etChargeAmount'", EditText.class);
    target.selectTempCycleView = Utils.findRequiredViewAsType(source, R.id.selectTempCycleView, "field 'selectTempCycleView'", SelectTempCycleView.class);
  }

  @Override
  public void unbind() {
    TempOwnerInputFragment target = this.target;
    // Unbinding twice throws, because the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChargeName = null;
    target.etChargeAmount = null;
    target.selectTempCycleView = null;
  }
}
