/*
 * Binds the activity's list, side bar and search box from the content view to its fields, and
 * clears them again on unbind; unbind throws if called a second time.
 */
package net.jalmenix.collect.propertyinfo;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.sortlistview.SideBar;

public class InfoEmployeeListActivity_ViewBinding implements Unbinder {
  private InfoEmployeeListActivity target;

  public InfoEmployeeListActivity_ViewBinding(InfoEmployeeListActivity target, View source) {
    this.target = target;

    // Each view is required: if the layout lacks the id, the lookup fails with the quoted field
    // name rather than leaving the field null.
    target.staffList = Utils.findRequiredViewAsType(source, R.id.staffList, "field 'staffList'", ListView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", YWEditText.class);
  }

  @Override
  public void unbind() {
    InfoEmployeeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.staffList = null;
    target.sideBar = null;
    target.etSearch = null;
  }
}
