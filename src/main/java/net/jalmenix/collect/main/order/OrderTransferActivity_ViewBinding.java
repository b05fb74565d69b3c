/*
 * Connects the handler list screen's view fields to the views of its layout, and releases them.
 * The constructor finds the list, empty view, search box, container and search row by id, and each
 * one is required. unbind sets all five back to null and marks itself cleared, so a second call
 * throws IllegalStateException.
 */
package net.jalmenix.collect.main.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWEditText;

public class OrderTransferActivity_ViewBinding implements Unbinder {
  private OrderTransferActivity target;

  public OrderTransferActivity_ViewBinding(OrderTransferActivity target, View source) {
    this.target = target;

    // The description string appears only in the error raised when the id is missing or the view
    // has another type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_check_list, "field 'listView'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.transferSearch = Utils.findRequiredViewAsType(source, R.id.transfer_search, "field 'transferSearch'", YWEditText.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.rlEt = Utils.findRequiredViewAsType(source, R.id.rl_et, "field 'rlEt'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderTransferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.emptyView = null;
    target.transferSearch = null;
    target.llContainer = null;
    target.rlEt = null;
  }
}
