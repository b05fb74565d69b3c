/*
 * Process-wide cache of text messages, shared through a lazily created singleton. cacheMessage
 * ignores content that is not text. A message without an extra is appended and then tagged with
 * its own toString() as extra. A message that arrives with an extra replaces every cached text
 * message carrying the same extra. getMessages returns the underlying Vector itself.
 */
package net.jalmenix.collect.im;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Vector;

/**
 * 消息缓存
 */

public class MessageCache {

    private volatile static MessageCache instance;

    private MessageCache(){}

    /**
     * Double-checked locking; the volatile field means other threads see a fully constructed
     * instance.
     */
    public static MessageCache getInstance() {
        if (instance == null) {
            synchronized (MessageCache.class) {
                if (instance == null) {
                    instance = new MessageCache();
                }
            }
        }
        return instance;
    }


    private List<Message> messages = new Vector<>();


    private void addMessage(Message message) {
        // Once 20 messages are held, new ones are not stored, but cacheMessage still tags them.
        if(messages.size() < 20) {
            messages.add(message);
        }
    }

    private void replaceMessage(Message message) {
        for(int i=0; i < messages.size(); i++) {
            // Replacement swaps the entry in place at the same index, so list order is kept.
            if(messages.get(i).getContent() instanceof TextMessage) {
                if(messages.get(i).getExtra().equals(message.getExtra())) {
                    messages.remove(i);
                    messages.add(i, message);
                }
            }
        }
    }

    public void cacheMessage(Message message) {
        if(message.getContent() instanceof  TextMessage) {
            // 首次缓存时用 extra 标记消息，之后按相同的 extra 替换
            if(message.getExtra() == null)
            {
                addMessage(message);
                message.setExtra(message.toString());
            } else {
                replaceMessage(message);
            }
        }
    }

    public List<Message> getMessages() {
        return messages;
    }
}
