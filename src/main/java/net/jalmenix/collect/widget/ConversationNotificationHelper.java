/*
 * Sets one conversation's notification status through the RongIM client: do-not-disturb when the
 * flag is true, normal notify when it is false.
 */
package net.jalmenix.collect.widget;

import android.app.Activity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import net.jalmenix.lib.dialog.ToastUtil;

/**
 * Turns a conversation's notifications off (do not disturb) or back on.
 */
public class ConversationNotificationHelper {

    public static void setNotificationStatus(Activity activity, Conversation.ConversationType type, String targetId, boolean doNotDisturb) {
        // The call is asynchronous, so the method returns before the outcome is known, and the
        // outcome arrives later in the callback.
        RongIM.getInstance().setConversationNotificationStatus(type, targetId,
                doNotDisturb ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    // Nothing is shown on success.
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // Failure only shows a centred toast. Nothing is retried or reported back
                        // to the caller.
                        ToastUtil.getInstance().toastInCenter("设置失败");
                    }
                });
    }
}
