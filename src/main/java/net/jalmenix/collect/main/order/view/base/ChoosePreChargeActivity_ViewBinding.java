/*
 * Assigns the activity's list, owner-name, house-number and empty-view fields from the inflated
 * layout, and fails at once if a required id is missing or has a different type. unbind clears
 * them and refuses a second call once target is null.
 */
package net.jalmenix.collect.main.order.view.base;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ChoosePreChargeActivity_ViewBinding implements Unbinder {
  private ChoosePreChargeActivity target;

  public ChoosePreChargeActivity_ViewBinding(ChoosePreChargeActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", YWTextView.class);
    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", YWTextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    ChoosePreChargeActivity target = this.target;
    // Setting target to null first makes any later unbind throw instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tvName = null;
    target.tvHouse = null;
    target.emptyView = null;
  }
}
