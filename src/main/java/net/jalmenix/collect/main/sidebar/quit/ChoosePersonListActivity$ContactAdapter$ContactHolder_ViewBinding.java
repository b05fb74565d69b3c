/*
 * Connects one contact row's views to its holder: the constructor looks up five child views of the
 * row by id and stores them in the holder's fields, and unbind sets those fields back to null so
 * the holder no longer references the views.
 */
package net.jalmenix.collect.main.sidebar.quit;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ChoosePersonListActivity$ContactAdapter$ContactHolder_ViewBinding implements Unbinder {
  private ChoosePersonListActivity.ContactAdapter.ContactHolder target;

  public ChoosePersonListActivity$ContactAdapter$ContactHolder_ViewBinding(
      ChoosePersonListActivity.ContactAdapter.ContactHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a row layout missing any of these ids fails here with a message
    // naming the field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", YWTextView.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", YWTextView.class);
    target.tvPosName = Utils.findRequiredViewAsType(source, R.id.tv_pos_name, "field 'tvPosName'", YWTextView.class);
    target.checkReport = Utils.findRequiredViewAsType(source, R.id.checkReport, "field 'checkReport'", CheckBox.class);
    target.outerView = Utils.findRequiredView(source, R.id.outerView, "field 'outerView'");
  }

  @Override
  public void unbind() {
    ChoosePersonListActivity.ContactAdapter.ContactHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tv_company_name = null;
    target.tvPosName = null;
    target.checkReport = null;
    target.outerView = null;
  }
}
