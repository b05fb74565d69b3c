/*
 * Customises taps in the conversation list. A long press on a row opens a one-item dialog whose
 * item removes that conversation and deletes its stored messages. Plain row taps and avatar taps
 * are left to the SDK, and avatar long presses are consumed with no action.
 */
package net.jalmenix.collect.im;

import android.content.Context;
import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import net.jalmenix.collect.base.BizBaseActivity;

/**
 * 消息会话行为
 */

public class ConversationListBehavior implements RongIM.ConversationListBehaviorListener {

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        // Returning false leaves ordinary click handling to the SDK.
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, final UIConversation conversation) {
        // The cast assumes the list is hosted by a BizBaseActivity; any other host context throws
        // ClassCastException here.
        final BizBaseActivity activity = (BizBaseActivity) context;

        activity.showSelectDialog(new String[]{"删除会话"}, conversation.getUIConversationTitle(), new BizBaseActivity.ItemCallback() {

            @Override
            public void onItemClick(int index) {
                Conversation.ConversationType conversationType = conversation.getConversationType();
                String conversationTargetId = conversation.getConversationTargetId();

                // Index 0 is the only dialog entry, the delete option.
                if (index == 0) {
                    // Removing the conversation entry and deleting its messages are two separate
                    // asynchronous calls, started back to back without waiting on each other.
                    RongIM.getInstance().removeConversation(conversationType, conversationTargetId, new RongIMClient.ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            onResult((Boolean) o);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }

                        public void onResult(Boolean result) {

                        }
                    });

                    RongIM.getInstance().deleteMessages(conversationType, conversationTargetId, new RongIMClient.ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            onResult((Boolean) o);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }

                        public void onResult(Boolean result) {

                        }
                    });
                }
            }
        });
        // True marks the long press as handled here rather than by the SDK.
        return true;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        // Returning true consumes an avatar long press without doing anything.
        return true;
    }
}
