// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.imlib.model;

/**
 * One conversation with a user or group, as the client's store keeps it.
 */
public class Conversation {

    public enum ConversationType {
        PRIVATE(1, "private"), DISCUSSION(2, "discussion"), GROUP(3, "group"), SYSTEM(4, "system"),
        PUBLIC_SERVICE(5, "public_service");

        private final int value;
        private final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        /**
         * The lower-case name used in conversation URIs; valueOf(getName().toUpperCase()) gives the
         * type back.
         */
        public String getName() {
            return name;
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB, NOTIFY
    }

    private final ConversationType conversationType;
    private final String targetId;
    private Message latestMessage;
    private int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(Message latestMessage) {
        this.latestMessage = latestMessage;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
