/*
 * Shows a refund form for a performance deposit: initView reads the amount and charge details from
 * the launching Intent, fills the read-only fields and wires the offset checkbox, deduction input
 * and refund button. The string returnCost carries the running refund figure. It starts at the
 * performance amount. onActivityResult lowers it by an offset returned from OffsetMethodActivity
 * (request code 10), unchecking the box raises it back, and amountWatcher recomputes it from the
 * deduction input. PaymentApi.requestTokenId is sent during initView and its reply fills tokenId
 * in onJsonSuccess. A "BSPayReturnPerformance" reply calls navigateToSuccess, which passes the
 * collected fields to ReturnSuccessActivity.
 */
package net.jalmenix.collect.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.gc.materialdesign.views.CheckBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.api.PaymentApi;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.lib.asynchttp.YWRequest;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.check.InputChecker;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.utils.StringUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class PerformanceReturnActivity extends BizBaseActivity implements View.OnClickListener {

    // 场所
    YWTextView addressText;
    /**
     * Shows the dictionary name of the charge passed in the "chargeNo" extra.
     */
    YWTextView preGoldText;
    // 收款人
    YWTextView nameText;
    // 收款方式
    YWTextView returnWayText;
    // 履行金额
    YWTextView performanceAmountText;
    // 验收结果
    YWTextView accResultText;
    // 是否已抵扣
    CheckBox offsetCheckBox;
    // 已抵扣金额
    YWTextView offsetAmountText;
    // 应退金额
    YWTextView returnAmountText;

    // 退款
    YWButton returnButton;
    // 扣款
    RelativeLayout deductionLayout;
    YWEditText deductionInput;
    View deductionView;
    // 备注
    YWEditText noticeInput;

    String roomNo;
    // 履行预收金
    String chargeNo;
    String extraAmount;
    String inputAmount;
    // 验收方式
    String accResultWay;
    // 是否抵扣
    String isOffset;
    // 抵扣金额
    String offsetCost;
    // 应退金额
    String netReturnCost;


    // 已征收的金额
    String performanceAmount;
    String remark;
    String returnCost;
    String offsetMoney;
    String notice;
    String returnState;

    int mode;

    List<Map<String, String>> detailList = new ArrayList<Map<String, String>>();

    /**
     * Holds the first entry of the "BCCGetTokenId" reply; it stays empty until that reply arrives
     * or if the reply's list is empty.
     */
    String tokenId = "";

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.return_layout);
        initTitleBar();
        bindViews();
        // The token request is sent as the screen is built, so tokenId is filled asynchronously by
        // onJsonSuccess.
        PaymentApi.requestTokenId(this);

        accResultText.setOnClickListener(this);

        // With no offset the refund equals the performance amount and the offset shows 0.00.
        // Otherwise the offset is subtracted.
        if (offsetMoney == null) {
            offsetCost = "0.00";
            offsetAmountText.setText(offsetCost);
            // returnCost keeps a two-decimal copy, while the view shows the raw extra, which
            // formatAmount below reformats.
            returnCost = StringUtil.formatDecimal(getIntent().getStringExtra("formanceAmount"), 2);
            returnAmountText.setText(getIntent().getStringExtra("formanceAmount"));
        } else {
            // String concatenation of a double, so "500" minus "120" gives "380.0", which is not
            // passed through formatDecimal here.
            returnCost = "" + (StringUtil.toDouble(getIntent().getStringExtra("formanceAmount"))
                    - StringUtil.toDouble(offsetMoney));
            offsetCost = offsetMoney;
            offsetAmountText.setText(offsetCost);
            returnAmountText.setText(returnCost);
        }

        // Formatting runs after both branches have set the text, so it acts on whichever value was
        // just shown.
        StringUtil.formatAmount(offsetAmountText);
        StringUtil.formatAmount(returnAmountText);

        // Both lines map a code from the Intent to a display name through DictInfo: "chargeNo" for
        // the charge item and "chargeWar" for the payment way.
        preGoldText.setText(DictInfo.getInstance().getName("chargeNo", getIntent().getStringExtra("chargeNo")));
        returnWayText.setText(DictInfo.getInstance().getName("chargeWar", getIntent().getStringExtra("chargeType")));
        performanceAmountText.setText(getIntent().getStringExtra("formanceAmount"));
        StringUtil.formatMoney(performanceAmountText);

        addressText.setText(getIntent().getStringExtra("roomNo"));
        nameText.setText(UserInfo.getInstance().getName());

        // performanceAmount is the base that amountWatcher subtracts the deduction from, and it is
        // the "amount" sent to the offset screen.
        performanceAmount = StringUtil.roundDecimal(getIntent().getStringExtra("formanceAmount"), 2);

        deductionInput.addTextChangedListener(amountWatcher);

        // Checking the box opens OffsetMethodActivity with request code 10, and onActivityResult
        // handles the reply. Unchecking adds any applied offset back to returnCost, clears
        // offsetMoney and shows a 0.00 offset.
        offsetCheckBox.setOncheckListener(new CheckBox.OnCheckListener() {
            @Override
            public void onCheck(boolean b) {
                if (b) {
                    // The room number goes out under the key "mailStreet" and the record id under
                    // "fId".
                    Intent intent = new Intent(PerformanceReturnActivity.this, OffsetMethodActivity.class);
                    intent.putExtra("ischeck", true);
                    intent.putExtra("mailStreet", getIntent().getStringExtra("roomNo"));
                    intent.putExtra("fId", getIntent().getStringExtra("id"));
                    intent.putExtra("amount", performanceAmount);
                    intent.putExtra("name", nameText.getText().toString());
                    startActivityForResult(intent, 10);
                } else {
                    // Adds back only an offset that was applied, e.g. returnCost 380.00 plus
                    // offsetMoney 120 restores 500.00.
                    if (offsetMoney != null) {
                        returnCost = StringUtil.formatDecimal(
                                "" + (StringUtil.toDouble(returnCost) + StringUtil.toDouble(offsetMoney)), 2);
                    }
                    // Clearing offsetMoney lets onResume keep the box unchecked and stops a second
                    // add-back.
                    offsetMoney = null;
                    offsetCost = "0.00";
                    offsetAmountText.setText(offsetCost);
                    returnAmountText.setText(returnCost);
                    StringUtil.formatAmount(offsetAmountText);
                    StringUtil.formatAmount(returnAmountText);
                }
            }
        });

        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!InputChecker.checkNotEmpty(PerformanceReturnActivity.this, new EditText[]{})) {
                    return;
                }

                // accResultText stays empty until an option is picked in the dialog that onClick
                // opens.
                if ("".equals(accResultText.getText().toString())) {
                    ToastUtil.getInstance().toastInCenter("请选择验收方式");
                } else {

                    // The raw deduction text is stored for navigateToSuccess as "inputAmount".
                    inputAmount = deductionInput.getText().toString();

                    // Commas are stripped before parsing, so a display such as "1,200.00" compares
                    // as 1200.
                    String returnAmount = returnAmountText.getText().toString().replace(",", "");
                    String formanceAmount = performanceAmountText.getText().toString().replace(",", "");


                    // A zero refund is rejected first. A refund above the performance amount, e.g.
                    // 600 against 500, is rejected next.
                    if (StringUtil.toDouble(returnAmount) == 0) {
                        ToastUtil.getInstance().toastInCenter("应退金额不得为0");
                    } else {
                        if (StringUtil.toDouble(returnAmount) > StringUtil.toDouble(formanceAmount)) {
                            ToastUtil.getInstance().toastInCenter("应退金额不能大于履行金额");
                        } else {
                            // These fields are filled only after every check passes, and
                            // navigateToSuccess later copies them into its Intent.
                            accResultWay = accResultText.getText().toString();
                            notice = noticeInput.getText().toString();
                            roomNo = addressText.getText().toString();
                            chargeNo = getIntent().getStringExtra("chargeNo");
                        }
                    }

                }

            }
        });

    }

    /**
     * Recomputes returnCost as performanceAmount minus the typed deduction, e.g. 500 minus 50
     * gives "450.00". Empty input resets it to the performance amount. Only the field changes
     * here, not returnAmountText.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String input = deductionInput.getText().toString();
            if (StringUtil.isEmpty(input)) {
                returnCost = StringUtil.formatDecimal(performanceAmount, 2);
            } else {
                returnCost = StringUtil.formatDecimal(
                        "" + (StringUtil.toDouble(performanceAmount) - StringUtil.toDouble(input)), 2);
            }

        }
    };

    private void initTitleBar() {
        getTitleBar().setLeftImageVisibility(View.VISIBLE);
        getTitleBar().setTitle(R.string.return_notice);
        getTitleBar().setLeftImageListener(backClickListener);
    }

    private void bindViews() {
        addressText = (YWTextView) findViewById(R.id.return_address);
        preGoldText = (YWTextView) findViewById(R.id.return_pre_gold);
        nameText = (YWTextView) findViewById(R.id.tv_name);
        returnWayText = (YWTextView) findViewById(R.id.return_way);
        performanceAmountText = (YWTextView) findViewById(R.id.formanceAmount);
        accResultText = (YWTextView) findViewById(R.id.accResult);
        offsetCheckBox = (CheckBox) findViewById(R.id.isoffsetFlag);
        offsetAmountText = (YWTextView) findViewById(R.id.offsetAmount);
        returnAmountText = (YWTextView) findViewById(R.id.returnAmount);
        returnButton = (YWButton) findViewById(R.id.btn_return);
        noticeInput = (YWEditText) findViewById(R.id.notice);
        deductionLayout = (RelativeLayout) findViewById(R.id.relative_deduction);
        deductionInput = (YWEditText) findViewById(R.id.deduction_amount);
        deductionView = findViewById(R.id.view_deduction);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is the value of Activity.RESULT_OK, and 10 is the request code used when the offset
        // checkbox is ticked.
        if (resultCode == -1 && requestCode == 10) {
            returnState = data.getStringExtra("state");
            offsetMoney = data.getStringExtra("offsetMoney");
            // Without an offset in the reply, the offset shows 0.00 and the current returnCost is
            // redisplayed unchanged.
            if (offsetMoney == null) {
                offsetCost = "0.00";
                offsetAmountText.setText(offsetCost);
                returnAmountText.setText(returnCost);
            } else {
                // Subtracts from the current returnCost, so 500.00 minus an offset of 120 gives
                // "380.0", which is formatted to "380.00".
                netReturnCost = "" + (StringUtil.toDouble(returnCost) - StringUtil.toDouble(offsetMoney));
                returnCost = StringUtil.formatDecimal(netReturnCost, 2);
                offsetCost = offsetMoney;
                offsetAmountText.setText(offsetCost);
                returnAmountText.setText(returnCost);
            }
            StringUtil.formatAmount(offsetAmountText);
            StringUtil.formatAmount(returnAmountText);
        }
    }

    /**
     * Runs when the "BSPayReturnPerformance" reply arrives. It sends the stored form values and
     * calls finish() so that back does not reopen this form.
     */
    private void navigateToSuccess() {
        String mode = getIntent().getStringExtra("chargeType");
        Intent intent = new Intent();
        intent.putExtra("formanceAmount", performanceAmount);
        intent.putExtra("chargeNo", chargeNo);
        intent.putExtra("accResultWay", accResultWay);
        intent.putExtra("isOffset", isOffset);
        intent.putExtra("offsetCost", offsetCost);
        intent.putExtra("returnCost", returnCost);
        intent.putExtra("notice", notice);
        intent.putExtra("roomNo", roomNo);
        intent.putExtra("chargeType", mode);
        intent.putExtra("inputAmount", inputAmount);
        intent.setClass(this, ReturnSuccessActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Three fixed acceptance results. The dialog writes the chosen text into accResultText,
        // which the refund button requires.
        final String[] accResults = new String[]{"验收通过,返还全部", "部件损坏,扣除部分", "严重损坏,扣除全部"};
        switch (view.getId()) {
            case R.id.accResult:
                showSelectDialog(accResults, "请选择验收方式", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        accResultText.setText(accResults[i]);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onJsonSuccess(YWRequest request, YWResponseData response) {
        super.onJsonSuccess(request, response);
        Map<String, Object> map = response.getResponseBody();
        // The token reply holds a list, and only its first element is kept.
        if ("BCCGetTokenId".equals(request.getServiceCode())) {
            List<String> data = (List<String>) map.get("tokenId");
            if (!StringUtil.isEmptyList(data)) {
                tokenId = data.get(0);
            }

        } else if ("BSPayReturnPerformance".equals(request.getServiceCode())) {
            navigateToSuccess();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume on return, so an offset delivered with RESULT_OK
        // keeps the box ticked. Otherwise it is unticked.
        if (offsetMoney == null) {
            offsetCheckBox.setChecked(false);
        }
    }
}
