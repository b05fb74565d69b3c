/*
 * Drives the purchase of a data subscription for the theme passed in the intent, either as a
 * renewal ("extra_renew") or as a first subscription ("extra_subscribe"). On start it fills the
 * views from the theme and user info and asks the server for the pricing rule and a token. Replies
 * arrive in onJsonSuccess and are told apart by service code. A tap on a payment option builds the
 * order in onTotalCount and calls buyService. That reply either confirms a free order or starts
 * Alipay, whose result comes back through PayHandler, or WeChat, whose result comes through
 * onSelected and through a status query in onResume; payType, outTradeNo and paying carry each
 * attempt from request to outcome.
 */
package net.jalmenix.collect.main.charge.subscribe;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.AppConfig;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.subscribe.bean.DiscountRuleBean;
import net.jalmenix.collect.main.charge.subscribe.bean.PlotBean;
import net.jalmenix.collect.main.charge.subscribe.bean.PlotDataContainer;
import net.jalmenix.collect.main.charge.subscribe.bean.SubscribeThemeBean;
import net.jalmenix.collect.main.charge.subscribe.view.ChooseMultiPlotView;
import net.jalmenix.collect.main.pay.alipay.AlipayHelper;
import net.jalmenix.collect.main.pay.alipay.AlipayResult;
import net.jalmenix.collect.wxapi.AppRegister;
import net.jalmenix.collect.wxapi.WXPayEntryActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * Implements OnSelectListener so that WXPayEntryActivity can report the WeChat payment result
 * through onSelected once onResume has registered this instance.
 */
public class SubscribeActivity extends BizBaseActivity implements OnSelectListener {
    @BindView(R.id.tv_theme)
    YWTextView tvTheme;
    @BindView(R.id.tv_detail)
    YWTextView tvDetail;
    @BindView(R.id.ll_first_subscribe)
    LinearLayout llFirstSubscribe;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.ll_community)
    LinearLayout llCommunity;
    @BindView(R.id.ll_renew_subscribe)
    LinearLayout llRenewSubscribe;
    @BindView(R.id.tv_first_subscribe)
    YWTextView tvFirstSubscribe;
    @BindView(R.id.tv_subscribe_range)
    YWTextView tvSubscribeRange;
    @BindView(R.id.tv_community_name)
    YWTextView tvCommunityName;
    @BindView(R.id.tv_company_name)
    YWTextView tvCompanyName;
    @BindView(R.id.tv_company)
    YWTextView tvCompany;
    @BindView(R.id.choose_plot)
    ChooseMultiPlotView choosePlot;
    @BindView(R.id.weixinChooseView)
    RelativeLayout weixinChooseView;
    @BindView(R.id.aliChooseView)
    RelativeLayout aliChooseView;
    @BindView(R.id.tv_free)
    YWTextView tvFree;
    @BindView(R.id.tv_amount)
    YWTextView tvAmount;

    @BindView(R.id.ll_choose_company)
    LinearLayout llChooseCompany;
    /**
     * Filled only by the company chooser, checked by onTotalCount before a company-type order, and
     * sent with the WeChat pay-status query.
     */
    private String companyId = "";
    /**
     * Holds the first entry of the latest BCCGetTokenId reply and is sent with every buyService
     * call.
     */
    private String tokenId = "";

    /**
     * Despite its name, this reads the theme from the intent, sets up the renewal or
     * first-subscription layout, and then requests pricing; with no theme nothing is shown and no
     * pricing is requested, so discountRule stays null and onTotalCount does nothing.
     */
    private void getItemLayoutId() {
        theme = (SubscribeThemeBean) getIntent().getSerializableExtra(BeanTableNames.subscribeThemeTableName);
        if (theme != null) {
            tvTheme.setText(theme.getName());
            tvDetail.setText(theme.getDesc());
            String from = getIntent().getStringExtra("extra_from");
            // A renewal shows the company and community rows only when the theme carries a
            // non-blank name for them.
            if ("extra_renew".equals(from)) {
                llRenewSubscribe.setVisibility(View.VISIBLE);
                llFirstSubscribe.setVisibility(View.GONE);
                if (!FormatUtil.isBlank(theme.getCompanyName())) {
                    llCompany.setVisibility(View.VISIBLE);
                    tvCompany.setText(theme.getCompanyName());
                } else {
                    llCompany.setVisibility(View.GONE);
                }
                if (!FormatUtil.isBlank(theme.getCommunityName())) {
                    llCommunity.setVisibility(View.VISIBLE);
                    tvCommunityName.setText(theme.getCommunityName());
                } else {
                    llCommunity.setVisibility(View.GONE);
                }
            } else if ("extra_subscribe".equals(from)) {
                llRenewSubscribe.setVisibility(View.GONE);
                llFirstSubscribe.setVisibility(View.VISIBLE);
                if (FormatUtil.isBlank(AppConfig.getInstance().getFirstDataSubscriptionDesc())) {
                    tvFirstSubscribe.setVisibility(View.GONE);
                } else {
                    tvFirstSubscribe.setVisibility(View.VISIBLE);
                    tvFirstSubscribe.setText(AppConfig.getInstance().getFirstDataSubscriptionDesc());
                }
                // A user without a cid must pick targets here: the "小区" type uses the multi-plot
                // picker and "公司" uses the company row. Any other type leaves the visibility
                // unchanged.
                if (FormatUtil.isBlank(UserInfo.getInstance().getCid())) {
                    if ("小区".equals(theme.getType())) {
                        llChooseCompany.setVisibility(View.GONE);
                        choosePlot.setVisibility(View.VISIBLE);
                        tvSubscribeRange.setText("选择小区");
                    } else if ("公司".equals(theme.getType())) {
                        llChooseCompany.setVisibility(View.VISIBLE);
                        choosePlot.setVisibility(View.GONE);
                        tvSubscribeRange.setText("选择公司");
                    }
                } else {
                    // A user with a cid has a fixed target, so tvCompanyName shows the user's
                    // community or company name, whichever matches the theme type.
                    if ("小区".equals(theme.getType())) {
                        tvSubscribeRange.setText("小区");
                        tvCompanyName.setText(UserInfo.getInstance().getCommunityName());
                    } else if ("公司".equals(theme.getType())) {
                        tvSubscribeRange.setText("公司");
                        tvCompanyName.setText(UserInfo.getInstance().getCompanyName());
                    }
                    llChooseCompany.setVisibility(View.VISIBLE);
                    choosePlot.setVisibility(View.GONE);
                    // Removing the drawables and disabling clicks makes the fixed row read-only,
                    // so chooseCompany cannot run for this user.
                    tvCompanyName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    llChooseCompany.setClickable(false);
                }
            }
            // The pricing reply is handled in the IPSQueryService branch of onJsonSuccess, which
            // sets discountRule.
            ApiRequests.queryService("20180101000005", "PR", "", this);
        }
    }

    @Override
    protected void initViews() {
        // The layout is set first because the later steps write into the bound views.
        setContentView(R.layout.subscribe_layout);
        // wxApi is created before any request is sent, so it already exists when a WeChat buy
        // reply arrives.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        fromType = getIntent().getStringExtra("extra_from");
        onResponseReceived();
        getItemLayoutId();

        ApiRequests.getTokenId(this);
    }

    @Override
    public void onFailure(RequestConfig responseData) {
        super.onFailure(responseData);
        // A failed request triggers a fresh token fetch, except when the failed request was the
        // token fetch itself, which would otherwise retry without end.
        if (!"BCCGetTokenId".equals(responseData.getServiceCode()))
            ApiRequests.getTokenId(this);
    }

    @Override
    protected void hideLoadingIfNotCache(String serviceCode, String messageCode, RequestConfig requestConfig, YWResponseData ywResponseData) {
        if (!"BCCGetTokenId".equals(requestConfig.getServiceCode()))
            ApiRequests.getTokenId(this);
    }

    /**
     * An order is free when isFree is "0", or when the user is a member and vipDiscount is "-1".
     * With no discountRule it is never free.
     */
    private boolean isFreeOrder() {
        if (discountRule != null) {
            if ("0".equals(discountRule.getIsFree())) {
                return true;
            } else if (UserInfo.getInstance().isMember() && "-1".equals(discountRule.getVipDiscount())) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onJsonSuccess(RequestConfig responseData, YWResponseData ywResponseData) {
        super.onJsonSuccess(responseData, ywResponseData);
        Map<String, Object> map = ywResponseData.getResponseBody();
        if ("IPSQueryService".equals(responseData.getServiceCode()) && !FormatUtil.isEmpty2(map)) {
            //服务查询
            List<Map<String, Object>> serviceList = (List<Map<String, Object>>) map.get("serviceList");
            List<DiscountRuleBean> discountRules = new ArrayList<DiscountRuleBean>();
            if (!FormatUtil.isEmpty2(serviceList)) {
                for (Map<String, Object> discount : serviceList) {
                    DiscountRuleBean discountRuleBean = new DiscountRuleBean();
                    BeanUtil.populateBean(discount, discountRuleBean);
                    discountRules.add(discountRuleBean);
                }
            }
            if (!FormatUtil.isEmpty2(discountRules)) {
                // Only the first service entry is used as the discount rule; an empty or missing
                // serviceList leaves discountRule unchanged.
                discountRule = discountRules.get(0);

                if (isFreeOrder()) {
                    tvFree.setVisibility(View.VISIBLE);
                    // A free order hides both payment options; tapping tvFree submits it instead.
                    weixinChooseView.setVisibility(View.GONE);
                    aliChooseView.setVisibility(View.GONE);
                    String string = "";
                    if ("0".equals(discountRule.getIsFree())) {
                        string = "免费   （本次订阅免费）";
                    } else if (UserInfo.getInstance().isMember() && "-1".equals(discountRule.getVipDiscount())) {
                        string = "免费   （已是vip会员，本次订阅免费）";
                    }
                    SpannableStringBuilder style = new SpannableStringBuilder(string);
                    // The colour starts at the full-width "（", so for "免费   （本次订阅免费）" only the
                    // bracketed note is green and the leading "免费" keeps the default colour.
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#8bc34a")), string.indexOf('（'), string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvFree.setText(style);
                } else {
                    tvFree.setVisibility(View.GONE);
                    weixinChooseView.setVisibility(View.VISIBLE);
                    aliChooseView.setVisibility(View.VISIBLE);
                    // A first subscription without a cid shows no total here, because the amount
                    // depends on the later choice; updateTotal or the company chooser fills it in.
                    if ("extra_renew".equals(fromType) || !FormatUtil.isBlank(UserInfo.getInstance().getCid())) {
                        tvAmount.setText("共" + FormatUtil.formatAmount(discountRule.getPrice(), 2) + "元");
                    }
                }
            }

        } else if ("IPSServiceBuy".equals(responseData.getServiceCode())) {

            // A free order needs no payment step, so the buy reply alone completes it.
            if (isFreeOrder()) {
                showSubscribeSuccess();
            } else {

                // A new token is fetched after every paid buy reply, so the next buyService call
                // carries a token obtained after this one.
                ApiRequests.getTokenId(this);
                // payType was set by the button that started this order, and it picks how the
                // reply's "result" map is used.
                if ("ALIPAY".equals(payType)) {
                    Map<String, Object> body = (Map<String, Object>) ywResponseData.getResponseBody().get("result");
                    if (FormatUtil.isEmpty2(body)) {
                        ToastUtil.getInstance().toastInCenter(this, getString(R.string.getOrder_faile));
                    } else {
                        String partner = getResponseString(body, "partner");
                        String seller = getResponseString(body, "seller");
                        String rsa_privite = getResponseString(body, "rsa_prviate");
                        String subject = getResponseString(body, "subject");
                        String title = getResponseString(body, "body");
                        String price = getResponseString(body, "total_fee");
                        String out_trade_no = getResponseString(body, "out_trade_no");
                        String notify_url = getResponseString(body, "notify_url");

                        AlipayHelper.pay(partner, seller, rsa_privite, subject, title, price, out_trade_no, notify_url, this, payHandler);
                    }
                } else if ("WECHAT".equals(payType)) {
                    try {
                        Map<String, Object> result = (Map<String, Object>) ywResponseData.getResponseBody().get("result");
                        if (!FormatUtil.isEmpty2(result)) {
                            // outTradeNo is kept for the CSQueryPayStatus request that onResume
                            // sends after the user returns from WeChat.
                            outTradeNo = (String) result.get("out_trade_no");
                            if (FormatUtil.isEmpty2(result))
                                ToastUtil.getInstance().toastInCenter(this, getString(R.string.getOrder_faile));
                            else if (!wxApi.isWXAppInstalled())
                                ToastUtil.getInstance().toastInCenter("您手机没有安装微信，请先安装微信");
                            else {
                                PayReq payReq = new PayReq();
                                payReq.appId = (String) result.get("appid");//公众账号ID
                                // The app id comes from the server reply; it is stored in the
                                // static AppRegister.appId and registered with wxApi before the
                                // request is sent.
                                AppRegister.appId = (String) result.get("appid");
                                wxApi.registerApp(AppRegister.appId);
                                payReq.partnerId = (String) result.get("mch_id");//商户号
                                payReq.prepayId = (String) result.get("prepay_id");//预支付交易会话ID

                                payReq.packageValue = "Sign=WXPay";//固定值Sign=WXPay
                                payReq.nonceStr = (String) result.get("nonce_str");//随机串
                                payReq.timeStamp = (String) result.get("time_stamp");//时间戳
                                payReq.sign = (String) result.get("sign");//签名
                                LogUtils.logInfo("info", "调起支付的 payReq.sign ：" + payReq.sign);

                                wxApi.sendReq(payReq);
                                // paying is set only after sendReq, so onResume queries the status
                                // only for a WeChat payment that was actually launched.
                                paying = true;
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.logException(e);
                        ToastUtil.getInstance().toastInCenter("调起微信失败");
                    }
                }
            }


        } else if ("CSQueryPayStatus".equals(responseData.getServiceCode())) {
            // "1" means success and leads to the success dialog. "0" offers a retry, and any other
            // value shows the failure toast.
            String payStatus = (String) map.get("paystatus");
            if ("0".equals(payStatus)) {
                BaseDialogManager.getInstance().showCommonDialog(this, "支付失败，是否重新支付？", "重新支付", "取消", new DialogClickListener() {
                    @Override
                    public void leftClickListener() {
                        // The retry sends code "102", the same code the WeChat button uses, but it
                        // keeps whatever payType is currently set.
                        onTotalCount("102");
                    }

                    @Override
                    public void rightClickListener() {

                    }
                });
            } else if ("1".equals(payStatus)) {
                showSubscribeSuccess();
            } else {
                showPayFailure();
            }
        } else if ("BCCGetTokenId".equals(responseData.getServiceCode())) {
            List<String> tokenList = (List<String>) map.get("tokenId");
            if (!FormatUtil.isEmpty2(tokenList)) {
                // Only the first token in the list is kept; an empty list leaves the old tokenId
                // in place.
                tokenId = tokenList.get(0);
            }
        }

    }

    /**
     * Builds the order lines and total for the chosen payCode and submits them with the current
     * tokenId. It does nothing until both theme and discountRule are known.
     */
    private void onTotalCount(String payCode) {
        if (theme != null && discountRule != null) {
            // Only a first subscription by a user without a cid needs a selection. The "小区" type
            // needs at least one plot in PlotDataContainer, and "公司" needs a chosen companyId.
            if (FormatUtil.isBlank(UserInfo.getInstance().getCid()) && "extra_subscribe".equals(fromType)) {
                if ("小区".equals(theme.getType())) {
                    if (PlotDataContainer.getInstance().getDatas().isEmpty()) {
                        ToastUtil.getInstance().toastInCenter(this, "请选择小区");
                        return;
                    }
                } else if ("公司".equals(theme.getType())) {
                    if (FormatUtil.isBlank(companyId)) {
                        ToastUtil.getInstance().toastInCenter(this, "请选择公司");
                        return;
                    }
                }
            }
            List<Map<String, String>> orderList = new ArrayList<Map<String, String>>();
            String amount = "";
            // Any fromType other than the two handled values leaves orderList empty and amount
            // blank.
            if ("extra_renew".equals(fromType)) {
                addOrderItem(orderList, theme.getPcid(), theme.getCid());
                amount = discountRule.getPrice();
            } else if ("extra_subscribe".equals(fromType)) {
                if (FormatUtil.isBlank(UserInfo.getInstance().getCid())) {
                    if ("小区".equals(theme.getType())) {
                        List<PlotBean> plots = PlotDataContainer.getInstance().getDatas();
                        for (int i = 0; i < plots.size(); i++) {
                            addOrderItem(orderList, plots.get(i).getCompanyId(), plots.get(i).getPlotId());
                        }
                        // Each selected plot gets its own order line, and the total is the unit
                        // price times the plot count; for example, a price of "12.5" and three
                        // plots give 37.5.
                        amount = String.valueOf(DecimalCalc.multiply2(FormatUtil.parseDouble(discountRule.getPrice()), plots.size()));
                    } else if ("公司".equals(theme.getType())) {
                        addOrderItem(orderList, companyId, "");
                        amount = discountRule.getPrice();
                    }
                } else {
                    addOrderItem(orderList, UserInfo.getInstance().getCompanyID(), UserInfo.getInstance().getCid());
                    amount = discountRule.getPrice();
                }
            }

            String outAmount = "0.00";
            String fundAamount = "0.00";
            // The whole amount goes to one of the two parts. A free order sends amount as
            // fundAamount with outAmount "0.00", and a paid order sends it as outAmount with
            // fundAamount "0.00".
            if (isFreeOrder()) {
                fundAamount = amount;
            } else {
                outAmount = amount;
            }

            ApiRequests.buyService(tokenId, amount, outAmount, fundAamount, payCode, discountRule.getCustType(), orderList, this);
        }
    }

    /**
     * Each line is one unit at the rule's price, so amount and unitPrice are equal. The remark
     * carries the theme id. This relies on theme and discountRule being non-null, which
     * onTotalCount checks.
     */
    private void addOrderItem(List<Map<String, String>> datas, String pcId, String cId) {
        Map<String, String> orderInfo = new HashMap<String, String>();
        orderInfo.put("serviceNum", "20180101000005");
        orderInfo.put("serviceName", "数据订阅");
        orderInfo.put("amount", discountRule.getPrice());
        orderInfo.put("payUnit", "1");
        orderInfo.put("unitPrice", discountRule.getPrice());
        orderInfo.put("pcid", pcId);
        orderInfo.put("cid", cId);
        orderInfo.put("remark", theme.getId());
        datas.add(orderInfo);
    }

    /**
     * Holds the activity only through a WeakReference, so a pending Alipay result message does not
     * keep a finished activity alive. Once the activity is collected, the result is dropped.
     */
    private static class PayHandler extends Handler {
        WeakReference<SubscribeActivity> activityRef;

        PayHandler(SubscribeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SubscribeActivity activity = activityRef.get();
            if (activity != null) {
                // Only what == 1 is handled, with msg.obj read as the raw Alipay result string;
                // other message codes are ignored.
                switch (msg.what) {
                    case 1:
                        AlipayResult result = new AlipayResult((String) msg.obj);
                        String resultStatus = result.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            activity.showSubscribeSuccess();

                        } else {
                            // "8000" only shows a pending notice, with no dialog or failure toast;
                            // every status other than "9000" or "8000" counts as a failure.
                            if (TextUtils.equals(resultStatus, "8000")) {
                                ToastUtil.getInstance().toastInCenter(activity, "支付结果确认中");
                            } else {
                                activity.showPayFailure();
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Recomputes the displayed total from the current plot selection; for example, a price of "10"
     * and two plots give 20.0, which is then formatted by formatAmount. Companies, users with a
     * cid and free orders are skipped.
     */
    public void updateTotal() {
        //判断到底有没有免单
        if (theme != null && discountRule != null && FormatUtil.isBlank(UserInfo.getInstance().getCid()) &&
                "小区".equals(theme.getType()) && !isFreeOrder()) {
            PlotDataContainer container = PlotDataContainer.getInstance();
            String amoutn = String.valueOf(FormatUtil.parseDouble(discountRule.getPrice()) * container.getDatas().size());
            tvAmount.setText("共" + FormatUtil.formatAmount(amoutn, 2) + "元");
        }
    }

    @Override
    public void onSelected(int result) {
        // The code is 0 for success and -2 for cancel; any other value is treated as a failure.
        // Cancel and failure clear paying so that onResume does not also query the status.
        if (result == 0) {//success
            showSubscribeSuccess();
        } else if (-2 == result) {//cancel
            paying = false;
            ToastUtil.getInstance().toastInCenter(this, "取消支付");
        } else {//other errors
            paying = false;
            showPayFailure();
        }
    }

    private void showSubscribeSuccess() {
        // The dialog has no left text; only its right button acts.
        BaseDialogManager.getInstance().showCommonDialog(this, "订阅成功", "", "确定", false, new DialogClickListener() {
            @Override
            public void leftClickListener() {

            }

            @Override
            public void rightClickListener() {
                // RESULT_OK lets the screen that started this one know the subscription went
                // through before this one closes.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void showPayFailure() {
        ToastUtil.getInstance().toastInCenter(this, "支付失败,或支付状态不明");
    }

    /**
     * Despite its name, this only sets the title and makes the back arrow close the screen.
     */
    private void onResponseReceived() {
        getTopBar().setTitle("数据订阅");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The callback and payType are static fields on WXPayEntryActivity, so they are set again
        // on every resume to point at this instance.
        WXPayEntryActivity.setSubscribeCallback(this);
        WXPayEntryActivity.payType = 2;
        // Refreshing on each resume makes the plot picker and total match the current contents of
        // the shared PlotDataContainer.
        if ("extra_subscribe".equals(fromType)) {
            if (choosePlot != null)
                choosePlot.refreshPlotViews();
            updateTotal();
        }

        // Returning from WeChat with paying set triggers one status query for outTradeNo; paying
        // is cleared first so that a later resume does not repeat the query.
        if (paying && !isFinishing()) {
            paying = false;
            if (!FormatUtil.isBlank(outTradeNo)) {
                ApiRequests.queryCsPayStatus(companyId, "", "1", "03", "WECHAT", outTradeNo, this);
            }
        }
    }

    @OnClick({R.id.ll_choose_company, R.id.aliChooseView, R.id.weixinChooseView, R.id.tv_free})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_company:
                chooseCompany(UserInfo.getInstance().getCid(), new CompanyCallback() {
                    @Override
                    public void onCompanyChosen(String companyName, String choosedCompanyId) {
                        companyId = choosedCompanyId;
                        tvCompanyName.setText(companyName);
                        if (discountRule != null && !isFreeOrder()) {
                            tvAmount.setText("共" + FormatUtil.formatAmount(discountRule.getPrice(), 2) + "元");
                        }
                    }
                });
                break;

            case R.id.aliChooseView:
                // Clearing paying keeps an earlier WeChat attempt from triggering a WeChat status
                // query after this Alipay payment.
                paying = false;
                payType = "ALIPAY";
                onTotalCount("101");
                break;
            case R.id.tv_free:
                // tvFree is only visible for free orders, so this submits the free order without a
                // payment app.
                onTotalCount("301");
                break;
            case R.id.weixinChooseView:
                payType = "WECHAT";
                onTotalCount("102");
                break;
        }
    }

    /**
     * Taken from the intent in getItemLayoutId; null means no order can be placed.
     */
    private SubscribeThemeBean theme;
    /**
     * The first entry of the IPSQueryService reply. It supplies the price, the free flags and
     * custType, and null blocks ordering and totals.
     */
    private DiscountRuleBean discountRule;

    /**
     * "ALIPAY" or "WECHAT", set by the payment buttons and read when the IPSServiceBuy reply
     * arrives.
     */
    private String payType;
    private String outTradeNo;
    private IWXAPI wxApi;
    private PayHandler payHandler = new PayHandler(this);
    /**
     * The intent's "extra_from" value, read once in initViews and used to pick the renewal or
     * first-subscription rules.
     */
    private String fromType;
    /**
     * True only between launching a WeChat payment and the next onResume or onSelected result.
     */
    private boolean paying = false;
}
