/*
 * Collects the details for binding a bank card and submits them. The bank is chosen from the
 * "openBank" dictionary in a dialog, which sets bankCode and bankName; the code "OTHER" reveals an
 * extra field for typing the bank name. On confirm the inputs are validated, copied into string
 * fields and sent through ApiRequests.bindBankCard with the user's community id and name. A
 * successful "USBindBankCard" response shows the server's description, opens
 * BankCardBindSuccessActivity with the submitted values and clears the form.
 */
package net.jalmenix.collect.main.sidebar;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class BankCardBindingActivity extends BizBaseActivity {

    @BindView(R.id.et_owner_name)
    YWEditText etOwnerName;
    @BindView(R.id.etID)
    YWEditText etID;
    @BindView(R.id.tvBankAccount)
    YWTextView tvBankAccount;
    @BindView(R.id.etBankAccountName)
    YWEditText etBankAccountName;
    @BindView(R.id.etAccountOpening)
    YWEditText etAccountOpening;
    @BindView(R.id.etCardNo)
    YWEditText etCardNo;

    @BindView(R.id.llBankName)
    View llBankName;


    /**
     * bankName and bankCode come from the dialog, and the rest are captured from the inputs on
     * each confirm. All of them stay set after the form is cleared.
     */
    private String bankName;
    private String bankCode;
    private String idNumber;
    private String ownerName;
    private String cardNo;
    private String accountOpening;


    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private void onStatusUpdated() {
        getTopBar().setLeftImageListener(backClickListener);
        getTopBar().setTitle("");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.bank_card_bind_layout);
        onStatusUpdated();

        // These are the same two fields whose spaces are removed before sending.
        etCardNo.setAccNum(true);
        etID.setAccNum(true);
    }

    //获取请求中传入的数据
    private void onResponseReceived() {
        // Spaces are removed after trimming, so " 1234 5678 " becomes "12345678".
        idNumber = etID.getText().toString().trim().replaceAll(" ", "");
        ownerName = etOwnerName.getText().toString().trim();
        cardNo = etCardNo.getText().toString().trim().replaceAll(" ", "");
        accountOpening = etAccountOpening.getText().toString().trim();
    }

    private void getItemLayoutId() {
        // Sends the values captured by onResponseReceived, so it must run after that call; the
        // reply arrives in onJsonSuccess.
        ApiRequests.bindBankCard(cardNo, ownerName, idNumber, accountOpening, bankName, UserInfo.getInstance().getCid(), UserInfo.getInstance().getCommunityName(), this);
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) {
        super.onJsonSuccess(config, responseData);
        String serviceCode = config.getServiceCode();
        if ("USBindBankCard".equals(serviceCode)) {
            //返回信息
            String msg = super.getResponseString(responseData.getResponseHeader(), "returnDesc");
            ToastUtil.getInstance().toastInCenter(msg);
            // The success screen is started before resetForm, and goToSuccess reads the string
            // fields rather than the inputs, so clearing the views does not change the extras.
            goToSuccess();
            resetForm();
        }
    }

    private void goToSuccess() {
        Intent intent = new Intent();
        intent.putExtra("extra_cname", UserInfo.getInstance().getCommunityName());
        intent.putExtra("extra_card_no", cardNo);
        intent.putExtra("extra_bank_name", bankName);
        intent.putExtra("extra_account_open", accountOpening);
        intent.setClass(BankCardBindingActivity.this, BankCardBindSuccessActivity.class);
        startActivity(intent);
    }

    private void resetForm() {
        llBankName.setVisibility(View.GONE);
        etOwnerName.setText("");
        etCardNo.setText("");
        etID.setText("");
        etAccountOpening.setText("");
        etBankAccountName.setText("");
        tvBankAccount.setText("");
    }

    @OnClick(R.id.btnBankConfirm)
    public void btnBankConfirm() {//确认

        // bankCode is null until a bank is picked, and the string-first equals then simply takes
        // the second branch.
        if ("OTHER".equals(bankCode)) {
            if (InputValidator.checkEditTexts(this, new YWEditText[]{etOwnerName, etID, etBankAccountName, etAccountOpening, etCardNo})
                    && InputValidator.checkSelectedViews(this, tvBankAccount)) {
                onResponseReceived();//获取控件输入的内容
                // For "OTHER" the typed name replaces the dictionary name picked in the dialog, so
                // the request and the success screen carry the typed name.
                bankName = etBankAccountName.getText().toString().trim();
                getItemLayoutId();//请求
            }
        } else {
            // The bank name input is left out of validation here because it stays hidden for
            // dictionary banks.
            if (InputValidator.checkEditTexts(this, new YWEditText[]{etOwnerName, etID, etAccountOpening, etCardNo})
                    && InputValidator.checkSelectedViews(this, tvBankAccount)) {
                onResponseReceived();
                getItemLayoutId();
            }
        }

    }

    //选择银行账户
    @OnClick(R.id.tvBankAccount)
    public void tvBankAccount() {

        String[] tempArray = DictInfo.getInstance().getNameArray("openBank");
        showSelectDialog(tempArray, "请选择开户行", new ItemCallback() {

            @Override
            public void onItemClick(int item) {
                // Both arrays are indexed with the same item position, so they must list the banks
                // in the same order; picking item 2 sets bankCode to codes[2] and bankName to
                // names[2].
                String[] tempCodeArray = DictInfo.getInstance().getCodeArray("openBank");
                String[] tempNameArray = DictInfo.getInstance().getNameArray("openBank");
                bankCode = tempCodeArray[item];
                bankName = tempNameArray[item];
                tvBankAccount.setText(bankName);
                if ("OTHER".equals(bankCode)) {
                    llBankName.setVisibility(View.VISIBLE);
                } else {
                    llBankName.setVisibility(View.GONE);
                }
            }
        });
    }
}
