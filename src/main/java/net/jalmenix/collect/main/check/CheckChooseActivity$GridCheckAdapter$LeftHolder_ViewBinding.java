/*
 * Connects a grid row holder to its layout: the constructor finds the status text view in the row
 * and stores it on the holder, and unbind clears that reference again.
 */
package net.jalmenix.collect.main.check;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class CheckChooseActivity$GridCheckAdapter$LeftHolder_ViewBinding implements Unbinder {
  private CheckChooseActivity.GridCheckAdapter.LeftHolder target;

  public CheckChooseActivity$GridCheckAdapter$LeftHolder_ViewBinding(
      CheckChooseActivity.GridCheckAdapter.LeftHolder target, View source) {
    this.target = target;

    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", YWTextView.class);
  }

  @Override
  public void unbind() {
    CheckChooseActivity.GridCheckAdapter.LeftHolder target = this.target;
    // The target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
  }
}
