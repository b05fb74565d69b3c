/*
 * Checks a drawn gesture against the one saved for the stored user name and routes on the result.
 * The widget is given the saved pattern, and this screen acts on onMatch and onMismatch: a match
 * records the verification time, then opens a chat conversation from a push notification, returns
 * a verified result to the caller, or opens the main grid. Five mismatches, or forgetting the
 * gesture outside verify mode, clear the saved gesture and user data and go to login. In verify
 * mode, forgetting instead asks for the account password, and a successful server check counts as
 * verified.
 */
package net.jalmenix.collect.main.loading;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.rong.push.notification.PushNotificationMessage;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.main.gesture.widget.GestureContentView;
import net.jalmenix.collect.main.gesture.widget.GestureDrawline;
import net.jalmenix.collect.main.login.LoginActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.CenterEditDialog;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.HashUtil;

/**
 * 验证手势界面
 */
public class GestureVerifyActivity extends BizBaseActivity implements View.OnClickListener {

    private SimpleDraweeView headerView;
    private TextView tipText;
    private FrameLayout gestureContainer;
    private TextView forgetText;
    private GestureContentView contentView;
    // 从哪里进入
    private String fromPage;
    // 剩余验证次数
    private int remainingAttempts = 5;
    /**
     * Read from the same extra_from value as fromPage; VERIFY marks a caller waiting for a result,
     * which changes the match, back and forget paths.
     */
    private String fromFlag = "";


    private void onResponseReceived() {
        headerView = findViewById(R.id.left_iv_header);
        ImageLoader.loadImage(headerView, UserInfo.getInstance().getValue("userIcon"));
        String userName = SharedPreferencesUtil.getStringValue(GestureVerifyActivity.this, "key_user_name", "");

        fromPage = getIntent().getStringExtra("extra_from");

        tipText = findViewById(R.id.text_tip);
        gestureContainer = findViewById(R.id.gesture_container);
        forgetText = findViewById(R.id.text_forget_gesture);
        String gesturePassword = SharedPreferencesUtil
                .getStringValue(this, "GESTURE_PSD_KEY" + userName, "");
        // Given true and the saved pattern; this activity acts only on onMatch and onMismatch,
        // leaving onPathRecorded empty.
        contentView = new GestureContentView(this, true, gesturePassword, new GestureDrawline.GestureCallback() {

            @Override
            public void onPathRecorded(String pattern) {

            }

            @Override
            public void onMatch() {
                contentView.resetDelayed(0);
                tipText.setText(Html.fromHtml("<font color='#008000'>验证通过</font>"));
                // The timestamp is keyed by the mobile number, not by the user name used for the
                // gesture key.
                SharedPreferencesUtil.saveValue(GestureVerifyActivity.this, "key_verify_time" + UserInfo.getInstance().getMobile(), System.currentTimeMillis());
                if (!FormatUtil.isBlank(fromPage) && "notification".equals(fromPage)) {
                    // 从讯息通知进入
                    PushNotificationMessage message = getIntent()
                            .getParcelableExtra("extra_push_notification_message");
                    // Without a message extra none of the code below runs, so the screen stays
                    // open after the match.
                    if (message != null) {
                        Intent intent = new Intent();
                        Uri uri = Uri.parse("rong://" + getPackageName()).buildUpon()
                                .appendPath("conversation")
                                .appendPath(message.getConversationType().getName())
                                .appendQueryParameter("targetId", message.getTargetId())
                                .appendQueryParameter("title", message.getTargetUserName())
                                .build();
                        intent.setData(uri);
                        startActivity(intent);
                        finish();
                    }
                } else if ("VERIFY".equals(fromFlag)) {
                    finishWithVerified();
                } else {
                    Intent intent = new Intent(GestureVerifyActivity.this, GridMainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onMismatch() {
                // E.g. starting at 5, the first mismatch shows 4 tries left, and the fifth reaches
                // 0 and logs out.
                --remainingAttempts;
                if (remainingAttempts <= 0) {
                    tipText.setText("请重新登录");
                    onStatusUpdated();
                } else {
                    contentView.resetDelayed(1300);
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText("密码错误，还可以再输入" + remainingAttempts + "次");
                    //若密码不一致则执行下面的抖动
                    Animation shake = AnimationUtils.loadAnimation(GestureVerifyActivity.this, R.anim.shake);
                    tipText.startAnimation(shake);
                }
            }

        });
        contentView.setParentView(gestureContainer);
    }

    private void getItemLayoutIdHelper() {
        forgetText.setOnClickListener(this);
    }

    /**
     * Hands the original intent back with the verified extra set to true and RESULT_OK;
     * onBackPressed sends false with the same result code, so callers must read the extra rather
     * than the code.
     */
    private void finishWithVerified() {
        Intent verifyIntent = getIntent();
        verifyIntent.putExtra("extra_verify_gesture_result", true);
        setResult(Activity.RESULT_OK, verifyIntent);
        this.finish();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_gesture_verify);
        fromFlag = getIntent().getStringExtra("extra_from");
        onResponseReceived();
        getItemLayoutIdHelper();

    }

    @Override
    public void onBackPressed() {
        // Outside VERIFY the back press is swallowed, since super is not called, so the screen
        // cannot be left this way.
        if ("VERIFY".equals(fromFlag)) {
            Intent verifyIntent = getIntent();
            verifyIntent.putExtra("extra_verify_gesture_result", false);
            setResult(Activity.RESULT_OK, verifyIntent);
            finish();
        }
    }

    private CenterEditDialog passwordDialog;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_forget_gesture:
                if ("VERIFY".equals(fromFlag)) {
                    passwordDialog = new CenterEditDialog(this, new DialogClickListener() {
                        @Override
                        public void leftClickListener() {

                        }

                        @Override
                        public void rightClickListener() {
                            // The entered text is hashed before sending; the reply arrives in
                            // onJsonSuccess, which finishes as verified.
                            ApiRequests.validatePassword(HashUtil.hashString(passwordDialog.getContent()), UserInfo.getInstance().getMobile(), GestureVerifyActivity.this);
                        }
                    });
                    passwordDialog.show();

                } else {
                    onStatusUpdated();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData data) {
        super.onJsonSuccess(config, data);
        String serviceCode = config.getServiceCode();
        // Only the password check reply is handled here; other service codes get just the base
        // class handling.
        if ("USValidatePwd".equals(serviceCode)) {
            finishWithVerified();
        }
    }

    /**
     * Clears the stored gesture by writing an empty string under the same key, wipes user data,
     * then replaces this screen with login.
     */
    public void onStatusUpdated() {
        // 清除存储的数据
        // 默认情况下认为用户不需要手势。
        String userName = SharedPreferencesUtil.getStringValue(this, "key_user_name", "");
        SharedPreferencesUtil.saveValue(this, "GESTURE_PSD_KEY" + userName, "");
        UserInfo.getInstance().clearAllData();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
