/*
 * Binds and releases the two views of a building row that shows a unit grid. The constructor finds
 * the name text and the grid by id in the row view and writes them onto the holder, failing if
 * either view is absent or has a different type.
 */
package net.jalmenix.collect.main.charge;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.GridViewInScrollView;
import net.jalmenix.lib.widget.YWTextView;

public class BanListActivity$BanAdapter$UnitViewHolder_ViewBinding implements Unbinder {
  private BanListActivity.BanAdapter.UnitViewHolder target;

  public BanListActivity$BanAdapter$UnitViewHolder_ViewBinding(BanListActivity.BanAdapter.UnitViewHolder target, View source) {
    this.target = target;

    target.tvBanName = Utils.findRequiredViewAsType(source, R.id.tv_ban_name, "field 'tvBanName'", YWTextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_unit, "field 'gridView'", GridViewInScrollView.class);
  }

  @Override
  public void unbind() {
    BanListActivity.BanAdapter.UnitViewHolder target = this.target;
    // target is nulled below, so calling unbind twice throws here rather than clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBanName = null;
    target.gridView = null;
  }
}
