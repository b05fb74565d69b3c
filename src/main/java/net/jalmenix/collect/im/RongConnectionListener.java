/*
 * Reacts to RongIM connection-state changes. Each listed state is logged; a successful connection
 * starts the resend service when MessageCache holds failed messages, and being kicked offline by
 * another client signs the user out and restarts at the welcome screen. States not listed in the
 * switch are ignored.
 */
package net.jalmenix.collect.im;

import android.content.Intent;

import io.rong.imlib.RongIMClient;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.loading.WelcomGuidActivity;
import net.jalmenix.collect.main.sidebar.personalinfo.PersonalInfoCache;
import net.jalmenix.lib.log.LogUtils;

/**
 * 连接监听
 */

public class RongConnectionListener implements RongIMClient.ConnectionStatusListener {
    private String logTag = "NetworkConnectChangedReceiver==";

    /**
     * 连接状态发生变化时执行
     */
    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        switch (connectionStatus) {
            case CONNECTED:
                LogUtils.logWarning(logTag, "链接成功");
                // Messages enter this cache when SendMessageLogger sees a failed send; the service
                // is started only when there is something to resend.
                if (!MessageCache.getInstance().getMessages().isEmpty()) {
                    MessageForwarder.startResendService();
                }
                break;
            case DISCONNECTED:
                LogUtils.logWarning(logTag, "断开连接");
                break;
            case CONNECTING:
                LogUtils.logWarning(logTag, "连接中");
                break;
            case NETWORK_UNAVAILABLE:
                LogUtils.logWarning(logTag, "网络不可用");
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                LogUtils.logWarning(logTag, "KICKED_OFFLINE_BY_OTHER_CLIENT");
                // The login check keeps a kick that arrives after logout from clearing data and
                // relaunching the welcome screen a second time.
                if (UserInfo.getInstance().isLogin()) {
                    // 清理个人数据
                    PersonalInfoCache.getInstance().clearAll();
                    UserInfo.getInstance().clearAllData();
                    // 启动登录页
                    Intent login = new Intent(BaseApplication.getApplication(), WelcomGuidActivity.class);
                    // NEW_TASK is needed to start an activity from the application context, and
                    // CLEAR_TASK together with it wipes the existing back stack so the user cannot
                    // navigate back into signed-in screens.
                    login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getApplication().startActivity(login);
                }
                break;
            case TOKEN_INCORRECT:
                LogUtils.logWarning(logTag, "TOKEN_INCORRECT");
                break;
            case SERVER_INVALID:
                LogUtils.logWarning(logTag, "SERVER_INVALID");
                break;
        }
    }
}
