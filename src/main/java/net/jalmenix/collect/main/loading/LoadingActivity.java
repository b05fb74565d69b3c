/*
 * Splash screen shown at launch that prepares local data and then routes the user after a delay.
 * While building views it starts the init service, may add a home-screen shortcut, copies or loads
 * the dictionary and charge data, and picks default or personal branding. Each resume with
 * permissions granted sends the update check and schedules a delayed message; the static handler
 * then routes to the update check, the gesture check, the main grid or the welcome guide. The
 * update reply is stored in UpdateState, which the handler consults when the message fires.
 */
package net.jalmenix.collect.main.loading;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.AppConfig;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.service.AppInitService;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.JsonUtil;
import net.jalmenix.lib.util.ServerConfig;
import net.jalmenix.lib.util.UpdateState;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.statusbarcompats.StatusBarCompat;
import net.jalmenix.lib.util2.FileUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.utils.ShortcutUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 程序启动的时候显示的界面，此界面一启动就将检测更新，检测已登录的用户信息
 */
public class LoadingActivity extends BizBaseActivity {

    /**
     * Static and holding only a weak reference, so a pending delayed message does not keep a
     * finished activity alive; onDestroy also drops its messages.
     */
    private static class LoadingHandler extends Handler {

        private WeakReference<LoadingActivity> activityRef;

        public LoadingHandler(LoadingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadingActivity activity = activityRef.get();
            // Only message 0 is used; a collected activity or any other what value is ignored.
            if (activity == null || msg.what != 0) {
                return;
            }
            // A forced update takes priority over login state and over all routing below.
            if (UpdateState.getInstance().isForceUpdate()) {
                activity.checkUpdate(false);
            } else {
                if (UserInfo.getInstance().isLogin()) {
                    // 未设置手势密码则直接进入首页，否则按配置决定是否进入手势密码验证
                    String userName = SharedPreferencesUtil
                            .getStringValue(activity, "key_user_name", "");
                    String gesturePassword = SharedPreferencesUtil
                            .getStringValue(activity, "GESTURE_PSD_KEY" + userName, "");
                    // No saved gesture for this user name means no verification is needed.
                    if ("".equals(gesturePassword)) {
                        activity.startActivity(new Intent(activity, GridMainActivity.class));
                        activity.overridePendingTransition(R.anim.activity_open_in, R.anim.activity_open_out);
                        activity.finish();
                    } else {
                        // With a gesture saved, verification happens only if the configured
                        // function list contains loadingVerify; a blank list or one without it
                        // goes straight to the main grid.
                        String checkVerifyFunctions = AppConfig.getInstance().getForceVerifyFunction();
                        if (!FormatUtil.isBlank(checkVerifyFunctions)) {
                            if (checkVerifyFunctions.contains("loadingVerify")) {
                                activity.goToGestureVerify();
                            } else {
                                activity.startActivity(new Intent(activity, GridMainActivity.class));
                                activity.overridePendingTransition(R.anim.activity_open_in, R.anim.activity_open_out);
                                activity.finish();
                            }
                        } else {
                            activity.startActivity(new Intent(activity, GridMainActivity.class));
                            activity.overridePendingTransition(R.anim.activity_open_in, R.anim.activity_open_out);
                            activity.finish();
                        }
                    }
                } else {
                    // Users not logged in see the guide screen, without the open transition used
                    // for the main grid.
                    activity.startActivity(new Intent(activity, WelcomGuidActivity.class));
                    activity.finish();
                }
            }
        }
    }

    /**
     * Created with the instance; onDestroy clears its messages and sets it to null.
     */
    private LoadingHandler handler = new LoadingHandler(this);

    @BindView(R.id.img_default_logo)
    ImageView imgDefaultLogo;
    @BindView(R.id.tv_company)
    YWTextView tvCompany;
    @BindView(R.id.sdv_personal)
    SimpleDraweeView sdvPersonal;
    @BindView(R.id.ll_personal)
    View llPersonal;

    /**
     * Empty body: back does nothing during the splash.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void setStatusBarColor() {
        StatusBarCompat.applyStatusBar(this);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_loading);
        startService(new Intent(this, AppInitService.class));
        // When the activity is not the root of its task it finishes at once and skips all setup
        // below.
        if (onStatusUpdated()) {
            return;
        }
        // 添加桌面快捷方式
        onResponseReceived();
        // 处理字典
        String curVersionDict = "9.5.0";
        // With the dots removed, 9.5.0 becomes 950; the stored version defaults to this same
        // value, so with nothing stored the copy happens only when the dictionary file is missing.
        int dictVersion = FormatUtil.parseIntSafe(curVersionDict.replaceAll("\\.", ""));
        int oldDictVersion = SharedPreferencesUtil.getIntValue(this, "Dict_Version_NEW", dictVersion);
        // A bundled version newer than the stored one always recopies; otherwise the file is
        // copied only if absent.
        if (dictVersion > oldDictVersion) {
            FileUtil.copyDictFromAssets(this);
        } else {
            if (!FileUtil.isDictExists(this)) {
                FileUtil.copyDictFromAssets(this);
            }
        }

        // 本地没有 CSQueryChargeNo 数据时从文件读取并保存
        String chargeNoStr = SharedPreferencesUtil.getStringValue(BizApplication.getApplicationInstance(),
                "CSQueryChargeNo", "");
        if (FormatUtil.isBlank(chargeNoStr)) {
            // Seeded from the bundled asset only when nothing is stored, and saved only if the
            // parsed map is non-empty, so a blank store is tried again on the next launch.
            Map tempMap = (Map) JsonUtil.fromJson(FileUtil.readChargeDictAsset());
            if (!FormatUtil.isEmpty2(tempMap)) {
                SharedPreferencesUtil.saveValue(this, "CSQueryChargeNo", JsonUtil.toJson(tempMap));
            }
        }

        // 读取字典文件，读取到dict字典中
        Map<String, Object> dict = FileUtil.readDictMap(this);
        // A null map leaves the current DictInfo dictionary untouched.
        if (dict != null) {
            DictInfo.getInstance().setDictMap(dict);
        }

        String personalCompanyName = SharedPreferencesUtil.getStringValueOfFile(LoadingActivity.this, "key_personal_company_name", "", "OrderFile");
        String personalCompanyIconUrl = SharedPreferencesUtil.getStringValueOfFile(LoadingActivity.this, "key_personal_icon_url", "", "OrderFile");
        // Personal mode is on when either the company name or the icon URL is saved in the
        // OrderFile store; a missing name falls back to a fixed label.
        if (FormatUtil.isBlank(personalCompanyName) && FormatUtil.isBlank(personalCompanyIconUrl)) {
            isPersonalMode = false;
            imgDefaultLogo.setVisibility(View.VISIBLE);
            llPersonal.setVisibility(View.GONE);
        } else {
            isPersonalMode = true;
            imgDefaultLogo.setVisibility(View.GONE);
            llPersonal.setVisibility(View.VISIBLE);
            if (!FormatUtil.isBlank(personalCompanyName)) {
                tvCompany.setText(personalCompanyName);
            } else {
                tvCompany.setText("服务区");
            }
            if (!FormatUtil.isBlank(personalCompanyIconUrl)) {
                sdvPersonal.setImageURI(Uri.parse(personalCompanyIconUrl));
            }
        }
    }

    /**
     * Set in initViews and read in getItemLayoutId to choose the longer personal-mode delay.
     */
    private boolean isPersonalMode;

    private void onResponseReceived() {
        // The shortcut check runs at most once per threshold: interval is now minus the last saved
        // check time, so with no saved time (0) the first launch always checks.
        long lastTime = SharedPreferencesUtil.getLongValue(this, "ADD_SHORTCUT_LAST_TIME", 0);
        long threshold = AppConfig.getInstance().getTimeValue("chargeNo", 2592000000L);
        long current = System.currentTimeMillis();
        long interval = current - lastTime;
        if (interval > threshold) {
            // 添加快捷方式
            boolean isInstalled = ShortcutUtil.hasShortcut(this, getResources().getString(R.string.app_name));
            // The check time is saved whether or not a shortcut is added, so the next check waits
            // a full threshold.
            SharedPreferencesUtil.saveValue(this, "ADD_SHORTCUT_LAST_TIME", System.currentTimeMillis());
            if (!isInstalled) {
                ShortcutUtil.addShortcut(this, getResources().getString(R.string.app_name),
                        R.drawable.template);
            }
        }
    }

    private void getItemLayoutId() {
        // The environment is selected before routing is scheduled; the delay is 2000 ms in
        // personal mode and 1000 ms otherwise unless AppConfig overrides those keys.
        ServerConfig.selectEnvironment();
        if (isPersonalMode) {
            handler.sendEmptyMessageDelayed(0, AppConfig.getInstance().getTimeValue("personalLoadingTime", 2000));
        } else {
            handler.sendEmptyMessageDelayed(0, AppConfig.getInstance().getTimeValue("loadingTime", 1000));
        }
    }

    /**
     * Finishes itself so back from the gesture screen does not return to the splash.
     */
    private void goToGestureVerify() {
        Intent intent = new Intent(this, GestureVerifyActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responseData) {
        super.onJsonSuccess(requestConfig, responseData);
        // Keeps the raw reply in the shared UpdateState, which the routing handler consults, and
        // passes the body map to saveUpdateInfo.
        if ("BCCCheckUpdate".equals(requestConfig.getServiceCode())) {// 检测升级
            Map<String, Object> updateMap = responseData.getResponseBody();
            UpdateState.getInstance().setResponseData(responseData);
            saveUpdateInfo(updateMap);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume with permissions granted and no routing pending runs the update check and
        // schedules routing.
        if (permissionsGranted && !handler.hasMessages(0)) {
            // The hasMessages guard stops a repeated resume from sending a second check and
            // queueing a second routing message.
            ApiRequests.checkUpdate(this);
            getItemLayoutId();
        }
    }

    /**
     * Returns true after finishing when this activity is not the task root; WebLoadingActivity
     * overrides it to always return false.
     */
    protected boolean onStatusUpdated() {
        if (!isTaskRoot()) {
            finish();
            return true;
        }
        return false;
    }
}
