/*
 * Binds the one text view of a grid cell holder from the cell's view. unbind then drops that
 * reference, and a second unbind throws because the target is cleared first.
 */
package net.jalmenix.collect.main.cusmanger;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class CustChooseActivity$CustChooseAdapter$LeftHolder_ViewBinding implements Unbinder {
  private CustChooseActivity.CustChooseAdapter.LeftHolder target;

  public CustChooseActivity$CustChooseAdapter$LeftHolder_ViewBinding(
      CustChooseActivity.CustChooseAdapter.LeftHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming tvStatus, if the view lacks that id or the view there
    // is not a YWTextView.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", YWTextView.class);
  }

  @Override
  public void unbind() {
    CustChooseActivity.CustChooseAdapter.LeftHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
  }
}
