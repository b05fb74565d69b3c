/*
 * Handles JPush broadcast intents. It stores a new registration id and, for a logged-in user,
 * sends it to the server. It logs incoming messages and notifications. When a notification is
 * tapped, it opens a screen chosen by the JSON in its extra. onReceive wraps everything in a
 * catch-all, so any failure is only logged. Screens are started from the application context with
 * FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs. A logged-out user is always sent to
 * WelcomGuidActivity instead of the target page.
 */
package net.jalmenix.collect.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.collect.base.WebViewLoadActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.main.loading.WelcomGuidActivity;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util.ServerConfig;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MessageReceiver extends BroadcastReceiver {

    private void handleIntent(Context context ,Intent intent){
        // getExtras returns null when the intent has no extras; the getString call then throws,
        // and onReceive's catch logs it.
        Bundle bundle = intent.getExtras();
        String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
        LogUtils.logDebug("JPUSH", "[MyReceiver] 接收Registration Id : " + regId);
        LogUtils.logDebug("JPUSH", "onReceive - " + intent.getAction());
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            LogUtils.logDebug("JPUSH", "[MyReceiver] 接收Registration Id : " + regId);

            // A blank id is not stored; a non-blank one is saved under "jiguang_regId_key" whether
            // or not the user is logged in.
            if (!FormatUtil.isBlank(regId)) {
                SharedPreferencesUtil.saveValue(BaseApplication.getApplication(),"jiguang_regId_key",regId);
                // Only sent to the server for a logged-in user; otherwise the id is only saved
                // locally.
                if (UserInfo.getInstance().isLogin()) {
                    ApiRequests.updatePush(regId, null);
                }

            }

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            System.out.println("收到了自定义消息。消息内容是：" + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            System.out.println("收到了通知");

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            System.out.println("用户点击打开了通知");
            // 打开自定义的Activity
            handleNotificationOpened(context, bundle);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            LogUtils.logDebug("JPUSH", "用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else {
            LogUtils.logDebug("JPUSH", "Unhandled intent - " + intent.getAction());
        }
    }

    private void handleNotificationOpened(Context context,Bundle bundle){
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extraStr = bundle.getString("cn.jpush.android.EXTRA");
        // With an empty extra, the tap opens nothing.
        boolean isBlankExtraStr = FormatUtil.isEmpty2(extraStr);
        JSONObject pushData = null;
        try {
            if (!isBlankExtraStr) {
                pushData = new JSONObject(extraStr);
                // An empty object "{}" has length 0, so the tap opens nothing.
                if (pushData != null && pushData.length() > 0) {
                    String type = pushData.optString("msgType");
                    String msgId = pushData.optString("msgId");
                    // Falls back to the JPush message id when the payload carries no msgId of its
                    // own.
                    if (FormatUtil.isBlank(msgId)) {
                        msgId = pushData.optString("_j_msgid");
                    }
                    LogUtils.logDebug("Message", message+"type="+type+"msgId ="+msgId);
                    //记录消息已读
                    SharedPreferencesUtil.saveValueTOFile(BaseApplication.getApplication(),msgId,true,"message_read_file");
                    // optString gives "" for a missing msgType. Any value other than 2 or 4 takes
                    // the default branch.
                    switch (FormatUtil.parseIntSafe(type)) {
                        case 2:
                            openBulletin(msgId);
                            SharedPreferencesUtil.saveValueTOFile(BaseApplication.getApplication(),msgId,true,"message_read_file");
                            break;
                        case 4:
                            //打开通知类网页消息
                            Intent webInfoIntent = new Intent(BaseApplication.getApplication(),WebViewLoadActivity.class);
                            if (!UserInfo.getInstance().isLogin()) {
                                webInfoIntent.setClass(BaseApplication.getApplication(),WelcomGuidActivity.class);
                            }
                            webInfoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            webInfoIntent.putExtra("isPush",true);
                            webInfoIntent.putExtra("msgId",msgId);
                            BaseApplication.getApplication().startActivity(webInfoIntent);
                            break;
                        default:
                            // The default opens the main grid screen for a logged-in user and the
                            // welcome screen otherwise.
                            Intent defaultIntent = new Intent();
                            if (UserInfo.getInstance().isLogin()) {
                                defaultIntent.setClass(BaseApplication.getApplication(),GridMainActivity.class);
                            } else {
                                defaultIntent.setClass(BaseApplication.getApplication(),WelcomGuidActivity.class);
                            }
                            defaultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BaseApplication.getApplication().startActivity(defaultIntent);
                            break;
                    }
                }
            }
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

    }

    private void openBulletin(String msgID) {
        // For msgID "123" this gives the web base URL followed by
        // "/AppPage/app/bulletin.html?msgno=123".
        String eventWebUrl = ServerConfig.getWebUrl("/AppPage/app/bulletin.html") + "?msgno=" + msgID;
        openWebPage(eventWebUrl,"消息详情","");
    }

    private void openWebPage(String url,String title,String detailShareUrl){
        // When logged out, the URL and title are dropped and only the welcome screen opens.
        if (!UserInfo.getInstance().isLogin()) {
            Intent intent = new Intent(BaseApplication.getApplication(), WelcomGuidActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getApplication().startActivity(intent);
        } else {
            Intent intent = new Intent(BaseApplication.getApplication(), WebViewLoadActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("webviewUrl", url);
            intent.putExtra("webview_SHARE_Url",detailShareUrl);
            intent.putExtra("webviewTitle", title);
            intent.putExtra("IS_SHOW_URL_TITLE", false);
            BaseApplication.getApplication().startActivity(intent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Catches every exception, so a bad intent never escapes the receiver.
        try {
            handleIntent(context,intent);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
