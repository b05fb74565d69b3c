/*
 * Shows the summary after a return succeeds, filling fields from the launching intent's extras,
 * with fee name and charge type turned into dictionary names. initView sets the layout and title,
 * looks up the views, fills them, formats the amounts and wires the confirm button. Back is
 * ignored; confirming opens PerformanceNoticeActivity and closes this screen.
 */
package net.jalmenix.collect.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.lib.utils.CommonUtils;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class ReturnSuccessActivity extends BizBaseActivity implements View.OnClickListener {

    YWTextView addressView;
    YWTextView nameView;
    YWTextView payNameView;
    YWTextView returnWayView;
    YWTextView performanceAmountView;
    YWTextView accResultView;
    YWTextView offsetWayView;
    YWTextView offsetAmountView;
    YWTextView retAmountView, deductionView;
    EditText noticeEdit;
    YWButton confirmButton;

    private void initTitleBar() {
        getTitleBar().setLeftImageVisibility(View.GONE);
        getTitleBar().setTitle(R.string.return_success);
    }

    /**
     * Only the exact value "N" means no offset; any other value, null included, is shown as
     * offsetting the property fee.
     */
    public String getOffsetText(String text) {
        if ("N".equals(text)) {
            return "无";
        }
        else {
            return "冲抵物业费";
        }
    }

    /**
     * Empty override: the back key does nothing, so the user leaves only through the confirm
     * button.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.return_success_layout);
        initTitleBar();

        addressView = (YWTextView) findViewById(R.id.succ_return_address);
        nameView = (YWTextView) findViewById(R.id.succ_tv_name);
        payNameView = (YWTextView) findViewById(R.id.succ_pay_name);
        returnWayView = (YWTextView) findViewById(R.id.succ_return_way);
        performanceAmountView = (YWTextView) findViewById(R.id.succ_formanceAmount);

        accResultView = (YWTextView) findViewById(R.id.succ_accResult);
        offsetWayView = (YWTextView) findViewById(R.id.return_succ_way);
        offsetAmountView = (YWTextView) findViewById(R.id.succ_offsetAmount);

        noticeEdit = (EditText) findViewById(R.id.re_success_notice);
        confirmButton = (YWButton) findViewById(R.id.re_success_btn);

        retAmountView = (YWTextView) findViewById(R.id.succ_retAmount);
        deductionView = (YWTextView) findViewById(R.id.deductionAmount);

        addressView.setText(getIntent().getStringExtra("roomNo"));
        // The name shown is the logged-in user's name from UserInfo, not a value from the intent.
        nameView.setText(UserInfo.getInstance().getName());
        payNameView.setText(DictInfo.getInstance().getName("chargeNo", getIntent().getStringExtra("chargeNo")));
        returnWayView.setText(DictInfo.getInstance().getName("chargeType", getIntent().getStringExtra("chargeType")));
        performanceAmountView.setText(getIntent().getStringExtra("formanceAmount"));
        accResultView.setText(getIntent().getStringExtra("accResultWay"));
        offsetWayView.setText(getOffsetText(getIntent().getStringExtra("isOffset")));
        offsetAmountView.setText(getIntent().getStringExtra("offsetCost"));

        retAmountView.setText(getIntent().getStringExtra("returnCost"));
        // A missing or empty deduction amount is shown as "0" through setAmount instead of being
        // left blank.
        if (!CommonUtils.isEmptyString(getIntent().getStringExtra("inputAmount"))) {
            deductionView.setText(getIntent().getStringExtra("inputAmount"));
        }
        else {
            CommonUtils.setAmount(deductionView, "0");
        }

        // Amount fields are formatted only after all their text has been set.
        CommonUtils.formatAmount(performanceAmountView);
        CommonUtils.formatAmount(offsetAmountView);
        CommonUtils.formatAmount(retAmountView);
        CommonUtils.formatAmount(performanceAmountView);
        CommonUtils.formatAmount(deductionView);

        // The activity is its own click listener; confirmButton is the only view given this
        // listener.
        confirmButton.setOnClickListener(this);

        // Only an exact empty string is replaced with "无"; any other value, null included, is
        // passed to the field as it is.
        if ("".equals(getIntent().getStringExtra("notice"))) {
            noticeEdit.setText("无");
        }
        else {
            noticeEdit.setText(getIntent().getStringExtra("notice"));
        }
    }

    @Override
    public void onClick(View v) {
        // Opens PerformanceNoticeActivity with a plain intent and no extras, then finishes so this
        // summary is not returned to.
        startActivity(new Intent(ReturnSuccessActivity.this, PerformanceNoticeActivity.class));
        finish();
    }
}
