/*
 * Collects a performance-charge payment for one owner's house, submits it to the server, then
 * passes the entered values to a success screen. initViews binds the views, wires the clicks and
 * text watchers, and asks for a token whose value arrives later in onJsonSuccess and is sent with
 * the charge. An owner must be chosen first: the fee-item, payment and billing-way pickers will
 * not open while houseId is empty, and their choices set the codes feesNo, payment and billWay
 * that the watchers and the submit branches read. Text watchers write the receivable amount and
 * the change into read-only views, and submit reads the receivable back out of its view. A
 * successful charge reply opens OwnerSuccessActivity and closes this screen.
 */
package net.jalmenix.collect.main.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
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
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

/**
 * Acts as the click listener for the submit button and the four selector views, so every tap on
 * them lands in the one onClick switch.
 */
public class PerformanceGoldActivity extends BizBaseActivity implements OnClickListener
{
    private YWButton recButton;

    /**
     * Shows the chosen house's build area when billing-way code "02" is active and the payment
     * code is not "01".
     */
    YWTextView houseAreaView;

    // 人数
    YWEditText peopleNumInput;

    // 单价
    YWEditText priceInput;
    /**
     * Real amount entry: on submit it is checked against minAmount when payment is "01", and its
     * watcher compares it with minRealAmount when payment is "02".
     */
    YWEditText realAmountInput;
    private YWTextView payTypeView;

    // 业主的房屋建筑面积
    String houseBuildArea;

    // 计费方式
    YWTextView billingWayView;

    // 收费项
    YWTextView feesWayView;

    // 业主
    YWTextView allOwnerView;

    // 金额
    EditText chargeAmountInput;

    // 支付方式
    YWTextView paymentView;
    /**
     * Receivable amount. The watchers write it as "£" followed by the number, and both the change
     * watcher and submit drop its first character to get the number back, so they expect that
     * one-character prefix.
     */
    YWTextView recAmountView;
    /**
     * Change to give back, written by the charge-amount watcher under payment code "02" and
     * cleared when the owner, payment or billing way changes.
     */
    YWTextView giveChangeView;

    /**
     * The price and people rows are toggled together by the billing-way picker: hidden for code
     * "02", shown for any other code.
     */
    LinearLayout linearPrice;
    LinearLayout linearPeople;
    /**
     * The real-amount and change rows are shown or hidden together by the real-amount watcher.
     */
    LinearLayout realLayout;
    RelativeLayout layoutChange;

    /**
     * Shown only for billing-way "02" with a payment code other than "01"; every other selection
     * path hides it.
     */
    LinearLayout linearHouseArea;

    // 最低金额
    double minAmount;

    /**
     * Lower bound the real-amount watcher compares against. As a field it starts at 0, so any
     * parsed entry of 0 or more shows the real-amount and change rows.
     */
    double minRealAmount;

    /*---------------- 申请提交时需要的参数 ------------------------*/
    // 收费项编号
    String feesNo;
    // 计费方式编号
    String billWay;
    // 金额
    String chargeAmount;
    // 支付方式编号
    String payment;
    // 业主
    private String ownerName;
    // 房间号
    String houseNums;
    // 选中房屋的id
    String houseId;
    // 收费类型
    private String chargeType = "03";
    // 人数
    String peopleNum;
    // 单价
    String unitPrice;
    // token
    private String tokenId;

    View giveView;
    View amountView;
    View peopleView;
    View priceView;
    View houseAreaLayout;

    /**
     * Order matters: the layout must be set before any findViewById below can find its views. Then
     * come the title bar, the views, the listeners and the token request, and last the text
     * watchers.
     */
    @Override
    protected void initViews()
    {
        this.setContentView(R.layout.temporary_layout);
        initTitle();

        /*-------- 初始化 UI --------*/
        payTypeView = findViewById(R.id.pay_type);
        feesWayView = findViewById(R.id.fees_way);
        billingWayView = findViewById(R.id.billing_way);
        chargeAmountInput = findViewById(R.id.charge_amount); // edt

        allOwnerView = findViewById(R.id.allOwner);
        paymentView = findViewById(R.id.payment);
        recAmountView = findViewById(R.id.rec_amount);
        peopleNumInput = findViewById(R.id.people_man);
        priceInput = findViewById(R.id.price);
        recButton = findViewById(R.id.rec_btn);

        priceView = findViewById(R.id.price_view);
        peopleView = findViewById(R.id.people_view);
        amountView = findViewById(R.id.amount_view);
        giveView = findViewById(R.id.give_view);
        houseAreaLayout = findViewById(R.id.house_area_vies);

        linearHouseArea = findViewById(R.id.linear_house_area);
        houseAreaView = findViewById(R.id.house_area);

        linearPeople = findViewById(R.id.linear_people);
        linearPrice = findViewById(R.id.linear_price);
        realAmountInput = findViewById(R.id.realAmount);
        giveChangeView = findViewById(R.id.give_change);
        realLayout = findViewById(R.id.layout_real);
        layoutChange = findViewById(R.id.layou_change);

        // Gives the receivable view a formatted starting value before any watcher writes to it.
        FormatUtil.setAmountString(recAmountView, "0");

        payTypeView.setText(R.string.pay_performance);
        recButton.setOnClickListener(this);
        billingWayView.setOnClickListener(this);
        feesWayView.setOnClickListener(this);
        paymentView.setOnClickListener(this);
        allOwnerView.setOnClickListener(this);

        // Asynchronous token request. Its reply is handled in onJsonSuccess under "BCCGetTokenId"
        // and stored in tokenId, which every charge request sends, so a charge submitted before
        // the reply arrives goes out with tokenId still null.
        ApiRequests.getTokenId(this);
        initEvent();

    }

    /**
     * 初始化标题
     */
    private void initTitle()
    {
        getTopBar().setLeftImageVisibility(View.VISIBLE);
        getTopBar().setTitle(R.string.pay_performance);
        getTopBar().setRightText(R.string.record);
        getTopBar().setLeftImageListener(backListener);
        getTopBar().setRightTextListener(recordListener);

    }

    private OnClickListener backListener = new OnClickListener()
    {

        @Override
        public void onClick(View arg0)
        {
            finish();

        }
    };

    private OnClickListener recordListener = new OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // Opens the record list for the current house. Before an owner is picked houseId is
            // null, and PerformanceNoticeActivity turns a missing extra into an empty id.
            Intent intent = new Intent(PerformanceGoldActivity.this,
                    PerformanceNoticeActivity.class);
            intent.putExtra("houseId", houseId);
            startActivity(intent);

        }
    };

    /**
     * 初始化事件
     */
    private void initEvent()
    {
        // 人数改变
        peopleNumInput.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            // Under billing-way "01" the receivable is people × unit price. For example, 3 people
            // at 20.5 gives "£61.5"; this product is written without rounding. For any other
            // billing way this watcher changes nothing.
            @Override
            public void afterTextChanged(Editable s)
            {
                if (billWay != null && billWay.equals("01"))
                {
                    double peoples = FormatUtil.parseDouble(s.toString());

                    double price = FormatUtil.parseDouble(priceInput.getText().toString().trim());

                    recAmountView.setText("£" + peoples * price);
                }

            }
        });

        // 单价改变
        priceInput.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Computes the same people × price product as the people watcher, so editing
                // either field keeps the receivable current.
                if (billWay != null && billWay.equals("01"))
                {
                    double peoples = FormatUtil.parseDouble(peopleNumInput.getText().toString().trim());

                    double price = FormatUtil.parseDouble(s.toString());

                    recAmountView.setText("£" + peoples * price);
                }
                else if (!FormatUtil.isEmpty(billWay))
                {
                    // Any other non-empty billing way uses the chosen owner's build area × this
                    // price, rounded by FormatUtil.roundDouble. For example, area "80" at price
                    // 2.5 gives 200.0 before rounding.
                    String totalAmount = s.toString().trim();
                    double amount = FormatUtil.parseDouble(totalAmount);
                    double areaFee = FormatUtil.parseDouble(houseBuildArea);
                    double resultDouble = areaFee * amount;
                    recAmountView.setText("£" + FormatUtil.roundDouble(resultDouble));
                }

            }
        });

        // 金额改变的时候监听
        chargeAmountInput.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Change is worked out only for payment code "02": the typed amount minus the
                // receivable read back without its leading sign. For example, 100 typed against
                // "£61.5" gives 38.5. A negative result shows as "0.00", so the change never shows
                // below zero.
                if (!FormatUtil.isEmpty(payment) && "02".equals(payment))
                {
                    String totalMon = s.toString().trim();
                    double totalMoney = FormatUtil.parseDouble(totalMon);
                    double rec = FormatUtil.parseDouble(recAmountView.getText().toString().trim().substring(1,
                            recAmountView.getText().toString().trim().length()));
                    double chargeAmount = totalMoney - rec;
                    double chargeAm = FormatUtil.roundDouble(chargeAmount);
                    if (chargeAm < 0)
                    {
                        giveChangeView.setText("0.00");
                    }
                    else
                    {

                        giveChangeView.setText(chargeAm + "");
                    }
                }

            }
        });

        // 实收金额改变时
        realAmountInput.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Under payment "02", both the real-amount row and the change row appear once the
                // entry reaches minRealAmount and disappear below it. Other payment codes leave
                // their visibility as it is.
                if (!FormatUtil.isEmpty(payment) && "02".equals(payment))
                {

                    double totalAmount = FormatUtil.parseDouble(s.toString().trim());
                    if (totalAmount >= minRealAmount)
                    {
                        realLayout.setVisibility(View.VISIBLE);
                        layoutChange.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        realLayout.setVisibility(View.GONE);
                        layoutChange.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    /**
     * Dispatches by view id. Any break inside the nested ifs of a case leaves the whole switch, so
     * a break after a toast ends the click without sending anything.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

        case R.id.rec_btn:
        {
            // 业主
            boolean isAllOwner = InputValidator.checkSelectedViews(PerformanceGoldActivity.this, allOwnerView);
            // Without a chosen owner nothing else on the form is read or sent.
            if (!isAllOwner)
            {
                break;
            }

            // Removes the leading character and the commas from the receivable text, so "£1,250.5"
            // becomes "1250.5". That value is sent as chargeAmount and later passed to the success
            // screen.
            chargeAmount = recAmountView.getText().toString().trim().substring(1,
                    recAmountView
                            .length()).replaceAll(",", "");
            peopleNum = peopleNumInput.getText().toString().trim().replaceAll(",", "");
            unitPrice = priceInput.getText().toString().trim().replaceAll(",", "");
            // The typed amount is only parsed for the above-zero test in each branch; unlike
            // chargeAmount, its commas are not stripped.
            String money = chargeAmountInput.getText().toString().trim();
            // Four submit branches follow: billing-way "02" or not, crossed with payment "01" or
            // not. Payment "01" first rejects a real amount below minAmount. Billing-way "02"
            // requires the people, price and amount fields; the other billing ways require only
            // the amount field.
            if ("02".equals(billWay))
            {
                if ("01".equals(payment))
                {
                    String realAmount = realAmountInput.getText().toString().trim();
                    double realAmountDouble = FormatUtil.parseDouble(realAmount);
                    // A real amount below minAmount gets the pop_tips toast and ends the click.
                    if (realAmountDouble < minAmount)
                    {
                        ToastUtil.getInstance().toastInCenter(PerformanceGoldActivity.this,
                                R.string.pop_tips);
                        break;
                    }
                    else
                    {

                        // 收费项
                        boolean isFeeWay = InputValidator.checkSelectedViews(PerformanceGoldActivity.this, allOwnerView,
                                feesWayView, billingWayView, paymentView);

                        // 人数/单价/金额
                        boolean isinfo = false;
                        // The text fields are checked only after the owner, fee-item, billing-way
                        // and payment views pass. If either check fails, the flag stays false and
                        // nothing is sent.
                        if (isFeeWay)
                        {
                            EditText[] editText = { peopleNumInput, priceInput,
                                    chargeAmountInput };
                            isinfo = InputValidator.checkEditTexts(PerformanceGoldActivity.this, editText);

                        }

                        if (isFeeWay && isinfo)
                        {
                            double realMoneyDouble = FormatUtil.parseDouble(money);
                            // A typed amount of zero or less is refused with the pop_amount toast.
                            if (realMoneyDouble <= 0)
                            {
                                ToastUtil.getInstance().toastInCenter(getActivity2(), R.string.pop_amount);
                                break;
                            }
                            // Sends the charge. The first entry of the user's community list
                            // supplies the community id and name, so that list needs at least one
                            // entry or get(0) throws. The charge type is the literal "03",
                            // matching chargeType; the blank and null arguments are sent as given,
                            // and the reply comes back to onJsonSuccess.
                            ApiRequests.payPerformanceCharge(houseId, ownerName, UserInfo
                                    .getInstance()
                                    .getClistList().get(0).getCid(), houseNums, "03", feesNo, "",
                                    billWay, chargeAmount,
                                    peopleNum, unitPrice, payment, UserInfo.getInstance().getName(),
                                    UserInfo.getInstance()
                                            .getClistList().get(0).getCommunityName(), tokenId, "", "", "", "", null, "", "",
                                    PerformanceGoldActivity.this);
                        }
                    }

                }
                else
                {
                    // 收费项
                    boolean isFeeWay = InputValidator.checkSelectedViews(PerformanceGoldActivity.this, allOwnerView,
                            feesWayView, billingWayView, paymentView);

                    // 人数/单价/金额
                    boolean isinfo = false;
                    // Uses the same checks and request as the payment-"01" branch above, without
                    // the minimum real-amount test.
                    if (isFeeWay)
                    {
                        EditText[] editText = { peopleNumInput, priceInput, chargeAmountInput };
                        isinfo = InputValidator.checkEditTexts(PerformanceGoldActivity.this, editText);

                    }

                    if (isFeeWay && isinfo)
                    {
                        double realMoneyDouble = FormatUtil.parseDouble(money);
                        if (realMoneyDouble <= 0)
                        {
                            ToastUtil.getInstance().toastInCenter(getActivity2(), R.string.pop_amount);
                            break;
                        }
                        ApiRequests.payPerformanceCharge(houseId, ownerName,
                                UserInfo.getInstance().getClistList().get(0).getCid(), houseNums,
                                "03", feesNo, "", billWay, chargeAmount,
                                peopleNum, unitPrice, payment, UserInfo.getInstance().getName(),
                                UserInfo.getInstance().getClistList().get(0)
                                        .getCommunityName(),
                                tokenId, "", "", "", "", null, "", "", PerformanceGoldActivity.this);

                    }
                }
            }
            else
            {
                // For billing ways other than "02", people and price are not validated, yet their
                // current text is still sent as peopleNum and unitPrice.
                if ("01".equals(payment))
                {
                    // 金额
                    boolean isNumber = false;
                    boolean isInfo = false;
                    String realAmount = realAmountInput.getText().toString().trim();
                    double realAmountDouble = FormatUtil.parseDouble(realAmount);
                    // Applies the same minimum real-amount gate as the billing-way "02" branch.
                    if (realAmountDouble < minAmount)
                    {
                        ToastUtil.getInstance().toastInCenter(PerformanceGoldActivity.this,
                                R.string.pop_tips);
                        break;
                    }

                    else
                    {
                        // 收费项
                        isNumber = InputValidator.checkSelectedViews(PerformanceGoldActivity.this, allOwnerView, feesWayView,
                                billingWayView, paymentView);

                        if (isNumber)
                        {

                            // Only the amount field is required here.
                            EditText[] editText = { chargeAmountInput };
                            isInfo = InputValidator.checkEditTexts(PerformanceGoldActivity.this, editText);

                        }

                        if (isNumber && isInfo)
                        {
                            double realMoneyDouble = FormatUtil.parseDouble(money);
                            if (realMoneyDouble <= 0)
                            {
                                ToastUtil.getInstance().toastInCenter(getActivity2(), R.string.pop_amount);
                                break;
                            }
                            // Sends the same request as the other branches, with the same
                            // community-list precondition and literal charge type "03".
                            ApiRequests.payPerformanceCharge(houseId, ownerName,UserInfo
                                    .getInstance()
                                    .getClistList().get(0).getCid(), houseNums,
                                    "03", feesNo, "", billWay, chargeAmount,
                                    peopleNum, unitPrice, payment, UserInfo.getInstance().getName(),
                                    UserInfo.getInstance().getClistList()
                                            .get(0).getCommunityName(), tokenId, "", "", "", "", null, "", "",
                                    PerformanceGoldActivity.this);

                        }
                    }
                }

                else
                {
                    // 金额
                    boolean isNumber = false;
                    boolean isInfo = false;

                    // 收费项
                    isNumber = InputValidator.checkSelectedViews(PerformanceGoldActivity.this, allOwnerView, feesWayView,
                            billingWayView, paymentView);

                    // For other payment codes, only the four selections and the amount field gate
                    // the request.
                    if (isNumber)
                    {

                        EditText[] editText = { chargeAmountInput };
                        isInfo = InputValidator.checkEditTexts(PerformanceGoldActivity.this, editText);

                    }

                    if (isNumber && isInfo)
                    {
                        double realMoneyDouble = FormatUtil.parseDouble(money);
                        if (realMoneyDouble <= 0)
                        {
                            ToastUtil.getInstance().toastInCenter(getActivity2(), R.string.pop_amount);
                            break;
                        }
                        ApiRequests.payPerformanceCharge(houseId, ownerName,
                                UserInfo.getInstance().getClistList().get(0).getCid(), houseNums,
                                "03", feesNo, "", billWay, chargeAmount,
                                peopleNum, unitPrice, payment, UserInfo.getInstance().getName(),
                                UserInfo.getInstance().getClistList().get(0)
                                        .getCommunityName(),
                                tokenId, "", "", "", "", null, "", "", PerformanceGoldActivity.this);

                    }
                }
            }

        }
            break;

        case R.id.allOwner:
        {
            // Picks one house in the user's community. The chosen house fills the owner fields
            // that the pickers, watchers, submit and success screen read.
            chooseSingleHouse(UserInfo.getInstance().getCid(), new SingleHouseCallback()
            {
                @Override
                public void onSingleHouseChosen(PayAddressModule ownerHouse)
                {
                    houseId = ownerHouse.getHid();
                    houseNums = ownerHouse.getRoomNo();
                    // The label is the owner name followed by the room in parentheses; owner A in
                    // room 101 shows as "A(101)".
                    allOwnerView.setText(ownerHouse.getName() + "("
                            + ownerHouse
                                    .getRoomNo()
                            + ")");
                    ownerName = ownerHouse.getName();
                    // The build area is kept as text and parsed only when the price watcher
                    // computes an area-based amount.
                    houseBuildArea = ownerHouse.getHouseBuildArea();
                    // A new owner resets the receivable to "0" unless the billing way is "02".
                    // Under "02", payment "01" hides the area row and resets the change; any other
                    // payment code shows the new owner's area.
                    if (!"02".equals(billWay))
                    {
                        recAmountView.setText("0");
                    }
                    else
                    {
                        if ("01".equals(payment))
                        {

                            linearHouseArea.setVisibility(View.GONE);

                            giveChangeView.setText("0");
                        }
                        else
                        {
                            houseAreaView.setText(houseBuildArea);
                        }
                    }
                }
            });

            break;
        }
        // 收费项
        case R.id.fees_way:
        {

            // The fee picker needs a chosen owner: the validator runs first, then a toast appears
            // if houseId is still empty.
            boolean isAllOwner = InputValidator.checkSelectedViews(this, allOwnerView);
            if (isAllOwner)
            {
                if (FormatUtil.isEmpty(houseId))
                {
                    ToastUtil.getInstance().toastInCenter("请选择业主");
                    break;
                }
                // Fee names come from dictionary "chargeNo" filtered by "3". The stored code is
                // the one at the chosen position of the same filtered list.
                final String[] feesWay = DictInfo.getInstance().getNameArray("chargeNo", "3");
                showSelectDialog(feesWay, "请选择费项", new ItemCallback()
                {
                    @Override
                    public void onItemClick(int i)
                    {
                        String str = feesWay[i];
                        feesWayView.setText(str);
                        feesNo = DictInfo.getInstance().getCodeArray("chargeNo", "3")[i];

                    }
                });
            }
            break;
        }
        // 支付方式
        case R.id.payment:
        {
            boolean isAllOwner = InputValidator.checkSelectedViews(this, allOwnerView);
            if (isAllOwner)
            {
                if (FormatUtil.isEmpty(houseId))
                {
                    ToastUtil.getInstance().toastInCenter("请选择业主");
                    break;
                }
                // Payment names and codes come from the "paymentType" dictionary and are matched
                // by position.
                final String[] payMent = DictInfo.getInstance().getNameArray("paymentType");
                showSelectDialog(payMent, "请选择支付方式", new ItemCallback()
                {
                    @Override
                    public void onItemClick(int i)
                    {
                        String str = payMent[i];
                        paymentView.setText(str);
                        // Choosing a payment clears the fee-item and billing-way labels, the
                        // amounts, the area and the change, resets minAmount to 0, and shows the
                        // people and price rows. The feesNo and billWay fields keep their earlier
                        // values.
                        payment = DictInfo.getInstance().getCodeArray("paymentType")[i];
                        feesWayView.setText("");
                        billingWayView.setText("");
                        chargeAmountInput.setText("");
                        recAmountView.setText("0");
                        houseAreaView.setText("");
                        minAmount = 0.0;

                        linearHouseArea.setVisibility(View.GONE);
                        linearPeople.setVisibility(View.VISIBLE);
                        linearPrice.setVisibility(View.VISIBLE);
                        realAmountInput.setText("");
                        giveChangeView.setText("");

                    }
                });
            }
            break;
        }
        // 计费方式
        case R.id.billing_way:
        {
            boolean isAllOwner = InputValidator.checkSelectedViews(this, allOwnerView);
            if (isAllOwner)
            {
                if (FormatUtil.isEmpty(houseId))
                {
                    ToastUtil.getInstance().toastInCenter("请选择业主");
                    break;
                }

                // Billing-way names come from the "chargeWar" dictionary; the stored code is taken
                // from the same position.
                final String[] billWayArray = DictInfo.getInstance().getNameArray("chargeWar");
                showSelectDialog(billWayArray, "请选择计费方式", new ItemCallback()
                {
                    @Override
                    public void onItemClick(int i)
                    {
                        String str = billWayArray[i];
                        billingWayView.setText(str);
                        billWay = DictInfo.getInstance().getCodeArray("chargeWar")[i];
                        // Any billing change clears the typed amount, the real amount and the
                        // change, so no figure from the previous method remains.
                        chargeAmountInput.setText("");
                        realAmountInput.setText("");
                        giveChangeView.setText("");
                        // Code "02" shows the area row and hides people and price. With payment
                        // "01" the area row is hidden again; otherwise the receivable is reset and
                        // the owner's build area is shown.
                        if ("02".equals(billWay))
                        {
                            linearHouseArea.setVisibility(View.VISIBLE);
                            linearPeople.setVisibility(View.GONE);
                            linearPrice.setVisibility(View.GONE);

                            if ("01".equals(payment))
                            {

                                linearHouseArea.setVisibility(View.GONE);
                                
                            }
                            else
                            {
                                recAmountView.setText("0.00");
                                houseAreaView.setText(houseBuildArea);
                            }

                        }
                        else
                        {
                            linearHouseArea.setVisibility(View.GONE);
                            linearPrice.setVisibility(View.VISIBLE);
                            linearPeople.setVisibility(View.VISIBLE);
                            // Emptying the people and price fields makes their watchers fire
                            // again.
                            peopleNumInput.setText("");
                            priceInput.setText("");
                            // This runs after both fields are cleared, so it overwrites whatever
                            // their watchers just wrote.
                            recAmountView.setText("0.00");

                        }
                    }
                });
            }
            break;
        }
        default:
            break;
        }
    }

    /**
     * Routes each reply by service code after the base class has handled it.
     */
    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData response)
    {
        super.onJsonSuccess(request, response);
        Map<String, Object> result = response.getResponseBody();
        if ("BCCGetTokenId".equals(request.getServiceCode()))
        {
            // The token arrives as a list; only a non-empty list replaces tokenId, and its first
            // element is kept.
            List<String> ids = (List<String>)result.get("tokenId");
            if (!FormatUtil.isEmpty(ids))
            {
                tokenId = ids.get(0);
            }
        }
        
        else if ("BSQueryHouseInfo".equals(request.getServiceCode()))
        {
            
            // A house-info reply overwrites ownerName and houseBuildArea from the response body.
            ownerName = getResponseString(result, "ownerName");
            houseBuildArea = getResponseString(result, "houseBuildArea");

        }
        
        else if ("BSPayPerformanceCharge".equals(request.getServiceCode()))
        {
            // Shows the server's returnDesc header text, then leaves for the success screen.
            String returnDesc = (String)response
                    .getResponseHeader().get("returnDesc");
            ToastUtil.getInstance().toastInCenter(returnDesc);
            jumpToSuccess();
        }
    }

    /**
     * Passes the submitted values as extras. The house area is read from its view at this moment,
     * so it is empty unless the area row was filled. finish() means going back from the success
     * screen does not return to this form.
     */
    private void jumpToSuccess()
    {
        String houseArea = houseAreaView.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("houseNums", houseNums);
        intent.putExtra("houseId", houseId);
        intent.putExtra("feesNo", feesNo);
        intent.putExtra("billWay", billWay); 
        intent.putExtra("peopleNum",peopleNum);
        intent.putExtra("unitPrice", unitPrice);
        intent.putExtra("chargeAmount", chargeAmount);
        // The key is spelled "payMent"; the receiver must use that exact spelling.
        intent.putExtra("payMent", payment);
        intent.putExtra("chargeType", chargeType);
        intent.putExtra("ownerName", ownerName);
        intent.putExtra("houseArea", houseArea);
        intent.setClass(PerformanceGoldActivity.this, OwnerSuccessActivity.class);
        startActivity(intent);
        finish();
    }

}
