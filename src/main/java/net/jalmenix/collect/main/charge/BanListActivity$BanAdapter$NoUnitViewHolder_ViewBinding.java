/*
 * Binds and releases the two views of a building row that has no unit grid. The constructor finds
 * the name text and the clickable row layout by id in the row view and stores them on the holder,
 * and unbind clears them again.
 */
package net.jalmenix.collect.main.charge;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class BanListActivity$BanAdapter$NoUnitViewHolder_ViewBinding implements Unbinder {
  private BanListActivity.BanAdapter.NoUnitViewHolder target;

  public BanListActivity$BanAdapter$NoUnitViewHolder_ViewBinding(BanListActivity.BanAdapter.NoUnitViewHolder target, View source) {
    this.target = target;

    target.tvBanName = Utils.findRequiredViewAsType(source, R.id.tv_ban_name, "field 'tvBanName'", YWTextView.class);
    target.layoutNoUnit = Utils.findRequiredViewAsType(source, R.id.layout_no_unit, "field 'layoutNoUnit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BanListActivity.BanAdapter.NoUnitViewHolder target = this.target;
    // target is set to null just below, so a second call to unbind throws here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBanName = null;
    target.layoutNoUnit = null;
  }
}
