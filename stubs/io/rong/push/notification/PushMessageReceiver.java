// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import io.rong.imkit.RongIM;

/**
 * Receives push notification events (ACTION_ARRIVED, ACTION_CLICKED, with the
 * PushNotificationMessage under EXTRA_MESSAGE) and hands them to the app's subclass. An arrival
 * it leaves unhandled is shown as a notification whose tap sends ACTION_CLICKED; a click it
 * leaves unhandled opens the conversation.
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
            if (!onNotificationMessageArrived(context, message)) {
                notify(context, message);
            }
        } else if (ACTION_CLICKED.equals(intent.getAction())) {
            if (!onNotificationMessageClicked(context, message)) {
                RongIM.getInstance().startConversation(context, message.getConversationType(),
                        message.getTargetId(), message.getTargetUserName());
            }
        }
    }

    private static void notify(Context context, PushNotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("rc_notification", "IM", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "rc_notification");
        }
        Intent click = new Intent(ACTION_CLICKED).setPackage(context.getPackageName()).putExtra(EXTRA_MESSAGE, message);
        builder.setSmallIcon(android.R.drawable.sym_action_chat).setContentTitle(message.getTargetUserName())
                .setAutoCancel(true).setContentIntent(PendingIntent.getBroadcast(context, message.getTargetId().hashCode(), click,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(message.getTargetId().hashCode(), builder.build());
    }
}
