/*
 * Binds the seven widgets of one history-list row into a row view holder and clears them again.
 * The constructor looks up each view by id in the row layout and casts it, so a missing id or a
 * wrong widget class fails when the holder is built. No click handlers are attached here; the
 * return button's listener is set for each row during binding. unbind() clears the target first
 * and then nulls every field, so a second call throws.
 */
package net.jalmenix.collect.main.charge.performance;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class PerformanceHistFragment$PerformanceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Row holder being filled; null after unbind().
   */
  private PerformanceHistFragment.PerformanceAdapter.ViewHolder target;

  public PerformanceHistFragment$PerformanceAdapter$ViewHolder_ViewBinding(PerformanceHistFragment.PerformanceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txName = Utils.findRequiredViewAsType(source, R.id.tx_name, "field 'txName'", YWTextView.class);
    target.perAddress = Utils.findRequiredViewAsType(source, R.id.per_address, "field 'perAddress'", YWTextView.class);
    target.perDate = Utils.findRequiredViewAsType(source, R.id.per_date, "field 'perDate'", YWTextView.class);
    target.perName = Utils.findRequiredViewAsType(source, R.id.per_name, "field 'perName'", YWTextView.class);
    target.perMonery = Utils.findRequiredViewAsType(source, R.id.per_monery, "field 'perMonery'", YWTextView.class);
    target.chargeType = Utils.findRequiredViewAsType(source, R.id.charge_type, "field 'chargeType'", YWTextView.class);
    // Unlike the other six fields, perState is cast to a button, because it acts as the row's
    // return action.
    target.perState = Utils.findRequiredViewAsType(source, R.id.per_state, "field 'perState'", YWButton.class);
  }

  @Override
  public void unbind() {
    PerformanceHistFragment.PerformanceAdapter.ViewHolder target = this.target;
    // A second unbind() throws here, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txName = null;
    target.perAddress = null;
    target.perDate = null;
    target.perName = null;
    target.perMonery = null;
    target.chargeType = null;
    target.perState = null;
  }
}
