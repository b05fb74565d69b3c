/*
 * Collects a temporary parking charge from a non-owner and starts the chosen payment flow.
 * initView asks for a payment token and for service-rate settings, and both answers arrive in
 * onJsonSuccess. Each change to the amount field recomputes the per-channel fees from the stored
 * rates. The pay-channel view first calls validateInput through canSelect, then calls request,
 * which saves the channel and calls submitPayment to send payNoOwnerCharge. The pay response
 * launches the matching Alipay or WeChat screen, whose finish callback opens the success screen
 * with the form values that submitPayment saved.
 */
package net.jalmenix.collect.main.charge.temporary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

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
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.PlateNumberDialog;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class TempNotOwnerParkingFragment extends ChargeBaseFragment {

    /**
     * Sent unchanged as the chargeType extra to the success screen.
     */
    private String CHARGE_TYPE = "02";

    private String chargeCode = "";             //费项
    /**
     * Filled from the BCCGetTokenId response and sent with every payment; it stays empty until
     * that response arrives.
     */
    private String tokenId = "";

    @BindView(R.id.et_charge_amount)
    EditText etChargeAmount;
    @BindView(R.id.etChargeMark)
    YWEditText etChargeMark;
    @BindView(R.id.payChannelView)
    PayChannelViewNew payChannelView;
    @BindView(R.id.et_license_num)
    YWEditText etLicensePlate;
    @BindView(R.id.tvProvice)
    YWTextView tvProvince;
    @BindView(R.id.cb_car)
    CheckBox cbCar;
    @BindView(R.id.provinceView)
    View provinceView;
    @BindView(R.id.selectTempCycleView)
    SelectTempCycleView selectTempCycleView;
    @BindView(R.id.tv_service_content)
    YWTextView tvServiceContent;
    @BindView(R.id.etName)
    YWEditText etName;
    @BindView(R.id.etPhoneNum)
    YWEditText etPhoneNum;

    /**
     * Starts as the default text of tvProvince and is replaced by the dialog choice; it is used as
     * a plate prefix only when carFlag is false.
     */
    private String strProvince = "";
    /**
     * Set in submitPayment; for a normal vehicle with a blank plate field it keeps its earlier
     * value, which is initially empty.
     */
    private String strLicensePlate = "";
    private String chargeMark = "";
    private String strName;
    private String strPhoneNum;

    /**
     * True while the special-vehicle box is checked: the plate is sent without the province prefix
     * and may have up to 15 characters.
     */
    private boolean carFlag = false;

    /**
     * Parsed from the amount field on every text change; it is the base for both fees and for
     * allAmount.
     */
    private double hasToPay;
    private ServiceChargeBean serviceChargeBean = new ServiceChargeBean();
    /**
     * Maps each paymentType returned by CSQueryServiceRateConfigList to its serviceRate string;
     * the values under keys 101 and 104 feed the Alipay and WeChat fee setters.
     */
    Map<String, String> serviceCharge = new HashMap<>();

    private String allAmount = "";
    private String paymentType = "";
    private String payerChannel = "";
    private String qrCode = "";
    /**
     * Parameters for the analytics event; rebuilt in initView and on each pay response, and
     * navigateToSuccess appends to it.
     */
    ArrayList<String> umChargeList;

    /**
     * Switching vehicle type shows or hides the province picker, empties the plate and swaps its
     * length limit, so a plate typed under the other rule is not kept.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                provinceView.setVisibility(View.GONE);
            } else {
                provinceView.setVisibility(View.VISIBLE);
            }
            carFlag = isChecked;
            etLicensePlate.setText("");
            updateLicensePlateFilter();
        }
    };

    /**
     * Stores the charge code under CHARGE_CODE, which readArguments reads back during initView.
     */
    public static TempNotOwnerParkingFragment getInstance(String chargeCode){
        TempNotOwnerParkingFragment fragment = new TempNotOwnerParkingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CHARGE_CODE", chargeCode);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int createContentView() {
        return R.layout.fragment_temp_not_owner_parking;
    }

    @Override
    public void initView(View view) {
        isInit = true;

        // Asynchronous request; tokenId is set only when onJsonSuccess handles the reply, so the
        // token can still be empty if payment starts first.
        ApiRequests.getTokenId(this);
        readArguments();
        // Takes the default province from the layout text.
        initProvince();

        selectTempCycleView.setMinCycle(1);
        cbCar.setOnCheckedChangeListener(onCheckedChangeListener);
        initListeners();
        // Applies the 7-character limit at start, because carFlag begins false.
        updateLicensePlateFilter();

        umChargeList = new ArrayList<>();
        umChargeList.add("CHARGE_EVENT");  umChargeList.add("非业主临时收费");
        // The reply fills serviceCharge in onJsonSuccess; until then the fee setters receive
        // whatever the empty map returns.
        ApiRequests.queryServiceRateConfigList(UserInfo.getInstance().getCompanyID(),UserInfo.getInstance().getCid(),
                "03",this);

        // Logs the opening of this charge screen with the two entries just added.
        MobclickAgent.onEvent(BizApplication.getApplicationInstance(), umChargeList, 1, "");
    }

    @Override
    public void loadView() {

    }


    @OnClick(R.id.provinceView)
    public void click() {
        // The chosen province replaces both the shown text and strProvince.
        BaseDialogManager.getInstance().showPlateNumberDialog(getActivity(), new PlateNumberDialog.PlateNumberChoose() {
            @Override
            public void getPlateName(String str) {
                strProvince = str;
                tvProvince.setText(strProvince);
            }
        });
    }

    /**
     * 初始化省份简称
     */
    private void initProvince() {
        strProvince = tvProvince.getText().toString();
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        etChargeAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-reads the whole field rather than the edit, so hasToPay always matches the
                // current text.
                hasToPay = FormatUtil.parseDouble(etChargeAmount.getText().toString().trim());
                serviceChargeBean.setALiServiceCharge(serviceCharge.get("101"),hasToPay);
                serviceChargeBean.setWXServiceCharge(serviceCharge.get("104"),hasToPay);

                // The fee line is shown only while at least one channel fee is above zero.
                if (serviceChargeBean.getaLiServiceAmount() > 0 ||
                        serviceChargeBean.getWxServiceAmount() > 0) {
                    tvServiceContent.setVisibility(View.VISIBLE);
                    tvServiceContent.setText("手续费：支付宝¥ " +
                            FormatUtil.formatTwoDecimals("" + serviceChargeBean.getaLiServiceAmount()) +
                            "" + FormatUtil.formatTwoDecimals("" + serviceChargeBean.getWxServiceAmount())
                    );
                } else {
                    tvServiceContent.setVisibility(View.GONE);
                }
            }
        });

        payChannelView.setPayChannelChooseCallBack(new PayChannelViewNew.PayChannelChooseCallBack() {
            @Override
            public void onChannelChosen(String paymentType, String payerChannel, String qrCode) {
                // Runs only after canSelect has returned true for this selection.
                request(paymentType, payerChannel, qrCode);
            }
        });

        payChannelView.setRegexCallBack(new PayChannelViewNew.ChannelCheckCallBack() {
            @Override
            public boolean canSelect() {
                // Blocks channel selection until the form passes validateInput.
                return validateInput();
            }
        });
    }

    @Override
    protected void dealBizFailuer(String errcode, String errmessage, RequestConfig asynConfig, YWResponseData resData) {
        // After a failed business request other than the token request itself, a new token is
        // fetched; excluding the token request prevents endless retries when that request keeps
        // failing.
        if (!"BCCGetTokenId".equals(asynConfig.getServiceCode())) {
            ApiRequests.getTokenId(this);
        }
    }

    @Override
    public void onFailure(RequestConfig asynConfig) {
        super.onFailure(asynConfig);
        // Same token refresh for failures that are not business errors, with the same exclusion.
        if (!"BCCGetTokenId".equals(asynConfig.getServiceCode())) {
            ApiRequests.getTokenId(this);
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
        super.onJsonSuccess(config, response);
        Map<String,Object> resbody = response.getResponseBody();      //返回报文
        if ("BCCGetTokenId".equals(config.getServiceCode())) {
            // Only the first token in the list is used; an empty list leaves the previous tokenId
            // in place.
            List<String> tokenIds = (List<String>) resbody.get("tokenId");      //查询到的支付tokenId返回值
            if (!FormatUtil.isEmpty2(tokenIds)) {
                tokenId = tokenIds.get(0);
            }
        } else if ("CSQueryServiceRateConfigList".equals(config.getServiceCode())) {
            // Cleared before refilling so rates from an earlier reply do not remain; if
            // paymentType repeats, the later entry wins.
            serviceCharge.clear();
            List<Map> list = (List<Map>) resbody.get("serviceList");
            if (!FormatUtil.isEmpty2(list)) {
                for (Map map : list) {
                    serviceCharge.put(FormatUtil.getMapString(map,"paymentType"),
                            FormatUtil.getMapString(map,"serviceRate"));
                }
            }
        } else if ("BSPayNoOwnerCharge".equals(config.getServiceCode())) {
            umChargeList = new ArrayList<>();
            umChargeList.add("CHARGE_EVENT");  umChargeList.add("非业主临时收费");
            // Turns the paymentType sent with the request into a display name from the collPayType
            // dictionary for the analytics event.
            String items = DictInfo.getInstance().getName("collPayType",
                    getStringInObjectMap(config.getParams(),"paymentType"));
            umChargeList.add(items);
            MobclickAgent.onEvent(BizApplication.getApplicationInstance(), umChargeList, 1, "");

            // The branch is chosen by the payerChannel sent in the request, not by anything in the
            // response.
            final String payType = getStringInObjectMap(config.getParams(),"payerChannel");
            if ("ALIPAY".equals(payType)) {
                // For ALIPAY the response's result string and transNo go to startAliWebPay, and
                // the finish callback opens the success screen.
                String payinfo = getStringInObjectMap(resbody,"result");
                String transId = getStringInObjectMap(resbody,"transNo");  // 接口返回的处理流水号
                ((BizBaseActivity)getActivity()).startAliWebPay(payinfo, transId,
                        0, new PayCallback() {
                            @Override
                            public void onFinish() {
                                navigateToSuccess();
                            }
                        });

            } else if ("ALIPAYCODE".equals(payType)) {
                String transNo = getStringInObjectMap(resbody,"transNo");  // 接口返回的处理流水号
                String qrCode = getStringInObjectMap(resbody,"qrCode");
                // Amount shown on the QR screen is the base plus the Alipay fee; for example 100.0
                // plus 0.6 gives 100.6 before formatTwoDecimals.
                String  allAmount = FormatUtil.formatTwoDecimals("" +
                        (hasToPay + serviceChargeBean.getaLiServiceAmount()));
                ((BizBaseActivity)getActivity()).startAliCodePay(allAmount, qrCode, transNo, 0,
                        new PayCallback() {
                            @Override
                            public void onFinish() {
                                navigateToSuccess();
                            }
                        });
            } else if ("WECHATCODE".equals(payType)) {
                String transNo = getStringInObjectMap(resbody,"transNo");
                // For WECHATCODE the result is a nested map, and its code_url is the QR content.
                Map<String, Object> map = (Map<String, Object>)resbody.get("result");
                String codeUrl = getStringInObjectMap(map, "code_url");
                String  allAmount = FormatUtil.formatTwoDecimals("" +
                        (hasToPay + serviceChargeBean.getWxServiceAmount()));
                ((BizBaseActivity)getActivity()).startWxCodePay(allAmount, codeUrl, transNo, 0, new PayCallback() {
                            @Override
                            public void onFinish() {
                                navigateToSuccess();
                            }
                        });
            } else {
                // 其他支付渠道，成功后直接跳转到成功页面
                navigateToSuccess();
            }

            // Fetches a fresh token after every pay response, right after the pay screen is
            // launched and before its callback runs.
            ApiRequests.getTokenId(this);
        }
    }



    public void request(String paymentType, String payerChannel, String qrCode) {
        // The amount sent excludes the fee; the fee travels separately as serviceAmount and
        // serviceRate.
        allAmount = FormatUtil.formatTwoDecimals(Double.toString(hasToPay));
        this.paymentType = paymentType;
        this.payerChannel = payerChannel;
        this.qrCode = qrCode;
        submitPayment();
    }

    private void submitPayment() {
        // submitPayment copies the form into fields that navigateToSuccess later puts into the
        // success intent.
        chargeMark = etChargeMark.getText().toString().trim();
        if (carFlag) {
            strLicensePlate = etLicensePlate.getText().toString().trim().toUpperCase();
        } else if (!FormatUtil.isBlank(etLicensePlate.getText().toString().trim())) {
            // A normal plate is the province plus the upper-cased input, for example province text
            // followed by "AB123C" when "ab123c" was typed.
            strLicensePlate = strProvince + etLicensePlate.getText().toString().trim().toUpperCase();
        }

        strName = etName.getText().toString().trim();
        strPhoneNum = etPhoneNum.getText().toString().trim();

        String startTime = "";
        String endTime = "";
        // Start and end times are sent only when a cycle is selected; otherwise both stay empty.
        if (selectTempCycleView.getCurrentCycle() != 0) {
            startTime = selectTempCycleView.getStartTime();
            endTime = selectTempCycleView.getEndTime();
        }

        String serviceAmount = "";
        String serviceRate = "";
        // Fee fields are filled only if some fee is positive, and only when paymentType matches
        // the Alipay or WeChat values; any other type sends them empty.
        if (serviceChargeBean.getaLiServiceAmount() > 0 ||
                serviceChargeBean.getWxServiceAmount() > 0) {
            if ("ALIPAY".equals(paymentType) ||
                    "ALIPAYCODE".equals(paymentType)) {
                serviceAmount = FormatUtil.formatTwoDecimals("" + serviceChargeBean.getaLiServiceAmount());
                serviceRate = Double.toString(serviceChargeBean.getaLiServiceRate());
            } else if ("WECHATCODE".equals(paymentType)) {
                serviceAmount = FormatUtil.formatTwoDecimals("" + serviceChargeBean.getWxServiceAmount());
                serviceRate = Double.toString(serviceChargeBean.getWxServiceRate());
            }
        }

        // The reply comes back to onJsonSuccess under BSPayNoOwnerCharge; a failure instead
        // triggers the token refresh above.
        ApiRequests.payNoOwnerCharge(startTime, endTime, chargeCode, UserInfo.getInstance().getCid(),
                "", strName, strPhoneNum, allAmount,
                strLicensePlate, paymentType,
                tokenId, qrCode, payerChannel,
                "", "", chargeMark,serviceAmount,
                serviceRate, this);
    }

    /**
     * Returns true only when the view checks pass, a cycle of at least one is selected and the
     * amount is above zero; each failed step shows its own toast.
     */
    private boolean validateInput() {
        boolean flag = false;

        // Also refreshes allAmount from hasToPay, so the later amount check uses the current field
        // value.
        allAmount = FormatUtil.formatTwoDecimals("" + hasToPay);

        if (InputValidator.checkSelectedViews(getActivity(), tvProvince)
                && InputValidator.checkEditTexts(getActivity(), new EditText[]{})
                && (carFlag ? InputValidator.checkPlateNumber(getActivity(), etLicensePlate, true)
                : InputValidator.checkYWEditTexts(getActivity(), new YWEditText[]{}))) {
            if (selectTempCycleView.getCurrentCycle() <= 0) {
                ToastUtil.getInstance().toastInCenter(getActivity(), "");

            } else if (FormatUtil.parseDouble(allAmount) <= 0) {
                ToastUtil.getInstance().toastInCenter(getActivity(), R.string.pop_amount);
            } else {
                flag = true;
            }
        }
        return flag;
    }
    /**
     * 特殊车辆、普通车辆的车牌限制
     */
    private void updateLicensePlateFilter() {
        // 15 characters for special plates; 7 for normal plates, which exclude the province
        // prefix.
        if (carFlag) {
            InputFilter[] filter = {new InputFilter.LengthFilter(15)};
            etLicensePlate.setFilters(filter);
        } else {
            InputFilter[] filter = {new InputFilter.LengthFilter(7)};
            etLicensePlate.setFilters(filter);
        }
    }

    /**
     * 跳转到成功界面
     */
    private void navigateToSuccess() {
        Intent intent = new Intent();
        // Sends the cycle from the view and the amount, plate, remark, name and phone captured in
        // submitPayment; chargeAmount is the base amount without the fee.
        intent.putExtra("cycleType", selectTempCycleView.getCycleType());
        intent.putExtra("startTime", selectTempCycleView.getStartTime());
        intent.putExtra("endTime", selectTempCycleView.getEndTime());
        intent.putExtra("chargeNo", chargeCode);
        intent.putExtra("chargeType", CHARGE_TYPE);
        intent.putExtra("chargeAmount", allAmount);
        intent.putExtra("licensePlate", strLicensePlate);
        intent.putExtra("chargeMark", chargeMark);
        intent.putExtra("extra_full_name", strName);
        intent.putExtra("extra_conduct", strPhoneNum);
        intent.setClass(getContext(), NotOwnerSuccessActivity.class);
        startActivity(intent);
        // Finishes the host activity so Back does not return to the filled form.
        getActivity().finish();

        // Adds one more entry to the pay-response event list and logs it again.
        umChargeList.add(""); MobclickAgent.onEvent(BizApplication.getApplicationInstance(), umChargeList, 1, "");
    }

    //读取Arguments
    private void readArguments() {
        // Without arguments chargeCode keeps its empty default.
        if(getArguments()!=null)
        {
            chargeCode = getArguments().getString("CHARGE_CODE");
        }

    }
}
