/*
 * Screen for advance-charging a household account: it shows the current sub-account balance, takes
 * an amount, and shows the Alipay and WeChat service fees as the user types. Choosing a pay
 * channel starts a chain of requests: request() stores the amount, type and channel and calls
 * openAccount. The USOpenAccount reply then calls accountRecharge with the matching fee, and the
 * BSAccountRecharge reply launches Alipay web pay, Alipay code pay or WeChat code pay, each ending
 * on the success page. A token id is fetched at start and fetched again after any failed request
 * other than the token request itself, and after each recharge reply. setHouseNumBean must run
 * before initView, because initView reads the address module.
 */
package net.jalmenix.collect.main.charge.owner.percharge;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.ChargeCache;
import net.jalmenix.collect.main.charge.ServiceChargeBean;
import net.jalmenix.collect.main.charge.codepay.PayCallback;
import net.jalmenix.collect.widget.PayChannelViewNew;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class BillAdvanceFragment extends BizFragment {

    /**
     * Must be set through setHouseNumBean before initView runs, because initView and
     * initBalanceView both dereference it.
     */
    PayAddressModule payAddressModule;

    @BindView(R.id.tvBillName)
    YWTextView tvBillName;

    @BindView(R.id.tvBalance)
    YWTextView tvBalance;

    /**
     * Filled from the first element of the BCCGetTokenId reply and sent with accountRecharge; it
     * stays null until the first token reply arrives.
     */
    private String tokenId;

    @BindView(R.id.etAdvanceAmount)
    YWEditText etAdvanceAmount;

    @BindView(R.id.payChannelView)
    PayChannelViewNew payChannelView;

    @BindView(R.id.tv_service_content)
    YWTextView tvServiceContent;

    /**
     * Re-parsed from the amount field on every text change; both the fee display and the code-pay
     * amounts are derived from it.
     */
    private double billAmount;

    /**
     * allAmount, paymentType, payerChannel and qrCode are captured by request() and read later,
     * when the USOpenAccount reply arrives and when openSuccessPage builds its intent.
     */
    private String allAmount = "";

    private String paymentType = "";

    private String payerChannel = "";

    private String qrCode = "";

    private ServiceChargeBean serviceChargeBean = new ServiceChargeBean();
    /**
     * Maps a payment type code to its rate string, filled from the CSQueryServiceRateConfigList
     * reply; the text watcher reads keys "101" and "104". Until that reply arrives the map is
     * empty, and both lookups return null.
     */
    Map<String, String> serviceCharge = new HashMap<String, String>();
    /**
     * Event parameters for MobclickAgent; rebuilt here and in the recharge reply, and extended by
     * openSuccessPage.
     */
    ArrayList<String> umChargeList;

    @Override
    public int createContentView() {
        return R.layout.bill_advance_layout;
    }

    @Override
    public void initView(View contentView) {
        addAmountTextWatcher();
        setOwnerViewdate(payAddressModule);
        contentView.findViewById(R.id.topOwnerRightIndicateIcon).setVisibility(View.GONE); // 地址右面的不要了
        initBalanceView();
        // Fetched up front so that a token is usually present by the time the recharge request is
        // built.
        ApiRequests.getTokenId(this);
        payChannelView.setPayChannelChooseCallBack(new PayChannelViewNew.PayChannelChooseCallBack() {
            @Override
            public void onChannelChosen(String paymentType, String paymentChannel, String qrCodeContent) {
                // Picking a channel is the only trigger for a payment; the view supplies the type,
                // the channel and any scanned code.
                request(paymentType, paymentChannel, qrCodeContent);
            }
        });
        umChargeList = new ArrayList<>();
        umChargeList.add("CHARGE_EVENT");
        umChargeList.add("");
        // The reply fills serviceCharge, so fees typed before it arrives are computed from null
        // rates.
        ApiRequests.queryServiceRateConfigList(UserInfo.getInstance().getCompanyID(), UserInfo.getInstance().getCid(), "03", this);

        MobclickAgent.onEvent(BizApplication.getApplicationInstance(), umChargeList, 1, "");
    }

    private void initBalanceView() {
        tvBillName.setText(DictInfo.getInstance().getName("subAccountType", "02"));
        // Placeholder shown until the CSGetAccountDetail reply replaces it with the balance or
        // with 0.00.
        tvBalance.setText("- -");
        ApiRequests.getAccountDetail("02", "1", "", "", "", "", payAddressModule.getMobile(), payAddressModule.getPcid(), this);
    }

    private void addAmountTextWatcher() {
        etAdvanceAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing "100" gives billAmount 100.0; both fees are then recomputed from that
                // amount and the stored rates.
                billAmount = FormatUtil.parseDouble(etAdvanceAmount.getText().toString().trim());

                serviceChargeBean.setALiServiceCharge(serviceCharge.get("101"), billAmount);
                serviceChargeBean.setWXServiceCharge(serviceCharge.get("104"), billAmount);

                // The fee line is shown only when at least one channel's fee is positive, and
                // hidden otherwise.
                if (serviceChargeBean.getaLiServiceAmount() > 0d || serviceChargeBean.getWxServiceAmount() > 0d) {
                    tvServiceContent.setVisibility(View.VISIBLE);
                    tvServiceContent.setText("手续费：支付宝¥" + " " + FormatUtil.formatTwoDecimals(serviceChargeBean.getaLiServiceAmount() + "") + "" +
                            FormatUtil.formatTwoDecimals(serviceChargeBean.getWxServiceAmount() + ""));
                } else {
                    tvServiceContent.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void dealBizFailuer(String errorCode, String errorMsg, RequestConfig requestConfig, YWResponseData response) {
        // The token request is excluded so that a failing token fetch does not keep re-issuing
        // itself in an endless loop.
        if (!"BCCGetTokenId".equals(requestConfig.getServiceCode())) {
            ApiRequests.getTokenId(this);
        }
    }

    @Override
    public void onFailure(RequestConfig requestConfig) {
        super.onFailure(requestConfig);
        // Same rule for network-level failures: every non-token request that fails gets a fresh
        // token.
        if (!"BCCGetTokenId".equals(requestConfig.getServiceCode())) {
            ApiRequests.getTokenId(this);
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData response) {
        super.onJsonSuccess(requestConfig, response);
        String tmpServiceCode = requestConfig.getServiceCode();
        Map<String, Object> json = response.getResponseBody();

        if ("BCCGetTokenId".equals(tmpServiceCode)) {
            List<String> idList = (List<String>) json.get("tokenId");
            if (!FormatUtil.isEmpty2(idList)) {
                // An empty or missing list leaves the previous tokenId in place.
                tokenId = idList.get(0);
            }
        } else if ("CSGetAccountDetail".equals(tmpServiceCode)) {
            List<Map<String, Object>> accountList = (List<Map<String, Object>>) json.get("accountList");
            if (!FormatUtil.isEmpty2(accountList)) {
                // Uses only the first sub-account of the first account whose subAccountList is
                // non-empty, then returns at once. The balance is formatted to two decimals and
                // parsed back before display.
                for (Map<String, Object> app : accountList) {
                    List<Map<String, Object>> appList = (List<Map<String, Object>>) app.get("subAccountList");
                    if (!FormatUtil.isEmpty2(appList)) {
                        Map<String, Object> accountInfo = appList.get(0);
                        double currentBlance = FormatUtil.parseDouble(FormatUtil.formatTwoDecimals(getStringInObjectMap(accountInfo, "currentBlance")));
                        String subAccountType = getStringInObjectMap(accountInfo, "subAccountType");
                        String strCurrentBlance = Double.toString(currentBlance);
                        tvBillName.setText(DictInfo.getInstance().getName("subAccountType", subAccountType));
                        tvBalance.setText(strCurrentBlance);
                        FormatUtil.setFormattedAmount(tvBalance);
                        return;
                    }
                }
            }
            // no account with sub accounts found
            tvBalance.setText("0.00");
            FormatUtil.setFormattedAmount(tvBalance);
        } else if ("CSQueryServiceRateConfigList".equals(tmpServiceCode)) {
            // Cleared first so that rates from an earlier reply do not survive; duplicate
            // paymentType entries keep the last rate.
            serviceCharge.clear();
            List<Map<String, Object>> changeLists = (List<Map<String, Object>>) json.get("serviceList");
            if (!FormatUtil.isEmpty2(changeLists)) {
                for (Map<String, Object> changeData : changeLists) {
                    serviceCharge.put(FormatUtil.getMapString(changeData, "paymentType"), FormatUtil.getMapString(changeData, "serviceRate"));
                }
            }
        } else if ("USOpenAccount".equals(tmpServiceCode)) {
            String billServiceAmount = "";
            String billServiceRate = "";
            // Picks the fee amount and rate for the chosen type: ALIPAY and ALIPAYCODE take the
            // Alipay values, and WECHATCODE takes the WeChat values. Any other type, or zero fees
            // on both channels, sends empty strings.
            if (serviceChargeBean.getaLiServiceAmount() > 0D || serviceChargeBean.getWxServiceAmount() > 0D) {
                if ("ALIPAY".equals(paymentType)
                        || "ALIPAYCODE".equals(paymentType)) {
                    billServiceAmount = FormatUtil.formatTwoDecimals(serviceChargeBean.getaLiServiceAmount() + "");
                    billServiceRate = Double.toString(serviceChargeBean.getaLiServiceRate());
                } else if ("WECHATCODE".equals(paymentType)) {
                    billServiceAmount = FormatUtil.formatTwoDecimals(serviceChargeBean.getWxServiceAmount() + "");
                    billServiceRate = Double.toString(serviceChargeBean.getWxServiceRate());
                }
            }

            // Uses the values captured by request(), not the current field text; its reply arrives
            // as BSAccountRecharge.
            ApiRequests.accountRecharge(payAddressModule.getHid(), payAddressModule.getName(), "", allAmount,
                    payAddressModule.getHouseAllInfo(), paymentType, UserInfo.getInstance().getName(), payerChannel, qrCode, tokenId, billServiceAmount, billServiceRate, this);
        } else if ("BSAccountRecharge".equals(tmpServiceCode)) {
            umChargeList = new ArrayList<>();
            umChargeList.add("CHARGE_EVENT");
            umChargeList.add("");
            // The third element is the display name of the payment type that was sent with this
            // request.
            umChargeList.add(DictInfo.getInstance().getName("collPayType", getStringInObjectMap(requestConfig.getParams(), "paymentType")));
            MobclickAgent.onEvent(BizApplication.getApplicationInstance(), umChargeList, 1, "");

            // Branches on the payerChannel in the request parameters. For example, with billAmount
            // 100 and an Alipay fee of 0.6, ALIPAYCODE charges 100.6 formatted to two decimals.
            // The WeChat branch reads its code from the nested result map's code_url. Any other
            // channel goes straight to the success page.
            if ("ALIPAY".equals(getStringInObjectMap(requestConfig.getParams(), "payerChannel"))) {
                String requestContent = getStringInObjectMap(json, "result");
                String transNo = getStringInObjectMap(json, "transNo");
                ((BizBaseActivity) getActivity()).startAliWebPay(requestContent, transNo, 0, new PayCallback() {
                    @Override
                    public void onFinish() {
                        openSuccessPage();
                    }
                });
            } else if ("ALIPAYCODE".equals(getStringInObjectMap(requestConfig.getParams(), "payerChannel"))) {
                String transNo = getStringInObjectMap(json, "transNo");
                String amount = FormatUtil.formatTwoDecimals((billAmount + serviceChargeBean.getaLiServiceAmount()) + "");
                ((BizBaseActivity) getActivity()).startAliCodePay(amount, getStringInObjectMap(json, "qrCode"), transNo, 0, new PayCallback() {
                    @Override
                    public void onFinish() {
                        openSuccessPage();
                    }
                });
            } else if ("WECHATCODE".equals(getStringInObjectMap(requestConfig.getParams(), "payerChannel"))) {
                String transNo = getStringInObjectMap(json, "transNo");
                String wxAmount = FormatUtil.formatTwoDecimals(allAmount);
                Map<String, Object> result = (Map<String, Object>) json.get("result");
                String qrCode = getStringInObjectMap(result, "code_url");
                String amount = FormatUtil.formatTwoDecimals((billAmount + serviceChargeBean.getWxServiceAmount()) + "");
                ((BizBaseActivity) getActivity()).startWxCodePay(amount, qrCode, transNo, 0, new PayCallback() {
                    @Override
                    public void onFinish() {
                        openSuccessPage();
                    }
                });
            } else {
                openSuccessPage();
            }
            // Refreshes the token after every recharge reply, so the next recharge does not reuse
            // the old one.
            ApiRequests.getTokenId(this);
        }
    }

    private void openSuccessPage() {
        // Passes the captured amount, type, house and owner to the success screen, then finishes
        // the host activity so that Back does not return to this form.
        Intent intent = new Intent(getActivity(), BillAdvanceSuccessActivity.class);
        intent.putExtra("chargeAmount", allAmount);
        intent.putExtra("paymentType", paymentType);
        intent.putExtra("houseNum", payAddressModule.getHouseAllInfo());
        intent.putExtra("ownerName", payAddressModule.getName());
        startActivity(intent);
        getActivity().finish();
        // Adds one more empty element to whichever list was built last, then logs the event.
        umChargeList.add("");
        MobclickAgent.onEvent(BizApplication.getApplicationInstance(), umChargeList, 1, "");
    }

    public void request(String payType, String payChannel, String qrCode) {
        // The fields are overwritten before validation, so even a rejected attempt replaces the
        // previous values; validation failure sends no request.
        allAmount = FormatUtil.formatTwoDecimals(Double.toString(billAmount)); // 支付金额
        paymentType = payType; // 支付类型
        payerChannel = payChannel; // 充值通道
        this.qrCode = qrCode;
        if (!InputValidator.checkYWEditTexts(getActivity(), new YWEditText[]{etAdvanceAmount})) {
            return;
        }
        // The reply arrives as USOpenAccount, which continues the chain in onJsonSuccess.
        ApiRequests.openAccount(payAddressModule.getHid(),
                "",
                UserInfo.getInstance().getCid(),
                "0", this);
    }

    public PayAddressModule getHouseNumBean() {
        return payAddressModule;
    }

    public void setHouseNumBean(PayAddressModule parkingBean) {
        this.payAddressModule = parkingBean;
        // Also stores the module in the shared ChargeCache, so other code reading that cache sees
        // the same address.
        ChargeCache.getInstance().setPayAddress(payAddressModule);
    }
}
