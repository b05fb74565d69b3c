package net.jalmenix.collect.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.sql.SQLException;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.im.activity.ForwardedMessageActivity;
import net.jalmenix.collect.main.sidebar.personalinfo.NonSelfInfoActivity;
import net.jalmenix.lib.db.dao.DatabaseHelper;
import net.jalmenix.lib.db.entity.SaveMsgBean;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.DateUtils;

/**
 * Clicks in a conversation: a portrait opens that user's card; a long press on a text, picture or
 * design message offers to forward it, and a text also to keep it in the favourites.
 */
public class ConversationBehaviorListener implements RongIM.ConversationBehaviorListener {

    private final Context context;

    public ConversationBehaviorListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType type, io.rong.imlib.model.UserInfo user) {
        Intent intent = new Intent(context, NonSelfInfoActivity.class);
        intent.putExtra("extra_user_id", user.getUserId());
        // Chat type 1 is the current user's own card, 2 anyone else's.
        intent.putExtra("extra_chat_type", user.getUserId().equals(UserInfo.getInstance().getRongId()) ? 1 : 2);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, io.rong.imlib.model.UserInfo user) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String link) {
        return false;
    }

    /**
     * The conversation must be hosted in a BizBaseActivity, whose select dialog offers the choices.
     */
    @Override
    public boolean onMessageLongClick(final Context context, View view, final Message message) {
        final MessageContent content = message.getContent();
        if (!(content instanceof TextMessage || content instanceof ImageMessage || content instanceof DesignMessage)) {
            return false;
        }
        String[] items = content instanceof TextMessage ? new String[]{"转发", "收藏"} : new String[]{"转发"};
        ((BizBaseActivity) context).showSelectDialog(items, "消息", new BizBaseActivity.ItemCallback() {
            @Override
            public void onItemClick(int index) {
                if (index == 0) {
                    forward(context, message);
                } else {
                    collect(message, ((TextMessage) content).getContent());
                }
            }
        });
        return true;
    }

    private void forward(Context context, Message message) {
        ForwardHolder holder = ForwardHolder.getInstance();
        holder.setContent(message.getContent());
        // ForwardedMessageActivity shows the target id text on success and the comment on failure.
        holder.setTargetId("转发成功");
        holder.setComment("转发失败");
        Intent intent = new Intent(context, ForwardedMessageActivity.class);
        intent.putExtra("extra_is_image_flag", message.getContent() instanceof ImageMessage);
        intent.putExtra("extra_is_my_message", message.getMessageDirection() == Message.MessageDirection.SEND);
        context.startActivity(intent);
    }

    /**
     * Stores the text as a favourite of the logged-in user, under the id of the one who sent it.
     */
    private void collect(Message message, String text) {
        String senderId;
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            senderId = UserInfo.getInstance().getRongId();
        } else if (message.getContent().getUserInfo() != null) {
            senderId = message.getContent().getUserInfo().getUserId();
        } else {
            senderId = message.getTargetId();
        }
        try {
            DatabaseHelper.getHelper(context).getDao(SaveMsgBean.class)
                    .create(new SaveMsgBean(DateUtils.getCurrentDate(), text, senderId, UserInfo.getInstance().getMobile()));
            ToastUtil.getInstance().toastInCenter("收藏成功");
        } catch (SQLException e) {
            LogUtils.logException(e);
        }
    }
}
