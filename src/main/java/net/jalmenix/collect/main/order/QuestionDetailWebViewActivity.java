/*
 * Shows a question detail page on top of WebViewLoadActivity and adds actions once the superclass
 * hands over the loaded order through onOrderLoaded. When the intent extras mark the page as
 * opened from a chat, the top bar gets a send button. That button posts the question as a
 * DesignMessage into the conversation through RongIM and returns RESULT_OK on success. Otherwise a
 * menu icon opens an action sheet that either saves an HTML link to the question in shared
 * preferences or opens a share dialog for QQ, WeChat or in-app forwarding. These actions read the
 * order kept by onOrderLoaded and the inherited url field.
 */
package net.jalmenix.collect.main.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.HashMap;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.WebViewLoadActivity;
import net.jalmenix.collect.im.DesignMessage;
import net.jalmenix.collect.im.ForwardHolder;
import net.jalmenix.collect.im.activity.ForwardedMessageActivity;
import net.jalmenix.collect.main.order.bean.OrderListBean;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.ActionSheet;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.sharelib.Share2MethodDialog;
import net.jalmenix.sharelib.ShareHelper;

public class QuestionDetailWebViewActivity extends WebViewLoadActivity {

    /**
     * Set only in onOrderLoaded; while it is null, saving and sharing show a failure toast instead
     * of acting.
     */
    private OrderListBean order;

    /**
     * Installed on the top bar's right image only when the page is not opened from a chat; each
     * tap builds and shows a new action sheet.
     */
    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refreshBar();
        }
    };

    /**
     * Stores an anchor tag for the question under key_order_url, replacing any earlier value. The
     * link text is the question content stripped of HTML and cut to ten characters plus an
     * ellipsis, so a 15-character question keeps its first 10. A null order, a blank URL, or
     * content that is blank after stripping gives a failure toast and saves nothing.
     */
    private void saveLink(String clipUrl) {
        if (order != null && !FormatUtil.isBlank(clipUrl)) {
            String name = FormatUtil.htmlToText(order.getFaqContent());
            if (!FormatUtil.isBlank(name)) {

                String realName;
                if (name.length() > 10) {
                    realName = name.substring(0, 10) + "...";
                } else {
                    realName = name;
                }
                // keep only the query part behind a path placeholder
                if (clipUrl.contains("?")) {
                    // For example a/detail?id=5 becomes $YWQuestionPath$?id=5, keeping the '?'; a
                    // URL without '?' is stored whole.
                    clipUrl = "$YWQuestionPath$" + clipUrl.substring(clipUrl.indexOf('?'), clipUrl.length());
                }
                String url = "<a href=\"" + clipUrl + "\">" + realName + "</a>";
                SharedPreferencesUtil.saveValue(this, "key_order_url", url);


                ToastUtil.getInstance().toastInCenter("链接保存成功");
                LogUtils.logInfo("clipUrl", clipUrl);
            } else {
                ToastUtil.getInstance().toastInCenter("链接保存失败");
            }
        } else {
            ToastUtil.getInstance().toastInCenter("链接保存失败");
        }
    }

    /**
     * Item positions map to QQ (0), WeChat (1) and in-app forwarding (2); each first dismisses the
     * dialog and logs its own analytics event, and other positions do nothing. Position 2 fills
     * the shared ForwardHolder with a DesignMessage carrying today's date and the share URL before
     * starting ForwardedMessageActivity, so the holder is ready when that activity opens.
     */
    private void share(final String shareUrl) {
        if (order != null && !FormatUtil.isBlank(shareUrl)) {
            LogUtils.logInfo("shareUrl", shareUrl);
            final Share2MethodDialog dialog = new Share2MethodDialog(this);
            dialog.setItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    switch (position) {
                        case 2: {
                            MobclickAgent.onEvent(getActivity2(), "FAQ_00000018");
                            DesignMessage message = DesignMessage.obtain("问答", order.getFaqContent(), "", DateUtils.getTodayDashed(), "07", "", shareUrl);
                            ForwardHolder forwardHolder = ForwardHolder.getInstance();
                            forwardHolder.setTargetId("分享成功");
                            forwardHolder.setComment("分享失败");
                            forwardHolder.setContent(message);
                            Intent intent;
                            intent = new Intent(QuestionDetailWebViewActivity.this, ForwardedMessageActivity.class);
                            startActivity(intent);
                            break;
                        }
                        case 0:
                            MobclickAgent.onEvent(getActivity2(), "FAQ_00000017");
                            ShareHelper.shareQqWebpage(shareUrl, "问答", "http://share-assets.example/ifs/client/charge_icon_share.png", order.getFaqContent(), shareListener);
                            break;
                        case 1:
                            MobclickAgent.onEvent(getActivity2(), "FAQ_00000016");
                            ShareHelper.shareWechatWebpage(shareUrl, "问答", "http://share-assets.example/ifs/client/charge_icon_share.png", order.getFaqContent(), shareListener);
                            break;
                    }
                }
            });
            dialog.show();
        } else {
            ToastUtil.getInstance().toastInCenter("分享失败");
        }
    }

    /**
     * Index 0 logs an event and saves the page url as a link, index 1 shares it; cancelling or
     * dismissing does nothing.
     */
    private void refreshBar() {
        final String[] strItems = {"保存链接", "分享"};
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setOtherButtonTitles(strItems).setCancelButtonTitle("取消")
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        if (index == 0) {
                            MobclickAgent.onEvent(getActivity2(), "FAQ_00000015");
                            // url is inherited from WebViewLoadActivity and is read at tap time,
                            // not when the sheet is built.
                            saveLink(url);
                        } else if (index == 1) {
                            share(url);
                        }
                    }
                }).show();

    }

    @Override
    protected void initViews() {
        super.initViews();
        getTopBar().setLeftImage(R.drawable.back_blue);
    }

    /**
     * Receives the QQ and WeChat share outcomes; completion, error and cancel are only logged, so
     * the user sees no toast for any of them.
     */
    private PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            LogUtils.logDebug(OrderDetailWebViewActivity.class.getSimpleName(), "分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            LogUtils.logDebug(OrderDetailWebViewActivity.class.getSimpleName(), "分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            LogUtils.logDebug(OrderDetailWebViewActivity.class.getSimpleName(), "分享取消");
        }
    };

    /**
     * Runs after the superclass handling and keeps the order for the bar actions; a null order
     * hides the right image so no menu is offered.
     */
    @Override
    public void onOrderLoaded(final OrderListBean order) {
        super.onOrderLoaded(order);
        this.order = order;
        if (order != null) {
            final Bundle data = getIntent().getExtras();
            // Only an extra_from of exactly "chat" turns the right side into a send button;
            // missing extras or any other value fall through to the share menu.
            if (data != null && !FormatUtil.isBlank(data.getString("extra_from"))
                    && "chat".equals(data.getString("extra_from"))) {
                getTopBar().setRightText("发送");
                getTopBar().setRightTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirmation names the chat partner from extra_name; only the right
                        // button sends.
                        BaseDialogManager.getInstance().sendMessageDialog(getActivity2(), data.getString("extra_name"), "", new DialogClickListener() {
                            @Override
                            public void leftClickListener() {
                            }

                            @Override
                            public void rightClickListener() {
                                DesignMessage content = DesignMessage.obtain("问答", order.getFaqContent(), "", DateUtils.getTodayDashed(), "07", "", url);
                                // Target id and conversation type come from the launching intent;
                                // extra_type must hold a Conversation.ConversationType or the cast
                                // throws.
                                Message message = Message.obtain(data.getString("extra_target_id"), (Conversation.ConversationType) data.getSerializable("extra_type"), content);
                                RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(Message message) {

                                    }

                                    @Override
                                    public void onSuccess(Message message) {
                                        // The caller gets RESULT_OK and the page closes; on error
                                        // the page stays open with a toast, so the user can send
                                        // again.
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                    @Override
                                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                        ToastUtil.getInstance().toastInCenter("消息发送失败，请稍后再试");
                                    }
                                });
                            }
                        });
                    }
                });
            } else {
                getTopBar().setRightImage(R.drawable.icon_share_menu);
                getTopBar().setRightImageListener(moreClickListener);
            }
        } else {
            getTopBar().setRightImageVisibility(View.GONE);
        }
    }
}
