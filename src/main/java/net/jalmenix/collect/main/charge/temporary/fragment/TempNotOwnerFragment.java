/*
 * Collects a non-owner temporary charge (payer name, phone, amount, mark and an optional billing
 * cycle), submits it through ApiRequests, and then opens a payment screen or goes straight to the
 * success activity. initView reads the charge code from the arguments and starts a token request
 * and a service-rate request. Their answers arrive in onJsonSuccess, which fills tokenId and the
 * serviceCharge rate map. Each amount edit recomputes fees in serviceChargeBean from that map, and
 * choosing a pay channel calls request. The pay response's payerChannel decides which payment flow
 * opens. A fresh token is requested after each pay response and after any failure of a non-token
 * request.
 */
package net.jalmenix.collect.main.charge.temporary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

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
import net.jalmenix.collect.http.ApiRequests;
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

public class TempNotOwnerFragment extends ChargeBaseFragment {

    @BindView(R.id.et_name)
    YWEditText etName;

    @BindView(R.id.et_phone_num)
    YWEditText etPhoneNum;

    @BindView(R.id.et_charge_amount)
    EditText etChargeAmount;

    @BindView(R.id.payChannelView)
    PayChannelViewNew payChannelView;

    @BindView(R.id.etChargeMark)
    YWEditText etChargeMark;

    @BindView(R.id.tv_service_content)
    YWTextView tvServiceContent;

    @BindView(R.id.selectTempCycleView)
    SelectTempCycleView selectTempCycleView;


    /**
     * Set from the first element of the token response list and empty until then; request sends
     * whatever value it holds at that moment.
     */
    private String tokenId = "";
    private String chargeCode = "";
    private String paymentName = "";
    private String strPhoneNum = "";
    private String chargeMark = "";

    /**
     * Set by request: allAmount is the typed amount without any fee, formatted to two decimals,
     * and is what goToSuccessPage passes on.
     */
    private String allAmount = "";
    private String paymentType = "";
    private String payerChannel = "";

    /**
     * The typed amount, parsed again on every edit; fees are computed from it, and the code-pay
     * branches add the channel fee to it.
     */
    private double hasToPay;
    /**
     * Rates and fee amounts are recomputed by the amount watcher; request and the code-pay
     * branches read the latest values.
     */
    private ServiceChargeBean serviceChargeBean = new ServiceChargeBean(); // 手续费实体类

    /**
     * Event tags for MobclickAgent.onEvent. A pay response replaces the list, and goToSuccessPage
     * appends to whichever list is current before sending it.
     */
    ArrayList<String> umChargeList;

    /**
     * The charge code travels in the arguments bundle under CHARGECODE, so it is kept when the
     * fragment is recreated; loadChargeCode reads it back.
     */
    public static TempNotOwnerFragment getInstance(String chargeCode) {
        TempNotOwnerFragment fragment = new TempNotOwnerFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("CHARGECODE", chargeCode);
        fragment.setArguments(mBundle);
        return fragment;
    }

    /**
     * Maps paymentType to serviceRate strings from the rate-config response. It is empty until
     * that response arrives, so earlier fee lookups get null.
     */
    Map<String, String> serviceCharge = new HashMap<String, String>();  // 手续费map

    @Override
    public int createContentView() {
        return R.layout.fragment_temp_not_owner;
    }

    @Override
    public void initView(View view) {
        isInit = true;
        // 参数
        loadChargeCode();
        ApiRequests.getTokenId(this);
        // 监听金额输入
        initAmountWatcher();

        // Picking a channel submits the payment at once, with the channel's codes and display
        // name.
        payChannelView.setPayChannelChooseCallBack(new PayChannelViewNew.PayChannelChooseCallBack() {
            @Override
            public void onChannelChosen(String paymentType, String payerChannel, String payChannelName) {
                request(paymentType, payerChannel, payChannelName);
            }
        });

        // Answers the channel view's check with whether the amount field passes InputValidator;
        // name, phone and mark are not checked.
        payChannelView.setRegexCallBack(new PayChannelViewNew.ChannelCheckCallBack() {
            @Override
            public boolean canSelect() {
                return isInputValid();
            }
        });

        umChargeList = new ArrayList<>();
        umChargeList.add("CHARGE_EVENT");
        umChargeList.add("非业主临时收费");

        // The answer is stored in serviceCharge, keyed by each entry's paymentType.
        ApiRequests.queryServiceRateConfigList(UserInfo.getInstance().getCompanyID(), UserInfo.getInstance().getCid(), "03", this);
        MobclickAgent.onEvent(BizApplication.getApplicationInstance(), umChargeList, 1, "");
    }

    private void initAmountWatcher() {
        // 输入金额改变
        etChargeAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The rate under key "101" drives the Ali amounts and the rate under "104" drives
                // the WX amounts; either can be null before the rate config has loaded.
                hasToPay = FormatUtil.parseDouble(etChargeAmount.getText().toString().trim());
                serviceChargeBean.setALiServiceCharge(serviceCharge.get("101"), hasToPay);
                serviceChargeBean.setWXServiceCharge(serviceCharge.get("104"), hasToPay);

                // The fee line is shown only while at least one computed fee is above zero;
                // otherwise it is hidden.
                if ((serviceChargeBean.getaLiServiceAmount() > 0) || (serviceChargeBean.getWxServiceAmount() > 0)) {
                    tvServiceContent.setVisibility(View.VISIBLE);
                    tvServiceContent.setText("手续费：支付宝¥ " + FormatUtil.formatTwoDecimals("" + serviceChargeBean.getaLiServiceAmount()) + "" + FormatUtil.formatTwoDecimals("" + serviceChargeBean.getWxServiceAmount()));
                } else {
                    tvServiceContent.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 加载账单号
     */
    private void loadChargeCode() {
        // Without arguments, chargeCode stays empty.
        if (getArguments() != null) {
            chargeCode = getArguments().getString("CHARGECODE");
        }
    }

    private boolean isInputValid() {
        return InputValidator.checkEditTexts(getActivity(), new EditText[]{etChargeAmount});
    }

    @Override
    public void loadView() {

    }

    @Override
    protected void dealBizFailuer(String serviceCode, String code, RequestConfig config, YWResponseData data) {
        // After the base handling, asks for a new token unless the failed call was the token
        // request itself, which avoids an endless retry on that request.
        super.dealBizFailuer(serviceCode, code, config, data);
        if(!"BCCGetTokenId".equals(config.getServiceCode())) {
            ApiRequests.getTokenId(this);
        }
    }

    @Override
    public void onFailure(RequestConfig config) {
        // Transport failures get the same token retry as business failures.
        super.onFailure(config);
        if (!"BCCGetTokenId".equals(config.getServiceCode())) {
            ApiRequests.getTokenId(this);
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData data) {
        super.onJsonSuccess(config, data);
        // Dispatches on the service code of the request that produced this response.
        Map<String, Object> responseBody = data.getResponseBody();
        if ("BCCGetTokenId".equals(config.getServiceCode())) {
            List tokenIdList = (List) responseBody.get("tokenId");
            // When FormatUtil.isEmpty2 reports the list empty, tokenId keeps its previous value.
            if (!FormatUtil.isEmpty2(tokenIdList)) {
                tokenId = (String) tokenIdList.get(0);
            }
        } else if ("CSQueryServiceRateConfigList".equals(config.getServiceCode())) {
            // Cleared first so rates from an earlier response don't linger; when paymentType
            // repeats, the last rate wins.
            serviceCharge.clear();
            List serviceList = (List) responseBody.get("serviceList");
            if (!FormatUtil.isEmpty2(serviceList)) {
                for (Map charge : (List<Map>) serviceList) {
                    serviceCharge.put(FormatUtil.getMapString(charge, "paymentType"), FormatUtil.getMapString(charge, "serviceRate"));
                }
            }
        } else if ("BSPayNoOwnerCharge".equals(config.getServiceCode())) {
            // Builds a new tag list with the channel's dictionary name appended, looked up under
            // collPayType by the paymentType sent with the request.
            umChargeList = new ArrayList<String>();
            umChargeList.add("CHARGE_EVENT");
            umChargeList.add("非业主临时收费");
            String payerCahnnelTxt = DictInfo.getInstance().getName("collPayType", getStringInObjectMap(config.getParams(), "paymentType"));
            umChargeList.add(payerCahnnelTxt);
            MobclickAgent.onEvent(BizApplication.getApplicationInstance(), umChargeList, 1, "");
            // 支付宝
            if ("ALIPAY".equals(getStringInObjectMap(config.getParams(), "payerChannel"))) {
                String paramStr = getStringInObjectMap(responseBody, "result");
                String transNo = getStringInObjectMap(responseBody, "transNo");
                ((BizBaseActivity) getActivity()).startAliWebPay(paramStr, transNo, 0, new PayCallback() {
                    @Override
                    public void onFinish() {
                        goToSuccessPage();
                    }
                });
            } else if ("ALIPAYCODE".equals(getStringInObjectMap(config.getParams(), "payerChannel"))) {
                String transNo = getStringInObjectMap(responseBody, "transNo");
                String qrcode = getStringInObjectMap(responseBody, "qrCode");
                // The code-pay amount is the base plus the Ali fee; for example, 100 with a 0.6
                // fee gives 100.6 before formatting.
                String amount = FormatUtil.formatTwoDecimals("" + (hasToPay + serviceChargeBean.getaLiServiceAmount()));
                ((BizBaseActivity) getActivity()).startAliCodePay(amount, qrcode, transNo, 0, new PayCallback() {
                    @Override
                    public void onFinish() {
                        goToSuccessPage();
                    }
                });
            } else if ("WECHATCODE".equals(getStringInObjectMap(config.getParams(), "payerChannel"))) {
                String transNo = getStringInObjectMap(responseBody, "transNo");
                // For WECHATCODE the QR content sits as code_url inside the nested result map.
                String qrcode = getStringInMap((Map) responseBody.get("result"), "code_url");
                String amount = FormatUtil.formatTwoDecimals("" + (hasToPay + serviceChargeBean.getWxServiceAmount()));
                ((BizBaseActivity) getActivity()).startWxCodePay(amount, qrcode, transNo, 0, new PayCallback() {
                    @Override
                    public void onFinish() {
                        goToSuccessPage();
                    }
                });
            } else {
                // Any other channel opens no payment screen and goes straight to the success page.
                goToSuccessPage();
            }
            // A fresh token is fetched after every pay response, so a later submission does not
            // reuse the token just sent.
            ApiRequests.getTokenId(this);
        }
    }

    /**
     * 非业主支付
     */
    public void request(String paymentType, String payerChannel, String payerChannelName) {
        // The submitted amount is the typed base only; the fee is sent separately as feeStr.
        allAmount = FormatUtil.formatTwoDecimals(Double.toString(hasToPay));
        this.paymentType = paymentType;
        this.payerChannel = payerChannel;
        paymentName = etName.getText().toString().trim();//缴费姓名
        strPhoneNum = etPhoneNum.getText().toString().trim(); //电话号码
        chargeMark = etChargeMark.getText().toString().trim(); //收费标注

        String startTime = "";
        String endTime = "";

        // Cycle 0 sends empty start and end times; any other cycle sends the view's range.
        if (selectTempCycleView.getCurrentCycle() != 0) {
            startTime = selectTempCycleView.getStartTime();
            endTime = selectTempCycleView.getEndTime();
        }

        String feeStr = "";
        String chargerateStr = "";
        // Fee and rate are sent only when some fee is positive, and only for the matching family:
        // ALIPAY and ALIPAYCODE take the Ali values, WECHATCODE takes the WX values, and any other
        // type sends empty strings.
        if ((serviceChargeBean.getaLiServiceAmount() > 0) || (serviceChargeBean.getWxServiceAmount() > 0)) {
            if ("ALIPAY".equals(paymentType) || "ALIPAYCODE".equals(paymentType)) {
                feeStr = FormatUtil.formatTwoDecimals("" + serviceChargeBean.getaLiServiceAmount());
                chargerateStr = Double.toString(serviceChargeBean.getaLiServiceRate());
            } else if ("WECHATCODE".equals(paymentType)) {
                feeStr = FormatUtil.formatTwoDecimals("" + serviceChargeBean.getWxServiceAmount());
                chargerateStr = Double.toString(serviceChargeBean.getWxServiceRate());
            }
        }

        //根据不同的支付类型请求结果
        ApiRequests.payNoOwnerCharge(startTime, endTime, chargeCode, UserInfo.getInstance().getCid(), "",
                paymentName, strPhoneNum, FormatUtil.formatTwoDecimals(allAmount), "", paymentType,
                tokenId, payerChannelName, payerChannel, "", "", chargeMark, feeStr, chargerateStr, TempNotOwnerFragment.this);
    }

    /**
     * 跳转到支付成功
     */
    private void goToSuccessPage() {
        Intent intent = new Intent();
        // Cycle details are added only for a nonzero cycle, matching what request sent.
        if (selectTempCycleView.getCurrentCycle() != 0) {
            intent.putExtra("cycleType", selectTempCycleView.getCycleType());
            intent.putExtra("startTime", selectTempCycleView.getStartTime());
            intent.putExtra("endTime", selectTempCycleView.getEndTime());
        }

        intent.putExtra("chargeNo", chargeCode);                //账单号
        intent.putExtra("extra_full_name", paymentName);        //缴费姓名
        intent.putExtra("extra_conduct", strPhoneNum);          //电话号码
        intent.putExtra("chargeAmount", allAmount);            //缴费金额
        intent.putExtra("chargeMark", chargeMark);              //收费标注
        intent.setClass(getActivity(), NotOwnerSuccessActivity.class);
        startActivity(intent);
        // The host activity is finished after the launch, so going back does not return to this
        // form.
        getActivity().finish();

        umChargeList.add("");
        MobclickAgent.onEvent(BizApplication.getApplicationInstance(), umChargeList, 1, "");
    }

}
