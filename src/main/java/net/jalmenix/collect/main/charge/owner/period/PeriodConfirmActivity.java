/*
 * Shows the charge items held in the UserInfo detail list for confirmation, totals their arrears
 * and penalties, lets the operator choose a discount and a payment type, and submits the payment.
 * totalAmount is the shared running figure: showAmounts sets it and originalAmount, the penalty
 * checkbox adds or removes penaltyAmount, applyDiscount recomputes it from originalAmount, and
 * submitPayment and goToSuccess read it. A token is requested when the views are found and again
 * after each failed or error-coded non-token request, and submitPayment sends the latest tokenId.
 * The CHARGE_CHENEL intent extra chooses which of two payment requests is sent. A successful
 * payment opens PeriodSuccessActivity with request code 102, and its OK result closes this screen
 * as well.
 */
package net.jalmenix.collect.main.charge.owner.period;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.charge.owner.period.entity.PeriodDetailBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.ListViewUtils;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 缴费确认页面
 */
public class PeriodConfirmActivity extends BizBaseActivity implements OnClickListener {

    /**
     * Rows being paid, taken from the UserInfo singleton; PeriodSuccessActivity reads the same
     * list to show its rows.
     */
    private List<PeriodDetailBean> detailBeans;
    private ListView confirmList;
    private YWTextView nameView;
    private YWTextView penaltyView;
    private YWTextView totalAmountView;
    YWTextView discountView;
    YWTextView payTypeView;
    private YWButton confirmButton;
    CheckBox chargeCheckBox;
    YWTextView totalView;
    YWEditText realAmountEdit;
    private YWTextView returnAmountView;
    String payCode;
    /**
     * totalAmount is the amount to charge now, originalAmount the arrears sum without penalty or
     * discount, penaltyAmount the summed penalties kept apart until the checkbox adds them, and
     * discountAmount the amount taken off by the chosen discount.
     */
    double totalAmount, originalAmount, penaltyAmount, discountAmount;
    YWTextView chargeTypeView;
    private RelativeLayout penaltyLayout;
    String paymentType;
    String discountName;
    /**
     * Holds the chosen discount's dictionary code, which applyDiscount parses as a multiplier on
     * the amount.
     */
    String discountCode = "";
    String discountType = "";
    String ownerName = "";
    String tokenId = "";
    String houseId = "";
    String houseNum = "";
    /**
     * Comma-joined charge numbers of all rows, sent by the channel 1 payment request.
     */
    String chargeNos = "";
    View calculateView;
    private View dividerView;
    String discountNo = "";

    @Override
    protected void initViews() {
        // Keeps the keyboard hidden on entry and resizes the layout when it opens, so the amount
        // field stays visible while typing.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.period_confirm_layout);
        initTitleBar();
        findViews();
        discountView.setOnClickListener(this);
        payTypeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Checking the box adds penaltyAmount to the current total and unchecking subtracts it;
        // applyDiscount then recomputes from originalAmount when a nonzero discount is set, so a
        // discount is applied to the base amount and is not stacked on the old total.
        chargeCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    totalAmount = DecimalCalc.add2(totalAmount, penaltyAmount);
                } else {
                    totalAmount = DecimalCalc.subtract2(totalAmount, penaltyAmount);
                }
                applyDiscount();
                totalView.setText(String.valueOf(totalAmount));
                FormatUtil.setFormattedAmount(totalView);
                // After the total changes, a tip is shown if payCode is "01" and the amount
                // already typed is now greater than the new total.
                if ("01".equals(payCode) && FormatUtil.parseDouble(realAmountEdit.getText().toString().trim()) > totalAmount) {
                    ToastUtil.getInstance().toastInCenter(PeriodConfirmActivity.this, R.string.pop_tips);
                }
            }
        });
        realAmountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The change figure is refreshed only while payCode is "01" and the typed amount
                // is at least the total; below that, returnAmountView keeps its last value.
                if ("01".equals(payCode) && FormatUtil.parseDouble(s.toString().trim()) >= totalAmount) {
                    updateReturnAmount();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        detailBeans = UserInfo.getInstance().getDetailBeanList();
        // Rows show the dictionary name of each charge number and its arrears amount.
        TemporaryAdapter adapter = new TemporaryAdapter(this, detailBeans);
        confirmList.setAdapter(adapter);
        // Sizes the list to all its rows, so every item is shown in full on this page.
        ListViewUtils.setListViewHeightBasedOnChildren(confirmList);
        // Must run after detailBeans is assigned, since it sums that list.
        showAmounts();
        // With the default 0 neither branch runs, and submitPayment then sends no request.
        int chanel = getIntent().getIntExtra("CHARGE_CHENEL", 0);
        if (chanel == 2) {
            chargeTypeView.setText("");
        } else if (chanel == 1) {
            chargeTypeView.setText("");
        }

    }

    private void initTitleBar() {
        getTopBar().setLeftImageVisibility(View.VISIBLE);
        getTopBar().setTitle(R.string.chargeConfir);
        getTopBar().setLeftImageListener(leftClickListener);
    }

    private OnClickListener leftClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            finish();
        }
    };

    private void findViews() {
        calculateView = findViewById(R.id.calculateView);
        confirmList = findViewById(R.id.confirList);
        nameView = findViewById(R.id.txtName);
        penaltyView = findViewById(R.id.penalty);
        totalAmountView = findViewById(R.id.total_Amount);
        discountView = findViewById(R.id.youH);
        payTypeView = findViewById(R.id.tvPayType);
        confirmButton = findViewById(R.id.btnConfirm);
        chargeCheckBox = findViewById(R.id.charge_check);
        totalView = findViewById(R.id.tvTotalAmount);
        realAmountEdit = findViewById(R.id.realAmount);
        returnAmountView = findViewById(R.id.tvReturnAmount);
        chargeTypeView = (YWTextView) getView2(R.id.tvType);
        penaltyLayout = findViewById(R.id.penalty_layout);
        dividerView = findViewById(R.id.view_layout);
        // Intent extras are looked up under keys taken from string resources, so the sending
        // screen must use the same resource strings.
        houseId = getIntent().getStringExtra(getString(R.string.housId));
        houseNum = getIntent().getStringExtra(getString(R.string.houseNum));
        ownerName = getIntent().getStringExtra(getString(R.string.ownerName));
        // Requests a token as soon as the screen opens; the reply arrives in onJsonSuccess and
        // fills tokenId before any payment is sent.
        ApiRequests.getTokenId(this);
    }

    /**
     * 将选择的收费项汇总
     */
    private void showAmounts() {
        // Only chargeNos is reset here; totalAmount and penaltyAmount add onto their current
        // values, which start at zero. Example: rows with arrears "100" and "50.5" and penalties
        // "2" and "0" give totalAmount 150.5, penaltyAmount 2 and chargeNos such as "C1,C2".
        chargeNos = "";
        if (!FormatUtil.isEmpty(detailBeans)) {
            for (int i = 0; i < detailBeans.size(); i++) {
                PeriodDetailBean detailBean = detailBeans.get(i);
                String arrears = detailBean.getArreasAmount();
                totalAmount = DecimalCalc.add2(totalAmount, FormatUtil.parseDouble(arrears));
                String penalty = detailBean.getPenalty();
                penaltyAmount = DecimalCalc.add2(penaltyAmount, FormatUtil.parseDouble(penalty));
                chargeNos += detailBean.getChargeNo();
                if (i < detailBeans.size() - 1) {
                    chargeNos += ",";
                }
            }
        }
        // Penalty-free, undiscounted base that applyDiscount and the discount-reset paths rebuild
        // the total from.
        originalAmount = totalAmount;
        totalView.setText(String.valueOf(totalAmount));
        FormatUtil.setFormattedAmount(totalView);
        totalAmountView.setText(String.valueOf(totalAmount));
        FormatUtil.setFormattedAmount(totalAmountView);
        returnAmountView.setText("0");
        FormatUtil.setFormattedAmount(returnAmountView);
        nameView.setText(ownerName);
        // The penalty row and its divider show only when the summed penalty is positive.
        if (penaltyAmount > 0) {
            penaltyLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            penaltyView.setText(String.valueOf(penaltyAmount));
            FormatUtil.setFormattedAmount(penaltyView);
        } else {
            penaltyLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.youH: {
                // A blank entry is put first so that dialog position 0 means no discount; the code
                // array is not shifted, which is why position i uses code index i - 1 below.
                List<String> dics = DictInfo.getInstance().getNameList("discounts");
                dics.add(0, "");
                final String[] discountDics = dics.toArray(new String[dics.size()]);
                showSelectDialog(discountDics, "", new ItemCallback() {

                    @Override
                    public void onItemClick(int which) {
                        int index = which;
                        if (index >= 0) {
                            String name = discountDics[index];
                            // Choosing the blank entry clears the discount code and typed amount
                            // and rebuilds the total from originalAmount, plus the penalty if the
                            // box is checked.
                            if (name.equals("")) {
                                discountView.setText("");
                                discountCode = "";
                                realAmountEdit.setText("");
                                discountAmount = FormatUtil.parseDouble("");
                                if (chargeCheckBox.isChecked()) {
                                    totalAmount = DecimalCalc.add2(originalAmount, penaltyAmount);
                                } else {
                                    totalAmount = originalAmount;
                                }
                                totalView.setText(String.valueOf(totalAmount));
                                FormatUtil.setFormattedAmount(totalView);
                            } else {
                                // Example: dialog position 2 is the second real discount and reads
                                // code index 1.
                                String code = DictInfo.getInstance().getCodeArray("discounts")[index - 1];
                                discountName = name;
                                discountView.setText(name);
                                discountCode = code;
                                applyDiscount();
                            }
                        }
                    }
                });
                break;
            }
            // Names and codes arrays are read at the same index, so they must stay in the same
            // order.
            case R.id.tvPayType: {
                showSelectDialog(DictInfo.getInstance().getNameArray("collPaymentType"), "请选择支付方式",
                        new ItemCallback() {

                    @Override
                    public void onItemClick(int which) {
                        int index = which;
                        if (index >= 0) {
                            String name = DictInfo.getInstance().getNameArray("collPaymentType")[index];
                            payTypeView.setText(name);
                            String code = DictInfo.getInstance().getCodeArray("collPaymentType")[index];
                            payCode = code;
                            paymentType = name;
                            // The paid-amount and change section is shown only for pay code "01".
                            if ("01".equals(code)) {
                                calculateView.setVisibility(View.VISIBLE);
                            } else {
                                calculateView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                break;
            }
            case R.id.btnConfirm: {
                // For pay code "01" the typed amount must reach the total before the payment-type
                // check runs; other codes only need a payment type chosen.
                if ("01".equals(payCode)) {
                    if (FormatUtil.parseDouble(realAmountEdit.getText().toString().trim()) < totalAmount) {
                        ToastUtil.getInstance().toastInCenter(PeriodConfirmActivity.this, R.string.pop_tips);
                    } else {
                        if (InputValidator.checkEditTexts(this, new EditText[] {}) && InputValidator.checkSelectedViews(PeriodConfirmActivity.this, payTypeView)) {
                            submitPayment();
                        }
                    }
                } else {
                    if (InputValidator.checkSelectedViews(PeriodConfirmActivity.this, payTypeView)) {
                        submitPayment();
                    }
                }
                break;
            }
        }
    }

    /**
     * 该错误码时清除优惠并恢复金额
     */
    @Override
    protected void hideLoadingIfNotCache(String code, String message, RequestConfig request, YWResponseData data) {
        // On this error code the discount is dropped in the same way as choosing the blank
        // discount entry.
        if ("EICIPBS00018".equals(code)) {
            discountView.setText("");
            discountCode = "";
            realAmountEdit.setText("");
            discountAmount = FormatUtil.parseDouble("");
            if (chargeCheckBox.isChecked()) {
                totalAmount = DecimalCalc.add2(originalAmount, penaltyAmount);
            } else {
                totalAmount = originalAmount;
            }
            totalView.setText(String.valueOf(totalAmount));
            FormatUtil.setFormattedAmount(totalView);
        }
        // Any error reply that is not itself the token request triggers a new token fetch, so the
        // next submission has a new token; the token request is left out so it cannot request
        // itself in a loop.
        if (!"BCCGetTokenId".equals(request.getServiceCode())) {
            ApiRequests.getTokenId(this);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData data) {
        super.onJsonSuccess(request, data);
        Map<String, Object> body = data.getResponseBody();
        if ("BCCGetTokenId".equals(request.getServiceCode())) {
            List<String> tokens = (List<String>) body.get("tokenId");
            // tokenId changes only when the reply holds at least one token; otherwise the previous
            // value stays.
            if (!FormatUtil.isEmpty(tokens)) {
                tokenId = tokens.get(0);
            }
        } else if ("BSPayOnePay".equals(request.getServiceCode())) {
            String payDesk = (String) data.getResponseHeader().get("returnDesc");
            if ("000000".equals((String) data.getResponseHeader().get("returnCode"))) {
                ToastUtil.getInstance().toastInCenter(R.string.comfirmSuccess);
                goToSuccess();
            } else {
                ToastUtil.getInstance().toastInCenter(payDesk);
            }
        } else if ("BSPayArrears".equals(request.getServiceCode())) {
            String payDesk = (String) data.getResponseHeader().get("returnDesc");
            if ("000000".equals((String) data.getResponseHeader().get("returnCode"))) {
                ToastUtil.getInstance().toastInCenter(R.string.comfirmSuccess);
                goToSuccess();
            } else {
                ToastUtil.getInstance().toastInCenter(payDesk);
            }
        }
    }

    @Override
    public void onFailure(RequestConfig request) {
        super.onFailure(request);
        // A failed request other than the token request also fetches a new token before the next
        // try.
        if (!"BCCGetTokenId".equals(request.getServiceCode())) {
            ApiRequests.getTokenId(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 is the code used by goToSuccess; the OK result and its data are passed on to this
        // screen's caller before it closes.
        if (resultCode == RESULT_OK && requestCode == 102) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * 提交支付
     */
    private void submitPayment() {
        // Channel 2 sends the bill lists from UserInfo, channel 1 sends chargeNos; both send
        // totalAmount and discountAmount formatted to two decimals, with the current tokenId.
        int chanel = getIntent().getIntExtra("CHARGE_CHENEL", 0);
        if (chanel == 2) {
            ApiRequests.payByBills(houseId, UserInfo.getInstance().getCid(), ownerName, houseNum, "", FormatUtil.formatAmount(String.valueOf(totalAmount), 2),
                    discountCode, payCode, discountType, FormatUtil.formatAmount(String.valueOf(discountAmount), 2), discountNo,
                    UserInfo.getInstance().getUploadBillLists(), UserInfo.getInstance().getName(),
                    UserInfo.getInstance().getCommunityName(), tokenId, "", this);
        } else if (chanel == 1) {
            ApiRequests.payByChargeItems(houseId, UserInfo.getInstance().getCid(), ownerName, houseNum, "10", FormatUtil.formatAmount(String.valueOf(totalAmount), 2),
                    chargeNos, payCode, discountType, FormatUtil.formatAmount(String.valueOf(discountAmount), 2), discountNo,
                    UserInfo.getInstance().getName(), UserInfo.getInstance().getCommunityName(), discountCode, tokenId, this);
        }
    }

    /**
     * 跳转到缴费成功页面
     */
    private void goToSuccess() {
        String chargeType = "";
        int chanel = getIntent().getIntExtra("CHARGE_CHENEL", 0);
        if (chanel == 2) {
            chargeType = "";
        } else if (chanel == 1) {
            chargeType = "";
        }
        // The penalty is reported only when the checkbox is checked, otherwise "0", which hides
        // the penalty row on the success screen.
        String penalty = chargeCheckBox.isChecked() ? String.valueOf(penaltyAmount) : "0";
        Intent intent = new Intent();
        intent.putExtra("penalty", penalty);
        intent.putExtra("discount", String.valueOf(discountAmount));
        intent.putExtra("discountStr", discountName);
        intent.putExtra("paymentType", paymentType);
        intent.putExtra("chargeType", chargeType);
        intent.putExtra("amount", String.valueOf(totalAmount));
        intent.putExtra("ownerName", ownerName);
        intent.setClass(this, PeriodSuccessActivity.class);
        // Started for a result so the success screen's confirm button can close this screen too
        // through onActivityResult.
        startActivityForResult(intent, 102);
    }

    /**
     * 应用折扣
     */
    final void applyDiscount() {
        // The discount code is read as a factor; when it parses to zero nothing is changed and the
        // total keeps its current value.
        if (FormatUtil.parseDouble(discountCode) != 0) {
            double amount = chargeCheckBox.isChecked() ? DecimalCalc.add2(originalAmount, penaltyAmount) : originalAmount;
            //优惠金额
            discountAmount = DecimalCalc.multiply2(amount, 1 - FormatUtil.parseDouble(discountCode));
            // Example: factor 0.9 on a base of 200 gives discountAmount 20 and totalAmount 180;
            // the base includes the penalty only when the box is checked.
            totalAmount = DecimalCalc.multiply2(amount, FormatUtil.parseDouble(discountCode));
            totalView.setText(String.valueOf(totalAmount));
            FormatUtil.setFormattedAmount(totalView);
        }
    }

    /**
     * 刷新找回金额
     */
    final void updateReturnAmount() {
        // Change is the typed amount minus the total, e.g. 200 typed against 180 gives 20; a
        // negative result is shown as 0.
        double returnAmount = DecimalCalc.subtract2(1 * FormatUtil.parseDouble(realAmountEdit.getText().toString().trim()), totalAmount);
        if (returnAmount < 0) {
            FormatUtil.setAmountString(returnAmountView, "0");
        } else {
            returnAmountView.setText(String.valueOf(returnAmount));
            FormatUtil.setFormattedAmount(returnAmountView);
        }
    }

    public class TemporaryAdapter extends YWBaseAdapter<PeriodDetailBean> {

        public TemporaryAdapter(Context context, List<PeriodDetailBean> list) {
            super(context, list);
        }

        @Override
        public ConfirmItemHolder createViewHolder(View v) {
            ConfirmItemHolder result = new ConfirmItemHolder(v);
            result.priceView = (YWTextView) result.findViewById(R.id.chargePrice);
            result.chargeNoView = (YWTextView) result.findViewById(R.id.chargeNo);
            return result;
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter<PeriodDetailBean>.ViewHolder vh, PeriodDetailBean objItem) {
            ConfirmItemHolder holder = (ConfirmItemHolder) vh;
            holder.chargeNoView.setText(DictInfo.getInstance().getName("chargeNo", objItem.getChargeNo()));
            holder.priceView.setText(objItem.getArreasAmount());
            FormatUtil.setFormattedAmount(holder.priceView);
        }

        @Override
        public View createItemView(Context context, int position) {
            // Inflated with no parent, so the item layout's root layout parameters are not
            // applied.
            return LayoutInflater.from(context).inflate(R.layout.charge_confir_item_layout, null);
        }

        class ConfirmItemHolder extends YWBaseAdapter<PeriodDetailBean>.ViewHolder {

            YWTextView priceView;
            YWTextView chargeNoView;

            public ConfirmItemHolder(View view) {
                super(view);
            }
        }
    }
}
