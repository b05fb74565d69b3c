/*
 * Lets the signed-in user change the login password. initViews wires the back image and the submit
 * button. submit checks the three fields and sends the request, and onJsonSuccess closes the
 * screen once the USPasswordModify reply arrives. Both passwords are hashed with HashUtil before
 * the request is built. The confirmation field is only compared locally.
 */
package net.jalmenix.collect.main.sidebar;

import android.view.View;
import android.widget.EditText;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.HashUtil;

/**
 * 修改登录密码：原密码验证后设置新密码（USPasswordModify）
 */
public class SetPasswordActivity extends BizBaseActivity {

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_set_password);
        getTopBar().setTitle("修改密码");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        oldPasswordEdit = getView2(R.id.et_old_password);
        newPasswordEdit = getView2(R.id.et_new_password);
        confirmPasswordEdit = getView2(R.id.et_confirm_password);
        findViewById(R.id.btn_set_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimming makes leading and trailing spaces count for nothing, so " abc " and "abc" are
        // the same password here.
        String oldPassword = oldPasswordEdit.getText().toString().trim();
        String password = newPasswordEdit.getText().toString().trim();
        // An empty old or new password stops here. A filled new password with an empty
        // confirmation falls through to the mismatch branch instead.
        if (FormatUtil.isBlank(oldPassword) || FormatUtil.isBlank(password)) {
            ToastUtil.getInstance().toastInCenter("请输入原密码和新密码");
        } else if (!password.equals(confirmPasswordEdit.getText().toString().trim())) {
            // The comparison is against the trimmed confirmation text, so it must equal the
            // trimmed new password exactly, case included.
            ToastUtil.getInstance().toastInCenter("两次输入的新密码不一致");
        } else {
            // The mobile number comes from UserInfo rather than from the screen. This activity is
            // passed as the callback, so the reply arrives in onJsonSuccess.
            ApiRequests.modifyPassword("1", UserInfo.getInstance().getMobile(), "", HashUtil.hashString(oldPassword),
                    HashUtil.hashString(password), this);
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
        super.onJsonSuccess(config, response);
        // super runs first. Only the USPasswordModify reply shows the toast and closes the screen;
        // replies with other service codes leave it open.
        if ("USPasswordModify".equals(config.getServiceCode())) {
            ToastUtil.getInstance().toastInCenter("密码修改成功");
            finish();
        }
    }
}
