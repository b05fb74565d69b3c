/*
 * Shows a single vote in a web page screen and adds a top-bar settings menu for resending or
 * deleting it, depending on the vote type and on whether the signed-in user created the vote.
 * onVoteLoaded builds the menu. Its items lead either to sendVoteMessage, which posts a group chat
 * card after confirmation, or to deleteVote, which confirms and sends a delete request. The delete
 * reply comes back through onJsonSuccess, which, like onVoteFinished, posts BooleanWrapper(true)
 * on the default EventBus so that VoteRecordActivity reloads its list from page one.
 */
package net.jalmenix.collect.main.vote;

import android.os.Bundle;
import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.WebViewLoadActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.im.DesignMessage;
import net.jalmenix.collect.main.vote.bean.BooleanWrapper;
import net.jalmenix.collect.main.vote.bean.VoteBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ActionSheet;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;

import org.greenrobot.eventbus.EventBus;

public class VoteDetailWebView extends WebViewLoadActivity {


    /**
     * Asks for confirmation first. The left button does nothing, and only the right button builds
     * and sends the message, so cancelling leaves the chat untouched.
     */
    private void sendVoteMessage(final VoteBean vote) {
        BaseDialogManager.getInstance().sendMessageDialog(getActivity2(), "确定发送？", "", "", new DialogClickListener() {
            @Override
            public void leftClickListener() {
            }

            @Override
            public void rightClickListener() {
                String theme = vote.getTheme();
                // A theme longer than 50 characters is cut to its first 50, so an 80-character
                // theme is sent as characters 0 to 49; a blank theme is passed on unchanged. The
                // card also carries the vote name, today's date, the page url inherited from the
                // base activity and fixed literals.
                DesignMessage designMessage = DesignMessage.obtain("群投票", (!FormatUtil.isBlank(theme) && theme.length() > 50) ?
                        theme.substring(0, 50) : theme, vote.getName(), DateUtils.getTodayDashed(), "18", "", url);
                // Addressed to the vote's group id as a group conversation, so the card appears in
                // that group's chat.
                Message message = Message.obtain(vote.getGroupId(), Conversation.ConversationType.GROUP, designMessage);
                // Only the outcome is reported to the user, as a centered toast; onAttached takes
                // no action.
                RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        ToastUtil.getInstance().toastInCenter("发送成功");

                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        ToastUtil.getInstance().toastInCenter("消息发送失败，请稍后再试");

                    }
                });
            }
        });
    }

    @Override
    public void onVoteLoaded(final VoteBean vote) {

        // Type "01" gives every viewer a settings icon, and type "03" shows it only to the
        // creator. Any other type leaves the top bar without a right-hand action.
        if ("01".equals(vote.getType())) {
            //更多
            getTopBar().setRightImage(R.drawable.icon_setting_right);
            getTopBar().setRightImageListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The order of the items fixes the meaning of each index used below: 0 resends
                    // and 1 deletes. The delete item exists only when the signed-in user's eid
                    // equals the vote's eid.
                    String[] str;
                    //如果是创建者才有删除投票
                    if (UserInfo.getInstance().getEid().equals(vote.getEid()))
                        str = new String[]{"重发投票消息", "删除投票"};
                    else
                        str = new String[]{"重发投票消息"};
                    ActionSheet.createBuilder(getActivity2(), getSupportFragmentManager()).
                            setOtherButtonTitles(str).
                            setCancelButtonTitle("取消")
                            .setListener(new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onDismiss(final ActionSheet actionSheet, boolean isCancle) {
                                }

                                @Override
                                public void onOtherButtonClick(final ActionSheet actionSheet, final int index) {
                                    // Index 1 can only be reached when the creator's two-item list
                                    // was shown.
                                    if (index == 0) {
                                        sendVoteMessage(vote);

                                    } else if (index == 1) {
                                        deleteVote(vote.getVoteId(), vote.getType());
                                    }
                                }
                            }).show();

                }
            });

        } else if ("03".equals(vote.getType())) {
            //不是创建者不显示右上角删除按钮
            if (UserInfo.getInstance().getEid().equals(vote.getEid())) {
                // With a single item, index 0 is the delete action.
                final String[] otherTitles = new String[]{"删除投票"};
                getTopBar().setRightImage(R.drawable.icon_setting_right);
                getTopBar().setRightImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        //删除
                        ActionSheet.createBuilder(getActivity2(), getSupportFragmentManager()).
                                setOtherButtonTitles(otherTitles).
                                setCancelButtonTitle("取消")
                                .setListener(new ActionSheet.ActionSheetListener() {
                                    @Override
                                    public void onDismiss(final ActionSheet actionSheet, boolean isCancle) {
                                    }

                                    @Override
                                    public void onOtherButtonClick(final ActionSheet actionSheet, final int index) {
                                        if (index == 0) {
                                            deleteVote(vote.getVoteId(), vote.getType());
                                        }
                                    }
                                }).show();
                    }
                });
            }
        }

    }


    /**
     * Confirms before deleting. The right button maps the vote type to a request code, "01" to
     * TC020001 and "03" to TC020002, and any other type sends nothing. The reply is handled in
     * onJsonSuccess under service code STSDeleteVote.
     */
    public void deleteVote(final String voteId, final String type) {
        BaseDialogManager.getInstance().showCommonDialog(getActivity2(), "删除投票", "确定删除？", "取消", "确定",
                new DialogClickListener() {
                    @Override
                    public void leftClickListener() {

                    }

                    @Override
                    public void rightClickListener() {
                        if ("01".equals(type)) {
                            ApiRequests.deleteVote(VoteDetailWebView.this, voteId, "TC020001");

                        } else if ("03".equals(type)) {
                            ApiRequests.deleteVote(VoteDetailWebView.this, voteId, "TC020002");

                        }
                    }
                });
    }

    @Override
    public void onVoteFinished(VoteBean vote) {
        // Posting true makes the subscribed VoteRecordActivity reload from page one.
        EventBus.getDefault().post(new BooleanWrapper(true));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
        // The base handling runs first; only the delete reply is acted on here.
        super.onJsonSuccess(config, response);

        if ("STSDeleteVote".equals(config.getServiceCode())) {
            // The refresh event is posted and the reply text shown before finish(), so the list
            // screen has already been told to reload when this screen closes.
            EventBus.getDefault().post(new BooleanWrapper(true));
            showReturnDesc(response);
            finish();
        }
    }
}
