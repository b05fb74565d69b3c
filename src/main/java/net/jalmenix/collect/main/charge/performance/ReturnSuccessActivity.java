/*
 * Shows a read-only summary after a charge return has gone through, filled once in initViews from
 * the launching intent's string extras. Codes in the extras become display names through DictInfo,
 * amounts are put into their views and then reformatted, and blank or empty values get a fallback.
 * Back presses are ignored and the top bar's left image is hidden, so the screen closes only
 * through the confirm button, which hands RESULT_OK to the caller.
 */
package net.jalmenix.collect.main.charge.performance;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class ReturnSuccessActivity extends BizBaseActivity implements View.OnClickListener {

    @BindView(R.id.succ_return_address)
    YWTextView succReturnAddress;
    @BindView(R.id.succ_tv_name)
    YWTextView succTvName;
    @BindView(R.id.succ_pay_name)
    YWTextView succPayName;
    @BindView(R.id.succ_return_way)
    YWTextView succReturnWay;                                   //收费方式
    @BindView(R.id.succ_formanceAmount)
    YWTextView succFormanceAmount;                              //收费金额
    @BindView(R.id.succ_accResult)
    YWTextView succAccResult;                                   //销帐方式
    @BindView(R.id.deductionAmount)
    YWTextView deductionAmount;                                 //抵扣金额
    @BindView(R.id.return_succ_way)
    YWTextView returnSuccWay;                                   //是否冲抵
    @BindView(R.id.succ_offsetAmount)
    YWTextView succOffsetAmount;                                //冲抵后金额
    @BindView(R.id.succ_retAmount)
    YWTextView succRetAmount;                                   //返款金额

    @BindView(R.id.re_success_notice)
    YWTextView reSuccessNotice;

    /**
     * Any value other than exactly "N", including a null or absent extra, is shown as offset
     * ("冲抵"); calling equals on the literal keeps a null from throwing.
     */
    private String onTotalCount(String extra_is_offset) {
        String is_offset = extra_is_offset;

        if ("N".equals(is_offset)) {
            return "无冲抵";
        } else {
            return "冲抵";
        }
    }


    /**
     * Hiding the left image removes the top-bar way out, in line with onBackPressed doing nothing.
     */
    private void onStatusUpdated() {
        getTopBar().setLeftImageVisibility(View.GONE);
        getTopBar().setTitle(R.string.return_success);
    }


    @Override
    protected void initViews() {
        setContentView(R.layout.return_success_layout);

        onStatusUpdated();
        succReturnAddress.setText(getIntent().getStringExtra("roomNo"));
        succTvName.setText(getIntent().getStringExtra("ownerName"));
        succPayName.setText(DictInfo.getInstance().getChargeName(getIntent().getStringExtra("chargeNo")));
        succReturnWay.setText(DictInfo.getInstance().getName("chargeWar", getIntent().getStringExtra("chargeType")));

        succFormanceAmount.setText(getIntent().getStringExtra("extra_formance_amount"));
        succAccResult.setText(getIntent().getStringExtra("extra_acc_result_way"));
        returnSuccWay.setText(onTotalCount(getIntent().getStringExtra("extra_is_offset")));
        succOffsetAmount.setText(getIntent().getStringExtra("extra_offset_cost"));
        succRetAmount.setText(getIntent().getStringExtra("extra_return_cost"));
        // A blank input amount falls back to the amount "0", so the deduction row is never left
        // empty.
        if (!FormatUtil.isBlank(getIntent().getStringExtra("extra_input_amount"))) {
            deductionAmount.setText(getIntent().getStringExtra("extra_input_amount"));
        } else {
            FormatUtil.setAmountString(deductionAmount, "0");
        }
        // Runs only after all four amount views have their text, so each call works on the value
        // just set above.
        FormatUtil.setFormattedAmount(succFormanceAmount);
        FormatUtil.setFormattedAmount(succOffsetAmount);
        FormatUtil.setFormattedAmount(succRetAmount);
        FormatUtil.setFormattedAmount(deductionAmount);
        // Only an exactly empty string shows "无"; a null extra fails this test and is passed on to
        // setText as it is.
        if ("".equals(getIntent().getStringExtra("extra_notice"))) {

            reSuccessNotice.setText("无");
        } else {
            reSuccessNotice.setText(getIntent().getStringExtra("extra_notice"));
        }
    }

    /**
     * The back press is consumed without calling super, so the activity does not finish here.
     */
    @Override
    public void onBackPressed() {

    }

    @OnClick(value = {R.id.btnConfirm})
    @Override
    public void onClick(View view) {
        // The result is set before finish so the caller's onActivityResult sees RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
