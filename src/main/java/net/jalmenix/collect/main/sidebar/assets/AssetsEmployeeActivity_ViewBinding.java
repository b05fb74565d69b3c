/*
 * Binds the activity's employee list, side bar and search field to its fields by id, and nulls
 * them on unbind. Unbind works only once; after target is cleared, a second call throws
 * IllegalStateException.
 */
package net.jalmenix.collect.main.sidebar.assets;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.sortlistview.SideBar;

public class AssetsEmployeeActivity_ViewBinding implements Unbinder {
  private AssetsEmployeeActivity target;

  public AssetsEmployeeActivity_ViewBinding(AssetsEmployeeActivity target, View source) {
    this.target = target;

    target.staffList = Utils.findRequiredViewAsType(source, R.id.staffList, "field 'staffList'", ListView.class);
    // The layout id sidrbar is the one stored in the sideBar field, which the activity uses for
    // letter jumps.
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", YWEditText.class);
  }

  @Override
  public void unbind() {
    AssetsEmployeeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.staffList = null;
    target.sideBar = null;
    target.etSearch = null;
  }
}
