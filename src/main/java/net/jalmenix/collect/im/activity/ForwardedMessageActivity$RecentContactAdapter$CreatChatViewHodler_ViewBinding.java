/*
 * Binds the tvCreatChat field of a CreatChatViewHodler to the R.id.tv_creat_chat view found in the
 * source view, and nulls it on unbind. Butter Knife's findRequiredViewAsType throws if that view
 * is missing or of another type. A second unbind throws IllegalStateException because target is
 * already null.
 */
package net.jalmenix.collect.im.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ForwardedMessageActivity$RecentContactAdapter$CreatChatViewHodler_ViewBinding implements Unbinder {
  private ForwardedMessageActivity.RecentContactAdapter.CreatChatViewHodler target;

  public ForwardedMessageActivity$RecentContactAdapter$CreatChatViewHodler_ViewBinding(ForwardedMessageActivity.RecentContactAdapter.CreatChatViewHodler target,
      View source) {
    this.target = target;

    target.tvCreatChat = Utils.findRequiredViewAsType(source, R.id.tv_creat_chat, "field 'tvCreatChat'", YWTextView.class);
  }

  @Override
  public void unbind() {
    ForwardedMessageActivity.RecentContactAdapter.CreatChatViewHodler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCreatChat = null;
  }
}
