/*
 * Attaches the navigation row holder's tvItem to the tv_item text view inside the row, and unbind
 * sets that field back to null. A second unbind throws IllegalStateException because the target
 * reference is already null.
 */
package net.jalmenix.collect.main.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

public class ChooseServiceActivity$NavigationAdapter$NavigationViewHolder_ViewBinding implements Unbinder {
  private ChooseServiceActivity.NavigationAdapter.NavigationViewHolder target;

  public ChooseServiceActivity$NavigationAdapter$NavigationViewHolder_ViewBinding(ChooseServiceActivity.NavigationAdapter.NavigationViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the row has no tv_item view or that view is not a TextView.
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseServiceActivity.NavigationAdapter.NavigationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItem = null;
  }
}
