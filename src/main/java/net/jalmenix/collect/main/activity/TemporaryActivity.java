/*
 * Runs the temporary-charge form: the cashier picks an owner's house, a fee item, a billing way
 * and a payment way, enters amounts, and submits one provisional charge. At startup initViews
 * wires the views, requests a token and attaches text watchers, and each watcher is handed this
 * activity. onClick checks the inputs and sends the payment request. Replies from that request,
 * the token request and the house query all return through onJsonSuccess, which fills tokenId,
 * ownerName and houseBuildArea. After a payment reply it opens the success screen with the
 * submitted values and closes this form.
 */
package net.jalmenix.collect.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.owner.OwnerSuccessActivity;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

/**
 * @title 临时收费
 */

public class TemporaryActivity extends BizBaseActivity implements View.OnClickListener {

    /**
     * The fields below without a modifier are package-private, so helper classes in this package
     * that receive this activity can read and update them directly.
     */
    private YWTextView payTypeView;                     // 收费类型
    YWTextView feesWayView;                      // 费项
    YWTextView billingWayView;                   // 计费方式
    EditText chargeAmountEdit;     // 收费金额
    YWTextView allOwnerView;                       // 业主姓名
    /**
     * Must be non-empty before the fee, payment and billing pickers will open (see onClick).
     */
    String houseNo;                         //房屋号
    String ownerName;                               //业主姓名
    LinearLayout peopleLayout;  //人数布局
    LinearLayout priceLayout;  //单价布局
    LinearLayout houseAreaLayout; // 房屋面积布局
    YWEditText peopleManEdit;     //人数
    YWEditText priceEdit;         //单价
    YWTextView recAmountView;                      //标准收费
    YWEditText realAmountEdit;    //实收金额
    RelativeLayout changeLayout;  //找零布局
    LinearLayout realLayout;       //实收布局
    YWTextView giveChangeView;                   //找零
    YWTextView paymentView;                                    // 支付方式
    private YWButton recButton;                  //收费
    /**
     * Filled from the first element of the tokenId list in the BCCGetTokenId reply. It stays null
     * until that reply arrives, and it is sent with every payment request.
     */
    String tokenId;                                     //tokenId
    String feesNo;                                      //收费编码
    /**
     * Sent with the payment request and passed on to the success screen unchanged.
     */
    String houseNums;                                   //房屋编码集
    /**
     * Dictionary code for the billing way. "02" makes onClick also require the people count and
     * unit price fields.
     */
    String billWay;                                     //计费方式
    /**
     * The three values below are only read from the views when the charge button is pressed, and
     * goToSuccess then passes them to the success screen.
     */
    private String chargeAmount;                                //金额
    private String peopleNum;                                   //人数
    private String unitPrice;                                   //单价
    /**
     * Dictionary code for the payment way. "01" makes onClick also check the received amount
     * against minRealAmount.
     */
    String payment;                                     //支付方式
    /**
     * Compared with the received amount when payment is "01". As a double field it is 0 until
     * something assigns it, and then any entry of zero or more passes.
     */
    double minRealAmount; //实收金额的最小值
    View priceView, amountView, peopleView, giveView, houseAreaView;
    YWTextView houseAreaEdit;
    double houseArea;
    String houseBuildArea;

    //设置变量 收费类型
    private String chargeType = "02";

    @Override
    protected void initViews() {

        setContentView(R.layout.temporary_layout);

        initTitleBar();
        payTypeView = findViewById(R.id.pay_type);
        feesWayView = findViewById(R.id.fees_way);
        billingWayView = findViewById(R.id.billing_way);
        chargeAmountEdit = findViewById(R.id.charge_amount);
        allOwnerView = findViewById(R.id.allOwner);
        paymentView = findViewById(R.id.payment);
        recAmountView = findViewById(R.id.rec_amount);
        peopleManEdit = findViewById(R.id.people_man);
        priceEdit = findViewById(R.id.price);
        recButton = findViewById(R.id.rec_btn);
        realLayout = findViewById(R.id.layout_real);
        changeLayout = findViewById(R.id.layou_change);
        priceView = findViewById(R.id.price_view);
        peopleView = findViewById(R.id.people_view);
        amountView = findViewById(R.id.amount_view);
        houseAreaView = findViewById(R.id.house_area_vies);
        giveView = findViewById(R.id.give_view);
        peopleLayout = findViewById(R.id.linear_people);
        priceLayout = findViewById(R.id.linear_price);
        houseAreaLayout = findViewById(R.id.linear_house_area);
        realAmountEdit = findViewById(R.id.realAmount);
        giveChangeView = findViewById(R.id.give_change);
        houseAreaEdit = findViewById(R.id.house_area);
        // Starts the standard-charge display at zero so the substring in onClick always has text
        // to work on.
        FormatUtil.setAmountString(recAmountView, "0");
        payTypeView.setText(R.string.pay_temporary_s);
        recButton.setOnClickListener(this);
        billingWayView.setOnClickListener(this);
        feesWayView.setOnClickListener(this);
        paymentView.setOnClickListener(this);
        allOwnerView.setOnClickListener(this);
        // Requests the token once per screen. This activity is the callback, so the reply lands in
        // onJsonSuccess under BCCGetTokenId.
        ApiRequests.getTokenId(this);
        // Each watcher gets this activity rather than a single view, so it can reach the other
        // fields of the form.
        peopleManEdit.addTextChangedListener(new PeopleTextWatcher(this));
        priceEdit.addTextChangedListener(new PriceTextWatcher(this));
        chargeAmountEdit.addTextChangedListener(new ChargeAmountTextWatcher(this));
        realAmountEdit.addTextChangedListener(new RealAmountTextWatcher(this));
    }

    /**
     * 初始化头部
     */
    private void initTitleBar() {
        // Both title-bar listeners are field initializers, so they already exist by the time
        // initViews calls this method.
        getTopBar().setLeftImageVisibility(View.VISIBLE);
        getTopBar().setTitle(R.string.pay_temporary);
        getTopBar().setRightText(R.string.record);
        getTopBar().setLeftImageListener(leftClickListener);
        getTopBar().setRightTextListener(rightClickListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rec_btn:
                // Drops the first character of the standard-charge display and strips thousands
                // commas. For example, a display of X1,200.50 becomes 1200.50, which is the amount
                // actually sent.
                chargeAmount = recAmountView.getText().toString().trim().substring(1, recAmountView.length()).replaceAll(",", "");
                peopleNum = peopleManEdit.getText().toString().trim().replaceAll(",", "");
                unitPrice = priceEdit.getText().toString().trim().replaceAll(",", "");
                // Always uses the first community in the user's list, so that list must hold at
                // least one entry or get(0) throws.
                String communityName = UserInfo.getInstance().getClistList().get(0).getCommunityName();
                // This typed amount is used only for the greater-than-zero check. The amount sent
                // is chargeAmount, read from the standard-charge display.
                String amount = chargeAmountEdit.getText().toString().trim();

                // The four branches send the same request. They differ only in which fields are
                // validated: billing way "02" validates people, price and amount, the others
                // validate only the amount, and payment "01" first checks the received amount.
                if ("02".equals(billWay)) {
                    if ("01".equals(payment)) {
                        String realAmount = realAmountEdit.getText().toString().trim();
                        // If the entry cannot be parsed, FormatUtil.parseDouble decides the number
                        // that is compared. Below the minimum, the request is skipped and only a
                        // tip is shown.
                        if (FormatUtil.parseDouble(realAmount) < minRealAmount) {
                            ToastUtil.getInstance().toastInCenter(this, R.string.pop_tips);
                        } else {
                            // Validation runs in order and stops at the first failure: the four
                            // selected pickers first, then the listed edit texts.
                            if (InputValidator.checkSelectedViews(this, allOwnerView, feesWayView, billingWayView, paymentView)
                                    && InputValidator.checkEditTexts(this, new EditText[]{peopleManEdit, priceEdit, chargeAmountEdit})) {
                                // A zero or negative typed amount blocks the request and shows a
                                // toast instead.
                                if (FormatUtil.parseDouble(amount) > 0) {
                                    // The logged-in user's name and the first community's id and
                                    // name are sent with the charge. tokenId may still be null if
                                    // its reply has not arrived yet.
                                    ApiRequests.payProvisionalCharge(houseNo, ownerName, UserInfo.getInstance().getClistList().get(0).getCid(), houseNums, chargeType, feesNo, "",
                                            billWay, chargeAmount, peopleNum, unitPrice, payment, UserInfo.getInstance().getName(), communityName, tokenId, this);

                                } else {
                                    ToastUtil.getInstance().toastInCenter(getActivity2(), R.string.pop_amount);
                                }
                            }
                        }
                    } else {
                        if (InputValidator.checkSelectedViews(this, allOwnerView, feesWayView, billingWayView, paymentView)
                                && InputValidator.checkEditTexts(this, new EditText[]{peopleManEdit, priceEdit, chargeAmountEdit})) {
                            if (FormatUtil.parseDouble(amount) > 0) {
                                ApiRequests.payProvisionalCharge(houseNo, ownerName, UserInfo.getInstance().getClistList().get(0).getCid(), houseNums, chargeType, feesNo, "",
                                        billWay, chargeAmount, peopleNum, unitPrice, payment, UserInfo.getInstance().getName(), communityName, tokenId, this);

                            } else {
                                ToastUtil.getInstance().toastInCenter(getActivity2(), R.string.pop_amount);
                            }
                        }
                    }
                } else {
                    // Same flow as above, but with no people or price fields to check.
                    if ("01".equals(payment)) {
                        String realAmount = realAmountEdit.getText().toString().trim();
                        if (FormatUtil.parseDouble(realAmount) < minRealAmount) {
                            ToastUtil.getInstance().toastInCenter(this, R.string.pop_tips);
                        } else {
                            if (InputValidator.checkSelectedViews(this, allOwnerView, feesWayView, billingWayView, paymentView)
                                    && InputValidator.checkEditTexts(this, new EditText[]{chargeAmountEdit})) {
                                if (FormatUtil.parseDouble(amount) > 0) {
                                    ApiRequests.payProvisionalCharge(houseNo, ownerName, UserInfo.getInstance().getClistList().get(0).getCid(), houseNums, chargeType, feesNo, "",
                                            billWay, chargeAmount, peopleNum, unitPrice, payment, UserInfo.getInstance().getName(), communityName, tokenId, this);

                                } else {
                                    ToastUtil.getInstance().toastInCenter(getActivity2(), R.string.pop_amount);
                                }
                            }
                        }
                    } else {
                        if (InputValidator.checkSelectedViews(this, allOwnerView, feesWayView, billingWayView, paymentView) && InputValidator.checkEditTexts(this, new EditText[]{chargeAmountEdit})) {
                            if (FormatUtil.parseDouble(amount) > 0) {
                                ApiRequests.payProvisionalCharge(houseNo, ownerName, UserInfo.getInstance().getClistList().get(0).getCid(), houseNums, chargeType, feesNo, "",
                                        billWay, chargeAmount, peopleNum, unitPrice, payment, UserInfo.getInstance().getName(), communityName, tokenId, this);

                            } else {
                                ToastUtil.getInstance().toastInCenter(getActivity2(), R.string.pop_amount);
                            }
                        }
                    }
                }
                break;
            case R.id.allOwner:
                // Opens the single-house chooser for the user's community. The chosen house is
                // handled by AllOwnerClickListener.
                chooseSingleHouse(UserInfo.getInstance().getCid(), new AllOwnerClickListener(this));

                break;
            case R.id.fees_way:
                // The three pickers below share one guard. The owner view must pass the selection
                // check and houseNo must be non-empty, otherwise a "select owner" toast is shown.
                if (InputValidator.checkSelectedViews(this, allOwnerView)) {
                    if (FormatUtil.isEmpty(houseNo)) {
                        ToastUtil.getInstance().toastInCenter("请选择业主");
                    } else {
                        // Offers the names from the chargeNo dictionary filtered by "2". The
                        // choice is handled by FeesWaySelectListener.
                        showSelectDialog(DictInfo.getInstance().getNameArray("chargeNo", "2"), "请选择费项", new FeesWaySelectListener(this));
                    }

                }
                break;
            case R.id.payment:
                if (InputValidator.checkSelectedViews(this, allOwnerView)) {
                    if (FormatUtil.isEmpty(houseNo)) {
                        ToastUtil.getInstance().toastInCenter("请选择业主");
                    } else {
                        showSelectDialog(DictInfo.getInstance().getNameArray("paymentType"), "请选择支付方式", new PaymentSelectListener(this));
                    }

                }
                break;
            case R.id.billing_way:
                if (InputValidator.checkSelectedViews(this, allOwnerView)) {
                    if (FormatUtil.isEmpty(houseNo)) {
                        ToastUtil.getInstance().toastInCenter("请选择业主");
                    } else {
                        showSelectDialog(DictInfo.getInstance().getNameArray("chargeWar"), "请选择计费方式", new BillingWaySelectListener(this));
                    }

                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData responseData) {
        super.onJsonSuccess(request, responseData);
        // The reply is routed by its service code. A code not listed here is only handled by the
        // superclass.
        Map<String, Object> items = responseData.getResponseBody();
        if ("BCCGetTokenId".equals(request.getServiceCode())) {
            // An unchecked cast. A missing or empty list leaves tokenId as it was, and only the
            // first token is kept.
            List<String> token = (List<String>) items.get("tokenId");
            if (!FormatUtil.isEmpty(token)) {
                tokenId = token.get(0);
            }
        } else if ("BSQueryHouseInfo".equals(request.getServiceCode())) {
            // Stores the owner name and building area from a house query, for later requests and
            // the success screen.
            ownerName = getResponseString(items, "ownerName");
            houseBuildArea = getResponseString(items, "houseBuildArea");
        } else if ("BSPayProvisionalCharge".equals(request.getServiceCode())) {
            // Shows the server's return description before moving to the success screen.
            String desc = (String) responseData.getResponseHeader().get("returnDesc");
            ToastUtil.getInstance().toastInCenter(desc);
            goToSuccess();
        }
    }

    /**
     * Hands everything that was submitted to OwnerSuccessActivity, then finishes this form so that
     * Back does not return to a form that was already paid.
     */
    private void goToSuccess() {


        // House area is read from the view's current text at this moment, not from houseBuildArea.
        String houseAreaStr = houseAreaEdit.getText().toString().trim();

        Intent intent = new Intent();
        intent.putExtra("houseNums", houseNums);
        intent.putExtra("feesNo", feesNo);
        intent.putExtra("chargeType", chargeType);
        intent.putExtra("billWay", billWay);
        intent.putExtra("peopleNum", peopleNum);
        intent.putExtra("unitPrice", unitPrice);
        intent.putExtra("chargeAmount", chargeAmount);
        // The extra key here is spelled "payMent", which OwnerSuccessActivity must read under that
        // same key.
        intent.putExtra("payMent", payment);
        intent.putExtra("houseNo", houseNo);
        intent.putExtra("ownerName", ownerName);
        intent.putExtra("houseArea", houseAreaStr);
        intent.setClass(this, OwnerSuccessActivity.class);
        startActivity(intent);
        TemporaryActivity.this.finish();
    }

    /**
     * Both listeners are created when the activity is constructed and get this activity as their
     * context.
     */
    private View.OnClickListener leftClickListener = new BackClickListener2(this);

    private View.OnClickListener rightClickListener = new RecordClickListener2(this);
}
