/*
 * Attaches the service-type row holder's tvItem to the row's tv_item TextView, and unbind nulls
 * that field. unbind works once, then throws IllegalStateException.
 */
package net.jalmenix.collect.main.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

public class ChooseServiceActivity$TypeAdapter$TypeViewHolder_ViewBinding implements Unbinder {
  private ChooseServiceActivity.TypeAdapter.TypeViewHolder target;

  public ChooseServiceActivity$TypeAdapter$TypeViewHolder_ViewBinding(ChooseServiceActivity.TypeAdapter.TypeViewHolder target, View source) {
    this.target = target;

    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseServiceActivity.TypeAdapter.TypeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field is nulled, so a repeat call hits the null check above.
    this.target = null;

    target.tvItem = null;
  }
}
