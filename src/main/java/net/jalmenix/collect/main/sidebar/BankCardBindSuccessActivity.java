/*
 * Shows the result screen after a bank card is bound. initViews inflates the layout and sets up
 * the top bar so its left image closes the screen, then fills five text views from intent extras.
 * The extras are the ones BankCardBindingActivity.goToSuccess writes, so the first view shows the
 * community name and the bank name appears in two views. The top-bar image and the confirm button
 * both just call finish.
 */
package net.jalmenix.collect.main.sidebar;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class BankCardBindSuccessActivity extends BizBaseActivity {

    @BindView(R.id.tvCellName)
    YWTextView tvCellName;
    @BindView(R.id.tvBankID)
    YWTextView tvBankID;
    @BindView(R.id.tvBank)
    YWTextView tvBank;
    @BindView(R.id.tvOpenBank)
    YWTextView tvOpenBank;
    @BindView(R.id.tvOpenDot)
    YWTextView tvOpenDot;

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @OnClick(R.id.btnBankConfirmSu)
    public void btnBankConfirmSu() {
        finish();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.bank_card_success_layout);
        //初始化
        onResponseReceived();
        onStatusUpdated();
    }

    private void onStatusUpdated() {
        String cname = getIntent().getStringExtra("extra_cname");
        String cardNo = getIntent().getStringExtra("extra_card_no");
        String bankName = getIntent().getStringExtra("extra_bank_name");
        String accountOpen = getIntent().getStringExtra("extra_account_open");

        tvCellName.setText(cname);
        // The raw card number goes through maskCardTail first and the masked string then through
        // formatCardNumber, so the grouping is applied to the already masked value.
        tvBankID.setText(FormatUtil.formatCardNumber(FormatUtil.maskCardTail(cardNo)));
        tvBank.setText(bankName);
        tvOpenBank.setText(bankName);
        tvOpenDot.setText(accountOpen);
    }

    private void onResponseReceived() {
        getTopBar().setLeftImageListener(backClickListener);
        getTopBar().setTitle("");
    }
}
