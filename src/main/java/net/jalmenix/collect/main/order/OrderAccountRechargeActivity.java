/*
 * Screen for topping up the account of type "12": it loads the balance, the recharge options and
 * the bonus tiers, lets the user pick a preset or enter a custom amount, then pays through Alipay
 * or WeChat. initViews requests the account detail and a token, and onJsonSuccess, onFailure and
 * hideLoadingIfNotCache route each reply by its service code. The detail reply fills donateTiers
 * before onResponseReceived builds accountItems for the grid. A pay button sends a recharge
 * request with the current tokenId and the selected amount, and its reply starts the payment and
 * asks for a new token. Alipay outcomes come back through PayResultHandler, while a WeChat payment
 * sets pendingPay so onResume can query the order status by outTradeNo.
 */
package net.jalmenix.collect.main.order;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.dialog.ElecInputDialog;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.pay.alipay.AlipayHelper;
import net.jalmenix.collect.main.pay.alipay.AlipayResult;
import net.jalmenix.collect.main.order.view.base.BizOrderActivity;
import net.jalmenix.collect.wxapi.AppRegister;
import net.jalmenix.collect.wxapi.WXPayEntryActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.PriceListUtils;
import net.jalmenix.lib.widget.GridViewInScrollView;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 问答账户充值
 */
public class OrderAccountRechargeActivity extends BizOrderActivity {

    /**
     * Set in initViews and cleared in onDestroy, so onStatusUpdated returns null before the screen
     * is set up and after it is destroyed.
     */
    private static OrderAccountRechargeActivity currentInstance;
    @BindView(R.id.gridView)
    GridViewInScrollView gridView;


    @BindView(R.id.tv_balance)
    YWTextView tvBalance;

    private AccountsAdapter adapter;

    /**
     * Grid rows in display order. The row with code "0" is the custom-amount entry, and its amount
     * is -1 while no custom value has been entered.
     */
    private List<AccountItem> accountItems = new ArrayList<>();

    /**
     * Sent with every recharge request. It is empty until the first BCCGetTokenId reply and is
     * replaced after each recharge reply.
     */
    private String tokenId = "";
    /**
     * Order number of the last WeChat recharge, read by onResume for the status query; it is null
     * when that reply had no result map.
     */
    private String outTradeNo;// 微信

    /**
     * Server bonus rule: paying amount earns donateAmount, and calculateDonation may apply a tier
     * several times.
     */
    private static class DonateTier {
        private double amount;
        private double donateAmount;

        private double getAmount() {
            return amount;
        }

        private void setAmount(double amount) {
            this.amount = amount;
        }

        private double getDonateAmount() {
            return donateAmount;
        }

        private void setDonateAmount(double donateAmount) {
            this.donateAmount = donateAmount;
        }
    }

    private ArrayList<DonateTier> donateTiers = new ArrayList<>();

    /**
     * One grid option. For the custom entry (code "0") the name is parsed as the minimum amount
     * the input dialog accepts.
     */
    private static class AccountItem {
        private String code = "";
        private String name = "";
        private double amount;
        private double donation;
        private boolean selected;

        private void setAmount(double amount) {
            this.amount = amount;
        }

        private void setCode(String code) {
            this.code = code;
        }

        private void setSelected(boolean selected) {
            this.selected = selected;
        }

        private double getDonation() {
            return donation;
        }

        private void setDonation(double donation) {
            this.donation = donation;
        }

        private void setName(String name) {
            this.name = name;
        }

        private String getCode() {
            return code;
        }

        private String getName() {
            return name;
        }

        public double getAmount() {
            return amount;
        }
    }

    /**
     * Kept after the pay button sets it, so a retry from the failed-status dialog uses the same
     * method.
     */
    private String payType;
    /**
     * Two-decimal string of the amount last sent for recharge, also passed to the success page.
     */
    private String amount;
    /**
     * Set only after a WeChat pay request is sent, and cleared by the next onResume, by the Alipay
     * button, or by a cancel or failure in handlePayResult.
     */
    private boolean pendingPay = false;
    private IWXAPI wxApi;
    /**
     * Receives Alipay results on this thread; it holds the activity only weakly.
     */
    private PayResultHandler payHandler = new PayResultHandler(this);

    /**
     * Returns the bonus for an amount, or 0 when there are no tiers or no tier fits. For example,
     * with tiers 100→10 and 500→80, the amount 600 matches neither exactly; it gives candidates
     * 6×10=60 and 1×80=80, and the result is 80.
     */
    private double calculateDonation(double amount) {
        double maxDonation = 0;
        if (!FormatUtil.isEmpty2(donateTiers)) {
            List<Double> candidates = new ArrayList<>();
            for (DonateTier tier : donateTiers) {
                // An exact tier match returns at once, even if repeating a smaller tier would earn
                // more.
                if (tier.getAmount() == amount) {
                    return tier.getDonateAmount();
                } else if (tier.getAmount() < amount) {
                    // The cast floors the ratio, so 250 against a 100 tier counts 2 times.
                    int multiple = (int) (amount / tier.getAmount());
                    candidates.add(multiple * tier.getDonateAmount());
                }
            }
            for (Double candidate : candidates) {
                if (maxDonation < candidate) {
                    maxDonation = candidate;
                }
            }
        }
        return maxDonation;
    }

    public static OrderAccountRechargeActivity onStatusUpdated() {
        return currentInstance;
    }

    private void onResponseReceived() {
        // Code and name lists are read by the same index, so they must be the same length.
        List<String> codeList = DictInfo.getInstance().getCodeList("accRechargeAmount_12");
        List<String> nameList = DictInfo.getInstance().getNameList("accRechargeAmount_12");
        // If either dictionary list is empty, both are replaced with the built-in price items.
        if (FormatUtil.isEmpty2(codeList) || FormatUtil.isEmpty2(nameList)) {
            codeList = new ArrayList<>();
            nameList = new ArrayList<>();
            PriceListUtils.addPriceItems(codeList, nameList);
        }
        for (int index = 0; index < codeList.size(); index++) {
            AccountItem accountItem = new AccountItem();
            String code = codeList.get(index);
            String name = nameList.get(index);
            accountItem.setCode(code);
            accountItem.setName(name);
            // The custom entry gets amount -1, which bindAccountView shows as the "other" label,
            // and no bonus until a value is entered.
            if (!"0".equals(code)) {
                double amount = FormatUtil.parseDouble(code);
                accountItem.setAmount(amount);
                accountItem.setDonation(calculateDonation(amount));
            } else {
                accountItem.setAmount(-1);
                accountItem.setDonation(0);
            }
            // The first option starts out selected, so a pay button works without a tap.
            if (index == 0) {
                accountItem.setSelected(true);
            }

            accountItems.add(accountItem);
            // The adapter and click listener are attached again on every pass, so after the loop
            // the grid shows the whole accountItems list.
            adapter = new AccountsAdapter(this, accountItems);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(onItemClickListener);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.order_account_recharge_layout);
        currentInstance = OrderAccountRechargeActivity.this;
        // Created without an app id; the id from the WeChat recharge reply is registered before
        // paying.
        wxApi = WXAPIFactory.createWXAPI(this, null);

        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTopBar().setTitle("问答账户充值");

        String mobile = UserInfo.getInstance().getMobile();
        // The reply is handled in the CSGetAccountDetail branches, which rebuild the grid even
        // when the request fails.
        ApiRequests.getAccountDetail("12", "0", "", "0", "", "1", mobile, "", this);
        gridView.setOnItemClickListener(onItemClickListener);
        ApiRequests.getTokenId(this);
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final AccountItem accountItem = accountItems.get(position);

            // Choosing a preset also sets the custom entry back to -1, so it shows its label again
            // and is skipped when the amount is picked.
            if (!"0".equals(accountItem.getCode())) {
                for (int index = 0; index < accountItems.size(); index++) {
                    if ("0".equals(accountItems.get(index).getCode())) {
                        accountItems.get(index).setAmount(-1);
                    }
                    if (position == index) {
                        accountItems.get(index).setSelected(true);
                    } else {
                        accountItems.get(index).setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                ElecInputDialog elecInputDialog = new ElecInputDialog(OrderAccountRechargeActivity.this);
                elecInputDialog.setTitle("充值");
                elecInputDialog.setHint("请输入充值金额");
                // The custom entry's name is the minimum accepted input.
                elecInputDialog.setMinAmount(FormatUtil.parseDouble(accountItem.getName()));
                elecInputDialog.setHighlightSubmit(true);
                elecInputDialog.setCanceledOnTouchOutside(false);
                elecInputDialog.setListener(new ElecInputDialog.OnInputListener() {
                    @Override
                    public void onInput(String electric) {
                        // The selection moves to the custom entry only once a value is confirmed;
                        // cancelling the dialog keeps the previous choice.
                        for (int index = 0; index < accountItems.size(); index++) {
                            accountItems.get(index).setSelected(false);
                        }
                        accountItem.setSelected(true);
                        double amount = FormatUtil.parseDouble(electric);
                        accountItem.setAmount(amount);
                        accountItem.setDonation(calculateDonation(amount));
                        adapter.notifyDataSetChanged();
                    }
                });
                elecInputDialog.show();
            }
        }
    };

    @OnClick(R.id.aliChooseView)
    public void aliChooseView() {
        // Clears a leftover WeChat flag, so coming back from Alipay does not start a WeChat status
        // query.
        pendingPay = false;
        payType = "ALIPAY";
        getItemLayoutId();
    }

    @OnClick(R.id.weixinChooseView)
    public void weixinChooseView() {
        payType = "WECHAT";
        getItemLayoutId();
    }

    /**
     * Picks the first selected option with a positive amount, formats it to two decimals and sends
     * the recharge request with the current token and pay type. A custom entry still at -1 is
     * passed over, and amount stays empty if nothing qualifies.
     */
    private void getItemLayoutId() {
        amount = "";
        for (final AccountItem accountItem : accountItems) {
            if (accountItem.selected && accountItem.getAmount() > 0) {
                amount = "" + accountItem.getAmount();
                break;
            }
        }
        amount = FormatUtil.formatTwoDecimals(amount);
        ApiRequests.rechargeQasAccount(tokenId, amount, payType, payType, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 66 is the request code used by openSuccessPage, so a confirmed success page closes this
        // screen with RESULT_OK as well.
        if (resultCode == RESULT_OK && requestCode == 66) {
            this.setResult(RESULT_OK);
            finish();
        }
    }

    private void openSuccessPage() {
        Intent intent = new Intent(OrderAccountRechargeActivity.this, PayOrderSuccessActivity.class);
        intent.putExtra("extra_amount", FormatUtil.formatTwoDecimals(amount));
        intent.putExtra("extra_account_type", "12");
        intent.putExtra("extra_design_blue", true);
        startActivityForResult(intent, 66);
    }

    private void showPayFailure() {
        ToastUtil.getInstance().toastInCenter(this, "支付失败,或支付状态不明");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentInstance = null;
    }

    @Override
    public void onFailure(RequestConfig requestConfig) {
        super.onFailure(requestConfig);
        // A failed detail request still builds the grid from the dictionary or default prices,
        // with whatever tiers are loaded. Any other failure except the token request asks for a
        // new token, so a failing token request does not repeat itself.
        if ("CSGetAccountDetail".equals(requestConfig.getServiceCode())) {
            onResponseReceived();
        } else if (!"BCCGetTokenId".equals(requestConfig.getServiceCode())) {
            ApiRequests.getTokenId(this);
        }
    }

    /**
     * 0 opens the success page and -2 shows a cancel notice; both -2 and any other code clear
     * pendingPay.
     */
    public void handlePayResult(int resultCode) {
        if (resultCode == 0) {
            openSuccessPage();
        } else if (-2 == resultCode) {
            pendingPay = false;
            ToastUtil.getInstance().toastInCenter(OrderAccountRechargeActivity.this, "取消支付");
        } else {
            pendingPay = false;
            showPayFailure();
        }
    }

    @Override
    protected void hideLoadingIfNotCache(String url, String appName, RequestConfig requestConfig, YWResponseData responseData) {
        // Same routing as onFailure: the grid is built from the detail request, and other services
        // except the token request fetch a new token.
        if ("CSGetAccountDetail".equals(requestConfig.getServiceCode())) {
            onResponseReceived();
        } else if (!"BCCGetTokenId".equals(requestConfig.getServiceCode())) {
            ApiRequests.getTokenId(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WXPayEntryActivity.callerType = 1;
        // 从微信支付返回后查询支付状态
        if (pendingPay && !isFinishing()) {
            // The flag is cleared before the query, so one payment leads to at most one status
            // check.
            pendingPay = false;
            if (!FormatUtil.isEmpty(outTradeNo)) {
                ApiRequests.queryQasPayStatus("WECHAT", outTradeNo, this);
            }
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responseData) {
        super.onJsonSuccess(requestConfig, responseData);

        Map<String, Object> body = responseData.getResponseBody();
        if ("CSGetAccountDetail".equals(requestConfig.getServiceCode())) {
            if (!FormatUtil.isEmpty2(body)) {
                // Only the first sub-account of the first account supplies the balance; it stays
                // "0.00" if either list is empty.
                List<Map<String, Object>> accountList = (List<Map<String, Object>>) body.get("accountList");
                String money = "0.00";
                if (!FormatUtil.isEmpty2(accountList)) {
                    List<Map<String, Object>> subAccountList = (List<Map<String, Object>>) accountList.get(0).get("subAccountList");
                    if (!FormatUtil.isEmpty2(subAccountList)) {
                        money = FormatUtil.formatTwoDecimals(getResponseString(subAccountList.get(0), "currentBlance"));
                    }
                }
                tvBalance.setText(money);
                FormatUtil.setFormattedAmount(tvBalance);
            }
            // Both lists are emptied before refilling, so a repeated detail reply does not
            // duplicate rows or tiers.
            accountItems.clear();
            donateTiers.clear();
            if (!FormatUtil.isEmpty2(body)) {
                List<Map<String, Object>> respList = (List<Map<String, Object>>) body.get("rechargeList");
                if (!FormatUtil.isEmpty2(respList)) {
                    for (Map<String, Object> accountItem : respList) {
                        // Tiers come only from rechargeList entries whose subAccountType is "12".
                        if ("12".equals(getResponseString(accountItem, "subAccountType"))) {
                            List<Map<String, Object>> donateList = (List<Map<String, Object>>) accountItem.get("donateList");
                            if (!FormatUtil.isEmpty2(donateList)) {
                                for (Map<String, Object> donateItem : donateList) {
                                    DonateTier donateTier = new DonateTier();
                                    donateTier.setAmount(FormatUtil.parseDouble(getResponseString(donateItem, "amount")));
                                    donateTier.setDonateAmount(FormatUtil.parseDouble(getResponseString(donateItem, "donationAmount")));
                                    donateTiers.add(donateTier);
                                }
                            }
                        }
                    }
                }
            }
            // Runs after the tiers are loaded, so each preset's bonus is computed with them.
            onResponseReceived();
        } else if ("BCCGetTokenId".equals(requestConfig.getServiceCode())) {
            List<String> tokens = (List<String>) body.get("tokenId");
            if (!FormatUtil.isEmpty2(tokens)) {
                // Only the first token in the list is kept; an empty list leaves the previous
                // token.
                tokenId = tokens.get(0);
            }
        } else if ("QASQueryPaystatus".equals(requestConfig.getServiceCode())) {
            String status = (String) body.get("paystatus");
            // Status "0" offers a retry, which sends a new recharge request with the same amount
            // and pay type; "1" counts as paid, and any other value as failed.
            if ("0".equals(status)) {
                // 支付失败，重新支付
                BaseDialogManager.getInstance().showCommonDialog(this, "支付失败，是否重新支付？", "重新支付", "取消", new DialogClickListener() {
                    @Override
                    public void leftClickListener() {
                        getItemLayoutId();
                    }

                    @Override
                    public void rightClickListener() {
                        /* Ignore */
                    }
                });
            } else if ("1".equals(status)) {
                openSuccessPage();
            } else {
                showPayFailure();
            }
        } else if ("QASAccountRecharge".equals(requestConfig.getServiceCode())) {

            // Each recharge reply fetches a fresh token, so the next recharge request does not
            // reuse this one.
            ApiRequests.getTokenId(OrderAccountRechargeActivity.this);

            if ("ALIPAY".equals(payType)) {
                Map<String, Object> result = (Map<String, Object>) responseData.getResponseBody().get("result");
                if (FormatUtil.isEmpty2(result)) {
                    ToastUtil.getInstance().toastInCenter(this, getString(R.string.getOrder_faile));
                } else {
                    // payHandler is passed along for the result; PayResultHandler treats message
                    // what 1 as an Alipay result string.
                    AlipayHelper.pay(getResponseString(result, "partner"),
                            getResponseString(result, "seller"),
                            getResponseString(result, "rsa_prviate"),
                            getResponseString(result, "subject"),
                            getResponseString(result, "body"),
                            getResponseString(result, "total_fee"),
                            getResponseString(result, "out_trade_no"),
                            getResponseString(result, "notify_url"),
                            OrderAccountRechargeActivity.this,
                            payHandler);
                }
            } else if ("WECHAT".equals(payType)) {

                try {
                    Map<String, Object> result = (Map<String, Object>) responseData.getResponseBody().get("result");
                    // Stored before the other checks, so it is null whenever the result map is
                    // empty.
                    outTradeNo = FormatUtil.isEmpty2(result) ? null : (String) result.get("out_trade_no");
                    if (FormatUtil.isEmpty2(result)) {
                        ToastUtil.getInstance().toastInCenter(this, getString(R.string.getOrder_faile));
                    } else if (!wxApi.isWXAppInstalled()) {
                        ToastUtil.getInstance().toastInCenter("您手机没有安装微信，请先安装微信");
                    } else {
                        PayReq payReq = new PayReq();
                        payReq.appId = (String) result.get("appid");
                        // The server's app id is stored in AppRegister and registered with wxApi
                        // before the request is sent.
                        AppRegister.appId = (String) result.get("appid");
                        wxApi.registerApp(AppRegister.appId);
                        payReq.partnerId = (String) result.get("mch_id");
                        payReq.prepayId = (String) result.get("prepay_id");
                        // Fixed package value that the WeChat SDK expects for app payments.
                        payReq.packageValue = "Sign=WXPay";
                        payReq.nonceStr = (String) result.get("nonce_str");
                        payReq.timeStamp = (String) result.get("time_stamp");
                        payReq.sign = (String) result.get("sign");
                        LogUtils.logInfo("info", "调起支付的 payReq.sign ：" + payReq.sign);
                        wxApi.sendReq(payReq);
                        // Set only after sendReq, so onResume queries the status when the user
                        // comes back from WeChat.
                        pendingPay = true;
                    }
                } catch (Exception e) {
                    LogUtils.logException(e);
                    ToastUtil.getInstance().toastInCenter("调起微信失败");
                }
            }
        }
    }

// -----------------------------------------Adapter---------------------------------------

    protected class AccountsAdapter extends YWBaseAdapter {
        public AccountsAdapter(Context context, List<AccountItem> dataLst) {
            super(context, dataLst);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.item_order_account, null);
        }

        public ViewHolder newViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View view) {
            return newViewHolder(view);
        }

        @Override
        public void bindItemView(int index, YWBaseAdapter.ViewHolder viewHolderBase, Object object) {
            bindAccountView(index, viewHolderBase, (AccountItem) object);
        }

        public void bindAccountView(int index, YWBaseAdapter.ViewHolder viewHolderBase, AccountItem data) {

            ViewHolder viewHolder = (ViewHolder) viewHolderBase;

            // Selected rows get the blue frame, a visible check mark and blue text; other rows
            // keep their space with the mark INVISIBLE.
            if (data.selected) {
                viewHolder.llLayout.setBackgroundResource(R.drawable.blue_box);
                viewHolder.imgSelect.setVisibility(View.VISIBLE);
                viewHolder.tvAccount.setTextColor(ContextCompat.getColor(context, R.color.topbar_blue_text_color));
            } else {
                viewHolder.llLayout.setBackgroundResource(R.drawable.divider_color_box);
                viewHolder.imgSelect.setVisibility(View.INVISIBLE);
                viewHolder.tvAccount.setTextColor(ContextCompat.getColor(context, R.color.tv_color_comm));
            }

            // Preset rows show their dictionary name and the bonus only when it is positive.
            if (!"0".equals(data.getCode())) {
                viewHolder.tvAccount.setText(data.getName());

                if (data.getDonation() > 0) {
                    viewHolder.tvDonate.setVisibility(View.VISIBLE);
                    viewHolder.tvDonate.setText("送" + FormatUtil.formatTwoDecimals(data.getDonation() + "") + "元");
                } else {
                    viewHolder.tvDonate.setVisibility(View.GONE);
                }

            } else {
                // The custom row shows the entered amount: new BigDecimal takes the exact double,
                // setScale(2, HALF_UP) rounds it, and the trailing-zero helper then formats it.
                if (data.getAmount() != -1) {
                    String price = FormatUtil.stripTrailingZeros(
                            new BigDecimal(data.getAmount()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    viewHolder.tvAccount.setText(price + "元");
                    if (data.getDonation() > 0) {
                        viewHolder.tvDonate.setVisibility(View.VISIBLE);
                        viewHolder.tvDonate.setText("送" + FormatUtil.formatTwoDecimals(data.getDonation() + "") + "元");
                    } else {
                        viewHolder.tvDonate.setVisibility(View.GONE);
                    }

                    // Longer price strings use the smaller x24 size; for example "1234567.89" has
                    // 10 characters.
                    if (price.length() > 9) {
                        viewHolder.tvAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelOffset(R.dimen.x24));
                    } else {
                        viewHolder.tvAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelOffset(R.dimen.x26));
                    }
                } else {
                    viewHolder.tvDonate.setVisibility(View.GONE);
                    viewHolder.tvAccount.setText("其他");
                }
            }
        }

        protected class ViewHolder extends YWBaseAdapter.ViewHolder {
            @BindView(R.id.ll_layout)
            View llLayout;
            @BindView(R.id.img_select)
            View imgSelect;
            @BindView(R.id.tv_account)
            YWTextView tvAccount;
            @BindView(R.id.tv_donate)
            YWTextView tvDonate;

            public ViewHolder(View view) {
                super(view);
            }

        }
    }

// -------------------------------------------------------------------------------------------------------

    private static class PayResultHandler extends Handler {

        /**
         * A weak reference, so a queued result does not keep a closed activity in memory.
         */
        WeakReference<OrderAccountRechargeActivity> activityRef;

        public PayResultHandler(OrderAccountRechargeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderAccountRechargeActivity activity = activityRef.get();
            // If the activity has already been collected, the result is dropped.
            if (activity == null) {
                return;
            }
            // Only message what 1 is handled; any other message is ignored.
            switch (msg.what) {
                case 1:
                    AlipayResult payResult = new AlipayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // “9000”表示支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        activity.openSuccessPage();

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // “8000”表示支付结果确认中
                        ToastUtil.getInstance().toastInCenter(activity, "支付结果确认中");
                    } else {
                        // 其他值视为支付失败
                        activity.showPayFailure();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
