/*
 * Binds the six views of one contact row to the holder's fields by resource id, and clears them
 * again on unbind. The constructor must run first, and unbind may run only once, because it nulls
 * the stored target and refuses a second call.
 */
package net.jalmenix.collect.propertyinfo;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class InfoEmployeeListActivity$ContactAdapter$ContactHolder_ViewBinding implements Unbinder {
  private InfoEmployeeListActivity.ContactAdapter.ContactHolder target;

  public InfoEmployeeListActivity$ContactAdapter$ContactHolder_ViewBinding(InfoEmployeeListActivity.ContactAdapter.ContactHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view under source and casts it to the given type; a missing view fails
    // here with the quoted field name in the message.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", YWTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", YWTextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompany'", YWTextView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", YWTextView.class);
    target.tvPosName = Utils.findRequiredViewAsType(source, R.id.tv_pos_name, "field 'tvPosName'", YWTextView.class);
    target.checkContact = Utils.findRequiredViewAsType(source, R.id.checkContact, "field 'checkContact'", CheckBox.class);
  }

  @Override
  public void unbind() {
    InfoEmployeeListActivity.ContactAdapter.ContactHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvName = null;
    target.tvCompany = null;
    target.tvIndex = null;
    target.tvPosName = null;
    target.checkContact = null;
  }
}
