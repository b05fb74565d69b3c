/*
 * Changes the user's bound mobile number. initViews shows the current number from UserInfo, looks
 * up the inputs and registers the activity as click listener for the send-code text and the
 * confirm button. Send-code starts a 60-second countdown and requests an SMS code for the new
 * number. Confirm sends the old number, new number, code and hashed login password through
 * ApiRequests.authMobile. On a "USAuthMobile" success the new number is stored in UserInfo and
 * shared preferences and the screen closes.
 */
package net.jalmenix.collect.main.sidebar;

import android.view.View;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.HashUtil;
import net.jalmenix.lib.util2.TextCountDownTimer;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class ChangeMobileActivity extends BizBaseActivity implements View.OnClickListener {

    private YWTextView oldPhoneView;
    private YWEditText shortMsgEdit;
    private YWEditText newPhoneEdit;
    private YWEditText loginPwdEdit;
    private YWTextView sendCodeView;


    /**
     * Kept as a field because onJsonSuccess needs the submitted number after the asynchronous
     * reply; later edits to the input do not change what is saved.
     */
    private String newMobile;



    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private void onStatusUpdated() {

        String oldPhone = UserInfo.getInstance().getMobile();

        oldPhoneView.setText(oldPhone);
        loginPwdEdit = findViewById(R.id.et_login_pwd);
        shortMsgEdit = findViewById(R.id.et_short_mesg);



        YWButton changeSureButton = findViewById(R.id.bt_changBind);
        sendCodeView.setOnClickListener(this);
        changeSureButton.setOnClickListener(this);
    }


    private void onResponseReceived() {
        getTopBar().setLeftImageListener(backClickListener);
        getTopBar().setTitle("");
    }


    @Override
    protected void hideLoadingIfNotCache(String key, final String message, RequestConfig config, YWResponseData response) {
        if("".equals(config.getServiceCode()) && !FormatUtil.isBlank(message)) {
            BaseDialogManager.getInstance().showMessageDialog(ChangeMobileActivity.this, "", message, "", "", null);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.sidebar_mobile_layout);
        onResponseReceived();

        // These views must be found before onStatusUpdated, which writes to oldPhoneView and sets
        // a listener on sendCodeView.
        sendCodeView = findViewById(R.id.tv_Short);
        oldPhoneView = findViewById(R.id.tv_old_phone);
        newPhoneEdit = findViewById(R.id.tv_new_phone);

        onStatusUpdated();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_Short:
                String phone = newPhoneEdit.getText().toString().trim();
                if (InputValidator.checkEditTexts(this, new YWEditText[]{})) {
                    // 60 * 1000 = 60000 ms in total with 1000 ms steps, applied to sendCodeView;
                    // the countdown starts before the SMS request is sent.
                    new TextCountDownTimer(this, 60 * 1000, 1000, sendCodeView).start();
                    ApiRequests.getSmsCode(phone, "", "", this);
                }
                break;
            case R.id.bt_changBind:
                newMobile = newPhoneEdit.getText().toString().trim();
                // The old number is read back from the displayed text, which onStatusUpdated
                // filled from UserInfo.
                String oldphoneNum = oldPhoneView.getText().toString().trim();
                String shortCode = shortMsgEdit.getText().toString().trim();
                // Only a hash of the trimmed password is passed to authMobile.
                String loginPassword = HashUtil.hashString(loginPwdEdit.getText().toString().trim());

                if (InputValidator.checkEditTexts(this, new YWEditText[]{})) {
                    ApiRequests.authMobile("0", oldphoneNum, newMobile, shortCode, loginPassword, this);
                }
                break;
        }
    }


    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) {
        super.onJsonSuccess(config, responseData);
        String serviceCode = config.getServiceCode();
        if (serviceCode.equals("USAuthMobile")) {
            // The new number also becomes the stored "key_user_name" value, which keeps the saved
            // login name in step with the change.
            UserInfo.getInstance().putValue("authMobile", 1);
            UserInfo.getInstance().putValue("mobile", newMobile);
            SharedPreferencesUtil.saveValue(this, "key_user_name", newMobile);
            String msg = (String) responseData.getResponseHeader().get("returnDesc");
            ToastUtil.getInstance().toastInCenter(msg);
            finish();
        }
    }
}
