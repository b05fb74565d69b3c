/*
 * Looks up the name, house and list views of a ChooseBillChargeActivity in its layout and assigns
 * them to its fields; unbind sets those fields back to null, once.
 */
package net.jalmenix.collect.main.order.view.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ChooseBillChargeActivity_ViewBinding implements Unbinder {
  private ChooseBillChargeActivity target;

  public ChooseBillChargeActivity_ViewBinding(ChooseBillChargeActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", YWTextView.class);
    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", YWTextView.class);
    // The view must be a PullToRefreshListView in the layout, or the lookup throws.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    ChooseBillChargeActivity target = this.target;
    // target is cleared first, so a second call throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvHouse = null;
    target.listView = null;
  }
}
