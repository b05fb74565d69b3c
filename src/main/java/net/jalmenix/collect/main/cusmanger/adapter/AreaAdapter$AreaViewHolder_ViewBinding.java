/*
 * Sets the holder's tvName to the row's R.id.tv_name text view. On unbind it clears that field and
 * drops the holder reference. findRequiredViewAsType throws if the view is missing or is not a
 * YWTextView.
 */
package net.jalmenix.collect.main.cusmanger.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class AreaAdapter$AreaViewHolder_ViewBinding implements Unbinder {
  private AreaAdapter.AreaViewHolder target;

  public AreaAdapter$AreaViewHolder_ViewBinding(AreaAdapter.AreaViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", YWTextView.class);
  }

  @Override
  public void unbind() {
    AreaAdapter.AreaViewHolder target = this.target;
    // A second unbind finds no holder and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
