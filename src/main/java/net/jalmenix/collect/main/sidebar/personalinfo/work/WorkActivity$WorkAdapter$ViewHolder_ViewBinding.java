/*
 * Binds the views of a work-history row to WorkActivity.WorkAdapter.ViewHolder. The constructor
 * fills the holder's four text views and its delete view from the row layout, and unbind sets them
 * back to null. No listeners are attached here; WorkAdapter.bindWorkItem sets the delete click on
 * each bind.
 */
package net.jalmenix.collect.main.sidebar.personalinfo.work;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class WorkActivity$WorkAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WorkActivity.WorkAdapter.ViewHolder target;

  public WorkActivity$WorkAdapter$ViewHolder_ViewBinding(WorkActivity.WorkAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", YWTextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", YWTextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", YWTextView.class);
    target.tvPos = Utils.findRequiredViewAsType(source, R.id.tvPos, "field 'tvPos'", YWTextView.class);
    // The delete view is looked up without a type cast because its holder field is a plain View;
    // the lookup still throws if the id is absent.
    target.delete = Utils.findRequiredView(source, R.id.llDeleteView, "field 'delete'");
  }

  @Override
  public void unbind() {
    WorkActivity.WorkAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvCompanyName = null;
    target.tvPos = null;
    target.delete = null;
  }
}
