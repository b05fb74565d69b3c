/*
 * Wires a follow-record list row holder to its row view and later releases it. The constructor
 * looks up the row's five text views by id in the given source view and stores each one, cast to
 * the text view type, in the matching holder field. unbind sets those fields back to null.
 */
package net.jalmenix.collect.main.cusmanger;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class CustFollowRecordActivity$FollowAdapter$CustHolder_ViewBinding implements Unbinder {
  private CustFollowRecordActivity.FollowAdapter.CustHolder target;

  public CustFollowRecordActivity$FollowAdapter$CustHolder_ViewBinding(
      CustFollowRecordActivity.FollowAdapter.CustHolder target, View source) {
    this.target = target;

    target.tvFollowDate = Utils.findRequiredViewAsType(source, R.id.tvFollowDate, "field 'tvFollowDate'", YWTextView.class);
    target.tvEncustName = Utils.findRequiredViewAsType(source, R.id.tvEncustName, "field 'tvEncustName'", YWTextView.class);
    target.tvCommuSummary = Utils.findRequiredViewAsType(source, R.id.tvCommuSummary, "field 'tvCommuSummary'", YWTextView.class);
    target.tvConcactName = Utils.findRequiredViewAsType(source, R.id.tvConcactName, "field 'tvConcactName'", YWTextView.class);
    target.tvCommuWay = Utils.findRequiredViewAsType(source, R.id.tvCommuWay, "field 'tvCommuWay'", YWTextView.class);
  }

  @Override
  public void unbind() {
    CustFollowRecordActivity.FollowAdapter.CustHolder target = this.target;
    // Only the first unbind can go on. A second call finds target already cleared and throws,
    // instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFollowDate = null;
    target.tvEncustName = null;
    target.tvCommuSummary = null;
    target.tvConcactName = null;
    target.tvCommuWay = null;
  }
}
