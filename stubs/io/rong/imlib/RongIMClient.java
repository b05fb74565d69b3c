// Stand-in for the IM SDK (io.rong.*): written from the app's calls. There is no IM server: the
// client keeps every user's messages in memory for this process, so users who log in one after
// another on this device write to each other. A private message goes to the sender's and the
// recipient's boxes; a group message to the sender's and to those of the members that the app's
// group members provider names (RongIM.setGroupMembersProvider).
package io.rong.imlib;

import android.content.Intent;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The IM client: connection state and the in-memory message boxes of the users.
 */
public class RongIMClient {

    public enum ErrorCode {
        /** Sending while not connected. */
        NOT_CONNECTED,
        /** A failure with no more specific code. */
        UNKNOWN
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * Result of connect. On success the value is the connected user's id (this stand-in has no
     * server to map tokens to users, so it is the token itself, as the app's backend hands it out).
     */
    public abstract static class ConnectCallback<T> extends ResultCallback<T> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1), CONNECTED(0), CONNECTING(1), DISCONNECTED(2),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3), TOKEN_INCORRECT(4), SERVER_INVALID(5);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }

    public interface OnReceiveMessageListener {
        /**
         * @param left how many received messages are still to come in this batch
         * @return true when the app has handled the message itself
         */
        boolean onReceived(Message message, int left);
    }

    /** One message in one user's box; delivered once that user has been told of it. */
    private static class Entry {
        final String owner;
        final Message message;
        boolean delivered;

        Entry(String owner, Message message) {
            this.owner = owner;
            this.message = message;
        }
    }

    private static final RongIMClient instance = new RongIMClient();
    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener receiveMessageListener;
    /** The kit's screens, told after each change of the boxes. */
    private static final List<Runnable> observers = new ArrayList<>();

    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String userId;
    private int lastMessageId;
    private final List<Entry> entries = new ArrayList<>();
    /** Per user and conversation: the last message id read, and the last one before a removal. */
    private final Map<String, Integer> readUpTo = new HashMap<>();
    private final Map<String, Integer> removedUpTo = new HashMap<>();
    private final Map<String, Conversation.ConversationNotificationStatus> notificationStatus = new HashMap<>();

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static synchronized void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public static synchronized void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    private static void changed() {
        for (Runnable observer : new ArrayList<>(observers)) {
            observer.run();
        }
    }

    /**
     * A non-empty token connects as the user it names and delivers what waits in his box; an
     * empty one is refused as incorrect.
     */
    @SuppressWarnings("unchecked")
    public static RongIMClient connect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            instance.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return instance;
        }
        instance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        instance.userId = token;
        instance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            callback.onSuccess(token);
        }
        instance.deliver();
        return instance;
    }

    /** A new application process: no user, no screens and empty boxes (they live in its memory). */
    public static synchronized void restart() {
        observers.clear();
        synchronized (instance) {
            instance.entries.clear();
            instance.readUpTo.clear();
            instance.removedUpTo.clear();
            instance.notificationStatus.clear();
            instance.userId = null;
        }
        instance.logout();
    }

    public void logout() {
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** The last connected user's id, or null. */
    public String getCurrentUserId() {
        return userId;
    }

    private boolean mine(Entry entry) {
        return userId != null && userId.equals(entry.owner);
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(newStatus);
        }
    }

    /**
     * Stores the message as sent by this user. It is delivered only while connected; otherwise it
     * is kept with status FAILED and the callback gets NOT_CONNECTED.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        ErrorCode error = store(message);
        if (callback != null) {
            callback.onAttached(message);
            if (error == null) {
                callback.onSuccess(message);
            } else {
                callback.onError(message, error);
            }
        }
        deliver();
    }

    public void sendImageMessage(Message message, String pushContent, String pushData, SendImageMessageCallback callback) {
        ErrorCode error = store(message);
        if (callback != null) {
            callback.onAttached(message);
            if (error == null) {
                callback.onProgress(message, 100);
                callback.onSuccess(message);
            } else {
                callback.onError(message, error);
            }
        }
        deliver();
    }

    /**
     * Puts the message in the sender's box and a received copy in the box of the user it is sent
     * to, or of each other member of the group it is sent to.
     */
    private synchronized ErrorCode store(final Message message) {
        boolean connected = status == ConnectionStatusListener.ConnectionStatus.CONNECTED;
        if (message.getMessageId() == 0) {
            message.setMessageId(++lastMessageId);
            message.setSenderUserId(userId);
            message.setMessageDirection(Message.MessageDirection.SEND);
            Entry own = new Entry(userId, message);
            own.delivered = true;
            entries.add(own);
        }
        message.setSentStatus(connected ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        if (connected && message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            receive(message.getTargetId(), userId, userId, message);
        } else if (connected && message.getConversationType() == Conversation.ConversationType.GROUP
                && RongIM.getGroupMembersProvider() != null) {
            final String sender = userId;
            RongIM.getGroupMembersProvider().getGroupMembers(message.getTargetId(), new ResultCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> members) {
                    for (String member : members) {
                        if (!sender.equals(member)) {
                            receive(member, message.getTargetId(), sender, message);
                        }
                    }
                    changed();
                }

                @Override
                public void onError(ErrorCode errorCode) {
                }
            });
        }
        return connected ? null : ErrorCode.NOT_CONNECTED;
    }

    /** Puts a received copy of the sender's message in the owner's box, under the given conversation. */
    private synchronized void receive(String owner, String targetId, String sender, Message message) {
        Message copy = Message.obtain(targetId, message.getConversationType(), message.getContent());
        copy.setMessageId(++lastMessageId);
        copy.setSenderUserId(sender);
        copy.setMessageDirection(Message.MessageDirection.RECEIVE);
        copy.setSentStatus(Message.SentStatus.SENT);
        copy.setExtra(message.getExtra());
        entries.add(new Entry(owner, copy));
    }

    /**
     * Hands the connected user's undelivered messages to the receive listener; those it leaves
     * unhandled go the notification way (a MESSAGE_ARRIVED broadcast to the app's push receiver).
     * The unread count listener hears the new total.
     */
    private void deliver() {
        List<Message> arrived = new ArrayList<>();
        synchronized (this) {
            for (Entry entry : entries) {
                if (!entry.delivered && mine(entry)) {
                    entry.delivered = true;
                    arrived.add(entry.message);
                }
            }
        }
        for (int i = 0; i < arrived.size(); i++) {
            Message message = arrived.get(i);
            boolean handled = receiveMessageListener != null && receiveMessageListener.onReceived(message, arrived.size() - 1 - i);
            if (!handled && RongContext.getInstance() != null) {
                Intent intent = new Intent(PushMessageReceiver.ACTION_ARRIVED).setPackage(RongContext.getInstance().getPackageName());
                UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
                intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, new PushNotificationMessage(message.getConversationType(),
                        message.getTargetId(), sender == null ? message.getSenderUserId() : sender.getName()));
                RongContext.getInstance().sendBroadcast(intent);
            }
        }
        if (!arrived.isEmpty()) {
            RongIM.getInstance().unreadCountChanged();
        }
        changed();
    }

    /** The connected user's messages of one conversation, oldest first. */
    public synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        Integer removed = removedUpTo.get(key(type, targetId));
        for (Entry entry : entries) {
            Message m = entry.message;
            if (mine(entry) && m.getConversationType() == type && m.getTargetId().equals(targetId)
                    && (removed == null || m.getMessageId() > removed)) {
                list.add(m);
            }
        }
        return list;
    }

    /** Marks the conversation's messages as read. */
    public synchronized void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        readUpTo.put(key(type, targetId), lastMessageId);
    }

    /** Received messages of the given types (all when none given) not yet read. */
    public synchronized int getTotalUnreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation conversation : getConversationList()) {
            if (types == null || types.length == 0 || Arrays.asList(types).contains(conversation.getConversationType())) {
                count += conversation.getUnreadMessageCount();
            }
        }
        return count;
    }

    /**
     * Passes true when at least one of the ids was found and deleted.
     */
    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        boolean deleted = false;
        synchronized (this) {
            for (Iterator<Entry> it = entries.iterator(); it.hasNext(); ) {
                int id = it.next().message.getMessageId();
                for (int messageId : messageIds) {
                    if (id == messageId) {
                        it.remove();
                        deleted = true;
                        break;
                    }
                }
            }
        }
        changed();
        if (callback != null) {
            callback.onSuccess(deleted);
        }
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            entries.removeAll(entriesOf(type, targetId));
        }
        changed();
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    private List<Entry> entriesOf(Conversation.ConversationType type, String targetId) {
        List<Entry> list = new ArrayList<>();
        for (Entry entry : entries) {
            if (mine(entry) && entry.message.getConversationType() == type
                    && entry.message.getTargetId().equals(targetId)) {
                list.add(entry);
            }
        }
        return list;
    }

    /** Takes the conversation off the list until a newer message comes. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (this) {
            removed = getConversation(type, targetId) != null;
            removedUpTo.put(key(type, targetId), lastMessageId);
        }
        changed();
        if (callback != null) {
            callback.onSuccess(removed);
        }
    }

    /**
     * Passes null when there is no such conversation.
     */
    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        callback.onSuccess(getConversation(type, targetId));
    }

    private synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        for (Conversation conversation : getConversationList()) {
            if (conversation.getConversationType() == type && conversation.getTargetId().equals(targetId)) {
                return conversation;
            }
        }
        return null;
    }

    /**
     * Most recently active first.
     */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        callback.onSuccess(getConversationList());
    }

    /** The connected user's conversations, from his box: latest message and unread count. */
    public synchronized List<Conversation> getConversationList() {
        Map<String, Conversation> byKey = new HashMap<>();
        List<Conversation> list = new ArrayList<>();
        for (int i = entries.size() - 1; i >= 0; i--) {
            Message m = entries.get(i).message;
            String key = key(m.getConversationType(), m.getTargetId());
            Integer removed = removedUpTo.get(key);
            if (!mine(entries.get(i)) || removed != null && m.getMessageId() <= removed) {
                continue;
            }
            Conversation conversation = byKey.get(key);
            if (conversation == null) {
                conversation = new Conversation(m.getConversationType(), m.getTargetId());
                conversation.setLatestMessage(m);
                byKey.put(key, conversation);
                list.add(conversation);
            }
            Integer read = readUpTo.get(key);
            if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && (read == null || m.getMessageId() > read)) {
                conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
            }
        }
        return list;
    }

    public synchronized void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus s = notificationStatus.get(key(type, targetId));
        callback.onSuccess(s == null ? Conversation.ConversationNotificationStatus.NOTIFY : s);
    }

    public synchronized void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status, ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        notificationStatus.put(key(type, targetId), status);
        if (callback != null) {
            callback.onSuccess(status);
        }
    }

    /** A conversation of the connected user. */
    private String key(Conversation.ConversationType type, String targetId) {
        return userId + "/" + type + ":" + targetId;
    }
}
