/*
 * Connects TransferListActivity's two view fields to views found in the inflated layout, and
 * clears them again on unbind.
 */
package net.jalmenix.collect.main.wallet.transferhis;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.toplistmenu.TopListMenu;

public class TransferListActivity_ViewBinding implements Unbinder {
  private TransferListActivity target;

  public TransferListActivity_ViewBinding(TransferListActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout lacks the id or the view has another type.
    target.topListMenu = Utils.findRequiredViewAsType(source, R.id.topListMenu, "field 'topListMenu'", TopListMenu.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.expandListview, "field 'listView'", PullToRefreshExpandableListView.class);
  }

  @Override
  public void unbind() {
    TransferListActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topListMenu = null;
    target.listView = null;
  }
}
