/*
 * Binds the door list and the Bluetooth hint view of OpenDoorListActivity once its layout is set,
 * and unbind clears both fields. A second unbind throws because the first one drops the target.
 */
package net.jalmenix.collect.main.door;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

public class OpenDoorListActivity_ViewBinding implements Unbinder {
  private OpenDoorListActivity target;

  public OpenDoorListActivity_ViewBinding(OpenDoorListActivity target, View source) {
    this.target = target;

    // The list must be a ListView and the hint can be any View. A missing id throws.
    target.lvOpenList = Utils.findRequiredViewAsType(source, R.id.lvOpenList, "field 'lvOpenList'", ListView.class);
    target.hasBloothTv = Utils.findRequiredView(source, R.id.hasBloothTv, "field 'hasBloothTv'");
  }

  @Override
  public void unbind() {
    OpenDoorListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvOpenList = null;
    target.hasBloothTv = null;
  }
}
