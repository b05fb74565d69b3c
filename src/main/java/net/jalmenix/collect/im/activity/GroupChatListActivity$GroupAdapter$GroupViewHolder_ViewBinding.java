/*
 * Looks up the row's group-name text view in the given row view and stores it in the holder's
 * tvGroupName field, then sets that field back to null on unbind.
 */
package net.jalmenix.collect.im.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class GroupChatListActivity$GroupAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private GroupChatListActivity.GroupAdapter.GroupViewHolder target;

  public GroupChatListActivity$GroupAdapter$GroupViewHolder_ViewBinding(GroupChatListActivity.GroupAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", YWTextView.class);
  }

  @Override
  public void unbind() {
    GroupChatListActivity.GroupAdapter.GroupViewHolder target = this.target;
    // The first unbind nulls the target, so a second call on the same binding object throws
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupName = null;
  }
}
