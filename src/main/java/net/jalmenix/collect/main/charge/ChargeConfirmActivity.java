/*
 * Confirms a charge for one address. It reads the bill, prepay and temporary-charge totals from
 * ChargeCache, lets the user pick a discount, shows the running total and channel service fees,
 * and submits the payment through ApiRequests.oneKeyPay. Each discount handler stores
 * discountAmount and calls onTotalCount, which redraws the bill line, recomputes fees through
 * getItemLayoutId and redraws the total through onStatusUpdated. Choosing a channel in
 * paychannelView leads to submitPay and then submitCharge; onJsonSuccess handles the reply by
 * opening the channel's pay screen and then ChargeDoneFragment. A token is requested at start and
 * again after each non-token request, and whatever tokenId holds goes out with the payment.
 */
package net.jalmenix.collect.main.charge;

import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.dialog.CardInputDialog;
import net.jalmenix.collect.dialog.DiscountInputDialog;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.codepay.PayCallback;
import net.jalmenix.collect.widget.PayChannelViewNew;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.bean.DiscountBean;
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.ClickUtil;
import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.util2.DiscountUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class ChargeConfirmActivity extends BizBaseActivity{

    @BindView(R.id.tvBillAmount)
    YWTextView tvBillAmount;
    @BindView(R.id.tvBillDiscountInfo)
    YWTextView tvBillDiscountInfo;
    @BindView(R.id.tvTotalAmount)
    YWTextView tvTotalAmount;
    @BindView(R.id.tvPrePayAmount)
    YWTextView tvPrePayAmount;
    @BindView(R.id.tvPrepayDiscount)
    YWTextView tvPrepayDiscount;
    @BindView(R.id.tvTempAmount)
    YWTextView tvTempAmount;
    @BindView(R.id.paychannelView)
    PayChannelViewNew paychannelView;
    @BindView(R.id.btnPaperDiscount)
    YWButton btnPaperDiscount;
    @BindView(R.id.btnInputDiscount)
    YWButton btnInputDiscount;
    @BindView(R.id.btnNoDiscount)
    YWButton btnNoDiscount;
    @BindView(R.id.tv_service_content)
    YWTextView tvServiceContent;
    @BindView(R.id.etChargeMark)
    YWEditText etChargeMark;

    @BindView(R.id.billInfoView)
    View billInfoView;
    @BindView(R.id.prepayInfoView)
    View prepayInfoView;
    @BindView(R.id.tempChargeInfoView)
    View tempChargeInfoView;
    @BindView(R.id.billDiscountUpDown)
    View billDiscountUpDown;
    @BindView(R.id.billDiscountView)
    View billDiscountView;

    /**
     * Amount of the current submission as a two-decimal string, or the option the user picked for
     * payType "01". submitPay sets it and onJsonSuccess reads it again for the pay screens and the
     * done page.
     */
    private String chargeAmount;
    private PayAddressModule payAddress;
    /**
     * Analytics event path built in reportChargeEvent. onJsonSuccess copies it into umChargeList,
     * so reportChargeEvent must run first; initViews calls it before any payment can be chosen.
     */
    List<String> umEventList;
    List<String> umChargeList;

    /**
     * Discount taken off the bill total. The three discount handlers set it, and onStatusUpdated
     * and submitCharge read it.
     */
    private String discountAmount;
    private String discountId;
    /**
     * Discount dictionary code sent with the payment. The no-discount and paper-discount handlers
     * clear it to an empty string.
     */
    private String discountCode = "";
    /**
     * Token from the latest BCCGetTokenId reply. It stays null until the first reply arrives, and
     * submitCharge sends whatever it holds at that moment.
     */
    String tokenId;
    /**
     * Filled from the discount bean in the pre-pay info reply and sent with the payment. It stays
     * empty when no such bean comes back.
     */
    String shippingId = "";
    // 手续费对象
    private ServiceChargeBean serviceCharge = new ServiceChargeBean();
    // 服务费率集合
    Map<String, String> serviceRates = new HashMap<>();

    /**
     * Shows or hides the discount detail panel on each tap of the up/down toggle.
     */
    @OnClick(R.id.billDiscountUpDown)
    public void billDiscountUpDown() {
        if (billDiscountView.getVisibility() == View.VISIBLE) {
            billDiscountView.setVisibility(View.GONE);
        } else {
            billDiscountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lists the discount dictionary names. The chosen index is used in both the names list and the
     * codes list, because both are read from the same "discounts" entry. Code "1" opens a dialog
     * for a manual amount; any other code is parsed as a number and multiplied with the bill
     * total.
     */
    @OnClick(R.id.btnInputDiscount)
    public void btnInputDiscount() {
        final List<String> names = DictInfo.getInstance().getNameList("discounts");
        final List<String> codess = DictInfo.getInstance().getCodeList("discounts");
        final String[] options = names.toArray(new String[names.size()]);
        final String[] codes = codess.toArray(new String[codess.size()]);
        showSelectDialog(options, "", new ItemCallback() {
            @Override
            public void onItemClick(final int index) {
                discountCode = codes[index];
                // The manual dialog receives the bill total. The button label, its selected state
                // and the amount are applied only when the dialog reports success.
                if ("1".equals(discountCode)){
                    DiscountInputDialog dialog = new DiscountInputDialog(getActivity2());
                    dialog.setBillAmount(ChargeCache.getInstance().getBillTotal());
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setListener(new DiscountInputDialog.OnResultListener() {
                        @Override
                        public void onResult(boolean success, String amount) {
                            if (success) {
                                btnInputDiscount.setText(names.get(index));
                                setDiscountButtonState(btnInputDiscount, true);
                                setDiscountButtonState(btnNoDiscount, false);
                                setDiscountButtonState(btnPaperDiscount, false);
                                discountAmount = amount;
                                onTotalCount(discountAmount);
                                discountId = "";
                            }
                        }
                    });
                    dialog.show();
                } else{
                    setDiscountButtonState(btnInputDiscount, true);
                    setDiscountButtonState(btnNoDiscount, false);
                    setDiscountButtonState(btnPaperDiscount, false);
                    btnInputDiscount.setText(names.get(index));

                    // Worked example: a bill of 200 and a code of 0.9 give a discountBill of
                    // 180.00, so discountAmount becomes 200 - 180 = "20.00". The discounted bill
                    // is rounded to two decimals before the subtraction, so the discount is taken
                    // from the rounded figure.
                    double bill = FormatUtil.parseDouble(ChargeCache.getInstance().getBillTotal());
                    double discountBill = DecimalCalc.multiply2(bill,
                            FormatUtil.parseDouble(discountCode));
                    String moonDiscountBill = FormatUtil.formatTwoDecimals("" + discountBill);
                    discountAmount = FormatUtil.formatTwoDecimals("" + (bill-FormatUtil.parseDouble(moonDiscountBill)));
                    onTotalCount(discountAmount);
                    discountId = "";
                }
            }
        });
    }

    /**
     * Clears every discount field and the discount labels, then restores the full bill through
     * onTotalCount with an empty amount. Only the no-discount button is left marked as selected.
     */
    @OnClick(R.id.btnNoDiscount)
    public void btnNoDiscount() {
        discountAmount = "";
        discountId = "";
        discountCode = "";
        onTotalCount(discountAmount);
        tvBillDiscountInfo.setText("");
        btnInputDiscount.setText("");
        btnPaperDiscount.setText("");
        setDiscountButtonState(btnNoDiscount, true);
        setDiscountButtonState(btnInputDiscount, false);
        setDiscountButtonState(btnPaperDiscount, false);
    }

    /**
     * Marks the paper-discount button as selected and clears the code-based discount before the
     * card dialog opens. discountAmount keeps its earlier value until the dialog reports success.
     */
    @OnClick(R.id.btnPaperDiscount)
    public void btnPaperDiscount() {
        setDiscountButtonState(btnNoDiscount, false);
        setDiscountButtonState(btnInputDiscount, false);
        setDiscountButtonState(btnPaperDiscount, true);
        btnInputDiscount.setText("");
        discountCode = "";
        discountId = "";
        tvBillDiscountInfo.setText("");

        CardInputDialog dialog = new CardInputDialog(getActivity2());
        // The bill total is passed to the dialog as its maximum amount.
        dialog.setMaxAmount(ChargeCache.getInstance().getBillTotal());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new CardInputDialog.OnResultListener() {
            @Override
            public void onResult(boolean success, String amount) {
                if (success) {
                    setDiscountButtonState(btnPaperDiscount, true);
                    setDiscountButtonState(btnNoDiscount, false);
                    setDiscountButtonState(btnInputDiscount, false);
                    discountAmount = amount;
                    onTotalCount(discountAmount);
                    discountId = "";
                }
            }
        });
        dialog.show();
    }

    /**
     * Applies the selected or unselected text color and background. Each discount handler calls it
     * for all three buttons to set which one looks chosen.
     */
    public void setDiscountButtonState(YWButton btn, boolean isSeleted){
        if(isSeleted){
            btn.setTextColor(getResources().getColor(R.color.topbar_red_text_color));
            btn.setBackgroundResource(R.drawable.charge_discount_bg_seleted);
        } else {
            btn.setTextColor(getResources().getColor(R.color.tv_color_comm));
            btn.setBackgroundResource((R.drawable.charge_discount_bg_unseleted));
        }
    }

    /**
     * Called from the paychannelView callback. The total is recomputed through onStatusUpdated
     * instead of being read from a stored field, so the latest discount is included.
     */
    public void submitPay(String payType, final String payerChannel, final String channelLabel) {
        chargeAmount = FormatUtil.formatTwoDecimals("" + onStatusUpdated());

        // For payType "01" the user picks an amount from getAmountOptions. The surplus sent is the
        // full total minus the chosen amount, computed by FormatUtil.subtractAmount; for example,
        // a total of 12.34 with 12.00 chosen sends 0.34.
        if ("01".equals(payType)) {
            String[] options = getAmountOptions(chargeAmount);
            showSelectDialog(options, "", new ItemCallback() {
                @Override
                public void onItemClick(int index) {
                    chargeAmount = options[index].replace("", "");
                    String wishRemaining = FormatUtil.subtractAmount("" + onStatusUpdated(),chargeAmount);
                    submitCharge(payType, payerChannel, channelLabel, chargeAmount.replace("", ""), wishRemaining);
                }
            });
        } else if(FormatUtil.parseDouble(chargeAmount) <= 0 &&
                ("WECHATCODE".equals(payerChannel) ||
                        "ALIPAY".equals(payerChannel) ||
                        "ALIPAYCODE".equals(payerChannel))){
            // A total of zero or less is refused for the WECHATCODE, ALIPAY and ALIPAYCODE
            // channels: a toast is shown and nothing is submitted. Other channels still submit.
            ToastUtil.getInstance().toastInCenter("金额为零，请选择其他支付方式");
        } else {
            // Other pay types send the full total with an empty surplus.
            submitCharge(payType, payerChannel, channelLabel, chargeAmount, "");
        }
    }


    /**
     * Builds the amount choices for payType "01": the exact total, its whole-unit floor and
     * ceiling, and, when a nonzero digit follows the first decimal, its one-decimal ceiling and
     * truncation. Example with "12.34": p is 2 and the substring from index 4 is "4", so 12.40 and
     * the truncated value join 12.34, 12.00 and 13.00.
     */
    private String[] getAmountOptions(String total) {
        String[] temp;

        // A blank total gives an empty array.
        if (FormatUtil.isBlank(total)) {
            temp = new String[0];
        } else {
            List<String> lst = new ArrayList<String>();

            int p = total.indexOf('.');
            if (p >= 1) {
                // Parses the digits after the first decimal place. For "12.30" this gives 0, so no
                // one-decimal options are added.
                int len = FormatUtil.parseIntSafe(total.substring(p + 2, total.length()));
                if (len > 0) {
                    double x = new BigDecimal(total).setScale(1, RoundingMode.CEILING).doubleValue();
                    String y = FormatUtil.truncateDecimals(total, 1);
                    lst.add("" + FormatUtil.formatTwoDecimals("" + x));
                    lst.add("" + FormatUtil.formatTwoDecimals(y));
                }
            }

            lst.add("" + (total));
            lst.add("" + FormatUtil.formatTwoDecimals("" + Math.floor(FormatUtil.parseDouble(total))));
            lst.add("" + FormatUtil.formatTwoDecimals("" + Math.ceil(FormatUtil.parseDouble(total))));
            // Duplicates are removed before sorting. For "12.00" the exact, floor and ceiling
            // strings are the same, which leaves one option.
            lst = DictInfo.getInstance().removeDuplicate(lst);
            // The sort compares strings, so the order is lexicographic: "10.00" comes before
            // "9.50".
            Collections.sort(lst);
            temp = DictInfo.getInstance().getList(lst);
        }

        return temp;
    }

    /**
     * Sends the payment. The fee amount and rate are filled only when some fee is positive. ALIPAY
     * and ALIPAYCODE get the Alipay fee, WECHATCODE gets the WeChat fee, and all other cases send
     * both as empty strings. The reply arrives in onJsonSuccess under BSPayOneKeyPay.
     */
    private void submitCharge(String payType, String payerChannel, String channelLabel, String payAmount, String surplusAmount) {
        String aliServiceAmount = "";
        String aliServiceRate = "";
        if(serviceCharge.getaLiServiceAmount() > 0 || serviceCharge.getWxServiceAmount() > 0){
            if("ALIPAY".equals(payerChannel) || "ALIPAYCODE".equals(payerChannel)){
                aliServiceAmount = FormatUtil.formatTwoDecimals(serviceCharge.getaLiServiceAmount() + "");
                aliServiceRate = Double.toString(serviceCharge.getaLiServiceRate());
            } else if("WECHATCODE".equals(payerChannel)){
                aliServiceAmount = FormatUtil.formatTwoDecimals(serviceCharge.getWxServiceAmount() + "");
                aliServiceRate = Double.toString(serviceCharge.getWxServiceRate());
            }
        }
        // The bill, temp and prepay parameters come from ChargeCache. The token, the discount
        // fields, shippingId and the remark typed into etChargeMark come from this activity.
        ApiRequests.oneKeyPay("", tokenId, payAddress.getHid(), payAddress.getName(), payAddress.getHouseAllInfo(),
                payAmount, ChargeCache.getInstance().getBillTotal(), ChargeCache.getInstance().getArreasParams(),
                ChargeCache.getInstance().getTempParams(), ChargeCache.getInstance().getPrepayParams(),
                payType, payerChannel, channelLabel, surplusAmount, "", discountCode,
                shippingId, discountAmount, discountId, etChargeMark.getText().toString(),
                HouseListUtil.toList(payAddress), aliServiceAmount, aliServiceRate, this);
    }

    /**
     * Sets the top-bar title and makes its left image close the activity.
     */
    private void onResponseReceived() {
        getTopBar().setTitle("");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 实时计算金额
    public void onTotalCount(String discountBill){
        // Shows the discount and redraws the bill line as the bill total minus the same discount
        // string, so the label and the bill line agree. It then recomputes fees against the new
        // total and redraws the total line.
        tvBillDiscountInfo.setText("" + FormatUtil.formatTwoDecimals(discountBill));
        double billAmount = FormatUtil.parseDouble(ChargeCache.getInstance().getBillTotal()) - FormatUtil.parseDouble(discountBill);
        FormatUtil.setAmountText(tvBillAmount, billAmount + "");
        getItemLayoutId();
        onStatusUpdated();
    }

    /**
     * Payable total: bill total minus discountAmount, plus the cut-advance total, plus the temp
     * total; the result is also written to tvTotalAmount. Example: bill 200, discount 20, prepay
     * 50 and temp 10 give 240. It reads the field, not the argument passed to onTotalCount, so
     * each discount handler sets the field first.
     */
    private double onStatusUpdated() {
        double total = FormatUtil.parseDouble(ChargeCache.getInstance().getBillTotal()) - FormatUtil.parseDouble(discountAmount) +
                FormatUtil.parseDouble(ChargeCache.getInstance().getCutAdvanceTotal()) + FormatUtil.parseDouble(ChargeCache.getInstance().getTempTotal());
        FormatUtil.setAmountText(tvTotalAmount, "" + total);
        return total;
    }

    @Override
    protected void initViews() {
        // ADJUST_PAN is set before the layout, so the window pans to keep the focused remark field
        // above the soft keyboard.
        getActivity2().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.charge_center_confirm_layout);
        findViewById(R.id.topOwnerRightIndicateIcon).setVisibility(View.GONE);

        payAddress = ChargeCache.getInstance().getPayAddress();
        showHouseInfo(payAddress);

        // index records which sections have a positive amount: the bill adds 100, the prepay 10
        // and the temp charge 1. A bill and a temp charge without a prepay therefore give 101, and
        // reportChargeEvent maps the value to an event.
        int index = 0;
        if (FormatUtil.parseDouble(ChargeCache.getInstance().getBillTotal()) <= 0) {
            billInfoView.setVisibility(View.GONE);
        } else {
            index += 100;
            FormatUtil.setAmountText(tvBillAmount, ChargeCache.getInstance().getBillTotal());
            // When the bill has a part payment, the discount toggle is hidden.
            if (ChargeCache.getInstance().hasPartPayment()){
                billDiscountUpDown.setVisibility(View.GONE);
            }
        }

        if (FormatUtil.parseDouble(ChargeCache.getInstance().getPrepayTotal()) <= 0) {
            prepayInfoView.setVisibility(View.GONE);
        } else {
            index += 10;
            // The prepay line shows the cut-advance total, the same figure onStatusUpdated adds.
            // The advance total is shown in its own label only when it is positive.
            FormatUtil.setAmountText(tvPrePayAmount, ChargeCache.getInstance().getCutAdvanceTotal());
            double prepayDiscount = FormatUtil.parseDouble(ChargeCache.getInstance().getAdvanceTotal());
            if(prepayDiscount>0){
                tvPrepayDiscount.setText("" + FormatUtil.formatTwoDecimals(prepayDiscount+""));
                tvPrepayDiscount.setVisibility(View.VISIBLE);
            }else{
                tvPrepayDiscount.setVisibility(View.GONE);
            }
        }

        if (FormatUtil.parseDouble(ChargeCache.getInstance().getTempTotal()) <= 0) {
            tempChargeInfoView.setVisibility(View.GONE);
        } else {
            index += 1;
            FormatUtil.setAmountText(tvTempAmount,  ChargeCache.getInstance().getTempTotal());
        }

        reportChargeEvent(index);


        // The total is drawn once before any request returns. The fee line is recomputed later,
        // when the rate list arrives.
        onStatusUpdated();
        // Both replies come back through onJsonSuccess on this activity. The rate query fills
        // serviceRates, and the token reply fills tokenId.
        ApiRequests.queryServiceRateConfigList(UserInfo.getInstance().getCompanyID(),
                UserInfo.getInstance().getCid(), "03", this);
        ApiRequests.getTokenId(this);

        onResponseReceived();
        // Pre-pay info decides whether the paper-discount button appears. It is requested only
        // when there is a bill and exactly one chargeable item.
        if (FormatUtil.parseDouble(ChargeCache.getInstance().getBillTotal()) > 0 && ChargeCache.getInstance().countChargeable() == 1) {
            ApiRequests.queryPrePayInfoList("", ChargeCache.getInstance().firstChargeNo(), "", payAddress.getHid(),
                    UserInfo.getInstance().getCid(), HouseListUtil.toList(payAddress), this);
        }
        paychannelView.setPayChannelChooseCallBack(new PayChannelViewNew.PayChannelChooseCallBack() {

            @Override
            public void onChannelChosen(String payType, String payerChannel, String channelLabel) {
                // Taps that ClickUtil.isFastClick flags are ignored and do not call submitPay.
                if (!ClickUtil.isFastClick()) {
                    submitPay(payType, payerChannel, channelLabel);
                }
            }
        });
    }


    // 上送友盟事件
    private void reportChargeEvent(int type) {
        // Sends an analytics event built from "CHARGE_EVENT" and the come-type extra. The event
        // picked from the section code is appended only when that extra equals "". umEventList is
        // rebuilt on each call and is later reused by onJsonSuccess.
        String event = "";

        switch (type) {
            case 111:
                event = "";
                break;
            case 110:
                event = "";
                break;
            case 101:
                event = "";
                break;
            case 100:
                event = "";
                break;
            case 11:
                event = "";
                break;
            case 10:
                event = "";
                break;
            case 1:
                event = "";
                break;
        }

        umEventList = new ArrayList<>();
        umEventList.add("CHARGE_EVENT");
        String comeType = getIntent().getStringExtra("extra_um_come_type");
        umEventList.add(comeType);
        if ("".equals(comeType)) {
            umEventList.add(event);
        }
        MobclickAgent.onEvent(BizApplication.getInstance(), umEventList, 1, "");
    }

    private void showChargeDone(String amount, String payStatus) {

        // The done page receives the charge analytics list, the pay status and whether a C002 item
        // was chosen. Its confirm callback returns RESULT_OK and closes this activity. The address
        // shown joins the community name and the house info.
        ChargeDoneFragment fragment = new ChargeDoneFragment();
        fragment.setUmChargeList(umChargeList);
        fragment.setPayStatus(payStatus);
        fragment.setContainCard(ChargeCache.getInstance().hasChoosedC002());
        fragment.setConfirmCallback(new Refreshable() {
            @Override
            public void refresh() {
                setResult(RESULT_OK);
                finish();
            }
        });
        fragment.setAmountAndAddress(amount, UserInfo.getInstance().getCommunityName() + ChargeCache.getInstance().getPayAddress().getHouseAllInfo());
        startFragmentPageNoBack(fragment, "");
    }

    @Override
    protected void hideLoadingIfNotCache(String action, String serviceCode, RequestConfig requestConfig,
                                         YWResponseData responseData) {
        // After any request except the token request itself, a new token is fetched, so tokenId is
        // renewed after each query or payment. Excluding BCCGetTokenId stops the token reply from
        // starting another token request.
        if(!("BCCGetTokenId".equals(requestConfig.getServiceCode()))) {
            ApiRequests.getTokenId(this);
        }
    }

    @Override
    public void onFailure(RequestConfig requestConfig) {
        super.onFailure(requestConfig);
        // Renews the token on failure too, so a failed payment still leaves a new token for the
        // next attempt.
        if(!("BCCGetTokenId".equals(requestConfig.getServiceCode()))) {
            ApiRequests.getTokenId(this);
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData response) {
        super.onJsonSuccess(request, response);
        // Branches on the service code of the request that was answered.
        Map<String, Object> responseBody = response.getResponseBody();
        if ("BCCGetTokenId".equals(request.getServiceCode())) {
            // Keeps only the first token in the list. An empty or missing list leaves the earlier
            // tokenId in place.
            List<String> tokenIDs = (List<String>) responseBody.get("tokenId");
            if(!FormatUtil.isEmpty2(tokenIDs)){
                tokenId = tokenIDs.get(0);
            }
        }else if("CSQueryServiceRateConfigList".equals(request.getServiceCode())){
            List<Map<String, Object>> mapList = (List<Map<String, Object>>) responseBody.get("serviceList");
            // Rates are stored by paymentType. The map is cleared first so a reply without a list
            // leaves no old rates, and fees are then recomputed.
            serviceRates.clear();
            if (!FormatUtil.isEmpty2(mapList)) {
                for (Map<String, Object> map : mapList) {
                    serviceRates.put(FormatUtil.getMapString(map, "paymentType"), FormatUtil.getMapString(map, "serviceRate"));
                }
            }
            getItemLayoutId();
        }
        else if ("BSPayOneKeyPay".equals(request.getServiceCode())) {
            // The charge analytics list starts from umEventList. It adds a discount marker when
            // the come-type extra is "", then the pay type name looked up from the request's
            // paymentType.
            umChargeList = new ArrayList<>();
            umChargeList.addAll(umEventList);
            if ("".equals(getIntent().getStringExtra("extra_um_come_type"))) {
                if (FormatUtil.parseDouble(discountAmount) > 0) {
                    umChargeList.add("");
                } else {
                    umChargeList.add("");
                }
            }

            String payType = DictInfo.getInstance().getName("collPayType", getResponseString(request.getParams(), "paymentType"));
            umChargeList.add(payType);

            MobclickAgent.onEvent(BizApplication.getInstance(), umChargeList, 1, "");


            // A new token is requested as soon as a payment reply arrives.
            ApiRequests.getTokenId(this);
            final String payStatus = getResponseString(responseBody, "payStatus");
            String payerChannel = getResponseString(request.getParams(), "payerChannel");
            String orderNo = getResponseString(responseBody, "orderNo");
            // transNo is used when the reply has no orderNo.
            if(FormatUtil.isBlank(orderNo)){
                orderNo = getResponseString(responseBody, "transNo");
            }
            // ALIPAY opens a web page from the result URL in the reply, and the done page follows
            // when the pay callback finishes.
            if ("ALIPAY".equals(payerChannel)) {
                String url = getResponseString(responseBody, "result");
                ((BizBaseActivity) getActivity2()).startAliWebPay(url, orderNo, 0, new PayCallback() {

                    @Override
                    public void onFinish() {
                        showChargeDone(FormatUtil.formatTwoDecimals(chargeAmount), payStatus);
                    }
                });

            } else if("ALIPAYCODE".equals(payerChannel)){
                String qrCode = getResponseString(responseBody, "qrCode");
                // The QR pay screens show the charge plus the channel fee, while the done page
                // shows chargeAmount without the fee.
                double alipayAmount = FormatUtil.parseDouble(chargeAmount)+serviceCharge.getaLiServiceAmount();
                startAliCodePay(FormatUtil.formatTwoDecimals(alipayAmount + ""), qrCode,
                        orderNo, 0, new PayCallback() {
                    @Override
                    public void onFinish() {
                        showChargeDone(FormatUtil.formatTwoDecimals(chargeAmount), payStatus);
                    }
                });
            } else if("WECHATCODE".equals(payerChannel)){
                // For WECHATCODE, result is a nested map that holds code_url.
                Map<String, Object> wxResult = (Map<String, Object>) responseBody.get("result");
                String codeUrl = getResponseString(wxResult, "code_url");
                double wxAmount = FormatUtil.parseDouble(chargeAmount)+serviceCharge.getWxServiceAmount();
                startWxCodePay(FormatUtil.formatTwoDecimals(wxAmount + ""), codeUrl,
                        orderNo, 0, new PayCallback() {
                    @Override
                    public void onFinish() {
                        showChargeDone(FormatUtil.formatTwoDecimals(chargeAmount + ""), payStatus);
                    }
                });
            } else {
                // Other channels go straight to the done page. For paymentType "01" the amount is
                // formatted with formatAmount instead of formatTwoDecimals.
                String paymentType = getResponseString(request.getParams(), "paymentType");
                if("01".equals(paymentType))
                    showChargeDone(FormatUtil.formatAmount(chargeAmount + "", 2), payStatus);
                else
                    showChargeDone(FormatUtil.formatTwoDecimals(chargeAmount), payStatus);
            }
        }else if("MSPayQueryPreInfoList".equals(request.getServiceCode())){
            // The paper-discount button appears only when DiscountUtil finds a matching discount
            // in the reply; that discount's shippingId then goes out with the payment.
            DiscountBean discountBean = DiscountUtil.getPreTypeFourDiscount(response, 1);
            if(discountBean!=null){
                btnPaperDiscount.setVisibility(View.VISIBLE);
                shippingId = discountBean.getShippingId();
            }else{
                btnPaperDiscount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Recomputes the Alipay and WeChat fees from the rates keyed "101" and "104" against the
     * current total. It runs after each discount change and when the rate list arrives.
     */
    private void getItemLayoutId() {
        serviceCharge.setALiServiceCharge(serviceRates.get("101"),onStatusUpdated());
        serviceCharge.setWXServiceCharge(serviceRates.get("104"),onStatusUpdated());

        if(serviceCharge.getaLiServiceAmount() > 0 || serviceCharge.getWxServiceAmount() > 0){
            tvServiceContent.setVisibility(View.VISIBLE);
            // The fee line appears only when either fee is positive. Its text joins the Alipay fee
            // and the WeChat fee, each formatted to two decimals.
            String content = "手续费：支付宝¥ ";
            content += FormatUtil.formatTwoDecimals(serviceCharge.getaLiServiceAmount() + "") + "";
            content += FormatUtil.formatTwoDecimals(serviceCharge.getWxServiceAmount() + "");
            tvServiceContent.setText(content);
        } else {
            tvServiceContent.setVisibility(View.GONE);
        }
    }
}
