// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.imkit.userInfoCache;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache of user and group info. A user missing from it is asked of the app's UserInfoProvider,
 * whose answer is kept when the provider was set with caching on.
 */
public class RongUserInfoManager {

    private static final RongUserInfoManager instance = new RongUserInfoManager();
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();

    public static RongUserInfoManager getInstance() {
        return instance;
    }

    public synchronized UserInfo getUserInfo(String userId) {
        UserInfo user = users.get(userId);
        if (user == null && RongIM.getUserInfoProvider() != null) {
            user = RongIM.getUserInfoProvider().getUserInfo(userId);
            if (user != null && RongIM.isCacheUserInfo()) {
                users.put(userId, user);
            }
        }
        return user;
    }

    public synchronized void setUserInfo(UserInfo user) {
        users.put(user.getUserId(), user);
    }

    public synchronized Group getGroupInfo(String groupId) {
        return groups.get(groupId);
    }

    public synchronized void setGroupInfo(Group group) {
        groups.put(group.getId(), group);
    }
}
