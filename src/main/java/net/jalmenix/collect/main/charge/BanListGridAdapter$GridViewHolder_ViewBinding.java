/*
 * Binds the one text view of a grid cell holder from its row layout and clears it again on unbind;
 * a second unbind throws because the first one nulls the target.
 */
package net.jalmenix.collect.main.charge;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class BanListGridAdapter$GridViewHolder_ViewBinding implements Unbinder {
  private BanListGridAdapter.GridViewHolder target;

  public BanListGridAdapter$GridViewHolder_ViewBinding(BanListGridAdapter.GridViewHolder target,
      View source) {
    this.target = target;

    // Fails at bind time if the row layout has no tv_unit_name view.
    target.tvUnitName = Utils.findRequiredViewAsType(source, R.id.tv_unit_name, "field 'tvUnitName'", YWTextView.class);
  }

  @Override
  public void unbind() {
    BanListGridAdapter.GridViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnitName = null;
  }
}
