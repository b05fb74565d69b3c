// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.imkit.RongIM;

/**
 * Receives push notification events (ACTION_ARRIVED, ACTION_CLICKED, with the
 * PushNotificationMessage under EXTRA_MESSAGE) and hands them to the app's subclass. A click
 * the subclass leaves unhandled opens the conversation.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String EXTRA_MESSAGE = "message";

    /**
     * @return true when the app has handled the notification itself
     */
    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    /**
     * @return true when the app has handled the click itself
     */
    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = intent.getParcelableExtra(EXTRA_MESSAGE);
        if (message == null) {
            return;
        }
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, message);
        } else if (ACTION_CLICKED.equals(intent.getAction())) {
            if (!onNotificationMessageClicked(context, message)) {
                RongIM.getInstance().startConversation(context, message.getConversationType(),
                        message.getTargetId(), message.getTargetUserName());
            }
        }
    }
}
