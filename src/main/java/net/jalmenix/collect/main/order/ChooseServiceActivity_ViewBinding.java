/*
 * Looks up the navigation and type list views inside the given source and assigns them to
 * ChooseServiceActivity's fields, and unbind sets both fields back to null. A second unbind throws
 * IllegalStateException because target is cleared on the first call.
 */
package net.jalmenix.collect.main.order;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

public class ChooseServiceActivity_ViewBinding implements Unbinder {
  private ChooseServiceActivity target;

  public ChooseServiceActivity_ViewBinding(ChooseServiceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if either id is missing from the layout or is not a ListView.
    target.navigationList = Utils.findRequiredViewAsType(source, R.id.navigation_list, "field 'navigationList'", ListView.class);
    target.typeList = Utils.findRequiredViewAsType(source, R.id.type_list, "field 'typeList'", ListView.class);
  }

  @Override
  public void unbind() {
    ChooseServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationList = null;
    target.typeList = null;
  }
}
