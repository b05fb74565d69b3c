// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.imkit.mention;

import io.rong.imlib.model.Conversation;

/**
 * Called when "@" is typed in a conversation's input.
 */
public interface IMentionedInputListener {
    /** @return true when the app picks the member itself (then calls RongMentionManager.mentionMember) */
    boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
