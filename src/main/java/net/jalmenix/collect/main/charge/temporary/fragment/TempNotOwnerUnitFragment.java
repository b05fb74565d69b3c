/*
 * Collects a charge from a payer who is not an owner, priced as unit price times a typed quantity
 * or area, and sends it through a chosen pay channel. initView reads the charge code, calculation
 * type and unit price from the arguments, shapes the quantity field by calculation type, and
 * starts the token and service-rate requests. Each quantity edit recomputes hasToPay and the
 * per-channel fees. When validateInput accepts the amount, choosing a channel calls request, which
 * posts the payment with the current tokenId. onJsonSuccess sends the payment reply to an Alipay
 * web, Alipay QR or WeChat QR flow, or straight to the success page, and a new token is fetched
 * after each payment reply and after any failed call other than the token fetch.
 */
package net.jalmenix.collect.main.charge.temporary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 非业主计量、面积收费
 *
 */
public class TempNotOwnerUnitFragment extends ChargeBaseFragment {

    @BindView(R.id.et_name)
    YWEditText etName;            // 对方姓名
    @BindView(R.id.et_phone_num)
    YWEditText etPhoneNum;        // 对方电话

    @BindView(R.id.tv_calculate_type)
    YWTextView tvCalculateType;   // 计量方式
    @BindView(R.id.tv_unit_price)
    YWTextView tvUnitPrice;       // 单价
    /**
     * Its input type, length limit and tag are set in initView from chargeWay, and its text feeds
     * peopleNum and hasToPay through the watcher added by addPeopleNumWatcher.
     */
    @BindView(R.id.et_person_num)
    EditText etPersonNum;         // 用量/面积
    @BindView(R.id.tv_charge_amount)
    YWTextView tvChargeAmount;    // 收费金额

    @BindView(R.id.payChannelView)
    PayChannelViewNew payChannelView;

    @BindView(R.id.etChargeMark)
    YWEditText etChargeMark;       // 收费备注
    @BindView(R.id.selectTempCycleView)
    SelectTempCycleView selectTempCycleView;  // 缴费周期
    @BindView(R.id.tv_unit_name)
    YWTextView tvUnitName;       //面积/用量单位
    @BindView(R.id.tv_service_content)
    YWTextView tvServiceContent;//通道手续费内容

    /**
     * Filled from the BCCGetTokenId reply and sent with every payment; a payment made before that
     * reply arrives carries the empty string.
     */
    private String tokenId = "";
    private String chargeCode = "";     //收费项目编号
    private String chargeWay;      //计量方式
    private String unitPrice;      //单价
    private String paymentName = "";      //对方姓名
    private String strPhoneNum = "";      //对方电话
    private String chargeMark = "";      //收费备注
    /**
     * Written by request and handed to the success page as chargeAmount.
     */
    private String allAmount = "";      //应收总金额
    private String paymentType = "";          //支付渠道类型
    private String payerChannel = "";
    /**
     * Quantity times unit price, recomputed on every quantity edit; the fee amounts and the QR
     * totalFee are both built on it.
     */
    private double hasToPay;                //应收
    /**
     * Holds the per-channel fee amounts and rates that the watcher recomputes; request and the QR
     * branches of onJsonSuccess read them back.
     */
    private ServiceChargeBean serviceChargeBean = new ServiceChargeBean();
    /**
     * Maps each paymentType to its serviceRate from the CSQueryServiceRateConfigList reply; the
     * watcher looks up the keys "101" and "104" in it.
     */
    Map<String, String> serviceCharge = new HashMap<String, String>();      //服务费信息
    /**
     * Trimmed quantity text, which stays empty until the field is first edited.
     */
    private String peopleNum = "";

    /**
     * Stores the three strings under the keys that loadArguments reads back, so the key names in
     * the two methods must match.
     */
    public static TempNotOwnerUnitFragment getInstance(String key, String chargeWay, String unitPrice) {
        TempNotOwnerUnitFragment fragment = new TempNotOwnerUnitFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("CHARGECODE", key);
        mBundle.putString("CHARGEWAY", chargeWay);
        mBundle.putString("UNITPRICE", unitPrice);
        fragment.setArguments(mBundle);
        return fragment;
    }

    /**
     * With no arguments the fields keep their defaults (chargeCode empty, chargeWay and unitPrice
     * null); a missing key makes Bundle.getString return null.
     */
    private void loadArguments() {
        if (getArguments() != null) {
            chargeCode = getArguments().getString("CHARGECODE");
            chargeWay = getArguments().getString("CHARGEWAY");
            unitPrice = getArguments().getString("UNITPRICE");
        }
    }

    @Override
    public void initView(View v) {
        isInit = true;

        // Must run before the chargeWay branches and the watcher, since both read the loaded
        // values.
        loadArguments();
        // 获取 tokenId
        ApiRequests.getTokenId(this);

        // 初始化视图
        if ("02".equals(chargeWay)) {
            // Code "02" takes digits only, at most 4 characters, tagged with reg_notnull; any
            // chargeWay other than "02", "03" or "06" leaves the field as laid out.
            tvUnitName.setText("");
            etPersonNum.setHint("");
            etPersonNum.setInputType(InputType.TYPE_CLASS_NUMBER);
            etPersonNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            etPersonNum.setTag(getString(R.string.reg_notnull));
        } else if ("03".equals(chargeWay)) {
            tvUnitName.setText("");
            etPersonNum.setHint("");
            // Code "03" also allows a decimal point, up to 10 characters, tagged with
            // reg_account_decimals.
            etPersonNum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etPersonNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            etPersonNum.setTag(getString(R.string.reg_account_decimals));
        } else if ("06".equals(chargeWay)) {
            tvUnitName.setText("");
            etPersonNum.setHint("");
            // Code "06" takes digits only, up to 10 characters, tagged with reg_notnull.
            etPersonNum.setInputType(InputType.TYPE_CLASS_NUMBER);
            etPersonNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            etPersonNum.setTag(getString(R.string.reg_notnull));
        }
        // The calculation type label is the name for chargeWay in the "chargeWar" dictionary.
        tvCalculateType.setText(DictInfo.getInstance().getName("chargeWar", chargeWay));
        tvUnitPrice.setText(unitPrice);
        // The raw price is shown first and then reformatted in place; unitPrice itself keeps the
        // unformatted string used in the calculations.
        FormatUtil.setFormattedAmount(tvUnitPrice);

        addPeopleNumWatcher();

        // 关联收费
        payChannelView.setPayChannelChooseCallBack(new PayChannelViewNew.PayChannelChooseCallBack() {
            @Override
            public void onChannelChosen(String payChannel, String payMode, String moneyDetail) {
                // The arguments map by position: payChannel becomes request's paymentType, payMode
                // its payerChannel, and moneyDetail its payMode.
                request(payChannel, payMode, moneyDetail);
            }
        });

        payChannelView.setRegexCallBack(new PayChannelViewNew.ChannelCheckCallBack() {
            @Override
            public boolean canSelect() {
                // The pay channel view gets validateInput's verdict through canSelect, which puts
                // up the amount toast when the amount is not positive.
                return validateInput();
            }
        });

        // Two-item event list; the payment reply replaces it with a fresh list, and
        // gotoSuccessPage appends to whichever list is current.
        umChargeList = new ArrayList<>();
        umChargeList.add("CHARGE_EVENT");
        umChargeList.add("非业主临时收费");

        //查询支付配置信息
        ApiRequests.queryServiceRateConfigList(
                UserInfo.getInstance().getCompanyID(),
                UserInfo.getInstance().getCid(),
                "03", this);
        MobclickAgent.onEvent(BizApplication.getApplicationInstance(), umChargeList, 1, "");
    }

    @Override
    public void loadView() {

    }

    @Override
    public int createContentView() {
        return R.layout.fragment_temp_not_owner_unit;
    }

    ArrayList<String> umChargeList;

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData data) {
        // The base class handles the reply first, then the service code picks the branch.
        super.onJsonSuccess(config, data);

        Map<String, Object> body = data.getResponseBody();
        if ("BCCGetTokenId".equals(config.getServiceCode())) {
            // The token comes as a list and only its first entry is kept; an empty list leaves the
            // previous token in place.
            List<String> ids = (List<String>) body.get("tokenId");
            if (!FormatUtil.isEmpty2(ids)) {
                tokenId = ids.get(0);
            }
        } else if ("CSQueryServiceRateConfigList".equals(config.getServiceCode())) {
            // Cleared before refilling so rates from an earlier reply do not linger; an empty list
            // leaves the map empty, and the watcher then passes null rates on.
            serviceCharge.clear();
            List<Map<String, String>> lsItems = (List<Map<String, String>>) body.get("serviceList");
            if (!FormatUtil.isEmpty2(lsItems)) {
                for (Map<String, String> map : lsItems) {
                    // If two entries share a paymentType, the later one overwrites the earlier.
                    serviceCharge.put(FormatUtil.getMapValue(map, "paymentType"),
                            FormatUtil.getMapValue(map, "serviceRate"));
                }
            }
        } else if ("BSPayNoOwnerCharge".equals(config.getServiceCode())) {
            ////////////////      发送友盟统计      ///////////////////////////////////////////////
            umChargeList = new ArrayList<>();
            umChargeList.add("CHARGE_EVENT");
            umChargeList.add("非业主临时收费");
            String chPayType = getStringInObjectMap(config.getParams(), "paymentType");
            String chPayTypeStr = DictInfo.getInstance().getName("collPayType", chPayType);
            umChargeList.add(chPayTypeStr);
            MobclickAgent.onEvent(BizApplication.getApplicationInstance(), umChargeList, 1, "");
            ////////////////      发送友盟统计      ///////////////////////////////////////////////
            if ("ALIPAY".equals(getStringInObjectMap(config.getParams(), "payerChannel"))) {
                String body_ = getStringInObjectMap(body, "result");
                String out_trade_no = getStringInObjectMap(body, "transNo");
                ((BizBaseActivity) getActivity()).startAliWebPay(body_, out_trade_no, 0, new PayCallback() {
                    @Override
                    public void onFinish() {
                        gotoSuccessPage();
                    }
                });
            } else if ("ALIPAYCODE".equals(getStringInObjectMap(config.getParams(), "payerChannel"))) {
                String out_trade_no = getStringInObjectMap(body, "transNo");
                String qrcode = getStringInObjectMap(body, "qrCode");
                // The QR total is hasToPay plus the Alipay fee amount; for example 100 plus a fee
                // of 0.6 becomes "100.60".
                String totalFee = FormatUtil.formatTwoDecimals("" + (hasToPay + serviceChargeBean.getaLiServiceAmount()));

                ((BizBaseActivity) getActivity()).startAliCodePay(totalFee, qrcode, out_trade_no, 0, new PayCallback() {

                    @Override
                    public void onFinish() {
                        gotoSuccessPage();
                    }
                });
            } else if ("WECHATCODE".equals(getStringInObjectMap(config.getParams(), "payerChannel"))) {
                String out_trade_no = getStringInObjectMap(body, "transNo");
                // For WeChat the QR content is read from the nested result map under "code_url",
                // not from a top-level field.
                String qrcode = getStringInMap((Map<String, String>) body.get("result"), "code_url");
                String totalFee = FormatUtil.formatTwoDecimals("" + (hasToPay + serviceChargeBean.getWxServiceAmount()));
                ((BizBaseActivity) getActivity()).startWxCodePay(totalFee, qrcode, out_trade_no, 0, new PayCallback() {

                    @Override
                    public void onFinish() {
                        gotoSuccessPage();
                    }
                });
            } else {
                // Any other channel needs no further step on the device and goes straight to the
                // success page.
                gotoSuccessPage();
            }
            // Runs after every payment reply, whatever the branch, so a later payment carries a
            // fresh token and not the one just sent.
            ApiRequests.getTokenId(this);
        }
    }

    @Override
    public void onFailure(RequestConfig config) {
        super.onFailure(config);

        // Any failed call refetches the token, except the token fetch itself; that exception keeps
        // a failing token fetch from re-requesting itself without end.
        if (!"BCCGetTokenId".equals(config.getServiceCode())) {
            ApiRequests.getTokenId(this);
        }
    }

    @Override
    protected void dealBizFailuer(String code, String message, RequestConfig config, YWResponseData response) {
        super.dealBizFailuer(code, message, config, response);

        // Business-level failures follow the same rule as transport failures.
        if (!"BCCGetTokenId".equals(config.getServiceCode())) {
            ApiRequests.getTokenId(this);
        }
    }

    private boolean validateInput() {

        // 输入验证
        if (InputValidator.checkEditTexts(getActivity(), new EditText[]{})) {
            // 计算收费金额（保留两位小数）
            double temp = FormatUtil.roundToFourDecimals(unitPrice) * FormatUtil.parseDouble(peopleNum);
            // Computes the amount the same way request does and passes it through a two-decimal
            // string and back; for example a price of 2.5 and a quantity of 3 give 7.5 and "7.50",
            // which is positive, so the check passes, while a quantity of 0 gives 0, shows
            // pop_amount and fails.
            double chargeAmount = FormatUtil.parseDouble(FormatUtil.formatTwoDecimals("" + temp));
            if (chargeAmount <= 0) {
                ToastUtil.getInstance().toastInCenter(getActivity(), R.string.pop_amount);
            } else {
                return true;
            }
        }

        // Also reached when checkEditTexts rejects the input.
        return false;
    }

    public void request(final String paymentType, final String payerChannel, final String payMode) {

        // 计算收费金额（保留两位小数）
        double temp = FormatUtil.roundToFourDecimals(unitPrice) * FormatUtil.parseDouble(peopleNum);
        // The price is rounded to four decimals before multiplying, and the product is kept as a
        // two-decimal string in allAmount for the success page.
        String chargeAmount = FormatUtil.formatTwoDecimals("" + temp);
        allAmount = chargeAmount;
        this.paymentType = paymentType;
        this.payerChannel = payerChannel;

        // 获取用户输入的姓名
        paymentName = etName.getText().toString().trim();

        // 获取联系方式
        strPhoneNum = etPhoneNum.getText().toString().trim();

        // 收费备注
        chargeMark = etChargeMark.getText().toString().trim();

        // 日期
        String startDate = "";
        String endDate = "";
        // Dates are sent only when a cycle is chosen; cycle 0 sends empty start and end dates.
        if (selectTempCycleView.getCurrentCycle() != 0) {
            startDate = selectTempCycleView.getStartTime();
            endDate = selectTempCycleView.getEndTime();
        }

        String serviceAmount = "";
        String serviceRate = "";
        // Fee fields are filled only when some fee is positive. ALIPAY and ALIPAYCODE take the
        // Alipay values and WECHATCODE the WeChat values; any other paymentType leaves both empty.
        if (serviceChargeBean.getaLiServiceAmount() > 0 || serviceChargeBean.getWxServiceAmount() > 0) {
            if ("ALIPAY".equals(paymentType) || "ALIPAYCODE".equals(paymentType)) {
                serviceAmount = FormatUtil.formatTwoDecimals("" + serviceChargeBean.getaLiServiceAmount());
                serviceRate = Double.toString(serviceChargeBean.getaLiServiceRate());
            } else if ("WECHATCODE".equals(paymentType)) {
                serviceAmount = FormatUtil.formatTwoDecimals("" + serviceChargeBean.getWxServiceAmount());
                serviceRate = Double.toString(serviceChargeBean.getWxServiceRate());
            }
        }

        // The reply comes back to onJsonSuccess under BSPayNoOwnerCharge, or to onFailure or
        // dealBizFailuer if the call fails.
        ApiRequests.payNoOwnerCharge(startDate, endDate, chargeCode, UserInfo.getInstance().getCid(),
                "",
                paymentName, strPhoneNum,
                FormatUtil.formatTwoDecimals(chargeAmount), "", paymentType, //支付渠道
                tokenId, payMode, payerChannel, //支付手段
                "", "", chargeMark, //备注
                serviceAmount, serviceRate, this);
    }

    private void gotoSuccessPage() {
        Intent intent = new Intent();
        // The cycle extras are added only when a cycle is chosen, matching the dates that request
        // sent.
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
        // Finishing the host activity removes the form, so going back does not return to a paid
        // charge.
        getActivity().finish();
        // Appends an empty item to the current event list and records one more event with it.
        umChargeList.add("");
        MobclickAgent.onEvent(BizApplication.getApplicationInstance(), umChargeList, 1, "");
    }

    private void addPeopleNumWatcher() {
        etPersonNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                peopleNum = etPersonNum.getText().toString().trim();
                // Multiplies the raw price without the four-decimal rounding that request applies;
                // a quantity of "3" at a price of "2.5" gives 7.5, shown as "7.50".
                hasToPay = FormatUtil.parseDouble(peopleNum)
                        * FormatUtil.parseDouble(unitPrice);
                // 动态改变收费金额
                if (FormatUtil.isBlank(peopleNum) || FormatUtil.isBlank(unitPrice)) {
                    // A blank quantity or price clears the shown amount, although hasToPay is
                    // still recomputed.
                    tvChargeAmount.setText("");
                } else {
                    tvChargeAmount.setText(FormatUtil.formatTwoDecimals(Double.toString(hasToPay)));
                }

                // Fees come from the rates stored under "101" and "104"; rates that arrive after
                // the last edit take effect only on the next edit of the quantity.
                serviceChargeBean.setALiServiceCharge(
                        serviceCharge.get("101"), hasToPay);
                serviceChargeBean.setWXServiceCharge(
                        serviceCharge.get("104"), hasToPay);
                // The fee line appears only when at least one channel fee is positive, and is
                // hidden otherwise.
                if (serviceChargeBean.getaLiServiceAmount() > 0 || serviceChargeBean.getWxServiceAmount() > 0) {
                    tvServiceContent.setVisibility(View.VISIBLE);
                    tvServiceContent.setText("手续费：支付宝" + "¥ "
                            + FormatUtil.formatTwoDecimals("" + serviceChargeBean.getaLiServiceAmount())
                            + "" + FormatUtil.formatTwoDecimals("" + serviceChargeBean.getWxServiceAmount()));
                } else {
                    tvServiceContent.setVisibility(View.GONE);
                }
            }
        });
    }
}
