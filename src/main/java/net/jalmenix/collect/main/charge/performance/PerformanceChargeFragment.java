/*
 * Collects one property charge for the selected house and starts payment through the channel
 * picked in PayChannelViewNew. The billing way chosen in the spinner decides the amount: "01"
 * leaves it free to type, "02" computes it as person count times unit price, and "03" computes it
 * as the house's build area times unit price. Text watchers chain these inputs into etChargeAmount
 * and then into yingMoney and the service fee shown. Choosing a channel runs checkInput, then
 * request, which snapshots the form into fields and posts payPerformanceCharge. Each reply comes
 * back through onJsonSuccess, which dispatches on the request's service name and, for a payment,
 * opens the matching pay flow and then the success page.
 */
package net.jalmenix.collect.main.charge.performance;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.base.ChargeBaseFragment;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.ChargeCache;
import net.jalmenix.collect.main.charge.HouseListUtil;
import net.jalmenix.collect.main.charge.ServiceChargeBean;
import net.jalmenix.collect.main.charge.codepay.PayCallback;
import net.jalmenix.collect.main.charge.owner.OwnerSuccessActivity;
import net.jalmenix.collect.widget.ChargeChooseView;
import net.jalmenix.collect.widget.PayChannelViewNew;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class PerformanceChargeFragment extends ChargeBaseFragment {

    @BindView(R.id.payChannelView)
    PayChannelViewNew payChannelView;

    @BindView(R.id.etPersonNum)
    YWEditText etPersonNum;

    @BindView(R.id.etUnitPrice)
    YWEditText etUnitPrice;

    @BindView(R.id.etChargeAmount)
    EditText etChargeAmount;

    @BindView(R.id.tvHouseArea)
    YWTextView tvHouseArea;

    @BindView(R.id.etChargeMark)
    YWEditText etChargeMark;

    @BindView(R.id.tv_service_content)
    YWTextView tvServiceContent;

    @BindView(R.id.tvCalculateType)
    YWTextView tvCalculateType;

    @BindView(R.id.ll_whole)
    View llWholeLayout;

    @BindView(R.id.ll_other)
    View llOtherLayout;

    @BindView(R.id.chargeChooseView)
    ChargeChooseView chargeChooseView;

    @BindView(R.id.unitPriceView)
    View unitPriceView;

    @BindView(R.id.unitPriceViewDivider)
    View unitPriceViewDivider;

    @BindView(R.id.houseAreaView)
    LinearLayout houseAreaView;

    @BindView(R.id.houseAreaViewDivider)
    View houseAreaViewDivider;

    @BindView(R.id.personNumView)
    View personNumView;

    @BindView(R.id.personDividerLine)
    View personDividerLine;

    /**
     * Filled from the first entry of a BCCGetTokenId reply, sent with every payment, and fetched
     * again after each payment reply and after most failed requests.
     */
    private String tokenId;

    /**
     * Analytics event payload, built first in initView, so openSuccessPage must not run before
     * initView.
     */
    ArrayList<String> umChargeList;
    /**
     * The house being charged; set through setHouseNumBean before initView, which reads its hid at
     * once.
     */
    PayAddressModule payAddressModule;
    /**
     * Current amount parsed from etChargeAmount by its watcher, before any rounding; later used as
     * the base for the QR-code pay amounts.
     */
    private double yingMoney;
    /**
     * Billing way code from the "chargeWar" dictionary; "02" and "03" drive the watcher math, and
     * any other value is treated as a free amount.
     */
    private String billWay;
    /**
     * The fields from here to houseBuildArea are snapshots taken in request just before posting,
     * and are reused by openSuccessPage once payment finishes.
     */
    private String chargeAmount;
    private String peopleNum;
    private String unitPrice;
    private String chargeMrak;
    private String houseBuildArea;

    /**
     * Holds the Alipay and WeChat fee amounts and rates worked out from the current yingMoney.
     */
    private ServiceChargeBean serviceChargeBean = new ServiceChargeBean();

    /**
     * Service rate per payment type code, refilled from the CSQueryServiceRateConfigList reply;
     * the amount watcher reads the keys "101" and "104".
     */
    Map<String, String> serviceCharge = new HashMap<>();

    /**
     * The fields from here to roundAmount hold the values passed to the last request call; they
     * start empty so the request builder never sees null for them.
     */
    private String paymentType = "";
    private String payerChannel = "";
    private String qrCode = "";
    private String roundAmount = "";

    @Override
    public int createContentView() {
        return R.layout.pergold_layout;
    }

    /**
     * 添加三个输入框的监听事件
     */
    private void addTextWatchers() {
        // Recomputes the amount whenever the person count changes; it does not check billWay,
        // since the person field is only shown for "02".
        etPersonNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are read afresh rather than from Editable s, so the same math works
                // whichever field fired.
                String peopleNum = etPersonNum.getText().toString().trim();
                String unitPrice = etUnitPrice.getText().toString().trim();
                // A blank person count or unit price clears the amount instead of multiplying by
                // zero; for example 3 people at 12.5 give "37.50".
                if (!FormatUtil.isBlank(peopleNum) && !FormatUtil.isBlank(unitPrice)) {
                    double peopleNumDouble = FormatUtil.parseDouble(peopleNum);
                    double unitPriceDouble = FormatUtil.parseDouble(unitPrice);
                    double s123 = peopleNumDouble * unitPriceDouble;
                    // Setting this text fires the etChargeAmount watcher, so yingMoney and the fee
                    // line update in the same pass.
                    etChargeAmount.setText(FormatUtil.formatTwoDecimals(Double.toString(s123)));
                } else {
                    etChargeAmount.setText("");
                }
            }
        });

        // Unit price is shared by "02" and "03", so this watcher branches on billWay; for "01" it
        // leaves the amount alone.
        etUnitPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String peopleNum = etPersonNum.getText().toString().trim();
                String unitPrice = etUnitPrice.getText().toString().trim();
                if ("02".equals(billWay)) {
                    if (!FormatUtil.isBlank(peopleNum) && !FormatUtil.isBlank(unitPrice)) {
                        double peopleNumDouble = FormatUtil.parseDouble(peopleNum);
                        double unitPriceDouble = FormatUtil.parseDouble(unitPrice);
                        double s123 = peopleNumDouble * unitPriceDouble;
                        etChargeAmount.setText(FormatUtil.formatTwoDecimals(Double.toString(s123)));
                    } else {
                        etChargeAmount.setText("");
                    }
                } else if ("03".equals(billWay)) {
                    if (!FormatUtil.isBlank(unitPrice)) {
                        // In "03" only the unit price is checked for blank; the area comes from
                        // houseBuildArea, stored from the house info reply. For example, 88.5
                        // times 2 gives "177.00".
                        double houseArea = FormatUtil.parseDouble(houseBuildArea);
                        double unitPriceDouble = FormatUtil.parseDouble(unitPrice);
                        double s123 = houseArea * unitPriceDouble;
                        etChargeAmount.setText(FormatUtil.formatTwoDecimals(Double.toString(s123)));
                    } else {
                        etChargeAmount.setText("");
                    }
                }
            }
        });

        // Last link of the chain: every change to the amount, typed or computed, refreshes
        // yingMoney and the fee amounts.
        etChargeAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The fee amounts are worked out from yingMoney together with the rates for type
                // codes "101" and "104".
                yingMoney = FormatUtil.parseDouble(etChargeAmount.getText().toString().trim());
                serviceChargeBean.setALiServiceCharge(serviceCharge.get("101"), yingMoney);
                serviceChargeBean.setWXServiceCharge(serviceCharge.get("104"), yingMoney);
                // The fee line shows only when at least one channel has a fee above zero;
                // otherwise it is hidden so no zero fee is shown.
                if (serviceChargeBean.getaLiServiceAmount() > 0 || serviceChargeBean.getWxServiceAmount() > 0) {
                    tvServiceContent.setVisibility(View.VISIBLE);
                    // Shows the Alipay fee and then the WeChat fee, each formatted to two
                    // decimals.
                    tvServiceContent.setText("手续费：" + "支付宝" + "\u00A5 " + FormatUtil.formatTwoDecimals(("" + serviceChargeBean.getaLiServiceAmount())) + ""
                            + FormatUtil.formatTwoDecimals(("" + serviceChargeBean.getWxServiceAmount())));
                } else {
                    tvServiceContent.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Gate for selecting a pay channel: the billing way must be chosen and the amount must parse
     * to more than zero, or a centred toast with pop_amount is shown.
     */
    private boolean checkInput(String amount) {
        // 说明是按单元
        boolean checkInputWarnings;
        // "02" validates only the billing way selector, while other ways also validate the unit
        // price row when it is visible.
        if ("02".equals(billWay)) {
            checkInputWarnings = InputValidator.checkSelectedViews(getActivity(), tvCalculateType) &&
                    InputValidator.checkEditTexts(getActivity(), new EditText[]{});
            if (checkInputWarnings == false) {
                return false;
            } else if (FormatUtil.parseDouble(amount) <= 0) {
                ToastUtil.getInstance().toastInCenter(getActivity(), R.string.pop_amount);
                return false;
            }
        } else {
            boolean unitPriceChecked = true;
            // 计算数额的单价可编辑，因此需要检查输入是否正确：
            if (unitPriceView.getVisibility() == View.VISIBLE) {
                // The unit price row is visible only in "03" here, so in "01" this check is
                // skipped and unitPriceChecked stays true.
                unitPriceChecked = InputValidator.checkYWEditTexts(getActivity(), new YWEditText[]{});
            }
            // Short-circuit order means the billing way selector is checked first, so its warning
            // wins over the later checks.
            checkInputWarnings = InputValidator.checkSelectedViews(getActivity(), tvCalculateType) && unitPriceChecked
                    && InputValidator.checkEditTexts(getActivity(), new EditText[]{});
            if (checkInputWarnings == false) {
                return false;
            } else if (FormatUtil.parseDouble(amount) <= 0) {
                ToastUtil.getInstance().toastInCenter(getActivity(), R.string.pop_amount);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the form to its start state after a payment so that a new charge item and billing
     * way must be picked again.
     */
    private void resetAll() {
        // Clearing etChargeAmount here fires its watcher, which resets yingMoney and hides the fee
        // line.
        hideAndClearInputs();
        // Brings the charge item grid back, then clears the billing way label so checkInput fails
        // until a way is chosen again.
        chargeChooseView.showChargeGrid();
        tvCalculateType.setText("");
    }

    /**
     * 清空输入文字并隐藏输入框
     */
    private void hideAndClearInputs() {
        // Hides every computed-amount row, which is the layout for "01", the free amount.
        houseAreaView.setVisibility(View.GONE);
        houseAreaViewDivider.setVisibility(View.GONE);
        personNumView.setVisibility(View.GONE);
        unitPriceView.setVisibility(View.GONE);
        personDividerLine.setVisibility(View.GONE);
        unitPriceViewDivider.setVisibility(View.GONE);

        // Clearing the person count and unit price fires their watchers, which blank the amount
        // before it is cleared again below.
        etPersonNum.setText("");
        etUnitPrice.setText("");
        tvHouseArea.setText("");

        etChargeMark.setText("");
        etChargeAmount.setText("");
        etChargeAmount.setHint("");
        // Re-enables typing the amount, which "02" and "03" disable while it is computed.
        etChargeAmount.setEnabled(true);
    }

    /**
     * 按单位计费时提交缴费
     */
    private void submitPayment() {
        // Path used for billing way "02"; it posts the same request as postChargeRequestDefault.
        postChargeRequest();
    }

    /**
     * 发送交费请求
     */
    private void postChargeRequest() {
        // Fee amount and rate default to empty strings, which are sent when no fee applies or when
        // the payment type matches none of the branches below.
        String uAliServiceCharge = "";
        String uAliServiceRate = "";
        // Picks the fee for the chosen type: "ALIPAY" and "ALIPAYCODE" send the Alipay fee and
        // rate, "WECHATCODE" sends the WeChat ones.
        if (serviceChargeBean.getaLiServiceAmount() > 0 || serviceChargeBean.getWxServiceAmount() > 0) {
            if ("ALIPAY".equals(paymentType) || "ALIPAYCODE".equals(paymentType)) {
                uAliServiceCharge = FormatUtil.formatTwoDecimals(("" + serviceChargeBean.getaLiServiceAmount()));
                uAliServiceRate = Double.toString(serviceChargeBean.getaLiServiceRate());
            } else if ("WECHATCODE".equals(paymentType)) {
                uAliServiceCharge = FormatUtil.formatTwoDecimals(("" + serviceChargeBean.getWxServiceAmount()));
                uAliServiceRate = Double.toString(serviceChargeBean.getWxServiceRate());
            }
        }

        // Sends the snapshot taken in request together with the house, the user and tokenId; this
        // fragment is passed as the callback, and the reply is handled under
        // "BSPayPerformanceCharge" in onJsonSuccess.
        ApiRequests.payPerformanceCharge(payAddressModule.getHid(), payAddressModule.getName(),
                UserInfo.getInstance().getCid(), payAddressModule.getHouseAllInfo(),"",
                chargeChooseView.getChargeCode(),"", billWay, chargeAmount, peopleNum,
                unitPrice, paymentType, UserInfo.getInstance().getName(), UserInfo.getInstance().getCommunityName(),
                tokenId, qrCode, payerChannel, roundAmount, chargeMrak, HouseListUtil.toList(payAddressModule), uAliServiceCharge, uAliServiceRate,this);
    }

    /**
     * 发送交费请求
     */
    private void postChargeRequestDefault() {
        // Same fee selection as postChargeRequest; used for every billing way except "02".
        String uAliServiceCharge = "";
        String uAliServiceRate = "";
        if (serviceChargeBean.getaLiServiceAmount() > 0 || serviceChargeBean.getWxServiceAmount() > 0) {
            if ("ALIPAY".equals(paymentType) || "ALIPAYCODE".equals(paymentType)) {
                uAliServiceCharge = FormatUtil.formatTwoDecimals(("" + serviceChargeBean.getaLiServiceAmount()));
                uAliServiceRate = Double.toString(serviceChargeBean.getaLiServiceRate());
            } else if ("WECHATCODE".equals(paymentType)) {
                uAliServiceCharge = FormatUtil.formatTwoDecimals(("" + serviceChargeBean.getWxServiceAmount()));
                uAliServiceRate = Double.toString(serviceChargeBean.getWxServiceRate());
            }
        }

        ApiRequests.payPerformanceCharge(payAddressModule.getHid(), payAddressModule.getName(),
                UserInfo.getInstance().getCid(), payAddressModule.getHouseAllInfo(),"",
                chargeChooseView.getChargeCode(),"", billWay, chargeAmount, peopleNum,
                unitPrice, paymentType, UserInfo.getInstance().getName(), UserInfo.getInstance().getCommunityName(),
                tokenId, qrCode, payerChannel, roundAmount, chargeMrak, HouseListUtil.toList(payAddressModule), uAliServiceCharge, uAliServiceRate, this);
    }

    /**
     * 提交缴费
     */
    private void submitChargeDirect() {
        // Path taken by request for any billing way other than "02".
        postChargeRequestDefault();
    }

    /**
     * 打开缴费成功页面
     */
    private void openSuccessPage() {
        // The area is read from the label here, so this must run before resetAll clears it.
        String houseArea = tvHouseArea.getText().toString().trim();
        Intent intent = new Intent();                            // 跳转至缴费成功页面
        intent.putExtra("houseNum", payAddressModule.getHouseAllInfo());
        intent.putExtra("chargeNo", chargeChooseView.getChargeCode());
        intent.putExtra("chargeWar", billWay);
        intent.putExtra("peopleNum", peopleNum);
        intent.putExtra("unitPrice", unitPrice);
        intent.putExtra("chargeAmount", chargeAmount);
        intent.putExtra("ownerName", payAddressModule.getName());
        intent.putExtra("houseArea", houseArea);
        intent.putExtra("chargeMark", chargeMrak);
        // The extras carry the snapshot from request, so the success page shows what was paid even
        // after the form is reset.
        intent.setClass(getActivity(), OwnerSuccessActivity.class);
        startActivity(intent);
        // Finishes the host activity right after starting the success page, so this fragment's
        // screen closes.
        getActivity().finish();
        // Appends to the list built in initView or in the pay reply, then reports it as one
        // analytics event.
        umChargeList.add("");
        MobclickAgent.onEvent(BizApplication.getInstance(), umChargeList, 1, "");
    }

    @Override
    public void loadView() {

    }

    /**
     * Startup order: the owner header is filled, watchers are attached, then token, house info,
     * charge items and service rates are requested. Each reply lands in onJsonSuccess.
     */
    @Override
    public void initView(View v) {
        // Needs payAddressModule to be set already; the house info query below calls getHid on it.
        setOwnerViewdate(payAddressModule);
        MobclickAgent.onEvent(getActivity(), "Charge_00000006");
        addTextWatchers();
        isInit = true;
        LogUtils.logWarning("tokenId", getClass().getSimpleName() + " tokenId  =  " + tokenId);
        // A token is fetched only when none is held yet.
        if (FormatUtil.isBlank(tokenId)) {
            ApiRequests.getTokenId(this);
        }
        ApiRequests.queryHouseInfo("", payAddressModule.getHid(), this);
        // Picking a channel sends the payment at once through request.
        payChannelView.setPayChannelChooseCallBack(new PayChannelViewNew.PayChannelChooseCallBack() {
            @Override
            public void onChannelChosen(String paymentType, String payerChannel, String qrCode) {
                request(paymentType, payerChannel, qrCode);
            }
        });

        // PayChannelViewNew asks this callback before letting a channel be selected, so an invalid
        // form blocks payment.
        payChannelView.setRegexCallBack(new PayChannelViewNew.ChannelCheckCallBack() {

            @Override
            public boolean canSelect() {
                String amount = etChargeAmount.getText().toString().trim();
                return checkInput(amount);
            }
        });
        // Loads the charge items; the reply builds the chooser grid in setupChargeChoices.
        ApiRequests.queryChargeNo("", UserInfo.getInstance().getCid(), false, this);
        // Starts a new analytics list here; openSuccessPage later appends to it.
        umChargeList = new ArrayList<>();
        umChargeList.add("CHARGE_EVENT");
        umChargeList.add("");
        // Service rates are requested with "03"; the reply fills serviceCharge for the fee math.
        ApiRequests.queryServiceRateConfigList(UserInfo.getInstance().getCompanyID(), UserInfo.getInstance().getCid(),"03", this);
        MobclickAgent.onEvent(BizApplication.getInstance(), umChargeList, 1, "");
    }

    @Override
    protected void dealBizFailuer(String bizCode, String bizMsg, RequestConfig requestConfig, YWResponseData responseData) {
        // Any business failure except one from the token call itself fetches a new tokenId, and
        // the exclusion stops a failing token request from retrying itself without end.
        if (!"BCCGetTokenId".equals(requestConfig.getServiceName())) {
            ApiRequests.getTokenId(this);
        }
    }

    @Override
    public void onFailure(RequestConfig requestConfig) {
        super.onFailure(requestConfig);
        // Network failures follow the same rule after the base class has handled them.
        if (!"BCCGetTokenId".equals(requestConfig.getServiceName())) {
            ApiRequests.getTokenId(this);
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responseData) {
        super.onJsonSuccess(requestConfig, responseData);
        // Every branch below reads this body, keyed by the service name of the request that
        // produced it.
        Map<String, Object> result = responseData.getResponseBody();
        if ("BCCGetTokenId".equals(requestConfig.getServiceName())) {
            // The token arrives as a list; only its first entry is kept, and an empty list leaves
            // the old tokenId in place.
            List<String> tokenIds = (List<String>) result.get("tokenId");
            if (!FormatUtil.isEmpty2(tokenIds)) {
                tokenId = tokenIds.get(0);
            }
        } else if ("CSQueryHouseInfo".equals(requestConfig.getServiceName())) {
            // Keeps the build area for "03" math and shows the charge area, while the detail
            // section stays hidden until a charge item is chosen.
            houseBuildArea = getStringInObjectMap(result, "houseBuildArea");
            llWholeLayout.setVisibility(View.VISIBLE);
            chargeChooseView.setVisibility(View.VISIBLE);
            llOtherLayout.setVisibility(View.GONE);
        } else if ("CSQueryServiceRateConfigList".equals(requestConfig.getServiceName())) {
            // Cleared first so rates from an earlier reply do not linger; for a duplicate
            // paymentType the later entry wins.
            serviceCharge.clear();
            List<Map<String, String>> list = (List<Map<String, String>>) result.get("serviceList");
            if (!FormatUtil.isEmpty2(list)) {
                for (Map<String, String> map1 : list) {
                    String paymentType = FormatUtil.getMapValue(map1, "paymentType");
                    String serviceRate = FormatUtil.getMapValue(map1, "serviceRate");
                    serviceCharge.put(paymentType, serviceRate);
                }
            }
        } else if ("BSPayPerformanceCharge".equals(requestConfig.getServiceName())) {
            // Rebuilds the analytics list with the payment type name from the "collPayType"
            // dictionary, taken from the sent parameters.
            umChargeList = new ArrayList<>();
            umChargeList.add("CHARGE_EVENT");
            umChargeList.add("");
            umChargeList.add(DictInfo.getInstance().getName("collPayType", getStringInObjectMap(requestConfig.getParams(), "paymentType")));
            MobclickAgent.onEvent(BizApplication.getInstance(), umChargeList, 1, "");
            // The pay flow is chosen by the payerChannel that was sent, not by anything in the
            // reply.
            String payChannel = getStringInObjectMap(requestConfig.getParams(), "payerChannel");
            // Alipay in-app pay uses orderInfo from the reply, and the success page and reset run
            // only when the pay flow finishes.
            if ("ALIPAY".equals(payChannel)) {
                String orderInfo = getStringInObjectMap(result, "result");
                String transNo = getStringInObjectMap(result, "transNo");
                ((BizBaseActivity) getActivity()).startAliWebPay(orderInfo, transNo, 0, new PayCallback() {

                    @Override
                    public void onFinish() {
                        openSuccessPage();
                        resetAll();
                    }
                });
            } else if ("ALIPAYCODE".equals((getStringInObjectMap(requestConfig.getParams(), "payerChannel")))) {
                // QR amounts add the channel's fee to yingMoney; for example 100.00 plus a 0.60
                // fee shows "100.60".
                String transNo = getStringInObjectMap(result, "transNo");
                String amount = FormatUtil.formatTwoDecimals("" + (yingMoney + serviceChargeBean.getaLiServiceAmount()));
                String code_url = getStringInObjectMap(result, "qrCode");
                ((BizBaseActivity) getActivity()).startAliCodePay(amount, code_url, transNo, 0, new PayCallback() {

                    @Override
                    public void onFinish() {
                        openSuccessPage();
                    }
                });
            } else if ("WECHATCODE".equals(payChannel)) {
                String transNo = getStringInObjectMap(result, "transNo");
                // The WeChat QR link sits one level down, in the "result" map under "code_url".
                Map<String, String> payResult = (Map<String, String>) result.get("result");
                String url = getStringInMap(payResult, "code_url");
                String amount = FormatUtil.formatTwoDecimals("" + (yingMoney + serviceChargeBean.getWxServiceAmount()));
                ((BizBaseActivity) getActivity()).startWxCodePay(amount, url, transNo, 0, new PayCallback() {

                    @Override
                    public void onFinish() {
                        openSuccessPage();
                        resetAll();
                    }
                });
            } else {
                // Any other channel needs no outside pay flow, so the success page opens and the
                // form resets at once.
                openSuccessPage();
                resetAll();
            }
            // A fresh tokenId is requested after every pay reply, whatever the channel.
            ApiRequests.getTokenId(this);
        } else if ("CSQueryChargeNo".equals(requestConfig.getServiceName())) {

            // 构造一个键值对列表用于展示
            if (!FormatUtil.isEmpty2(result)) {
                // The two lists are filled in step, so index i of the codes matches index i of the
                // names; entries with a blank key are skipped.
                List<String> dictKeyOrder = new ArrayList<String>();
                List<String> nameList = new ArrayList<String>();
                for (Map.Entry<String, Object> entry : result.entrySet()) {
                    if (!FormatUtil.isBlank(entry.getKey())) {
                        dictKeyOrder.add(entry.getKey());
                        nameList.add((String) entry.getValue());
                    }
                }

                // 先拿到收费项代码和对应的中文名并初始化ChooseView
                String[] dicOrder = DictInfo.getInstance().getList(dictKeyOrder);
                // Both lists are mapped through DictInfo before the chooser is built.
                String[] names = DictInfo.getInstance().getList(nameList);
                setupChargeChoices(dicOrder, names);
            }
        }
    }

    /**
     * 服务器返回收费项后，初始化收费列表
     */
    private void setupChargeChoices(String[] dicOrder, String[] names) {
        // The callback below reveals the detail section once a charge item is chosen, so an item
        // must be picked before any amount can be entered.
        chargeChooseView.setChargeCodesAndNames(dicOrder, names);
        chargeChooseView.setChargeChoosedCallBack(new ChargeChooseView.ChargeChoosedListener() {

            @Override
            public void onChargeChoosed(int position, String chargeName) {
                llOtherLayout.setVisibility(View.VISIBLE);
            }
        });
        chargeChooseView.setOtherView(llOtherLayout);
    }

    /**
     * Opens the "chargeWar" list; the chosen position indexes both the code array and the name
     * array, which therefore must line up.
     */
    @OnClick(R.id.tvCalculateType)
    public void getCalculateType() {
        openSpinnerList(DictInfo.getInstance().getNameArray("chargeWar"), "请选择计费方式", new BizFragment.OnSpinnerItemSelectedListener() {

            @Override
            public void onItemSelected(int position) {
                String[] billValue = DictInfo.getInstance().getCodeArray("chargeWar");
                // The layouts below follow: 01 is the total, 02 is per unit, 03 is by area.
                billWay = billValue[position];
                // 01总量，02按单位，03按面积
                if ("02".equals(billWay)) {
                    // 设置输入框的显示和隐藏
                    personNumView.setVisibility(View.VISIBLE);
                    // "02" shows person count and unit price and locks the amount, which the
                    // watchers compute.
                    unitPriceView.setVisibility(View.VISIBLE);
                    personDividerLine.setVisibility(View.VISIBLE);
                    unitPriceViewDivider.setVisibility(View.VISIBLE);
                    houseAreaView.setVisibility(View.GONE);
                    houseAreaViewDivider.setVisibility(View.GONE);

                    etChargeAmount.setHint("");
                    etChargeAmount.setEnabled(false);

                    tvHouseArea.setText("");
                    // Clearing the unit price fires its watcher, which blanks the amount until
                    // both inputs are filled.
                    etUnitPrice.setText("");
                } else if ("03".equals(billWay)) {
                    // 由房屋面积计算出来
                    houseAreaView.setVisibility(View.VISIBLE);
                    // "03" shows the area and unit price and hides the person count.
                    houseAreaViewDivider.setVisibility(View.VISIBLE);
                    unitPriceView.setVisibility(View.VISIBLE);
                    unitPriceViewDivider.setVisibility(View.VISIBLE);
                    personNumView.setVisibility(View.GONE);
                    personDividerLine.setVisibility(View.GONE);

                    // The area label is filled from the house info reply, so "03" math needs that
                    // reply to have arrived.
                    if (FormatUtil.isBlank(houseBuildArea)) {
                        tvHouseArea.setText("");
                    } else {
                        tvHouseArea.setText(houseBuildArea + "");
                    }

                    // Clearing the person field first makes its watcher blank the amount, so no
                    // earlier total stays behind.
                    etPersonNum.setText("");
                    etUnitPrice.setText("");
                    etChargeAmount.setHint("");
                    etChargeAmount.setEnabled(false);
                } else {
                    // 01总量
                    hideAndClearInputs();
                }
                // The label set here is what checkInput validates, so it is written last, after
                // the layout switch.
                String[] dicValue = DictInfo.getInstance().getNameArray("chargeWar");
                tvCalculateType.setText(dicValue[position]);
            }
        });
    }

    public void setHouseNumBean(PayAddressModule houseNumBean) {
        payAddressModule = houseNumBean;
        // Also stores the house in ChargeCache so other charge screens can read the same
        // selection.
        ChargeCache.getInstance().setPayAddress(payAddressModule) ;
    }

    public PayAddressModule getHouseNumBean() {
        return payAddressModule;
    }

    /**
     * Turns a chosen channel into a payment: it works out the amount and any rounding, snapshots
     * the form into fields, then posts.
     */
    public void request(String paymentType, String payerChanel, String qrCode) {
        // By default the amount sent is yingMoney formatted to two decimals, with no rounding.
        String amount = FormatUtil.formatTwoDecimals(Double.toString(yingMoney));
        roundAmount = "";
        // Rounding applies only to payment type "01" with a computed amount ("02" or "03"); typed
        // totals are sent as entered.
        if ("01".equals(paymentType)) {
            if ("02".equals(billWay) || "03".equals(billWay)) {
                String input = FormatUtil.formatTwoDecimals(Double.toString(yingMoney));
                amount = FormatUtil.formatTwoDecimals(FormatUtil.formatAmount(Double.toString(yingMoney), 1));
                // Only a positive gap is recorded; for example, if formatAmount made 123.45 into
                // 123.40, roundAmount becomes "0.05" and 123.40 is charged.
                if (FormatUtil.parseDouble(input) - FormatUtil.parseDouble(amount) > 0) {
                    roundAmount = FormatUtil.formatTwoDecimals("" + (FormatUtil.parseDouble(input) - FormatUtil.parseDouble(amount)));
                } else {
                    roundAmount = "";
                }
            } else {
                roundAmount = "";
            }
        }

        // These fields are read later by the request builders and by openSuccessPage, so they must
        // be set before posting.
        this.paymentType = paymentType;
        this.payerChannel = payerChanel;
        this.qrCode = qrCode;
        chargeAmount = amount;
        peopleNum = etPersonNum.getText().toString().trim();
        // Unit price is normalised to two decimals before it is sent and shown on the success
        // page.
        unitPrice = FormatUtil.formatTwoDecimals(etUnitPrice.getText().toString().trim());
        etChargeAmount.getText().toString().trim();
        chargeMrak = etChargeMark.getText().toString().trim();
        // Both branches end in the same payPerformanceCharge request.
        if ("02".equals(billWay)) {
            submitPayment();
        } else {
            submitChargeDirect();
        }

    }

    // 切换房屋后重新查询房屋信息
    @OnClick(R.id.topHouseInfoView)
    public void topHouseInfoView() {
       ((BizBaseActivity)getActivity()).chooseSingleHouse(UserInfo.getInstance().getCid(), new BizBaseActivity.SingleHouseCallback() {
           // Switching house refreshes the header and the cached house, shows the item grid again,
           // and queries house info so houseBuildArea matches the new house.
           @Override
           public void onSingleHouseChosen(PayAddressModule payAddressModule) {
               setOwnerViewdate(payAddressModule);
               setHouseNumBean(payAddressModule);
               chargeChooseView.showChargeGrid();
               // The new reply hides the detail section again until a charge item is picked.
               ApiRequests.queryHouseInfo("", payAddressModule.getHid(), PerformanceChargeFragment.this);
           }
       });
    }

}
