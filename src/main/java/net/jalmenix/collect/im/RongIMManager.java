package net.jalmenix.collect.im;

import android.app.Application;
import android.net.Uri;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.asynchttp.callback.RequestCallback;
import net.jalmenix.lib.db.dao.DatabaseHelper;
import net.jalmenix.lib.db.entity.IMBean;
import net.jalmenix.lib.log.LogUtils;

/**
 * Sets up the IM kit for the app and connects it with the token that STSQueryEmployImNo gave the
 * logged-in employee.
 */
public class RongIMManager {

    private static final String TAG = "RongIMManager";

    /**
     * Registers the app's listeners, message types, templates, input plugins and providers. Runs
     * once, after RongIM.init.
     */
    public static void initRongIM(final Application application) {
        RongIMClient.setConnectionStatusListener(new RongConnectionListener());
        RongIMClient.setOnReceiveMessageListener(new ReceiveMessageListener());
        RongIM.getInstance().setSendMessageListener(new SendMessageLogger());
        RongIM.registerMessageType(DesignMessage.class);
        RongIM.registerMessageType(DailyRecordMessage.class);
        RongIM.registerMessageTemplate(new DesignMessageProvider());
        RongIM.registerConversationTemplate(new BusinessConversationProvider());
        RongIM.registerExtensionModule(new ConversationExtensionModule());
        RongIM.setConversationBehaviorListener(new ConversationBehaviorListener(application));
        // Names and portraits of other users come from the IMBean rows the chat screens store.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                try {
                    IMBean bean = DatabaseHelper.getHelper(application)
                            .<com.j256.ormlite.dao.Dao<IMBean, String>, IMBean>getDao(IMBean.class).queryForId(userId);
                    if (bean != null) {
                        return new UserInfo(userId, bean.getName(), Uri.parse(bean.getPortraitUri() == null ? "" : bean.getPortraitUri()));
                    }
                } catch (SQLException e) {
                    LogUtils.logException(e);
                }
                return null;
            }
        }, true);
        // A group message reaches the members that the backend lists for the group when it is sent
        // (a cached member list is passed over).
        RongIM.setGroupMembersProvider(new RongIM.GroupMembersProvider() {
            @Override
            public void getGroupMembers(String groupId, final RongIMClient.ResultCallback<List<String>> callback) {
                ApiRequests.queryImGroupMember(groupId, new RequestCallback() {
                    @Override
                    public void onRequestStart(RequestConfig config) {
                    }

                    @Override
                    public void onFailure(RequestConfig config) {
                        callback.onError(RongIMClient.ErrorCode.UNKNOWN);
                    }

                    @Override
                    public boolean preFilter(RequestConfig config, YWResponseData response) {
                        return false;
                    }

                    @Override
                    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
                        if (response.isCashData() || response.getResponseBody() == null
                                || !(response.getResponseBody().get("groupMemberList") instanceof List)) {
                            return;
                        }
                        List<String> members = new ArrayList<>();
                        for (Object member : (List<?>) response.getResponseBody().get("groupMemberList")) {
                            members.add(String.valueOf(((Map<?, ?>) member).get("rUserId")));
                        }
                        callback.onSuccess(members);
                    }

                    @Override
                    public void reLoad(RequestConfig config) {
                    }
                });
            }
        });
    }

    /**
     * Connects with the saved token unless already connected. On success the IM user id is saved
     * and the employee's own name and portrait are cached; a refused token is cleared, so the chat
     * screens ask the server for a new one.
     */
    public static void connectRongIM() {
        if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            return;
        }
        final net.jalmenix.collect.data.UserInfo user = net.jalmenix.collect.data.UserInfo.getInstance();
        RongIM.connect(user.getRongToken(), new RongIMClient.ConnectCallback<String>() {
            @Override
            public void onSuccess(String userId) {
                user.saveRongId(userId);
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, user.getName(), Uri.parse(user.getValue("userIcon"))));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.logWarning(TAG, "connect error: " + errorCode);
            }

            @Override
            public void onTokenIncorrect() {
                LogUtils.logWarning(TAG, "token incorrect");
                user.saveRongToken("");
            }
        });
    }
}
