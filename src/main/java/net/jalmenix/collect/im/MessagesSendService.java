/*
 * Forwards the content held by ForwardHolder to every id in the intent's extra_target_id list,
 * each as a private conversation message. The work runs on the IntentService worker thread, sends
 * are spaced 300 ms apart, and their callbacks do nothing.
 */
package net.jalmenix.collect.im;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;

public class MessagesSendService extends IntentService {
    public MessagesSendService() {
        super("MessageSendService");
    }

    public MessagesSendService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle b = intent.getExtras();
        // The intent must carry this list, and targets are sent to in list order.
        ArrayList<String> targetIds = b.getStringArrayList("extra_target_id");

        ForwardHolder forwardHolder = ForwardHolder.getInstance();
        // With no holder instance, nothing is sent.
        if (forwardHolder != null) {
            MessageContent content = forwardHolder.getContent();
            String pushContent = "";
            // A DesignMessage's title becomes the push text; other content goes with an empty one.
            if (content instanceof DesignMessage) {
                pushContent = ((DesignMessage) content).getTitle();
            }
            for (int i = 0; i < targetIds.size(); i++) {
                // The same content object is reused for every target.
                Message msg = Message.obtain(targetIds.get(i), Conversation.ConversationType.PRIVATE, content);
                RongIM.getInstance().sendMessage(msg,pushContent, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        //消息成功存到本地数据库的回调
                    }

                    @Override
                    public void onSuccess(Message message) {
                        //消息发送成功的回调
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        //消息发送失败的回调
                    }
                });
                // Spaces out the sends; sleeping is fine because the loop runs off the main
                // thread.
                SystemClock.sleep(300);
            }
        }
    }
}
