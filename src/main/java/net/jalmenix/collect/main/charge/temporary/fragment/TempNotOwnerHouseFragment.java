/*
 * Runs a payment form that shows a unit price, collects payer name, phone, remark and an optional
 * cycle, and submits a payment when a pay channel is picked. On setup it fetches a token and the
 * per-channel service rate list. Replies arrive in onJsonSuccess, which stores the token, works
 * out service fees, or, for the payment reply, starts the matching Alipay or WeChat step. Each
 * branch of the payment reply reaches jumpToSuccess, either directly or when the pay callback
 * finishes. A new token is requested after each payment reply and after each failed call other
 * than the token fetch itself.
 */
package net.jalmenix.collect.main.charge.temporary.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import net.jalmenix.collect.base.ChargeBaseFragment;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.charge.ServiceChargeBean;
import net.jalmenix.collect.main.charge.codepay.PayCallback;
import net.jalmenix.collect.main.charge.notowner.NotOwnerSuccessActivity;
import net.jalmenix.collect.main.charge.temporary.SelectTempCycleView;
import net.jalmenix.collect.widget.PayChannelViewNew;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class TempNotOwnerHouseFragment extends ChargeBaseFragment {
    @BindView(R.id.et_name)
    YWEditText etName;

    @BindView(R.id.et_phone_num)
    YWEditText etPhoneNum;

    @BindView(R.id.tv_calculate_type)
    YWTextView tvCalculateType;

    @BindView(R.id.tv_charge_amount)
    YWTextView tvChargeAmount;


    @BindView(R.id.payChannelView)
    PayChannelViewNew payChannelView;


    @BindView(R.id.etChargeMark)
    YWEditText etChargeMark;

    @BindView(R.id.selectTempCycleView)
    SelectTempCycleView selectTempCycleView;

    /**
     * Filled from the first entry of the token reply and sent with every payment; it stays empty
     * until a token arrives and is replaced after each payment reply or failed call.
     */
    private String tokenId = "";
    private String chargeCode = "";
    private String chargeWay;
    private String paymentName = "";
    private String strPhoneNum = "";
    private String chargeMark = "";
    private String paymentType = "";
    private String payerChannel = "";

    @BindView(R.id.ll_calculate_view)
    View llCalculateView;

    /**
     * Holds the Alipay and WeChat fees and rates worked from the rate list against the unit price;
     * request reads it to decide which fee and rate to send.
     */
    private ServiceChargeBean serviceChargeBean = new ServiceChargeBean();

    /**
     * Raw unit price from the arguments; it is both the displayed charge and the amount paid,
     * since no quantity is applied to it.
     */
    private String unitPrice;
    @BindView(R.id.tv_service_content)
    YWTextView tvServiceContent;

    /**
     * Must run before anything reads chargeCode, chargeWay or unitPrice; with no arguments the
     * charge code stays empty and the other two stay null.
     */
    private void loadArguments() {
        if (getArguments() != null) {
            this.chargeCode = getArguments().getString("CHARGECODE");
            this.chargeWay = getArguments().getString("CHARGEWAY");
            unitPrice = getArguments().getString("UNITPRICE");
        }
    }

    /**
     * Its result is what the pay channel view's canSelect callback returns.
     */
    private boolean checkInput() {
        return InputValidator.checkYWEditTexts(getActivity(), new YWEditText[]{});
    }

    /**
     * Passes the payer details, charge number, remark and the amount set by request to the success
     * screen, then finishes the host activity so Back does not return to this form.
     */
    private void jumpToSuccess() {
        Intent intent = new Intent();
        // Cycle extras are added only when a cycle is selected (non-zero), matching the times that
        // request sent.
        if (selectTempCycleView.getCurrentCycle() != 0) {
            intent.putExtra("cycleType", selectTempCycleView.getCycleType());
            intent.putExtra("startTime", selectTempCycleView.getStartTime());
            intent.putExtra("endTime", selectTempCycleView.getEndTime());
        }
        intent.putExtra("chargeNo", chargeCode);
        intent.putExtra("extra_full_name", paymentName);
        intent.putExtra("extra_conduct", strPhoneNum);
        intent.putExtra("chargeAmount", allAmount);
        intent.putExtra("chargeMark", chargeMark);
        intent.setClass(getActivity(), NotOwnerSuccessActivity.class);
        startActivity(intent);
        getActivity().finish();

        // The list still holds the entries built in the payment-reply branch; an empty entry is
        // appended and the list reported again, so this event carries one more entry than the
        // payment event.
        umChargeList.add("");
        MobclickAgent.onEvent(BizApplication.getApplicationInstance(), umChargeList, 1, "");
    }

    /**
     * The keys written here are the ones loadArguments reads, so the fragment should be created
     * through this factory for initView to find its values.
     */
    public static TempNotOwnerHouseFragment getInstance(String chargeCode, String chargeWay, String unitPrice) {
        TempNotOwnerHouseFragment fragment = new TempNotOwnerHouseFragment();
        Bundle args = new Bundle();
        args.putString("CHARGECODE", chargeCode);
        args.putString("CHARGEWAY", chargeWay);
        args.putString("UNITPRICE", unitPrice);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int createContentView() {
        return R.layout.fragment_temp_not_owner_house;
    }

    @Override
    protected void dealBizFailuer(String responseCode, String msg, RequestConfig requestConfig, YWResponseData response) {
        super.dealBizFailuer(responseCode, msg, requestConfig, response);
        // The token request itself is excluded so a failing token fetch does not trigger another
        // one in a loop; any other failure gets a fresh token for the next attempt.
        if (!"BCCGetTokenId".equals(requestConfig.getApiName())) {
            net.jalmenix.collect.http.ApiRequests.getTokenId(this);
        }
    }

    @Override
    public void loadView() {

    }

    @Override
    public void initView(View rootView) {
        // Arguments are loaded first because every later step here reads chargeWay or unitPrice.
        loadArguments();
        isInit = true;

        // The calculation row is shown only when a charge way was passed; its label comes from the
        // dictionary entry for that code.
        if (!FormatUtil.isEmpty(chargeWay)) {
            llCalculateView.setVisibility(View.VISIBLE);
            String chargeWayName = DictInfo.getInstance().getName("chargeWar", this.chargeWay);
            tvCalculateType.setText(chargeWayName);
        } else {
            llCalculateView.setVisibility(View.GONE);
        }

        FormatUtil.setAmountText(tvChargeAmount, FormatUtil.formatAmount(unitPrice, 2));

        // Fetched at once so tokenId is normally set before the user can pick a channel and
        // submit.
        net.jalmenix.collect.http.ApiRequests.getTokenId(this);
        String chargeWayName = DictInfo.getInstance().getName("chargeWar", this.chargeWay);
        tvCalculateType.setText(chargeWayName);

        // Picking a channel is what submits the payment: request sends it, and the reply comes
        // back to onJsonSuccess.
        payChannelView.setPayChannelChooseCallBack(new PayChannelViewNew.PayChannelChooseCallBack() {
            @Override
            public void onChannelChosen(String paymentType, String payerChannel, String openId) {
                request(paymentType, payerChannel, openId);
            }
        });

        payChannelView.setRegexCallBack(new PayChannelViewNew.ChannelCheckCallBack() {
            @Override
            public boolean canSelect() {
                return checkInput();
            }
        });
        // The analytics list is rebuilt here and again in the payment-reply branch; this first
        // event records that the form was opened.
        umChargeList = new ArrayList<>();

        umChargeList.add("CHARGE_EVENT");
        umChargeList.add("非业主临时收费");
        // Its reply fills serviceChargeBean in onJsonSuccess, which request later reads when
        // choosing a fee.
        net.jalmenix.collect.http.ApiRequests.queryServiceRateConfigList(UserInfo.getInstance().getCompanyID(), UserInfo.getInstance().getCid(), "03", this);
        MobclickAgent.onEvent(BizApplication.getApplicationInstance(), umChargeList, 1, "");

    }

    @Override
    public void onFailure(RequestConfig config) {
        super.onFailure(config);
        if (!"BCCGetTokenId".equals(config.getApiName())) {
            net.jalmenix.collect.http.ApiRequests.getTokenId(this);
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData response) {
        super.onJsonSuccess(requestConfig, response);
        Map<String, Object> responseBody = response.getResponseBody();
        // Replies are routed by API name; names not matched here get only the base handling.
        if ("BCCGetTokenId".equals(requestConfig.getApiName())) {
            // Only the first token is kept; an empty or missing list leaves the previous token in
            // place.
            List<String> tokenIdList = (List<String>) responseBody.get("tokenId");
            if (!FormatUtil.isEmpty(tokenIdList)) {
                tokenId = tokenIdList.get(0);
            }
        } else if ("CSQueryServiceRateConfigList".equals(requestConfig.getApiName())) {
            //手续费列表
            List<Map<String, Object>> list = (List<Map<String, Object>>) responseBody.get("serviceList");
            // Maps each payment type code to its rate string; a type absent from the list gives
            // null to its setter below.
            Map<String, String> serviceMap = new HashMap<>();
            if (!FormatUtil.isEmpty(list)) {
                for (Map<String, Object> map : list) {
                    serviceMap.put(FormatUtil.getMapString(map, "paymentType"), FormatUtil.getMapString(map, "serviceRate"));
                }
            }
            // Fees are based on the unit price alone: with a price of 100, the rate under key 101
            // drives the Alipay fee and the rate under key 104 the WeChat fee.
            double allAmount = FormatUtil.parseDouble(unitPrice);
            serviceChargeBean.setALiServiceCharge(serviceMap.get("101"), allAmount);
            serviceChargeBean.setWXServiceCharge(serviceMap.get("104"), allAmount);

            if (serviceChargeBean.getaLiServiceAmount() > 0 || serviceChargeBean.getWxServiceAmount() > 0) {
                tvServiceContent.setVisibility(View.VISIBLE);
                tvServiceContent.setText("手续费：支付宝¥ " + FormatUtil.formatAmount("" + serviceChargeBean.getaLiServiceAmount(), 2) +
                        "" + FormatUtil.formatAmount("" + serviceChargeBean.getWxServiceAmount(), 2));
            } else {
                tvServiceContent.setVisibility(View.GONE);
            }
        } else if ("BSPayNoOwnerCharge".equals(requestConfig.getApiName())) {


            // Rebuilt so the payment event carries the dictionary name of the payment type sent in
            // the request.
            umChargeList = new ArrayList<>();

            umChargeList.add("CHARGE_EVENT");
            umChargeList.add("非业主临时收费");
            String paymentType = DictInfo.getInstance().getName("collPayType", getStringInObjectMap(requestConfig.getRequestParams(), "paymentType"));
            umChargeList.add(paymentType);

            MobclickAgent.onEvent(BizApplication.getApplicationInstance(), umChargeList, 1, "");


            // The branch is chosen from the channel sent in the request, not from anything in the
            // reply.
            if ("ALIPAY".equals(getStringInObjectMap(requestConfig.getRequestParams(), "payerChannel"))) {//支付宝APP支付
                // App pay takes the order string from result and reports completion through
                // onFinish.
                String info = getStringInObjectMap(responseBody, "result");
                String tranNo = getStringInObjectMap(responseBody, "transNo");
                ((BizBaseActivity) getActivity()).startAliWebPay(info, tranNo, 0, new PayCallback() {
                    @Override
                    public void onFinish() {
                        jumpToSuccess();
                    }
                });
            } else if ("ALIPAYCODE".equals(getStringInObjectMap(requestConfig.getRequestParams(), "payerChannel"))) {//支付宝扫码
                String tranNo = getStringInObjectMap(responseBody, "transNo");
                String info = getStringInObjectMap(responseBody, "qrCode");
                // The QR amount adds the Alipay fee to the amount set by request; for example
                // 100.00 plus a fee of 0.6 gives 100.6 before formatting.
                String allAmount = FormatUtil.formatAmount((FormatUtil.parseDouble(this.allAmount) + serviceChargeBean.getaLiServiceAmount()) + "", 2);
                ((BizBaseActivity) getActivity()).startAliCodePay(allAmount, info, tranNo, 0, new PayCallback() {
                    @Override
                    public void onFinish() {
                        jumpToSuccess();
                    }
                });
            } else if ("WECHATCODE".equals(getStringInObjectMap(requestConfig.getRequestParams(), "payerChannel"))) {
                String tranNo = getStringInObjectMap(responseBody, "transNo");
                // WeChat returns a nested result map, and the QR content is its code_url.
                Map<String, Object> resultMap = (Map<String, Object>) responseBody.get("result");
                String info = getStringInObjectMap(resultMap, "code_url");
                String allAmount = FormatUtil.formatAmount((FormatUtil.parseDouble(this.allAmount) + serviceChargeBean.getWxServiceAmount()) + "", 2);
                ((BizBaseActivity) getActivity()).startWxCodePay(allAmount, info, tranNo, 0, new PayCallback() {
                    @Override
                    public void onFinish() {
                        jumpToSuccess();
                    }
                });
            } else {
                // Any other channel goes straight to the success screen without a pay step.
                jumpToSuccess();
            }
            // A fresh token is requested after every payment reply, so a following payment does
            // not reuse the one just sent.
            net.jalmenix.collect.http.ApiRequests.getTokenId(this);
        }
    }

    /**
     * Entries for the analytics event; replaced in initView and in the payment-reply branch,
     * appended to in jumpToSuccess.
     */
    ArrayList<String> umChargeList;
    /**
     * Set by request from the unit price and read by the QR branches and jumpToSuccess, so it is
     * empty until a payment is sent.
     */
    private String allAmount = "";

    /**
     * Called when a channel is chosen: copies the form and channel into fields that the reply
     * handler and jumpToSuccess read later, then sends the payment with this fragment as callback.
     */
    public void request(String paymentType, String payerChannel, String openId) {
        allAmount = FormatUtil.formatAmount(unitPrice, 2);
        this.paymentType = paymentType;
        this.payerChannel = payerChannel;

        paymentName = etName.getText().toString().trim();//缴费人姓名
        strPhoneNum = etPhoneNum.getText().toString().trim();//缴费人联系电话
        chargeMark = etChargeMark.getText().toString().trim();
        String mStartTime = "";
        String mEndTime = "";
        // Without a selected cycle, empty start and end times are sent.
        if (selectTempCycleView.getCurrentCycle() != 0) {
            mStartTime = selectTempCycleView.getStartTime();
            mEndTime = selectTempCycleView.getEndTime();
        }

        String serviceCharge = "";
        String serviceRate = "";
        // Fee and rate are filled only when a fee exists and the payment type matches one of the
        // listed channels; otherwise both go out as empty strings.
        if (serviceChargeBean.getaLiServiceAmount() > 0 || serviceChargeBean.getWxServiceAmount() > 0) {//有手续费
            if ("ALIPAY".equals(paymentType) || "ALIPAYCODE".equals(paymentType)) {
                serviceCharge = FormatUtil.formatAmount("" + serviceChargeBean.getaLiServiceAmount(), 2);
                serviceRate = Double.toString(serviceChargeBean.getaLiServiceRate());
            } else if ("WECHATCODE".equals(paymentType)) {
                serviceCharge = FormatUtil.formatAmount("" + serviceChargeBean.getWxServiceAmount(), 2);
                serviceRate = Double.toString(serviceChargeBean.getWxServiceRate());
            }
        }


        // tokenId is whatever the latest token reply set, or empty if none has come back yet.
        net.jalmenix.collect.http.ApiRequests.payNoOwnerCharge(mStartTime, mEndTime, chargeCode, UserInfo.getInstance().getCid(), "", paymentName, strPhoneNum,
                FormatUtil.formatAmount(allAmount, 2), "", paymentType, tokenId, openId, payerChannel, "", "", chargeMark,serviceCharge,serviceRate, this);
    }


}
