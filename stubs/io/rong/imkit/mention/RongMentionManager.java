// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.imkit.mention;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the members mentioned in the message being typed.
 */
public class RongMentionManager {

    private static final RongMentionManager instance = new RongMentionManager();
    private IMentionedInputListener mentionedInputListener;
    private final List<UserInfo> mentionedMembers = new ArrayList<>();

    public static RongMentionManager getInstance() {
        return instance;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        mentionedInputListener = listener;
    }

    public void mentionMember(UserInfo user) {
        mentionedMembers.add(user);
    }
}
