/*
 * Binds the three views of one contact row (name, phone and delete icon) to the matching
 * ViewHolder fields by resource id, and clears those fields again on unbind. The constructor must
 * run before unbind. Each instance can be unbound only once.
 */
package net.jalmenix.collect.main.cusmanger;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class AddCustActivity$ContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddCustActivity.ContactAdapter.ViewHolder target;

  public AddCustActivity$ContactAdapter$ViewHolder_ViewBinding(
      AddCustActivity.ContactAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", YWTextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", YWTextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddCustActivity.ContactAdapter.ViewHolder target = this.target;
    // Because target is set to null before the fields are cleared, a second unbind finds it null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.imgDelete = null;
  }
}
