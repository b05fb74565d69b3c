/*
 * Finds the activity's group ListView in the given root view and stores it in listGroup. unbind
 * sets that field back to null, and a second unbind throws because the first one already cleared
 * the target.
 */
package net.jalmenix.collect.im.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

public class GroupChatListActivity_ViewBinding implements Unbinder {
  private GroupChatListActivity target;

  public GroupChatListActivity_ViewBinding(GroupChatListActivity target, View source) {
    this.target = target;

    target.listGroup = Utils.findRequiredViewAsType(source, R.id.list_group, "field 'listGroup'", ListView.class);
  }

  @Override
  public void unbind() {
    GroupChatListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listGroup = null;
  }
}
