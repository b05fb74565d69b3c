/*
 * Takes a performance-charge payment for one house. initViews binds the form and asks for a token
 * id. The owner, charge type, calculation type and payment method are picked in dialogs, and the
 * number fields are watched for edits. Confirm copies the total, the person count and the unit
 * price into fields, checks the real amount against minRealAmount when payMethod is "01", then
 * checks the selections and the amount before calling payPerformanceCharge with tokenId. On
 * success OwnerSuccessActivity gets the same values and this screen finishes; after any request
 * other than the token fetch, a new token id is requested.
 */
package net.jalmenix.collect.main.charge.performance;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.charge.owner.OwnerSuccessActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

/**
 * Description:物业业绩缴费界面
 */
public class PerformanceChargeActivity extends BizBaseActivity implements View.OnClickListener {

    private YWButton confirmButton;

    String houseId;

    String ownerName;

    YWTextView ownerView;

    View houseAreaDivider;

    String houseNums;

    YWTextView houseAreaView;

    String houseBuildArea;

    LinearLayout houseAreaLayout;

    String feesNo;

    String billWay;


    LinearLayout personNumLayout;

    LinearLayout unitPriceLayout;

    YWTextView chargeTypeView;

    YWTextView calculateTypeView;

    View unitPriceDivider;

    View personDivider;

    YWEditText personNumEdit;

    YWEditText unitPriceEdit;

    YWTextView totalAmountView;
    /**
     * 总金额
     */
    String chargeAmount;

    String peopleNum;

    String unitPrice;

    EditText chargeAmountEdit;

    YWTextView payTypeView;

    String payMethod;
    YWEditText realAmountEdit;

    /**
     * Lower bound on the real amount entered, enforced only while payMethod is "01".
     */
    double minRealAmount;

    YWTextView returnAmountView;

    double returnBase;

    /**
     * Filled from the first element of the token list in onJsonSuccess and sent with each payment
     * request.
     */
    private String tokenId;

    View calculateView;

    /**
     * A fixed code passed to the success screen as its "chargeType" extra.
     */
    private String chargeTypeCode = "03";


    // 提交缴费
    private void chargeWithCheck(String amount) {
        // With pay method "01" the entered real amount must reach minRealAmount; e.g. with a
        // minimum of 100, an entry of 80 shows the pop_tips toast and sends nothing.
        if ("01".equals(payMethod)) {
            if (FormatUtil.parseDouble(realAmountEdit.getText().toString()
                    .trim()) < minRealAmount) {
                ToastUtil.getInstance().toastInCenter(this, R.string.pop_tips);
            } else {
                submitCharge(amount);
            }
        } else {
            submitCharge(amount);
        }

    }

    private void submitCharge(String amount) {
        // 检查各空间非空
        if (InputValidator.checkSelectedViews(this, ownerView, chargeTypeView, calculateTypeView, payTypeView)) {
            if (InputValidator.checkEditTexts(this, new EditText[0])) {
                // The amount checked is the raw charge-amount text; a value of zero or below shows
                // the pop_amount toast instead of paying.
                if (FormatUtil.parseDouble(amount) <= 0) {
                    ToastUtil.getInstance().toastInCenter(
                            getActivity2(),
                            R.string.pop_amount);
                } else {
                    // The request carries chargeAmount, the formatted total read from the total
                    // view on confirm, not the amount argument that was just checked.
                    ApiRequests.payPerformanceCharge(houseId, ownerName,
                            UserInfo.getInstance().getCid(), houseNums, "", feesNo, "",
                            billWay, chargeAmount,
                            peopleNum, unitPrice, payMethod,
                            UserInfo.getInstance().getName(), UserInfo.getInstance().getCommunityName(),
                            tokenId, "", "", "", "", null, "", "", this);
                }
            }
        }
    }

    private void submitChargeDirect(String amount) {
        // 检查各空间非空
        if (InputValidator.checkSelectedViews(this, ownerView, chargeTypeView, calculateTypeView, payTypeView)) {
            if (InputValidator.checkEditTexts(this, new EditText[0])) {
                if (FormatUtil.parseDouble(amount) <= 0) {
                    ToastUtil.getInstance().toastInCenter(
                            getActivity2(),
                            R.string.pop_amount);
                } else {
                    ApiRequests.payPerformanceCharge(houseId, ownerName,
                            UserInfo.getInstance().getCid(), houseNums, "", feesNo, "",
                            billWay, chargeAmount,
                            peopleNum, unitPrice, payMethod, UserInfo.getInstance().getName(),
                            UserInfo.getInstance().getCommunityName(), tokenId, "", "", "", "", null, "", "", this);
                }
            }
        }
    }

    /**
     * Applies the same minimum check as chargeWithCheck but goes on to submitChargeDirect; onClick
     * picks between the two by billWay.
     */
    private void checkAndSubmit(String amount) {
        if ("01".equals(payMethod)) {
            if (FormatUtil.parseDouble(realAmountEdit.getText().toString()
                    .trim()) < minRealAmount) {
                ToastUtil.getInstance().toastInCenter(this, R.string.pop_tips);
            } else {
                submitChargeDirect(amount);
            }
        } else {
            submitChargeDirect(amount);
        }
    }

    /**
     * Clears everything chosen after the owner; clearing payMethod means the minimum real-amount
     * check stays off until a method is picked again.
     */
    final void resetForm() {
        hideDetailViews();
        chargeTypeView.setText("");
        calculateTypeView.setText("");
        payTypeView.setText("");
        // INVISIBLE hides the calculation area but keeps its space in the layout.
        calculateView.setVisibility(View.INVISIBLE);
        realAmountEdit.setText("");
        payMethod = "";
    }

    /**
     * Collapses the area, person-count and unit-price rows and empties their inputs; the
     * charge-amount field also loses its hint and is enabled again for typing.
     */
    final void hideDetailViews() {
        houseAreaLayout.setVisibility(View.GONE);
        houseAreaDivider.setVisibility(View.GONE);
        personNumLayout.setVisibility(View.GONE);
        unitPriceLayout.setVisibility(View.GONE);
        personDivider.setVisibility(View.GONE);
        unitPriceDivider.setVisibility(View.GONE);
        personNumEdit.setText("");
        unitPriceEdit.setText("");
        houseAreaView.setText("");
        chargeAmountEdit.setText("");
        chargeAmountEdit.setHint("");
        chargeAmountEdit.setEnabled(true);
    }

    private View.OnClickListener recordListener = new RecordClickListener(this);

    private View.OnClickListener backListener = new LeftBackListener(this);

    /**
     * The left image goes back and the right "record" text opens the record screen, each through
     * its own listener.
     */
    private void initTitleBar() {
        getTopBar().setLeftImageVisibility(View.VISIBLE);
        getTopBar().setTitle(R.string.pay_performance);
        getTopBar().setRightText(R.string.record);
        getTopBar().setLeftImageListener(backListener);
        getTopBar().setRightTextListener(recordListener);
    }

    private void goToSuccess(){
        // The house area is read from the view at the moment of navigation, not from
        // houseBuildArea.
        String houseArea = houseAreaView.getText().toString().trim();
        Intent intent = new Intent();
        // These extras repeat the values just sent to the server, so the success screen shows what
        // was paid; the pay method travels under the key "payMent".
        intent.putExtra("houseNums", houseNums);
        intent.putExtra("houseId", houseId);
        intent.putExtra("feesNo", feesNo);
        intent.putExtra("billWay", billWay);
        intent.putExtra("peopleNum", peopleNum);
        intent.putExtra("unitPrice", unitPrice);
        intent.putExtra("chargeAmount", chargeAmount);
        intent.putExtra("payMent", payMethod);
        intent.putExtra("chargeType", chargeTypeCode);
        intent.putExtra("ownerName", ownerName);
        intent.putExtra("houseArea",houseArea);
        intent.setClass(this, OwnerSuccessActivity.class);
        startActivity(intent);
        // Finishing removes the submitted form, so going back from the success screen does not
        // return to it.
        finish();
    }

    @Override
    protected void initViews() {
        // The keyboard starts hidden, and the window resizes when it opens so the form stays
        // reachable.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.pergold_layout);
        initTitleBar();
        calculateView = findViewById(R.id.calculateView);
        chargeTypeView = findViewById(R.id.chooseChargeType);
        calculateTypeView = findViewById(R.id.tvCalculateType);
        chargeAmountEdit = findViewById(R.id.etChargeAmount);
        ownerView = findViewById(R.id.tvChooseOwner);
        payTypeView = findViewById(R.id.tvPayType);
        totalAmountView = findViewById(R.id.tvTotalAmount);
        personNumEdit = findViewById(R.id.etPersonNum);
        unitPriceEdit = findViewById(R.id.unitPrice);

        confirmButton = findViewById(R.id.btnConfirm);

        unitPriceDivider = findViewById(R.id.unitPriceViewDivider);
        personDivider = findViewById(R.id.personDividerLine);
        houseAreaDivider = findViewById(R.id.houseAreaViewDivider);
        houseAreaLayout = findViewById(R.id.houseAreaView);
        houseAreaView = findViewById(R.id.tvHouseArea);
        personNumLayout = findViewById(R.id.personNumView);
        unitPriceLayout = findViewById(R.id.unitPriceView);

        realAmountEdit = findViewById(R.id.realAmount);
        returnAmountView = findViewById(R.id.tvReturnAmount);

        // The total shows 0 until an edit changes it.
        FormatUtil.setAmountString(totalAmountView, "0");
        confirmButton.setOnClickListener(this);
        calculateTypeView.setOnClickListener(this);
        chargeTypeView.setOnClickListener(this);
        payTypeView.setOnClickListener(this);
        ownerView.setOnClickListener(this);
        // 获取tokenId
        ApiRequests.getTokenId(this);

        // Each watcher gets this activity, so edits to the person count, unit price, charge amount
        // and real amount can act on the form's fields.
        personNumEdit.addTextChangedListener(new PersonNumWatcher(this));

        unitPriceEdit.addTextChangedListener(new UnitPriceWatcher(this));

        chargeAmountEdit
                .addTextChangedListener(new ChargeAmountWatcher(this));

        realAmountEdit.addTextChangedListener(new RealAmountWatcher(this));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnConfirm:
                // Confirm needs an owner first; it then copies the total and unit price, both
                // formatted to two decimals, and the person count into the fields that the request
                // and the success screen read.
                if (InputValidator.checkSelectedViews(this, ownerView)) {
                    chargeAmount = FormatUtil.formatAmount(totalAmountView.getText()
                            .toString().trim(), 2);
                    peopleNum = personNumEdit.getText().toString()
                            .trim();
                    unitPrice = FormatUtil.formatAmount(unitPriceEdit.getText()
                            .toString().trim(), 2);
                    String amount = chargeAmountEdit.getText().toString().trim();
                    // With billWay "02" the chargeWithCheck path is used, otherwise
                    // checkAndSubmit; both apply the minimum real-amount check before submitting.
                    if ("02".equals(billWay)) {
                        chargeWithCheck(amount);
                    } else {
                        checkAndSubmit(amount);
                    }
                }
                break;
            case R.id.tvChooseOwner:
                // The house picker is limited to the current user's cid; OwnerPickListener handles
                // the choice.
                chooseSingleHouse(UserInfo.getInstance().getCid(), new OwnerPickListener(this));
                break;
            case R.id.chooseChargeType:
                // A charge type needs a chosen owner and a houseId; the choices come from the
                // "chargeNo" dictionary entries selected with "3".
                if (InputValidator.checkSelectedViews(this, ownerView)) {
                    if (FormatUtil.isEmpty(houseId)) {
                        ToastUtil.getInstance().toastInCenter("");
                    } else {
                        showSelectDialog(DictInfo.getInstance().getNameArray("chargeNo", "3"),
                                "", new ChargeTypePickListener(this));
                    }
                }
                break;
            case R.id.tvCalculateType:
                // A calculation type also needs feesNo to be set first, so the charge type has to
                // be chosen before it.
                if (InputValidator.checkSelectedViews(this, ownerView)) {
                    if (FormatUtil.isEmpty(houseId)) {
                        ToastUtil.getInstance().toastInCenter("请先选择业主");
                    } else if (FormatUtil.isEmpty(feesNo)) {
                        ToastUtil.getInstance().toastInCenter("");
                    } else {
                        showSelectDialog(DictInfo.getInstance().getNameArray("chargeWar"),
                                "请选择计费方式", new CalcTypePickListener(this));
                    }
                }
                break;
            case R.id.tvPayType:
                if (InputValidator.checkSelectedViews(this, ownerView)) {
                    // A payment method needs a houseId; its choices come from the
                    // "collPaymentType" dictionary.
                    if (FormatUtil.isEmpty(houseId)) {
                        ToastUtil.getInstance().toastInCenter("");
                    } else {
                        showSelectDialog(DictInfo.getInstance().getNameArray(
                                "collPaymentType"), "请选择支付方式",
                                new PayTypePickListener(this));
                    }
                }
                break;

            default:
                break;
        }
    }


    @Override
    protected void hideLoadingIfNotCache(String serviceCode, String errorCode,
                     RequestConfig request, YWResponseData source) {
        // Whenever the base class calls this for a request other than the token fetch, a new token
        // id is requested so tokenId is replaced before the next payment.
        if (!"BCCGetTokenId".equals(request.getServiceCode())) {
            ApiRequests.getTokenId(this);
        }
    }

    @Override
    public void onFailure(RequestConfig request) {
        // The base failure handling runs first; a failed token fetch is not retried here, so
        // failures do not chain into repeated token requests.
        super.onFailure(request);
        if (!"BCCGetTokenId".equals(request.getServiceCode())) {
            ApiRequests.getTokenId(this);
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData sourceData) {
        super.onJsonSuccess(request, sourceData);
        if ("BCCGetTokenId".equals(request.getServiceCode())) {
            Map<String, Object> mResponseBody = sourceData.getResponseBody();
            // The token arrives as a list and only its first element is kept; an empty or missing
            // list leaves the previous tokenId in place.
            List<?> mToken = (List<?>) mResponseBody.get("tokenId");
            if (!FormatUtil.isEmpty(mToken)) {
                tokenId = (String) mToken.get(0);
            }
        } else if ("BSQueryHouseInfo".equals(request.getServiceCode())) {
            // A house-info reply fills ownerName, which is sent with the payment, and
            // houseBuildArea.
            Map<String, Object> map = sourceData.getResponseBody();
            ownerName = getResponseString(map, "ownerName");
            houseBuildArea = getResponseString(map, "houseBuildArea");
        } else if ("BSPayPerformanceCharge".equals(request.getServiceCode())) {
            // After a successful payment the header's returnDesc is shown, then the success screen
            // opens.
            String returnDesc = (String) sourceData.getResponseHeader().get(
                    "returnDesc");
            ToastUtil.getInstance().toastInCenter(returnDesc);
            goToSuccess();
        }
    }
}
