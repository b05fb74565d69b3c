/*
 * Binds the tvStatus text view of a grid item holder from its item view, and clears it again on
 * unbind, which may run only once for each binding.
 */
package net.jalmenix.collect.main.fix;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class FixChooseActivity$FixChooseAdapter$LeftHolder_ViewBinding implements Unbinder {
  private FixChooseActivity.FixChooseAdapter.LeftHolder target;

  public FixChooseActivity$FixChooseAdapter$LeftHolder_ViewBinding(
      FixChooseActivity.FixChooseAdapter.LeftHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the item layout lacks a tvStatus view of this type, so
    // the holder is never left half bound.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", YWTextView.class);
  }

  @Override
  public void unbind() {
    FixChooseActivity.FixChooseAdapter.LeftHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
  }
}
