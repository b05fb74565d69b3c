/*
 * Settings screen. initViews makes this activity the click handler for the ten ids in ITEMS, shows
 * the app version, and labels the gesture item by whether a gesture is stored. onClick opens the
 * matching screen or starts an action. The update check and logout send requests whose replies
 * come back to onJsonSuccess, which tells them apart by service code. The gesture label is read
 * again after a gesture is set.
 */
package net.jalmenix.collect.main.sidebar;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.loading.ConsultActivity;
import net.jalmenix.collect.main.loading.WelcomGuidActivity;
import net.jalmenix.collect.main.order.OrderHomePageActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util.UpdateState;
import net.jalmenix.lib.util2.DeviceUtils;

/**
 * 设置：检查更新、手势密码、修改密码、消息、银行卡、手机号、扫码登录、问答、客服和退出登录
 */
public class SettingActivity extends BizBaseActivity implements View.OnClickListener {

    /**
     * Each id here gets this activity as its click listener. A case added to onClick also needs
     * its id here, and the id must exist in activity_setting or findViewById returns null and
     * setOnClickListener throws.
     */
    private static final int[] ITEMS = {R.id.tv_setting_update, R.id.tv_setting_gesture, R.id.tv_setting_password,
            R.id.tv_setting_news, R.id.tv_setting_bank, R.id.tv_setting_mobile, R.id.tv_setting_qr,
            R.id.tv_setting_faq, R.id.tv_setting_consult, R.id.btn_logout};

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_setting);
        getTopBar().setTitle("设置");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        for (int id : ITEMS) {
            findViewById(id).setOnClickListener(this);
        }
        ((TextView) findViewById(R.id.tv_setting_version)).setText(
                "当前版本 " + DeviceUtils.getAppVersionName(BaseApplication.getApplication()));
        // Runs after the views are found, so the label reflects what is stored when the screen
        // opens.
        showGestureState();
    }

    private void showGestureState() {
        // The saved user name is part of the gesture key, so each account's gesture is looked up
        // separately.
        String userName = SharedPreferencesUtil.getStringValue(this, "key_user_name", "");
        // A gesture counts as set when the value stored under GESTURE_PSD_KEY plus the user name
        // is non-empty. For user name "li" the key is "GESTURE_PSD_KEYli", with no separator.
        boolean hasGesture = !"".equals(SharedPreferencesUtil.getStringValue(this, "GESTURE_PSD_KEY" + userName, ""));
        ((TextView) findViewById(R.id.tv_setting_gesture)).setText(hasGesture ? "修改手势密码" : "设置手势密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setting_update:
                ApiRequests.checkUpdate(this);
                break;
            case R.id.tv_setting_gesture:
                // After a gesture is set, the callback reads the preferences again, so the item
                // changes from the set label to the change label without reopening the screen.
                setupGesture(new GestureSetCallback() {
                    @Override
                    public void onGestureSet() {
                        showGestureState();
                    }
                });
                break;
            case R.id.tv_setting_password:
                startActivity(new Intent(this, SetPasswordActivity.class));
                break;
            case R.id.tv_setting_news:
                startActivity(new Intent(this, MyNewsActivity.class));
                break;
            case R.id.tv_setting_bank:
                startActivity(new Intent(this, BankCardBindingActivity.class));
                break;
            case R.id.tv_setting_mobile:
                startActivity(new Intent(this, ChangeMobileActivity.class));
                break;
            case R.id.tv_setting_qr:
                // The scanned text is passed unchanged to QRLoginActivity as extra_token_id.
                scanCode(new ScanCallback() {
                    @Override
                    public void onScanned(String result) {
                        Intent intent = new Intent(SettingActivity.this, QRLoginActivity.class);
                        intent.putExtra("extra_token_id", result);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.tv_setting_faq:
                // The FAQ item opens OrderHomePageActivity with extra_from set to
                // "settingActivity".
                Intent faq = new Intent(this, OrderHomePageActivity.class);
                faq.putExtra("extra_from", "settingActivity");
                startActivity(faq);
                break;
            case R.id.tv_setting_consult:
                startActivity(new Intent(this, ConsultActivity.class));
                break;
            case R.id.btn_logout:
                // Logout asks for confirmation first. Only the right-hand button (退出) sends the
                // exit request. Local data is cleared when the reply arrives, not here.
                BaseDialogManager.getInstance().showCommonDialog(this, "退出登录", "确定要退出当前账号吗？", "取消", "退出",
                        new DialogClickListener() {
                            @Override
                            public void leftClickListener() {
                            }

                            @Override
                            public void rightClickListener() {
                                ApiRequests.exitApp(SettingActivity.this);
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
        super.onJsonSuccess(config, response);
        // The reply is given to UpdateState and saved before hasUpdate is asked. If an update is
        // reported, checkUpdate(false) takes over; otherwise a toast says the app is current.
        if ("BCCCheckUpdate".equals(config.getServiceCode())) {
            UpdateState.getInstance().setResponseData(response);
            saveUpdateInfo(response.getResponseBody());
            if (UpdateState.getInstance().hasUpdate()) {
                checkUpdate(false);
            } else {
                ToastUtil.getInstance().toastInCenter("已是最新版本");
            }
        } else if ("BCCExit".equals(config.getServiceCode())) {
            // Local user data is cleared only after the server answers the exit request. NEW_TASK
            // together with CLEAR_TASK drops every activity in the back stack, so Back cannot
            // return to a signed-in screen.
            UserInfo.getInstance().clearAllData();
            Intent intent = new Intent(this, WelcomGuidActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
