/*
 * Binds the tvName field of a ViewHolder to the R.id.tvGroupName view in the source view, and
 * nulls it on unbind. findRequiredViewAsType throws if the view is missing or not a YWTextView.
 * Calling unbind twice throws IllegalStateException.
 */
package net.jalmenix.collect.im.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ForwardedMessageActivity$RecentContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ForwardedMessageActivity.RecentContactAdapter.ViewHolder target;

  public ForwardedMessageActivity$RecentContactAdapter$ViewHolder_ViewBinding(ForwardedMessageActivity.RecentContactAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvName'", YWTextView.class);
  }

  @Override
  public void unbind() {
    ForwardedMessageActivity.RecentContactAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
