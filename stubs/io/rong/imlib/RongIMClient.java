// Stand-in for the IM SDK (io.rong.*): written from the app's calls. There is no IM server: the
// client keeps conversations and messages in memory for this process only.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM client: connection state and an in-memory store of conversations and messages.
 */
public class RongIMClient {

    public enum ErrorCode {
        /** Sending while not connected. */
        NOT_CONNECTED
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * Result of connect. On success the value is the connected user's id (this stand-in has no
     * server to map tokens to users, so it is the token itself).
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

    private static final RongIMClient instance = new RongIMClient();
    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener receiveMessageListener;

    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private int lastMessageId;
    /** Keyed by type and target id, oldest activity first. */
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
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

    /**
     * A non-empty token connects; an empty one is refused as incorrect.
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
        instance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            callback.onSuccess(token);
        }
        return instance;
    }

    public void logout() {
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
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
    }

    private synchronized ErrorCode store(Message message) {
        if (message.getMessageId() == 0) {
            message.setMessageId(++lastMessageId);
        }
        message.setMessageDirection(Message.MessageDirection.SEND);
        boolean connected = status == ConnectionStatusListener.ConnectionStatus.CONNECTED;
        message.setSentStatus(connected ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        messages.add(message);
        String key = key(message.getConversationType(), message.getTargetId());
        Conversation conversation = conversations.remove(key);
        if (conversation == null) {
            conversation = new Conversation(message.getConversationType(), message.getTargetId());
        }
        conversation.setLatestMessage(message);
        conversations.put(key, conversation);
        return connected ? null : ErrorCode.NOT_CONNECTED;
    }

    /**
     * Passes true when at least one of the ids was found and deleted.
     */
    public synchronized void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        boolean deleted = false;
        for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
            int id = it.next().getMessageId();
            for (int messageId : messageIds) {
                if (id == messageId) {
                    it.remove();
                    deleted = true;
                    break;
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(deleted);
        }
    }

    public synchronized void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
            Message m = it.next();
            if (m.getConversationType() == type && targetId.equals(m.getTargetId())) {
                it.remove();
            }
        }
        Conversation conversation = conversations.get(key(type, targetId));
        if (conversation != null) {
            conversation.setLatestMessage(null);
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public synchronized void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed = conversations.remove(key(type, targetId)) != null;
        if (callback != null) {
            callback.onSuccess(removed);
        }
    }

    /**
     * Passes null when there is no such conversation.
     */
    public synchronized void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        callback.onSuccess(conversations.get(key(type, targetId)));
    }

    /**
     * Most recently active first.
     */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        callback.onSuccess(getConversationList());
    }

    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>(conversations.values());
        Collections.reverse(list);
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

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }
}
