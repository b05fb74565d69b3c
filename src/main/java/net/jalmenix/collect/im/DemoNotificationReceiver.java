/*
 * Handles taps on push notifications. When the current user has a saved gesture pattern and the
 * app config forces verification, the tap opens the gesture verification screen instead of the
 * SDK's default handling. Arrivals are left entirely to the SDK.
 */
package net.jalmenix.collect.im;

import android.content.Context;
import android.content.Intent;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import net.jalmenix.collect.base.AppConfig;
import net.jalmenix.collect.main.loading.GestureVerifyActivity;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.util2.FormatUtil;

/*
 * 继承 io.rong.push.notification.PushMessageReceiver，接收并处理融云推送通知。
 */
public class DemoNotificationReceiver extends PushMessageReceiver {

    /*
     * 推送通知到达时的回调
     *
     * @return false 走融云 SDK 默认处理逻辑。
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {
        return false;
    }

    /*
     * 推送通知被用户点击时的回调
     * 已设置手势密码且需要强制验证时，先跳转到手势验证页面。
     *
     * @return true 表示已自行处理, false 则会走融云 SDK 默认处理逻辑。
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {
        // Patterns are stored per user under "GESTURE_PSD_KEY" followed by the saved user name,
        // e.g. "GESTURE_PSD_KEYu1" for user u1. An empty result means no pattern is set.
        String patternString = SharedPreferencesUtil.getStringValue(context, "GESTURE_PSD_KEY" + SharedPreferencesUtil.getStringValue(context, "key_user_name", ""), "");

        if (!"".equals(patternString)) {
            String function = AppConfig.getInstance().getForceVerifyFunction();

            // This is a substring match, so any configured value containing loadingVerify enables
            // the check.
            if (!FormatUtil.isBlank(function) && function.contains("loadingVerify")) {

                Intent intent = new Intent(context, GestureVerifyActivity.class);

                String extra_info = "notification";
                intent.putExtra("extra_from", extra_info);
                // The tapped push message travels with the intent so the verification screen
                // receives it.
                intent.putExtra("extra_push_notification_message", message);

                // Required because the context here is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                return true;
            }

        }

        // Reached when no pattern is set or verification is not forced, leaving the tap to the
        // SDK.
        return false;
    }
}
