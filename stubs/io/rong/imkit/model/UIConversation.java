// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.imkit.model;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * A conversation as the list shows it: title from the user or group info cache, and a summary of
 * the latest message.
 */
public class UIConversation {

    private final Conversation conversation;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    /**
     * The cached name of the user or group, else the target id.
     */
    public String getUIConversationTitle() {
        String name = null;
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
            name = group == null ? null : group.getName();
        } else {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
            name = user == null ? null : user.getName();
        }
        return name == null || name.isEmpty() ? conversation.getTargetId() : name;
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    @SuppressWarnings("unchecked")
    public CharSequence getConversationContent() {
        Message latest = conversation.getLatestMessage();
        if (latest == null || latest.getContent() == null) {
            return "";
        }
        IContainerItemProvider.MessageProvider provider = RongIM.getMessageTemplate(latest.getContent().getClass());
        if (provider != null) {
            return provider.getContentSummary(latest.getContent());
        }
        return latest.getContent() instanceof TextMessage ? ((TextMessage) latest.getContent()).getContent() : "";
    }
}
