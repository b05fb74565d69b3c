/*
 * Butter Knife binding for one row holder of EducationActivity's list: the constructor fills the
 * holder's five text views and its delete view from the row, and unbind clears them again.
 */
package net.jalmenix.collect.main.sidebar.personalinfo.education;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class EducationActivity$EducationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EducationActivity.EducationAdapter.ViewHolder target;

  /**
   * Every lookup is required, so a row layout without one of these ids makes construction throw;
   * delete is bound as a plain View because only a click listener is set on it.
   */
  public EducationActivity$EducationAdapter$ViewHolder_ViewBinding(EducationActivity.EducationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", YWTextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", YWTextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tvSchool, "field 'tvSchool'", YWTextView.class);
    target.tvEduInfo = Utils.findRequiredViewAsType(source, R.id.tvEduInfo, "field 'tvEduInfo'", YWTextView.class);
    target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tvMajor, "field 'tvMajor'", YWTextView.class);
    target.delete = Utils.findRequiredView(source, R.id.llDeleteView, "field 'delete'");
  }

  /**
   * Only the first call succeeds; later calls throw because target is nulled first.
   */
  @Override
  public void unbind() {
    EducationActivity.EducationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvSchool = null;
    target.tvEduInfo = null;
    target.tvMajor = null;
    target.delete = null;
  }
}
