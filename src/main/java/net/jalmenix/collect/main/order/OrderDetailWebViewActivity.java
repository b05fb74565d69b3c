/*
 * Shows a work order's detail page in the inherited web view and adds a bottom action bar and a
 * top-bar menu around it. When the order arrives through onOrderLoaded, the screen either runs in
 * chat mode, where the order is sent as a message into a conversation, or builds the bottom bar
 * from the current user's role and the order status in onPayFailed. The bottom bar buttons go
 * through onClick, which asks for confirmation and then calls ApiRequests. Replies come back
 * through onJsonSuccess, and results from the transfer and reply screens come back through
 * onActivityResult. Each successful change posts ChooseFlag(true) on EventBus and reloads the
 * page. The bar configuration writes primaryAction and applyAction, and the click handlers later
 * read them.
 */
package net.jalmenix.collect.main.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.WebViewLoadActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.dialog.OrderSubmitDialog;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.im.DesignMessage;
import net.jalmenix.collect.im.ForwardHolder;
import net.jalmenix.collect.im.activity.ForwardedMessageActivity;
import net.jalmenix.collect.main.order.bean.ChooseFlag;
import net.jalmenix.collect.main.order.bean.OrderConfig;
import net.jalmenix.collect.main.order.bean.OrderListBean;
import net.jalmenix.collect.main.order.bean.OrderPreBean;
import net.jalmenix.collect.main.order.bean.TransferContactsBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.ActionSheet;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;
import net.jalmenix.sharelib.Share2MethodDialog;
import net.jalmenix.sharelib.ShareHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 工单H5详情
 */

public class OrderDetailWebViewActivity extends WebViewLoadActivity {
    
    /**
     * Set on every onOrderLoaded call, including to null. The click handlers and the link and
     * share helpers read it later.
     */
    private OrderListBean     order;
    /**
     * Bound in initViews. The bar buttons are repeal (also used for transfer), close, claim, apply
     * (also used for done) and reply.
     */
    private YWTextView        repealView, closeView, getOrderView, applyView, replyView;
    private RelativeLayout    bottomBar;

    /**
     * Chooses what the repeal button does: "撤销" means revoke and "转交" means transfer. The value is
     * set while the bar is configured.
     */
    private String            primaryAction = "";
    /**
     * Chooses what the apply button does: "申请加急" means request expedite and "我已处理" means mark as
     * handled.
     */
    private String            applyAction   = "";
    /**
     * The expedite fee computed in onClick for the apply button. onJsonSuccess reuses it in the
     * insufficient-balance message, so it must still hold that fee when the reply arrives.
     */
    private String            extraFee      = "";
    /**
     * Kept in a field so the share item listener, which runs later, can read the title that
     * shareLink computed.
     */
    private String shareTitle = "";

    /**
     * Hides the bottom bar and removes the bottom margin the web view kept for it. It does nothing
     * when the bar is already hidden.
     */
    private void finishPage() {
        if (bottomBar.getVisibility() == View.VISIBLE) {
            bottomBar.setVisibility(View.GONE);
            // The cast requires the web view's parent to be a LinearLayout, or a
            // ClassCastException is thrown.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            webView.setLayoutParams(layoutParams);
        }
    }
    
    /**
     * Puts an icon above the button text, replacing any icon it had.
     */
    private void setIconButton(YWTextView textView, int resId, String text) {
        Drawable img = ContextCompat.getDrawable(this, resId);
        // setCompoundDrawables draws using the drawable's own bounds. Without setting the bounds
        // here, the icon would have zero size.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        textView.setCompoundDrawables(null, img, null, null);
        textView.setText(text);
    }

    /**
     * Saves the order link as an HTML anchor in shared preferences under key_order_url. It shows a
     * failure toast when there is no order, the url is blank, or the plain-text order info is
     * blank.
     */
    private void copyLink(String url) {
        if (order != null && !FormatUtil.isBlank(url)) {
            String title = FormatUtil.htmlToText(order.getWorkOrdInfo());
            if (!FormatUtil.isBlank(title)) {
                // A title longer than 10 characters keeps its first 10 characters plus "...". For
                // example, a 14-character title becomes 13 characters in total.
                if (title.length() > 10) {
                    title = title.substring(0, 10) + "...";
                }
                // 只保留查询参数，路径用占位符代替
                if (url.contains("?")) {
                    // For example, a url ending in "detail?id=5" is stored as
                    // "$YWOrderPath$?id=5". A url without "?" is stored whole.
                    url = "$YWOrderPath$" + url.substring(url.indexOf("?"), url.length());
                }
                // The stored value is an anchor whose href is the url and whose text is the title.
                SharedPreferencesUtil.saveValue(this, "key_order_url", "<a href=\"" + url + "\">" + title + "</a>");
                ToastUtil.getInstance().toastInCenter("链接保存成功");
                LogUtils.logInfo("clipUrl", url);
            } else {
                ToastUtil.getInstance().toastInCenter("链接保存失败");
            }
        } else {
            ToastUtil.getInstance().toastInCenter("链接保存失败");
        }
    }

    /**
     * Opens the share method dialog for the current page url. The title is the order info
     * converted from HTML and cut to at most 30 characters, with no ellipsis.
     */
    private void shareLink(final String shareUrl) {
        if (order != null && !FormatUtil.isBlank(shareUrl)) {
            LogUtils.logInfo("shareUrl", shareUrl);
            shareTitle = FormatUtil.htmlToText(order.getWorkOrdInfo());
            if (shareTitle.length() > 30) {
                shareTitle = shareTitle.substring(0, 30);
            }
            final Share2MethodDialog shareDialog = new Share2MethodDialog(this);
            shareDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    shareDialog.dismiss();
                    // Positions follow the share dialog's item order: 0 shares to QQ, 1 to
                    // WeChat, 2 forwards inside the app.
                    switch (position) {
                        case 0:
                            MobclickAgent.onEvent(getActivity2(), "FAQ_00000017");
                            ShareHelper.shareQqWebpage(shareUrl, "问答",
                                    "http://images.example/ifs/client/charge_icon_share.png",
                                    shareTitle, shareListener);
                            break;
                        case 1:
                            MobclickAgent.onEvent(getActivity2(), "FAQ_00000016");
                            ShareHelper.shareWechatWebpage(shareUrl, "问答",
                                    "http://images.example/ifs/client/charge_icon_share.png",
                                    shareTitle, shareListener);
                            break;
                        case 2:
                            MobclickAgent.onEvent(getActivity2(), "FAQ_00000018");
                            // The in-app forward builds the same kind of DesignMessage that the
                            // chat send in onOrderLoaded builds. ForwardHolder is a singleton, so
                            // ForwardedMessageActivity reads the message from it rather than from
                            // the intent.
                            DesignMessage message = DesignMessage.obtain("问答", shareTitle, "", DateUtils.getTodayDashed(), "06", "", shareUrl);
                            ForwardHolder holder = ForwardHolder.getInstance();
                            holder.setTargetId("分享成功");
                            holder.setComment("分享失败");
                            holder.setContent(message);
                            Intent forwardintent = new Intent(OrderDetailWebViewActivity.this, ForwardedMessageActivity.class);
                            startActivity(forwardintent);
                            break;
                    }
                }
            });
            shareDialog.show();
        } else {
            ToastUtil.getInstance().toastInCenter("分享失败");
        }
    }

    /**
     * Only logs whether the external share was cancelled, completed or failed. The user sees
     * nothing.
     */
    private PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onCancel(Platform arg0, int arg1) {
            LogUtils.logDebug(OrderDetailWebViewActivity.class.getSimpleName(), "分享取消");
        }

        @Override
        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
            LogUtils.logDebug(OrderDetailWebViewActivity.class.getSimpleName(), "分享成功");
        }

        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2) {
            LogUtils.logDebug(OrderDetailWebViewActivity.class.getSimpleName(), "分享失败");
        }
    };

    /**
     * Called from initViews to set the back arrow on the top bar.
     */
    private void refreshBar() {
        getTopBar().setLeftImage(R.drawable.back_blue);
    }

    /**
     * Listens on the top-bar menu icon that onOrderLoaded sets for a non-chat order.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onPaySuccess();
        }
    };

    /**
     * Shows an action sheet with "save link" and "share". Index 0 goes to copyLink and index 1 to
     * shareLink, both with the page url. Cancel or dismiss does nothing.
     */
    private void onPaySuccess() {
        String[] items = {"保存链接", "分享"};
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setOtherButtonTitles(items)
                .setCancelButtonTitle("取消")
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        if (index == 0) {
                            MobclickAgent.onEvent(getActivity2(), "FAQ_00000015");
                            copyLink(url);
                        } else if (index == 1) {
                            shareLink(url);
                        }
                    }
                }).show();
    }

    /**
     * Rebuilds the bottom bar from who the current user is and the order status. It also sets
     * primaryAction and applyAction, which onClick later reads. It dereferences order, so it
     * requires a non-null order.
     */
    private void onPayFailed() {
        String status = order.getWorkOrdStatus();
        // All five buttons are hidden first, so that only the buttons chosen below are left
        // visible.
        repealView.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
        getOrderView.setVisibility(View.GONE);
        applyView.setVisibility(View.GONE);
        replyView.setVisibility(View.GONE);
        // The roles are checked in order, and only the first match applies. The author wins over
        // the conductor flag, and the conductor flag with status 01 wins over the handler.
        if (order.getAuthorId().equals(UserInfo.getInstance().getEid())) {
            if ("01".equals(status)) {
                repealView.setVisibility(View.VISIBLE);
                primaryAction = "撤销";
            }
            if ("02".equals(status) || "03".equals(status)) {
                closeView.setVisibility(View.VISIBLE);
            }
            // An author can request expedite only while the status is 01, 02 or 03 and the order
            // level is 01.
            if (("01".equals(status) || "02".equals(status) || "03".equals(status)) && "01".equals(order.getWorkOrdLevel())) {
                applyView.setVisibility(View.VISIBLE);
                applyAction = "申请加急";
            }
            if ("01".equals(status) || "02".equals(status) || "03".equals(status)) {
                replyView.setVisibility(View.VISIBLE);
            }
        } else if (SharedPreferencesUtil.getStringValue(this, "key_is_conductor", "").equals("1")
                && "01".equals(status)) {
            // 领取工单
            getOrderView.setVisibility(View.VISIBLE);
        } else if (order.getHandlerId().equals(UserInfo.getInstance().getEid())) {
            if ("02".equals(status) || "03".equals(status)) {
                // For the handler, the repeal button is relabelled with the transfer icon and
                // text. The apply button is relabelled the same way below.
                setIconButton(repealView, R.drawable.icon_transfer, "转交");
                primaryAction = "转交";
                repealView.setVisibility(View.VISIBLE);
                replyView.setVisibility(View.VISIBLE);
            }
            // The "handled" action needs both status 02 and a service number that isInValueList
            // accepts.
            if (isInValueList(order.getWorkOrdServNo()) && "02".equals(status)) {
                setIconButton(applyView, R.drawable.icon_done, "我已处理");
                applyAction = "我已处理";
                applyView.setVisibility(View.VISIBLE);
            }
        }
        // The bar is shown when at least one button is visible. Otherwise finishPage hides it.
        if (repealView.getVisibility() == View.VISIBLE || closeView.getVisibility() == View.VISIBLE || applyView.getVisibility
                () == View
                .VISIBLE
                || replyView.getVisibility() == View.VISIBLE || getOrderView.getVisibility() == View.VISIBLE) {
            bottomBar.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
            // The bottom margin of dimension x100 keeps the end of the page from being covered by
            // the bar.
            layoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen
                    .x100));
            webView.setLayoutParams(layoutParams);
        } else {
            finishPage();
        }
    }

    /**
     * Stores the order, then picks one of three modes. With an extra_from of "chat", the top bar
     * gets a Send button and the bottom bar is hidden. Any other non-null order gets the
     * role-based bar and the share menu. A null order hides the menu icon and the bar.
     */
    @Override
    public void onOrderLoaded(final OrderListBean order) {
        this.order = order;
        if (order != null) {
            final Bundle bundle = getIntent().getExtras();
            // The blank check adds nothing on its own, because only the exact value "chat" chooses
            // chat mode.
            if (bundle != null && !FormatUtil.isBlank(bundle.getString("extra_from")) && "chat".equals(bundle.getString
                    ("extra_from"))) {
                finishPage();
                getTopBar().setRightText("发送");
                getTopBar().setRightTextListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The confirm dialog shows extra_name. Only its right button sends the
                        // message.
                        BaseDialogManager.getInstance().sendMessageDialog(getActivity2(), bundle.getString("extra_name"), "", new DialogClickListener() {
                            @Override
                            public void leftClickListener() {
                            }

                            @Override
                            public void rightClickListener() {
                                String title = FormatUtil.htmlToText(order.getWorkOrdInfo());
                                if (title.length() > 30) {
                                    title = title.substring(0, 30);
                                }
                                DesignMessage message = DesignMessage.obtain("问答", title, "", DateUtils.getTodayDashed(), "06", "", url);
                                // The target conversation comes from the extra_target_id and
                                // extra_type extras. extra_type must hold a serialized
                                // Conversation.ConversationType.
                                Message sendMessage = Message.obtain(bundle.getString("extra_target_id"), (Conversation.ConversationType) bundle
                                        .getSerializable("extra_type"), message);
                                RongIM.getInstance().sendMessage(sendMessage, null, null, new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(Message message) {
                                    }

                                    @Override
                                    public void onSuccess(Message message) {
                                        // After a successful send, the caller gets RESULT_OK and
                                        // this screen closes. A failed send only shows a toast and
                                        // stays on the page.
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
                // The bar is built before the menu icon is set, so a non-chat order always gets
                // both.
                onPayFailed();
                getTopBar().setRightImage(R.drawable.icon_share_menu);
                getTopBar().setRightImageListener(menuClickListener);
            }
        } else {
            // Without an order, both the menu and the bar are removed, because every action needs
            // order.
            getTopBar().setRightImageVisibility(View.GONE);
            finishPage();
        }
    }

    /**
     * Binds the bar buttons and routes their clicks to this activity's onClick.
     */
    @Override
    protected void initViews() {
        // The base class runs first, so the views it sets up exist before this method uses them.
        super.initViews();
        repealView = (YWTextView) findViewById(R.id.tv_repeal);
        closeView = (YWTextView) findViewById(R.id.tv_close);
        getOrderView = (YWTextView) findViewById(R.id.tv_get_order);
        applyView = (YWTextView) findViewById(R.id.tv_apply);
        replyView = (YWTextView) findViewById(R.id.tv_reply);
        bottomBar = (RelativeLayout) findViewById(R.id.bottom_navigation_bar);
        // The activity itself is the listener. onClick tells the buttons apart by view id.
        repealView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        getOrderView.setOnClickListener(this);
        applyView.setOnClickListener(this);
        replyView.setOnClickListener(this);
        refreshBar();
    }

    /**
     * Request 93 returns from OrderTransferActivity with the chosen contact. It then distributes
     * the order to that contact's eid with mode "02", and onJsonSuccess handles the reply. Request
     * 94 returns from the reply screen and refreshes the page and listeners directly.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 93) {
            // The contact is read from the extra named by
            // BeanTableNames.transferContactsTableName.
            TransferContactsBean contactsBean = (TransferContactsBean) data.getSerializableExtra(BeanTableNames
                    .transferContactsTableName);
            ApiRequests.distributeWorkOrder(OrderDetailWebViewActivity.this, order.getWorkOrdNo(),
                    "02", contactsBean.getEid());
        } else if (resultCode == RESULT_OK && requestCode == 94) {
            // Reloads the page so the new reply appears. The ChooseFlag event tells other EventBus
            // subscribers to refresh.
            webView.loadUrl(url);
            EventBus.getDefault().post(new ChooseFlag(true));
        }
    }

    /**
     * Handles the bar buttons after the base class has had the click. Every branch that changes
     * the order asks for confirmation first. The server call is then made from the dialog's right
     * button.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_get_order:
                // 领取工单
                BaseDialogManager.getInstance().showMessageDialog(getActivity2(), "确认申领?", "取消", "确定", new DialogClickListener() {
                    @Override
                    public void leftClickListener() {

                    }

                    @Override
                    public void rightClickListener() {
                        // Claiming uses the same distribute request as a transfer, but with mode
                        // "01" and an empty eid.
                        ApiRequests.distributeWorkOrder(OrderDetailWebViewActivity.this, order.getWorkOrdNo(),
                                "01", "");
                    }
                });
                break;
            case R.id.tv_repeal:
                //撤销
                if (primaryAction.equals("撤销")) {
                    // The same button revokes for the author and transfers for the handler,
                    // depending on the label onPayFailed stored.
                    BaseDialogManager.getInstance().showMessageDialog(getActivity2(), "撤销后将退还相关费用到您的账户，确定撤销？", "取消", "确定", new DialogClickListener() {
                        @Override
                        public void leftClickListener() {

                        }

                        @Override
                        public void rightClickListener() {
                            MobclickAgent.onEvent(getActivity2(), "FAQ_00000013");
                            ApiRequests.closeWorkOrder(OrderDetailWebViewActivity.this, order.getWorkOrdNo());
                        }
                    });
                } else if (primaryAction.equals("转交")) {
                    //转单
                    startActivityForResult(new Intent(this, OrderTransferActivity.class), 93);
                }
                break;
            case R.id.tv_close:
                //结束提问，关闭工单
                BaseDialogManager.getInstance().showMessageDialog(getActivity2(), "结束提问", "取消", "确定", new DialogClickListener() {
                    @Override
                    public void leftClickListener() {

                    }

                    @Override
                    public void rightClickListener() {
                        MobclickAgent.onEvent(getActivity2(), "FAQ_00000021");
                        // Closing and revoking both call closeWorkOrder on the current order
                        // number.
                        ApiRequests.closeWorkOrder(OrderDetailWebViewActivity.this, order.getWorkOrdNo());
                    }
                });
                break;
            case R.id.tv_apply:
                // The fee is recomputed on every click, including the replayed click after a
                // recharge, so it reflects the current prices.
                OrderConfig config = OrderConfig.getInstance();
                String generalPrice = config.getServerGeneralAmount();
                String expressPrice = config.getServerExpressAmount();
                // When config is enabled, the fee is "fail". When it is not, the fee comes from
                // the prices: "0" if the express price is blank or "0", the whole express price if
                // the general price is blank or "0", and the difference otherwise.
                if (!config.isEnabled()) {
                    if (FormatUtil.isBlank(expressPrice) || expressPrice.equals("0")) {
                        extraFee = "0";
                    } else if (FormatUtil.isBlank(generalPrice) || generalPrice.equals
                            ("0")) {
                        extraFee = expressPrice;
                    } else {
                        // For example, an express price of "12.5" and a general price of "5" give
                        // 7.5, which is then formatted to two decimals. A price that is not a
                        // number makes the BigDecimal constructor throw NumberFormatException.
                        BigDecimal generalFee = new BigDecimal(generalPrice);
                        BigDecimal expressFee = new BigDecimal(expressPrice);
                        extraFee = FormatUtil.formatTwoDecimals(expressFee.subtract(generalFee).toString());
                    }
                } else {
                    extraFee = "fail";
                }
                // A "fail" fee only blocks expedite. The "handled" action ignores the fee.
                if (extraFee.equals("fail") && applyAction.equals("申请加急")) {
                    ToastUtil.getInstance().toastInCenter("申请加急失败");
                    return;
                }
                String tip = "";
                if (applyAction.equals("申请加急")) {
                    // A negative difference is shown and sent as "0". For example, express 3 and
                    // general 5 give -2, which becomes "0".
                    if (FormatUtil.parseDouble(extraFee) <= 0) {
                        extraFee = "0";
                    }
                    tip = "需要支付加急费用￥" + extraFee;
                } else if (applyAction.equals("我已处理")) {
                    tip = "确定已经处理完毕？";
                }
                BaseDialogManager.getInstance().showMessageDialog(getActivity2(), tip, "取消", "确定", new DialogClickListener() {
                    @Override
                    public void leftClickListener() {
                    }

                    @Override
                    public void rightClickListener() {
                        // applyAction is read when the confirm button is pressed, not when the
                        // dialog opened.
                        if (applyAction.equals("申请加急")) {
                            MobclickAgent.onEvent(getActivity2(), "FAQ_00000014");
                            ApiRequests.setWorkOrderPriorityLevel(OrderDetailWebViewActivity.this, order.getWorkOrdNo(), "02", extraFee);
                        } else if (applyAction.equals("我已处理")) {
                            ApiRequests.disposeWorkOrder(OrderDetailWebViewActivity.this, order.getWorkOrdNo());
                        }
                    }
                });
                break;
            case R.id.tv_reply:
                //回复
                Intent intent = new Intent(this, QuestionDescriptionActivity.class);
                intent.putExtra("extra_from", "1");
                intent.putExtra("extra_order_no", order.getWorkOrdNo());
                String orderType = "";
                // The reply screen gets "01" for the author, "02" for the handler, and an empty
                // type for any other user.
                if (UserInfo.getInstance().getEid().equals(order.getAuthorId())) {
                    orderType = "01";
                } else if (UserInfo.getInstance().getEid().equals(order.getHandlerId())) {
                    orderType = "02";
                }
                intent.putExtra("extra_order_type", orderType);
                // Request 94 is handled in onActivityResult, which reloads the page.
                startActivityForResult(intent, 94);
                break;
        }
    }

    /**
     * Routes replies by service code. Close, distribute and dispose each post ChooseFlag(true) and
     * reload the page. Expedite does the same only when its flag is not "0". showReturnDesc runs
     * after every code.
     */
    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData data) {
        super.onJsonSuccess(config, data);
        // The response body is read only when the expedite reply needs flag and currentBlance.
        Map param = data.getResponseBody();
        if ("QASCloseWO".equals(config.getServiceCode())) {
            // 关闭工单成功
            EventBus.getDefault().post(new ChooseFlag(true));
            webView.loadUrl(url);
        } else if ("QASSetWOPriorityLevel".equals(config.getServiceCode())) {
            // 申请加急
            if ("0".equals(getResponseString(param, "flag"))) {
                //账户余额不足
                OrderPreBean bean = new OrderPreBean();
                bean.setFlag("2");
                // The message shows the fee stored in extraFee at request time and the balance
                // returned by the server.
                bean.setRemark("问答账户余额不足\n加急所需费用: ¥" + extraFee + "\n\n我的问答账户余额: ¥" + getResponseString(param, "currentBlance"));
                OrderSubmitDialog dlg = new OrderSubmitDialog(this, bean);
                dlg.setCanceledOnTouchOutside(false);
                dlg.setRechargeListener(new OrderSubmitDialog.OnRechargeListener() {
                    @Override
                    public void onRecharge() {
                        rechargeOrder(new BizBaseActivity.RechargeCallback() {
                            @Override
                            public void onRecharged() {
                                // After recharging, clicking the apply button again recomputes the
                                // fee and shows the confirm dialog again. The expedite request is
                                // not sent directly.
                                applyView.performClick();
                            }
                        });
                    }
                });
                dlg.show();
            } else {
                //申请加急成功
                EventBus.getDefault().post(new ChooseFlag(true));
                webView.loadUrl(url);
            }
        } else if ("QASDistributeWO".equals(config.getServiceCode())) {
            EventBus.getDefault().post(new ChooseFlag(true));
            webView.loadUrl(url);
        } else if ("QASDisposeWO".equals(config.getServiceCode())) {
            EventBus.getDefault().post(new ChooseFlag(true));
            webView.loadUrl(url);
        }
        // Runs for every service code, including codes not handled above.
        showReturnDesc(data);
    }
}
