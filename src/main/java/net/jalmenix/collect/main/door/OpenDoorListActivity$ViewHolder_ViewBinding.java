/*
 * Binds and releases the views of one door-list row for OpenDoorListActivity.ViewHolder. The
 * constructor looks up each view by id in the inflated row and stores it in the holder's fields,
 * and unbind clears those fields again.
 */
package net.jalmenix.collect.main.door;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class OpenDoorListActivity$ViewHolder_ViewBinding implements Unbinder {
  private OpenDoorListActivity.ViewHolder target;

  public OpenDoorListActivity$ViewHolder_ViewBinding(OpenDoorListActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the row layout lacks the id or the view has a different type.
    target.sdIcon = Utils.findRequiredViewAsType(source, R.id.sdIcon, "field 'sdIcon'", YWTextView.class);
    target.tvHouseNo = Utils.findRequiredViewAsType(source, R.id.tvHouseNo, "field 'tvHouseNo'", YWTextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", YWTextView.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tvOpen, "field 'tvOpen'", YWTextView.class);
    target.itemContentView = Utils.findRequiredView(source, R.id.itemContentView, "field 'itemContentView'");
  }

  @Override
  public void unbind() {
    OpenDoorListActivity.ViewHolder target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdIcon = null;
    target.tvHouseNo = null;
    target.tvState = null;
    target.tvOpen = null;
    target.itemContentView = null;
  }
}
