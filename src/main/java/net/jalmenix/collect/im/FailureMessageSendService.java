/*
 * Resends the messages held in MessageCache on the IntentService worker thread. While the cached
 * list is non-empty and a network is connected, it takes the first message and deletes it from the
 * local store. The deletion callback then sends the message again with its id reset. Resends are
 * started 300 ms apart, and messages remaining when the network drops stay in the list.
 */
package net.jalmenix.collect.im;

import android.app.IntentService;
import android.content.Intent;
import android.os.SystemClock;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

import net.jalmenix.lib.util2.NetworkUtil;

public class FailureMessageSendService extends IntentService {
    public FailureMessageSendService() {
        super("FailureMessageSendService");
    }

    public FailureMessageSendService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        List<Message> messages = MessageCache.getInstance().getMessages();
        // Checked before each message, so losing the network ends the loop with the rest still
        // cached.
        while (!messages.isEmpty() && NetworkUtil.isOneNetworkConnected(getApplicationContext())) {
            Message message = messages.remove(0);
            /**
             * 重发消息只需要解决两件事情：
             * 1.将消息变成未发送状态
             * 2.使用sendMessage重新发送
             */
            RongIM.getInstance().deleteMessages(new int[] {message.getMessageId()},
                    new RongIMClient.ResultCallback() {
                        // Called from both the success and error callbacks of the delete, so the
                        // message is resent either way.
                        public void resend(Boolean success) {
                            // Clears the id of the deleted local row before the message is sent
                            // again.
                            message.setMessageId(0);
                            String pushContent = "";
                            MessageContent content = message.getContent();
                            if (content instanceof DesignMessage) {
                                // A DesignMessage's title becomes the push text; any other content
                                // type is sent with an empty one.
                                pushContent = ((DesignMessage) content).getTitle();
                            }
                            RongIM.getInstance().sendMessage(message, pushContent, null, new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {

                                }

                                @Override
                                public void onSuccess(Message message) {

                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                }
                            });
                        }

                        @Override
                        public void onSuccess(Object o) {
                            resend((Boolean) o);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            resend(false);
                        }
                    });
            // Sleeping is acceptable because onHandleIntent runs off the main thread. It spaces
            // out the delete-and-resend cycles.
            SystemClock.sleep(300);
        }
    }
}
