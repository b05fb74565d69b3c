/*
 * Signs the user in with a mobile number and either a hashed password or an SMS code, then
 * finishes the session in two steps. A USLogin answer clears the stored user data, saves the token
 * and the user map, and asks for identity. It also re-registers the push id if one is stored. Only
 * the USUserIdentity answer ends the screen.
 */
package net.jalmenix.collect.main.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.List;
import java.util.Map;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.HashUtil;

/**
 * 登录：手机号加密码或短信验证码（USLogin），保存令牌和用户信息，再查询身份与权限（USUserIdentity）。
 * 为登录而启动（requireLogin，请求码21）时返回RESULT_OK，否则进入首页。
 */
public class LoginActivity extends BizBaseActivity implements View.OnClickListener {

    private EditText mobileEdit;
    private EditText passwordEdit;
    private EditText smsEdit;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_login);
        getTopBar().setTitle("登录");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mobileEdit = getView2(R.id.et_login_mobile);
        passwordEdit = getView2(R.id.et_login_password);
        smsEdit = getView2(R.id.et_login_sms);
        // Prefills the last saved user name, or leaves the field empty if none is stored.
        mobileEdit.setText(SharedPreferencesUtil.getStringValue(this, "key_user_name", ""));
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_login_sms).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String mobile = mobileEdit.getText().toString().trim();
        // Both buttons need the mobile, so it is checked before the switch.
        if (FormatUtil.isBlank(mobile)) {
            ToastUtil.getInstance().toastInCenter("请输入手机号");
            return;
        }
        switch (v.getId()) {
            case R.id.btn_login_sms:
                ApiRequests.getSmsCode(mobile, "", "", this);
                break;
            case R.id.btn_login:
                String password = passwordEdit.getText().toString().trim();
                String smsCode = smsEdit.getText().toString().trim();
                // Either credential is enough; when both are filled, both are sent.
                if (FormatUtil.isBlank(password) && FormatUtil.isBlank(smsCode)) {
                    ToastUtil.getInstance().toastInCenter("请输入密码或验证码");
                    return;
                }
                hideKeyboard();
                // A blank password is sent as an empty string rather than hashed, which leaves the
                // SMS code as the only credential.
                ApiRequests.login(mobile, FormatUtil.isBlank(password) ? "" : HashUtil.hashString(password), smsCode,
                        this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
        super.onJsonSuccess(config, response);
        Map<String, Object> body = response.getResponseBody();
        String serviceCode = config.getServiceCode();
        if ("BCCGetSMSCode".equals(serviceCode)) {
            ToastUtil.getInstance().toastInCenter("验证码已发送");
        } else if ("USLogin".equals(serviceCode)) {
            // Old user data is cleared before the new token and user map are stored, so nothing
            // from a previous account remains.
            UserInfo.getInstance().clearAllData();
            UserInfo.getInstance().saveAccessToken(getResponseString(body, "accessToken"));
            UserInfo.getInstance().setUserInfoMap(body);
            // Login does not finish here; the screen stays open until USUserIdentity answers.
            ApiRequests.queryUserIdentity(UserInfo.getInstance().getMobile(), this, false);
            String regId = SharedPreferencesUtil.getStringValue(BaseApplication.getApplication(), "jiguang_regId_key", "");
            if (!FormatUtil.isBlank(regId)) {
                ApiRequests.updatePush(regId, this);
            }
        } else if ("USUserIdentity".equals(serviceCode)) {
            UserInfo.getInstance().setUserRoleList((List<String>) body.get("userRoleList"));
            UserInfo.getInstance().setFunctionCodeList((List<String>) body.get("functionCodeList"));
            onLoggedIn();
        }
    }

    private void onLoggedIn() {
        // getCallingActivity is set only when this screen was started for a result. In that case
        // the caller gets RESULT_OK.
        if (getCallingActivity() != null) {
            setResult(Activity.RESULT_OK);
        } else {
            Intent intent = new Intent(this, GridMainActivity.class);
            // NEW_TASK together with CLEAR_TASK drops every activity below, such as the welcome
            // screen, so pressing back from the home grid does not return to login.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }
}
