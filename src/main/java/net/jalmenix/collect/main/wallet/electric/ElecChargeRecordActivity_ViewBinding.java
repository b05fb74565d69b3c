/*
 * Binds the two views of ElecChargeRecordActivity by id into its fields when constructed; unbind
 * clears those fields again.
 */
package net.jalmenix.collect.main.wallet.electric;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.toplistmenu.TopListMenu;

public class ElecChargeRecordActivity_ViewBinding implements Unbinder {
  private ElecChargeRecordActivity target;

  public ElecChargeRecordActivity_ViewBinding(ElecChargeRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type.
    target.topListMenu = Utils.findRequiredViewAsType(source, R.id.topListMenu, "field 'topListMenu'", TopListMenu.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.expandListview, "field 'listView'", PullToRefreshExpandableListView.class);
  }

  @Override
  public void unbind() {
    ElecChargeRecordActivity target = this.target;
    // A second unbind call throws, because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topListMenu = null;
    target.listView = null;
  }
}
