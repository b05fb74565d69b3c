/*
 * Wraps each screen in a common frame with a loading and retry view, handles HTTP results through
 * one shared HttpCallback policy, and offers helpers that open pickers, the camera, payments, web
 * pages and chats. Each picker helper stores the caller's callback in a field and starts a screen
 * for result under a fixed request code. onActivityResult maps that code back to the stored
 * callback, so a helper and its branch there must use the same code. onCreate installs the base
 * layout before calling the subclass's initViews, and sends a screen recreated from saved state
 * back to the loading screen or finishes it. onResume re-checks the required permissions and the
 * update state. The page's ads are read from the local database, filtered by date, time, frequency
 * and interval, and shown as a carousel or as a delayed popup.
 */
package net.jalmenix.collect.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qiniu.android.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.MainActivity;
import io.rong.imkit.RongIM;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.jalmenix.base.BaseActivity;
import net.jalmenix.base.BaseApplication;
import net.jalmenix.base.BaseFragment;
import net.jalmenix.collect.R;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.EmpCheckBean;
import net.jalmenix.collect.data.FragmentDate;
import net.jalmenix.collect.data.HouseNumBean;
import net.jalmenix.collect.data.SupportBean;
import net.jalmenix.collect.data.SupportCache;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.dialog.ShareActivityWithDialog;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.http.DownLoadService;
import net.jalmenix.collect.im.activity.ChooseSenderFormAllPersonActivity;
import net.jalmenix.collect.main.AdvertActivity;
import net.jalmenix.collect.main.carbind.ChangeCarActivity;
import net.jalmenix.collect.main.charge.BanListActivity;
import net.jalmenix.collect.main.charge.chargerecord.ChooseConActivity;
import net.jalmenix.collect.main.charge.chargerecord.ChooseConditionBean;
import net.jalmenix.collect.main.charge.chargerecord.ChooseConditionListener;
import net.jalmenix.collect.main.charge.codepay.AliCodePayActivity;
import net.jalmenix.collect.main.charge.codepay.AliWebViewActivity;
import net.jalmenix.collect.main.charge.codepay.PayCallback;
import net.jalmenix.collect.main.charge.codepay.WXcodePayActivity;
import net.jalmenix.collect.main.charge.owner.ElecAccountRechargeActivity;
import net.jalmenix.collect.main.charge.subscribe.bean.PlotBean;
import net.jalmenix.collect.main.check.CheckChooseActivity;
import net.jalmenix.collect.main.check.bean.CheckChooseBean;
import net.jalmenix.collect.main.cusmanger.ChooseAreaActivity;
import net.jalmenix.collect.main.cusmanger.ChooseCityActivity;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.main.fix.FixChooseActivity;
import net.jalmenix.collect.main.fix.bean.FixChooseBean;
import net.jalmenix.collect.main.loading.GestureEditActivity;
import net.jalmenix.collect.main.loading.GestureVerifyActivity;
import net.jalmenix.collect.main.loading.LoadingActivity;
import net.jalmenix.collect.main.loading.WelcomGuidActivity;
import net.jalmenix.collect.main.login.LoginActivity;
import net.jalmenix.collect.main.lottery.LotteryActivity;
import net.jalmenix.collect.main.order.OrderAccountRechargeActivity;
import net.jalmenix.collect.main.order.bean.OrderConfig;
import net.jalmenix.collect.main.order.view.base.ChoosePlotActvityB;
import net.jalmenix.collect.main.order.view.base.HouseSelectionManager;
import net.jalmenix.collect.main.sidebar.SettingActivity;
import net.jalmenix.collect.main.sidebar.quit.ChoosePersonListActivity;
import net.jalmenix.collect.main.workrecord.ChooseCompanyActivity;
import net.jalmenix.collect.main.workrecord.ChoosePlotActvity;
import net.jalmenix.collect.propertyinfo.citychoose.InfoChooseCityActivity;
import net.jalmenix.collect.propertyinfo.citychoose.PayCity;
import net.jalmenix.collect.zxing.CaptureActivity;
import net.jalmenix.lib.asynchttp.AsyncHttpHelper;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.asynchttp.callback.HttpCallback;
import net.jalmenix.lib.util2.JsonUtil;
import net.jalmenix.lib.callback.ChangeBindCarCallBack;
import net.jalmenix.lib.db.dao.DatabaseHelper;
import net.jalmenix.lib.db.entity.Advertisement;
import net.jalmenix.lib.db.entity.Area;
import net.jalmenix.lib.db.entity.City;
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.db.entity.Province;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.CenterEditDialog;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.dialog.ToastView;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.permissions.PermissionManager;
import net.jalmenix.lib.permissions.PermissionsActivity;
import net.jalmenix.lib.statusbarcompats.StatusBarCompat;
import net.jalmenix.lib.util.UpdateState;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DeviceUtils;
import net.jalmenix.lib.util2.FileUtil;
import net.jalmenix.lib.util2.FileDownloader;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.HashUtil;
import net.jalmenix.lib.util2.LocationUtil;
import net.jalmenix.lib.util2.QiniuUploader;
import net.jalmenix.lib.util2.TaskExecutor;
import net.jalmenix.lib.widget.LoadingView;
import net.jalmenix.lib.widget.LoopViewPagerAdapter;
import net.jalmenix.lib.widget.ViewPageWithIndicator;
import net.jalmenix.lib.widget.ViewPagerScheduler;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;
import net.jalmenix.lib.widget.caradd.CarInfo;
import net.jalmenix.lib.widget.screens.ScreenShotListenManager;

import org.json.JSONObject;

/**
 * Subclasses supply initViews and normally call setContentView from it; the HttpCallback methods
 * at the end are the default handlers that the anonymous callbacks in this class pass their events
 * to.
 */
public abstract class BizBaseActivity extends BaseActivity implements HttpCallback {

    /**
     * Each picker method stores its caller's callback here before starting a screen for result,
     * and onActivityResult reads it back by request code, so only the most recent registration of
     * each kind gets an answer.
     */
    private CityPayCallback cityPayCallback;
    private PersonCallback personCallback;
    private CityCallback cityCallback;
    private CompanyCallback companyCallback;
    private PlotCallback plotCallback;
    protected AreaCallback areaCallback;
    private LoginCallback loginCallback;
    private GalleryCallback galleryCallback;
    private CropCallback cropCallback;
    private PictureCallback pictureCallback;
    private CheckCallback checkCallback;
    private FixCallback fixCallback;
    private HouseCallback houseCallback;
    private SingleHouseCallback singleHouseCallback;
    private PlotListCallback plotListCallback;
    private MultiHouseCallback multiHouseCallback;
    private RechargeCallback rechargeCallback;
    private PermissionCallback permissionCallback;
    private ScanCallback scanCallback;
    private GestureVerifyCallback gestureVerifyCallback;
    private GestureSetCallback gestureSetCallback;

    /**
     * Same pattern for charge conditions (request 27) and for the three code-pay screens, which
     * share request 28 and the single codePayCallback field.
     */
    private ChooseConditionListener chooseConCallback;
    private PayCallback codePayCallback;
    /**
     * Kept in a field because the confirm handler reads the typed password back from the dialog
     * after it was built.
     */
    private CenterEditDialog editDialog;
    private ChangeBindCarCallBack changeCarCallback;
    /**
     * Set in onResume once none of requiredPermissions is missing; it keeps its initial false on a
     * restored instance because that path skips the check.
     */
    protected boolean permissionsGranted;
    /**
     * Built once by checkUpdate and then reused; finish dismisses it if it is still showing.
     */
    Dialog updateDialog;
    /**
     * Kept for the request 108 result, which re-reads whether location services are on after the
     * settings screen closes.
     */
    private LocationCallback locationCallback;

    /**
     * Storage, phone state and location permissions, checked on every onResume of a fresh
     * instance; any missing one opens PermissionsActivity under request 44, and a result of 1
     * finishes the activity.
     */
    private static final String[] requiredPermissions = new String[]{
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Container inside the base layout that setContentView adds subclass views to; it stays null
     * when the subclass never installs the base layout, as GridMainActivity does.
     */
    private FrameLayout mBaseView;
    /**
     * Overlay driven by showLoading, hideLoading and showRetry; each of them does nothing when the
     * layout has no loading view.
     */
    private LoadingView loadingView;

    /**
     * True when onCreate received a saved state; such an instance is finished at once and onResume
     * skips its permission and update checks.
     */
    private boolean restoredFromRecycle;
    /**
     * Static, so every activity built on this base shares it; choosePerson sets it to true.
     */
    protected static boolean personChooseActive = false;
    /**
     * Used to test which permissions are still lacking before deciding whether to show
     * PermissionsActivity.
     */
    private PermissionManager permissionManager;
    /**
     * Created only by startScreenShotListen and stopped in onDestroy when present.
     */
    private ScreenShotListenManager screenShotManager;

    /**
     * TaskExecutor singleton fetched in onCreate and exposed to subclasses through getHelper.
     */
    private TaskExecutor helper;

    /**
     * Single-plot result of request 41, shared by choosePlot and choosePlotDesign.
     */
    public interface PlotCallback {

        void onPlotChosen(String plotName, String plotId);
    }

    /**
     * Result of request 115; the list comes back under the same extra key that carried the old
     * selection in.
     */
    public interface PlotListCallback {

        void onPlotsChosen(ArrayList<PlotBean> plotList);
    }

    /**
     * Result of request 52, built from three serializable extras returned by ChooseAreaActivity.
     */
    public interface AreaCallback {
        void onAreaChosen(Province proId, City cityId, Area areaId);
    }

    /**
     * Result of request 42, made of four strings read from extras.
     */
    public interface CityCallback {
        void onCityChosen(String proName, String proId, String cityName, String cityId);
    }

    public interface CompanyCallback {
        void onCompanyChosen(String companyName, String companyId);
    }

    /**
     * Shared by chooseHouse, chooseHouseDesign and chooseHouseSingleType, all of which are
     * answered under request 39.
     */
    public interface HouseCallback {

        void onHouseChosen(HouseNumBean houseNumBean);
    }

    /**
     * Result of request 49; the houses are read from HouseSelectionManager, not from the returned
     * intent.
     */
    public interface MultiHouseCallback {

        void onHousesChosen(List<HouseNumBean> houseNumBeanList);
    }

    /**
     * Result of request 111, which carries a PayAddressModule instead of a HouseNumBean.
     */
    public interface SingleHouseCallback {

        void onSingleHouseChosen(PayAddressModule payAddressModule);
    }

    /**
     * Result of request 36, read from the extra_list_empcheckbean extra.
     */
    public interface PersonCallback {

        void onPersonsChosen(List<EmpCheckBean> emplist);
    }

    /**
     * Called from request 112 only when the gesture screen reports success; verifyThenRun also
     * uses this type for the action it guards.
     */
    public interface GestureVerifyCallback {

        void onGestureVerified();
    }

    /**
     * Called from request 113 only when gesture setup reports success.
     */
    public interface GestureSetCallback {

        void onGestureSet();
    }

    /**
     * Starts WebViewLoadActivity without waiting for a result; isFull goes out as
     * IS_SHOW_URL_TITLE, the one extra the other web view helpers don't set.
     */
    public void openWebView(String url, String title, String shareUrl, boolean isFull) {
        Intent webViewIntent = new Intent(this, WebViewLoadActivity.class);
        webViewIntent.putExtra("webviewUrl", url);

        webViewIntent.putExtra("webview_SHARE_Url", shareUrl);

        webViewIntent.putExtra("webviewTitle", title);
        webViewIntent.putExtra("IS_SHOW_URL_TITLE", isFull);
        startActivity(webViewIntent);
    }

    /**
     * Builds one carousel page: a click on the image goes to handleAdClick, and the image URL is
     * the ad's base URL plus a size letter and a suffix.
     */
    protected View createAdView(final Advertisement ad, String isZeroPosition) {
        View view = getLayoutInflater().inflate(R.layout.main_active_item, null);

        final String imageUrl = ad.getImageUrl();
        final String promotionId = ad.getPromotionId();

        SimpleDraweeView simpleView = view.findViewById(R.id.simpleView);
        simpleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAdClick(ad, promotionId, imageUrl);

            }
        });

        // "1" picks the L image and anything else the S image; showAdPosition always passes "0",
        // so carousel pages load the S file. Example: base "u/", promotionId "7" and a type not
        // listed in AppConfig give "u/S7.png".
        if ("1".equals(isZeroPosition)) {
            // Listed promotion types share one image per type, so the suffix becomes promotionType
            // plus the type instead of the promotion id.
            if (AppConfig.getInstance().isPromotionTypes(ad.getPromotionType())) {
                ImageLoader.loadImage(simpleView, imageUrl + "LpromotionType" + ad.getPromotionType() + ".png");
            } else {
                ImageLoader.loadImage(simpleView, imageUrl + "L" + promotionId + ".png");
            }
        } else {
            if (AppConfig.getInstance().isPromotionTypes(ad.getPromotionType())) {
                ImageLoader.loadImage(simpleView, imageUrl + "SpromotionType" + ad.getPromotionType() + ".png");
            } else {
                ImageLoader.loadImage(simpleView, imageUrl + "S" + promotionId + ".png");
            }
        }

        return view;
    }

    /**
     * Does nothing when the ad has no template URL; otherwise it logs an analytics event and opens
     * either a web page or the lottery screen.
     */
    protected void handleAdClick(Advertisement ad, String promotionId, String imageUrl) {
        String templetUrl = ad.getTempletUrl();

        if (!FormatUtil.isBlank(templetUrl)) {

            MobclickAgent.onEvent(this, "Active_00000002");

            // Any URL containing http, in any letter case, opens in WebViewLoadActivity with the
            // user's identity parameters and isinapp=1 appended, joined by & or ? depending on
            // whether a query string already exists.
            if (templetUrl.toLowerCase().contains("http")) {
                String mobile = UserInfo.getInstance().getValue("mobile");
                String accessToken = UserInfo.getInstance().getAccessToken();
                String pid = UserInfo.getInstance().getCompanyID();

                if (templetUrl.contains("?")) {
                    templetUrl = templetUrl + "&promotionId=" + promotionId + "&mobile=" + mobile + "&accessToken=" + accessToken + "&pid=" + pid + "&cid=" + UserInfo.getInstance().getCid() + "&isinapp=" + "1";

                } else {
                    templetUrl = templetUrl + "?promotionId=" + promotionId + "&mobile=" + mobile + "&accessToken=" + accessToken + "&pid=" + pid + "&cid=" + UserInfo.getInstance().getCid() + "&isinapp=" + "1";
                }

                // The share link is built from the unmodified template URL and carries only
                // promotionId and isinapp=0, leaving out the mobile, token and ids added above.
                String shareUrl = null;
                if (ad.getTempletUrl().contains("?")) {
                    shareUrl = ad.getTempletUrl() + "&promotionId=" + promotionId + "&isinapp=" + "0";
                } else {
                    shareUrl = ad.getTempletUrl() + "?promotionId=" + promotionId + "&isinapp=" + "0";
                }

                openWebViewNoShare(templetUrl, ad.getPromotionTitle(), shareUrl);

            } else {
                // Non-web templates are read as dash-separated parts; for example
                // "x-LotteryActivity" splits into two parts and opens LotteryActivity with the
                // promotion id, while any other value does nothing.
                String[] split = templetUrl.split("-");
                if (split.length > 1 && split[1].contains("LotteryActivity")) {
                    Intent i = new Intent(getActivity2(), LotteryActivity.class);
                    i.putExtra("promotionId", promotionId);
                    startActivity(i);
                }
            }
        }
    }

    /**
     * Called by preFilter for failed responses; the base version only hides the loading view
     * unless the request hides errors, and it is protected so subclasses can react to the code,
     * description and response.
     */
    protected void hideLoadingIfNotCache(String returnCode, String returnDesc, RequestConfig config, YWResponseData response) {

        if (!config.isHideError()) {
            hideLoading();
        }
    }

    /**
     * 弹出小区多选页面
     */
    public void choosePlotList(String companyId, ArrayList<PlotBean> oldPlotList, PlotListCallback back) {
        // Request 115; the previous selection goes in as extra_old_plot_list and the new one comes
        // back under the same key.
        this.plotListCallback = back;
        Intent intent = new Intent(this, ChoosePlotActvity.class);
        intent.putExtra("extra_company_id", companyId);
        intent.putExtra("extra_old_plot_list", oldPlotList);
        intent.putExtra("extra_title", "选择小区");
        intent.putExtra("CHOOSE_ACTION_TYPE", 2);
        startActivityForResult(intent, 115);
    }


    /**
     * 弹出人员选择界面
     */
    public void choosePerson(String perID, List<EmpCheckBean> empCheckBeans, String title, String multiple, PersonCallback back) {

        // Raised before the screen opens and not lowered anywhere in this class; a null back keeps
        // the previously stored personCallback, whereas the other pickers overwrite theirs.
        personChooseActive = true;
        if (back != null) {
            this.personCallback = back;
        }
        Intent personIntent = new Intent();

        // "2" opens the all-person sender picker without a preselected list; any other value opens
        // ChoosePersonListActivity with empCheckBeans, and the Serializable cast throws
        // ClassCastException if the list passed in is not serializable.
        if ("2".equals(multiple)) {
            personIntent.setClass(this, ChooseSenderFormAllPersonActivity.class);
        } else {
            personIntent.setClass(this, ChoosePersonListActivity.class);
            personIntent.putExtra("extra_emp_check_bean_list", (Serializable) empCheckBeans);
        }

        personIntent.putExtra("extra_current_id", perID);
        personIntent.putExtra("extra_checker_type", multiple);
        personIntent.putExtra("extra_title", title);

        startActivityForResult(personIntent, 36);
    }

    /**
     * 弹出选择公司页面
     */
    public void chooseCompany(String plotId, CompanyCallback back) {

        // Request 40; the result arrives as company name and id extras.
        this.companyCallback = back;
        Intent intent = new Intent(this, ChooseCompanyActivity.class);
        intent.putExtra("extra_plot_id", plotId);

        startActivityForResult(intent, 40);
    }

    /**
     * 带界面标题的选择公司
     */
    public void chooseCompanyTitled(String plotId, CompanyCallback back, String title) {

        // Same as chooseCompany plus a screen title; both share request 40 and companyCallback.
        this.companyCallback = back;
        Intent intent = new Intent(this, ChooseCompanyActivity.class);
        intent.putExtra("extra_plot_id", plotId);
        intent.putExtra("extra_title", title);

        startActivityForResult(intent, 40);
    }


    /**
     * 点击小区弹出业主列表
     */
    public void chooseHouse(String plotId, HouseCallback back) {

        // Every single-house picker on BanListActivity returns under request 39, so the
        // houseCallback stored by the latest call receives the result.
        this.houseCallback = back;

        Intent intent = new Intent(this, BanListActivity.class);
        intent.putExtra("plotId", plotId);
        intent.putExtra("ISONLYCHOOSEHOUSE_KEY", true);
        startActivityForResult(intent, 39);
    }

    public void chooseHouseDesign(String plotId, boolean designBlue, HouseCallback back) {

        this.houseCallback = back;

        Intent intent = new Intent(this, BanListActivity.class);
        intent.putExtra("plotId", plotId);
        intent.putExtra("ISONLYCHOOSEHOUSE_KEY", true);
        intent.putExtra("DESIGN_BLUE", designBlue);
        startActivityForResult(intent, 39);
    }

    public void chooseHouseSingleType(String plotId, HouseCallback back) {

        this.houseCallback = back;

        Intent intent = new Intent(this, BanListActivity.class);
        intent.putExtra("plotId", plotId);
        intent.putExtra("ISONLYCHOOSEHOUSE_KEY", true);
        // SINGLE_HOUSE_TYPE is 4 here and 16 in chooseSingleHouse; the values are passed as given
        // for BanListActivity to read.
        intent.putExtra("SINGLE_HOUSE_TYPE", 4);
        startActivityForResult(intent, 39);
    }

    /**
     * 弹出业主多选界面
     */
    public void chooseMultiHouses(String plotId, boolean designBlue, MultiHouseCallback back) {

        // Request 49 opens BanListActivity in multi-select mode; the chosen houses are collected
        // afterwards from HouseSelectionManager rather than from extras.
        this.multiHouseCallback = back;

        Intent intent = new Intent(this, BanListActivity.class);
        intent.putExtra("plotId", plotId);
        intent.putExtra("IS_CHOOSE_MULTY_HOUSES", true);
        intent.putExtra("DESIGN_BLUE", designBlue);
        startActivityForResult(intent, 49);
    }


    /**
     * 弹出单个业主选择界面
     */
    public void chooseSingleHouse(String plotId, SingleHouseCallback back) {

        // Request 111, answered with a PayAddressModule extra instead of the HouseNumBean used by
        // request 39.
        this.singleHouseCallback = back;

        Intent intent = new Intent(this, BanListActivity.class);
        intent.putExtra("plotId", plotId);
        intent.putExtra("ISONLYCHOOSEHOUSE_KEY", true);
        intent.putExtra("SINGLE_HOUSE_TYPE", 16);
        startActivityForResult(intent, 111);
    }

    /**
     * 弹出小区选择页面
     */
    public void choosePlot(String company, PlotCallback back) {

        // Request 41, shared with choosePlotDesign; the result is a plot name and a plot id.
        this.plotCallback = back;

        Intent intent = new Intent(this, ChoosePlotActvity.class);
        intent.putExtra("extra_company_id", company);
        intent.putExtra("CHOOSE_ACTION_TYPE", 0);

        startActivityForResult(intent, 41);
    }

    public void choosePlotDesign(String company, boolean designBlue, String oldPlotId, PlotCallback back) {

        this.plotCallback = back;

        // Opens the B plot screen with a theme flag and the currently chosen plot id, but returns
        // through the same request 41 and plotCallback.
        Intent intent = new Intent(this, ChoosePlotActvityB.class);
        intent.putExtra("extra_company_id", company);
        intent.putExtra("extra_design_blue", designBlue);
        intent.putExtra("extra_old_plot_id", oldPlotId);

        startActivityForResult(intent, 41);
    }


    /**
     * Chains camera capture and upload: the image path returned under request 14 goes to
     * uploadToQiniu with the caller's key.
     */
    public void pickAndUploadImage(String fileKey, UploadCallback callback) {

        takePicture(new PictureCallback() {
            @Override
            public void onPictureTaken(String path) {
                uploadToQiniu(path, callback, fileKey);
            }
        });

    }

    /**
     * Same chain, with the requested size passed to GetPictureActivity; takePictureSized takes
     * height before width.
     */
    public void pickAndUploadImageSized(String fileKey, UploadCallback callback, final int height, final int width) {
        takePictureSized(new PictureCallback() {
            @Override
            public void onPictureTaken(String path) {
                uploadToQiniu(path, callback, fileKey);
            }
        }, height, width);
    }

    /**
     * 上传照片到七牛，token过期时先重新获取
     */
    public void uploadToQiniu(String path, UploadCallback callback, String fileKey) {
        // onUploadStart fires before the token check, so callers see a start even when the token
        // fetch fails later.
        callback.onUploadStart(path);

        // The saved token time decides whether a new token is fetched first; the age limit comes
        // from AppConfig with 3,400,000 ms as default. Example: a token saved 3,500,000 ms ago is
        // older than the default, so a fresh one is fetched before uploading, and a missing time
        // reads as 0, which also forces a fetch.
        long upTime = SharedPreferencesUtil.getLongValue(this,"key_qiniu_up_token_time",0l);
        if (System.currentTimeMillis() - upTime > AppConfig.getInstance().getTimeValue("qiNiuToken",3400000L)){
            fetchTokenAndUpload(true,path,callback,fileKey);
        } else {
            uploadFile(path, callback, fileKey);
        }
    }

    /**
     * Fetches an upload token and saves it with its fetch time, then uploads only when isUpload is
     * true; with isUpload false it just refreshes the token and never touches path, callback or
     * fileKey, so those may be placeholders.
     */
    private void fetchTokenAndUpload(final boolean isUpload, final String path, final UploadCallback callback, final String fileKey){
        ApiRequests.getQiniuUpToken(new HttpCallback() {
            @Override
            public void onRequestStart(RequestConfig config) {

            }

            @Override
            public void onFailure(RequestConfig config) {
                if (isUpload) {
                    callback.onUploadFailure(new File(path), "$YWImagePath$" + fileKey, ResponseInfo.invalidToken("upToken"));
                }
            }

            @Override
            public boolean preFilter(RequestConfig config, YWResponseData response) {
                // A missing response or a returnStatus other than "1" counts as a failure;
                // returning true marks the response as handled.
                if (FormatUtil.isEmpty2(response) || !"1".equals(response.getResponseHeader().get("returnStatus"))) {
                    onFailure(config);
                    return true;
                }
                return false;
            }

            @Override
            public void reLoad(RequestConfig config) {

            }

            @Override
            public void onJsonSuccess(RequestConfig config, YWResponseData response) {
                // The token and its fetch time are saved together so uploadToQiniu can judge the
                // token's age on the next upload.
                SharedPreferencesUtil.saveValue(BizBaseActivity.this,"key_qiniu_up_token",getResponseString(response.getResponseBody(),"upToken"));
                SharedPreferencesUtil.saveValue(BizBaseActivity.this,"key_qiniu_up_token_time",System.currentTimeMillis());
                if (isUpload) {
                    uploadFile(path, callback, fileKey);
                }
            }
        });
    }

    private void uploadFile(final String filePath,final UploadCallback callback, String fileKey){

        String upToken = SharedPreferencesUtil.getStringValue(this,"key_qiniu_up_token","");

        // The loading view covers the upload and is hidden in onComplete whichever way the upload
        // ends.
        showLoading();
        QiniuUploader.upload(filePath, upToken, fileKey, new QiniuUploader.UploadCallback() {
            @Override
            public void onComplete(String key, ResponseInfo info, JSONObject response) {
                hideLoading();
                File localFile = new File(filePath);
                // Callers receive the uploaded key with the $YWImagePath$ prefix, together with
                // the local file.
                String path = "$YWImagePath$" + key;
                if (info.isOK()) {
                    callback.onUploadSuccess(localFile, path, info);
                } else {
                    // A failed upload refreshes the stored token in the background without
                    // retrying, so the next upload starts with a new token; the caller still gets
                    // this failure now.
                    fetchTokenAndUpload(false,"",null,"");
                    callback.onUploadFailure(localFile, path, info);
                }
            }
        });
    }

    /**
     * 用户身份验证，通过后执行回调
     */
    public void verifyThenRun(final String function, final GestureVerifyCallback callback) {
        // The comma-separated list of functions that need verification and the minimum gap between
        // verifications both come from AppConfig.
        String forceMust = AppConfig.getInstance().getForceVerifyFunction();
        long timeSpace = AppConfig.getInstance().getVerifyTimeSpace();

        // The last verification time is stored per user under key_verify_time plus the mobile
        // number; when absent it reads as 0, so the elapsed time equals the whole current clock
        // value.
        long lastVerifyTime = SharedPreferencesUtil.getLongValue(this, "key_verify_time" + UserInfo.getInstance().getMobile(), 0);

        long spaceTime = System.currentTimeMillis() - lastVerifyTime;
        // Inside the window, or for a function not in the forced list, the callback runs at once
        // without any prompt.
        if (spaceTime > timeSpace) {
            if (FormatUtil.containsItem(forceMust, function, ",")) {

                // The saved gesture is keyed by the name stored under key_user_name, not by
                // UserInfo's mobile used for the verify time.
                String mobile = SharedPreferencesUtil.getStringValue(BizBaseActivity.this, "key_user_name", "");
                String pswStr = SharedPreferencesUtil.getStringValue(BizBaseActivity.this, "GESTURE_PSD_KEY" + mobile, "");
                String titles = "操作前需要验证身份";
                String desc = "您还没有设置手势验证，设置成功后可使用手势进行验证。";
                String leftBtn = "设置手势";
                String rightBtn = "密码验证";

                // With no gesture saved, the user chooses between setting one and verifying by
                // password; both buttons open the password dialog first, and the type decides what
                // happens after a correct password.
                if ("".equals(pswStr)) {
                    BaseDialogManager.getInstance().showCommonDialog(BizBaseActivity.this, titles, desc, leftBtn, rightBtn, new DialogClickListener() {
                        @Override
                        public void leftClickListener() {
                            showVerifyDialog("gesture", callback);
                        }

                        @Override
                        public void rightClickListener() {
                            showVerifyDialog("pwd", callback);
                        }
                    });

                } else {
                    // With a gesture saved, the gesture screen opens under request 112; this path
                    // runs the callback without writing key_verify_time, so the next guarded call
                    // outside the window asks again.
                    verifyGesture(new GestureVerifyCallback() {
                        @Override
                        public void onGestureVerified() {
                            runVerifyCallback(callback);
                        }
                    });
                }
            } else {
                runVerifyCallback(callback);
            }
        } else {
            runVerifyCallback(callback);
        }
    }

    /**
     * Shows a text input dialog; the left button has no action here, and the right one sends the
     * input to the server for checking.
     */
    private void showVerifyDialog(final String type, final GestureVerifyCallback callback) {
        editDialog = new CenterEditDialog(this, new DialogClickListener() {
            @Override
            public void leftClickListener() {

            }

            @Override
            public void rightClickListener() {

                // The password is hashed with HashUtil before it is sent; loading, failure and
                // header checks go to the activity's own handlers, so this request behaves like
                // any other.
                ApiRequests.validatePassword(HashUtil.hashString(editDialog.getContent()), UserInfo.getInstance().getMobile(), new HttpCallback() {
                    @Override
                    public void onRequestStart(RequestConfig config) {
                        BizBaseActivity.this.onRequestStart(config);
                    }

                    @Override
                    public void onFailure(RequestConfig config) {
                        BizBaseActivity.this.onFailure(config);
                    }

                    @Override
                    public boolean preFilter(RequestConfig config, YWResponseData response) {
                        return BizBaseActivity.this.preFilter(config, response);
                    }

                    @Override
                    public void reLoad(RequestConfig config) {

                    }


                    @Override
                    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
                        // The activity's onJsonSuccess is not called here, so the loading view is
                        // hidden directly under the same hideError rule.
                        if (!config.isHideError()) {
                            hideLoading();
                        }
                        // For "gesture" the user must also set a gesture after the password check,
                        // and the verify time is saved only once that setup reports success; for
                        // "pwd" the time is saved at once.
                        if ("gesture".equals(type)) {
                            setupGesture(new GestureSetCallback() {
                                @Override
                                public void onGestureSet() {
                                    SharedPreferencesUtil.saveValue(BizBaseActivity.this, "key_verify_time" + UserInfo.getInstance().getMobile(), System.currentTimeMillis());
                                    runVerifyCallback(callback);
                                }
                            });
                        } else if ("pwd".equals(type)) {
                            SharedPreferencesUtil.saveValue(BizBaseActivity.this, "key_verify_time" + UserInfo.getInstance().getMobile(), System.currentTimeMillis());
                            runVerifyCallback(callback);
                        }
                    }
                });
            }
        });

        editDialog.show();
    }

    /**
     * Lets callers pass no callback to the verification flow.
     */
    private void runVerifyCallback(GestureVerifyCallback callback) {
        if (callback != null) {
            callback.onGestureVerified();
        }
    }

    /**
     * 检查位置功能
     */
    public void checkLocation(final LocationCallback callback) {

        // Stored for request 108, the location settings screen.
        this.locationCallback = callback;
        String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

        // Uses the NoFinish permission request: a denied permission gives onDenied, a granted
        // permission with location on gives onGranted, and location off prompts the user once.
        requestPermissionsNoFinish(new PermissionCallback() {
                                       @Override
                                       public void onGranted() {

                                           if (LocationUtil.isLocationEnabled(BizBaseActivity.this)) {
                                               callback.onGranted();
                                           } else {
                                               // The locationPermission flag defaults to true and
                                               // is cleared before the dialog shows, so the
                                               // settings prompt appears at most once until app
                                               // data is cleared; later calls with location off go
                                               // straight to onDenied.
                                               boolean show = SharedPreferencesUtil.getBooleanValue(BizBaseActivity.this, "locationPermission", true);
                                               if (show) {
                                                   SharedPreferencesUtil.saveValue(BizBaseActivity.this, "locationPermission", false);
                                                   BaseDialogManager.getInstance().showCommonDialog(BizBaseActivity.this, "请打开位置(GPS)服务", "为了获得更好的服务体验，请前往设置页面打开位置(GPS)服务", "取消", "设置", false, new DialogClickListener() {
                                                       @Override
                                                       public void leftClickListener() {
                                                           if (callback != null) {
                                                               callback.onDenied();
                                                           }
                                                       }

                                                       @Override
                                                       public void rightClickListener() {
                                                           // Settings opens under request 108, whose result
                                                           // branch re-checks location whatever the result
                                                           // code; if settings cannot be opened, the error is
                                                           // only logged and no callback runs.
                                                           try {
                                                               Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                               startActivityForResult(intent, 108);
                                                           } catch (Exception e) {
                                                               LogUtils.logException(e);
                                                           }
                                                       }
                                                   });
                                               } else {
                                                   callback.onDenied();
                                               }
                                           }
                                       }

                                       @Override
                                       public void onDenied() {
                                           callback.onDenied();
                                       }
                                   }, perms
        );

    }

    /**
     * Outcome of checkLocation: onGranted needs both the permission and enabled location services.
     */
    public interface LocationCallback{

        void onGranted();

        void onDenied();
    }


    /**
     * 未登录时跳转登陆界面
     */
    public void requireLogin(LoginCallback back) {

        // A logged-in user gets the callback immediately; otherwise it is kept for request 21 and
        // runs only if LoginActivity returns RESULT_OK.
        if (UserInfo.getInstance().isLogin()) {
            if (back != null) {
                back.onLoggedIn();
            }
        } else {
            this.loginCallback = back;
            startActivityForResult(new Intent(BizBaseActivity.this, LoginActivity.class), 21);
        }

    }

    public interface LoginCallback {

        void onLoggedIn();
    }

    /**
     * 返回城市选择
     */
    public void chooseCity(CityCallback back) {
        // Request 42; the result carries province and city names and ids.
        this.cityCallback = back;
        startActivityForResult(new Intent(BizBaseActivity.this, ChooseCityActivity.class), 42);
    }

    /**
     * 跳转区域选择页面，返回选择的地区
     */
    public void chooseArea(AreaCallback back) {
        // Request 52; areaCallback is protected, so subclasses can read or replace it.
        this.areaCallback = back;
        startActivityForResult(new Intent(BizBaseActivity.this, ChooseAreaActivity.class), 52);
    }

    public void chooseCityForPay(CityPayCallback back) {
        this.cityPayCallback = back;
        // Request 12; the result is a PayCity read from a serializable extra.
        startActivityForResult(new Intent(BizBaseActivity.this, InfoChooseCityActivity.class), 12);
    }

    /**
     * 充值电表功能
     */
    public void rechargeAccount(RechargeCallback back) {
        // Both recharge screens share request 47 and rechargeCallback, and the callback receives
        // no data, only notice of RESULT_OK.
        this.rechargeCallback = back;
        startActivityForResult(new Intent(BizBaseActivity.this, ElecAccountRechargeActivity.class), 47);
    }

    public void rechargeOrder(RechargeCallback back) {
        this.rechargeCallback = back;
        startActivityForResult(new Intent(BizBaseActivity.this, OrderAccountRechargeActivity.class), 47);
    }

    /**
     * 调用相机
     */
    public void takePicture(final PictureCallback back) {
        String[] permissions = new String[]{
                Manifest.permission.CAMERA
        };
        // pictureCallback is stored only after the camera permission is granted, so a denied
        // request leaves any earlier callback in place and only shows a toast.
        requestPermissionsThen(new PermissionCallback() {
            @Override
            public void onGranted() {
                final Intent intent = new Intent(BizBaseActivity.this, GetPictureActivity.class);
                BizBaseActivity.this.pictureCallback = back;
                startActivityForResult(intent, 14);
            }

            @Override
            public void onDenied() {
                ToastUtil.getInstance().toastInCenter(getResources().getString(R.string.permissions_Failed));
            }
        }, permissions);
    }

    /**
     * 设定图片比例调用相机
     */
    public void takePictureSized(final PictureCallback back, final int h, final int w) {

        String[] permissions = new String[]{
                Manifest.permission.CAMERA
        };

        requestPermissionsThen(new PermissionCallback() {
            @Override
            public void onGranted() {
                // Height and width go to GetPictureActivity as extras; the result comes back under
                // request 14, as with takePicture.
                Intent intent = new Intent(BizBaseActivity.this, GetPictureActivity.class);
                intent.putExtra("extra_height", h);
                intent.putExtra("extra_width", w);
                BizBaseActivity.this.pictureCallback = back;
                startActivityForResult(intent, 14);
            }

            @Override
            public void onDenied() {
                ToastUtil.getInstance().toastInCenter(getResources().getString(R.string.permissions_Failed));
            }
        }, permissions);
    }

    public void takePictureForEdit(final PictureCallback back) {
        String[] permissions = new String[]{
                Manifest.permission.CAMERA
        };
        requestPermissionsThen(new PermissionCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(BizBaseActivity.this, GetPictureActivity.class);
                // Sets the edit flag for GetPictureActivity; it uses the same request 14 and
                // result handling.
                intent.putExtra("extra_is_edit_image", true);
                BizBaseActivity.this.pictureCallback = back;
                startActivityForResult(intent, 14);
            }

            @Override
            public void onDenied() {
                ToastUtil.getInstance().toastInCenter(getResources().getString(R.string.permissions_Failed));
            }
        }, permissions);
    }

    /**
     * Edit-mode capture followed by the same upload chain as pickAndUploadImage.
     */
    public void pickImageForEdit(String fileKey, UploadCallback callback) {
        takePictureForEdit(new PictureCallback() {
            @Override
            public void onPictureTaken(String path) {
                uploadToQiniu(path, callback, fileKey);
            }
        });
    }


    public interface PictureCallback {

        void onPictureTaken(String path);
    }

    public interface GalleryCallback {

        void onGalleryPath(String path);
    }

    public interface CropCallback {

        void onCropPath(String path);
    }

    public interface CheckCallback {

        void onCheckChosen(CheckChooseBean checkChooseBean);
    }

    public interface FixCallback {

        void onFixChosen(FixChooseBean fixChooseBean);
    }

    /**
     * Receives the list index chosen in showSelectDialog.
     */
    public interface ItemCallback {

        void onItemClick(int position);
    }

    /**
     * For one upload, onUploadStart comes first, then onUploadSuccess or onUploadFailure; a failed
     * token fetch reports failure with an invalid-token ResponseInfo.
     */
    public interface UploadCallback {

        void onUploadSuccess(File file, String path, ResponseInfo info);

        void onUploadStart(String path);

        void onUploadFailure(File file, String path, ResponseInfo info);
    }

    /**
     * Starts watching for screenshots; each capture opens the share dialog screen with the image
     * path, and listening stops in onDestroy.
     */
    public void startScreenShotListen() {

        screenShotManager = ScreenShotListenManager.newInstance(this);
        screenShotManager.startListen();
        screenShotManager.setListener(
                new ScreenShotListenManager.OnScreenShotListener() {
                    @Override
                    public void onShot(String imagePath) {
                        onTotalCount(imagePath);
                    }
                }
        );
    }

    /**
     * 截图分享功能
     */
    private void onTotalCount(String path) {
        Intent i = new Intent(this, ShareActivityWithDialog.class);
        i.putExtra("extra_image_path", path);
        startActivity(i);
    }

    /**
     * charge条件选择
     */
    protected void chooseCondition(ChooseConditionBean bean, ChooseConditionListener back) {
        // Request 27; the bean goes in and comes back under the same table-name key.
        this.chooseConCallback = back;
        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putSerializable(BeanTableNames.chooseConditionTableName, bean);
        i.putExtras(b);
        i.setClass(this, ChooseConActivity.class);
        startActivityForResult(i, 27);
    }

    /**
     * check条件选择
     */
    protected void chooseCheck(CheckChooseBean bean, String type, CheckCallback back) {
        // Request 38; same round trip with the check bean plus a previous-type string.
        this.checkCallback = back;
        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putSerializable(BeanTableNames.checkChooseTableName, bean);
        b.putString("extra_pretype", type);
        i.putExtras(b);
        i.setClass(this, CheckChooseActivity.class);
        startActivityForResult(i, 38);
    }

    /**
     * fix条件选择
     */
    protected void chooseFix(FixChooseBean bean, String type, boolean fromMain, FixCallback back) {
        // Request 43; fromMain is passed through to FixChooseActivity as a boolean extra.
        this.fixCallback = back;
        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putSerializable(BeanTableNames.fixChooseTableName, bean);
        b.putString("extra_pretype", type);
        b.putBoolean("extra_is_from_mainactivity", fromMain);
        i.putExtras(b);
        i.setClass(this, FixChooseActivity.class);
        startActivityForResult(i, 43);
    }

    /**
     * 保存可收费的业务列表，重复项标记为支持
     */
    public void saveChargeList(YWResponseData response) {
        // Reads chargeList from the body; an empty or missing list leaves SupportCache untouched.
        List<Map<String, Object>> chargeList = (List<Map<String, Object>>) response.getResponseBody().get("chargeList");
        if (!FormatUtil.isEmpty2(chargeList)) {
            List<SupportBean> list_support = new ArrayList<SupportBean>();
            for (int i = 0; i < chargeList.size(); i++) {
                Map<String, Object> map = chargeList.get(i);

                SupportBean supBean = new SupportBean();

                BeanUtil.populateBean(map, supBean);
                // Duplicates are found through SupportBean's equals; a repeat is not added, and
                // instead the first copy gets supportFlag "1". Example: A, B, A yields [A with
                // flag "1", B].
                if (list_support.contains(supBean)) {
                    list_support.get(list_support.indexOf(supBean)).setSupportFlag("1");
                } else {
                    list_support.add(supBean);
                }
            }
            // The list then passes through DictInfo's duplicate removal before it replaces the
            // cached support list.
            List<SupportBean> list = DictInfo.getInstance().getRemoveDuplicate(list_support);
            SupportCache.getInstance().setSupportList(list);
        }
    }

    /**
     * Called from onCreate only for fresh instances, after the base layout is in place; subclasses
     * normally call setContentView here.
     */
    protected abstract void initViews();

    /**
     * Override to change the status bar colour applied at the end of onCreate.
     */
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.status_bar);
    }

    /**
     * Base layout installed by onCreate for every screen except GridMainActivity; it must contain
     * fl_content and loading views.
     */
    protected int getLayoutId() {
        return R.layout.base_layout;
    }

    /**
     * Errors from the status bar helper are logged, not thrown, so the screen still opens if the
     * colour cannot be applied.
     */
    protected void setStatusBarColor() {
        try {
            StatusBarCompat.setStatusBarColor(this, getStatusBarColor(), 0);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Overridden so subclass layouts are added inside fl_content of the base layout instead of
     * replacing it, which keeps the shared loading view in the page.
     */
    @Override
    public void setContentView(int layoutResID) {
        View view = LayoutInflater.from(this).inflate(layoutResID, null);

        if (mBaseView != null) {
            mBaseView.addView(view);
        } else {
            // Without the base container, as on GridMainActivity or after setBaseContentView with
            // a layout lacking fl_content, the inflated view is not attached and only a warning is
            // logged.
            LogUtils.logWarning("info", "mBaseView  null");
        }
        // ButterKnife binds after the view is attached so bound fields can find the new views;
        // subclasses may override bindViews.
        bindViews();
    }

    protected void bindViews() {
        ButterKnife.bind(this);
    }

    /**
     * 直接设置整页布局，不使用基础布局容器
     */
    public void setBaseContentView(int layoutResID) {
        // Calls the platform setContentView directly and then looks up fl_content and loading in
        // that layout, so later setContentView calls add into it.
        super.setContentView(layoutResID);
        mBaseView = findViewById(R.id.fl_content);
        loadingView = findViewById(R.id.loading);
    }

    /**
     * Replaces whatever is in containerId with fragment and commits at once.
     */
    public void replaceFragment(int containerId, BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        transaction.commit();
    }

    /**
     * Tab hosts of the older screens: hides the fragment tagged with from's simple name and shows
     * the one tagged with to's, adding it to R.id.mianFrame with args the first time.
     */
    public android.support.v4.app.Fragment switchFragment(Class<? extends android.support.v4.app.Fragment> from,
            Class<? extends android.support.v4.app.Fragment> to, Bundle args) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A null from skips the hiding step; fragments are looked up by their class simple name,
        // so every tab class needs a distinct simple name.
        android.support.v4.app.Fragment current = from == null ? null : getSupportFragmentManager().findFragmentByTag(from.getSimpleName());
        if (current != null) {
            transaction.hide(current);
        }
        android.support.v4.app.Fragment target = getSupportFragmentManager().findFragmentByTag(to.getSimpleName());
        if (target == null) {
            try {
                // Class.newInstance needs a public no-argument constructor; any failure is
                // rethrown as an unchecked exception.
                target = to.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // args are applied only when the fragment is first created; an existing fragment is
            // just shown and keeps its original arguments.
            target.setArguments(args);
            transaction.add(R.id.mianFrame, target, to.getSimpleName());
        } else {
            transaction.show(target);
        }
        transaction.commit();
        return target;
    }

    /**
     * This and the next two helpers look up optional views by id and do nothing if the layout
     * lacks them.
     */
    protected void showHint(String str) {
        YWTextView tvHint = findViewById(R.id.tvHint);
        if (tvHint != null) {
            tvHint.setText(str);
        }

    }

    protected void setBackgroundRes(int res) {
        View v = findViewById(R.id.imgView);
        if (v != null) {
            v.setBackgroundResource(res);
        }
    }

    protected void setEmptyViewVisibility(int visibility) {
        View v = findViewById(R.id.emptyView);
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    public TaskExecutor getHelper() {
        return helper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity's class name is used for logging and for the AppConfig availability call.
        String actName = BizBaseActivity.this.getClass().getSimpleName();
        LogUtils.logInfo("BizBaseActivity", "onCreate " + actName);

        this.permissionManager = PermissionManager.getInstance(this);
        helper = TaskExecutor.getInstance();

        // GridMainActivity sets up its own layout, so the base layout is skipped for it.
        if (this instanceof GridMainActivity) {

            // A non-null saved state means the system recreated this screen from saved state; the
            // app restarts from LoadingActivity in a new, cleared task and this instance finishes
            // without building views.
            if (savedInstanceState != null) {
                restoredFromRecycle = true;
                LogUtils.logWarning("BizBaseActivity", "被系统回收   " + actName);
                // 这里去跳转到启动页
                Intent intent = new Intent(BaseApplication.getApplication(), LoadingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApplication.getApplication().startActivity(intent);

                finish();
            } else {
                // On a fresh start AppConfig is consulted for this activity name, then views, ads
                // and the status bar colour are set up in that order; ads come after views because
                // showAdPosition looks up the ad container in the built layout.
                AppConfig.isActivityAvailable(actName, this);

                initViews();
                initAd();
                setStatusBarColor();
            }

        } else {

            // The base layout must be in place before initViews so the setContentView override has
            // fl_content to add into.
            super.setContentView(getLayoutId());
            mBaseView = findViewById(R.id.fl_content);
            loadingView = findViewById(R.id.loading);
            if (savedInstanceState != null) {
                restoredFromRecycle = true;
                LogUtils.logWarning("BizBaseActivity", "被系统回收   " + actName);
                // Recreated screens are finished; only WelcomGuidActivity also restarts the app
                // from LoadingActivity, while other screens just finish.
                if (this instanceof WelcomGuidActivity) {
                    // 这里去跳转到启动页
                    Intent intent = new Intent(BaseApplication.getApplication(), LoadingActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getApplication().startActivity(intent);

                }
                finish();

            } else {
                AppConfig.isActivityAvailable(actName, this);
                LogUtils.logWarning("BizBaseActivity", "正常启动   " + actName);
                initViews();
                initAd();
                setStatusBarColor();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Screenshot listening is stopped only if startScreenShotListen was called.
        if (screenShotManager != null) {
            screenShotManager.stopListen();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adds an entry so the saved bundle is never empty; onCreate uses the presence of that
        // bundle to take the recreation path.
        outState.putBoolean("saved", true);
    }

    @Override
    public void finish() {
        // The update dialog is dismissed on finish so it does not stay attached to a closing
        // activity.
        super.finish();
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }

    /**
     * All code-pay screens share request 28 and codePayCallback, whose onFinish runs only on
     * RESULT_OK.
     */
    public void startAliWebPay(String payResult, String transaction, int chargeType, PayCallback back) {
        codePayCallback = back;
        Intent i = new Intent(getActivity2(), AliWebViewActivity.class);
        i.putExtra("extra_data", payResult);
        i.putExtra("extra_trans_no", transaction);
        i.putExtra("extra_system_type", chargeType);
        startActivityForResult(i, 28);
    }


    public void startWxCodePay(String chargeUrl, String payResult, String transaction, int chargeType, PayCallback back) {
        codePayCallback = back;
        Intent i = new Intent(getActivity2(), WXcodePayActivity.class);
        // chargeUrl is sent as extra_charge_amount; the remaining arguments go out as extra_data,
        // extra_trans_no and extra_system_type.
        i.putExtra("extra_charge_amount", chargeUrl);
        i.putExtra("extra_data", payResult);
        i.putExtra("extra_trans_no", transaction);
        i.putExtra("extra_system_type", chargeType);
        startActivityForResult(i, 28);
    }

    /**
     * Same as openWebView without the IS_SHOW_URL_TITLE extra; handleAdClick uses this one.
     */
    public void openWebViewNoShare(String url, String title, String shareUrl) {
        Intent webViewIntent = new Intent(this, WebViewLoadActivity.class);
        webViewIntent.putExtra("webviewUrl", url);

        webViewIntent.putExtra("webview_SHARE_Url", shareUrl);

        webViewIntent.putExtra("webviewTitle", title);
        startActivity(webViewIntent);
    }

    public void openWebViewBlue(String url, String title, String shareUrl) {
        Intent webViewIntent = new Intent(this, WebViewLoadActivity.class);
        webViewIntent.putExtra("webviewUrl", url);

        webViewIntent.putExtra("webview_SHARE_Url", shareUrl);

        webViewIntent.putExtra("webviewTitle", title);
        // Adds the blue style flag; otherwise identical to openWebViewNoShare.
        webViewIntent.putExtra("webviewStyle_blue", true);
        startActivity(webViewIntent);
    }

    public void openWebViewWithImage(String url, String title, String shareUrl) {
        Intent webViewIntent = new Intent(this, WebViewLoadActivity.class);
        webViewIntent.putExtra("webviewUrl", url);

        webViewIntent.putExtra("webview_SHARE_Url", shareUrl);

        webViewIntent.putExtra("webviewTitle", title);
        webViewIntent.putExtra("webviewImage", true);
        startActivity(webViewIntent);
    }


    public void startAliCodePay(String awardData, String chargeUrl, String payResult, int chargeType, PayCallback back) {
        codePayCallback = back;
        // Arguments map to extras by position: awardData to extra_charge_amount, chargeUrl to
        // extra_data and payResult to extra_trans_no, which differs from the other two pay
        // helpers.
        Intent i = new Intent(getActivity2(), AliCodePayActivity.class);
        i.putExtra("extra_charge_amount", awardData);
        i.putExtra("extra_data", chargeUrl);
        i.putExtra("extra_trans_no", payResult);
        i.putExtra("extra_system_type", chargeType);
        startActivityForResult(i, 28);
    }

    /**
     * The fragment reaches ContainFragmentActivity through the FragmentDate singleton, not through
     * the intent, and its title is set before the hand-over.
     */
    public void startFragmentPage(BizFragment bizFragment, String title) {
        bizFragment.setTitle(title);
        Intent i = new Intent(getActivity2(), ContainFragmentActivity.class);
        FragmentDate.getInstance().setFragment(bizFragment);
        startActivity(i);
    }

    /**
     * Same hand-over; the result returns to this activity's onActivityResult under the caller's
     * requestCode, which must not clash with the fixed codes handled there.
     */
    public void startFragmentPageForResult(BizFragment bizFragment, String title, int requestCode) {
        bizFragment.setTitle(title);
        Intent i = new Intent(getActivity2(), ContainFragmentActivity.class);
        FragmentDate.getInstance().setFragment(bizFragment);
        startActivityForResult(i, requestCode);
    }

    public void startFragmentPageNoBack(BizFragment bizFragment, String title) {
        bizFragment.setTitle(title);
        Intent i = new Intent(getActivity2(), ContainFragmentActivity.class);
        i.putExtra("is_can_back", false);
        FragmentDate.getInstance().setFragment(bizFragment);
        startActivity(i);
    }

    public void startFragmentPageWithStatusColor(BizFragment bizFragment, String title, int colorRes) {
        bizFragment.setTitle(title);
        // The colour resource is resolved here, so the container receives a colour int, not a
        // resource id.
        int color = ContextCompat.getColor(this, colorRes);
        Intent i = new Intent(getActivity2(), ContainFragmentActivity.class);
        i.putExtra("extra_status_color", color);
        FragmentDate.getInstance().setFragment(bizFragment);
        startActivity(i);
    }

    /**
     * Unchecked cast: a mismatched target type fails with ClassCastException where the result is
     * assigned, not inside this method.
     */
    public <T extends View> T findView(View v, int id) {
        return (T) v.findViewById(id);
    }

    protected <T extends View> T getView2(int id) {
        return (T) findViewById(id);
    }

    /**
     * Opens PermissionsActivity for requiredPermissions under request 44; a result of 1 finishes
     * this activity.
     */
    private void onResponseReceived() {
        PermissionsActivity.startForResult(this, 44, true, requiredPermissions);
    }

    /**
     * Analytics page start and session resume, paired with the page end in getItemLayoutId.
     */
    private void onStatusUpdated() {
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    /**
     * Analytics page end and session pause, called from onPause.
     */
    private void getItemLayoutId() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getItemLayoutId();

        // The in-page message bar is hidden when the screen pauses; onResume registers it with
        // ToastView again.
        LinearLayout mbContainer = findViewById(R.id.mbContainer);
        if (mbContainer != null) {
            mbContainer.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {

        LogUtils.logInfo("BizBaseActivity", "onResume " + getClass().getSimpleName());

        // Orientation is forced to portrait before super.onResume on every resume.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // 锁定为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();

        onStatusUpdated();
        // If the layout has a message bar, ToastView is pointed at this screen's bar and its text
        // view.
        LinearLayout mbContainer = findViewById(R.id.mbContainer);
        if (mbContainer != null) {
            TextView msgTV = mbContainer.findViewById(R.id.mbMessage);
            ToastView.getInstance().setView(mbContainer, msgTV);
        }

        // Recreated instances skip these checks because onCreate already finished them.
        if (!restoredFromRecycle) {

            // Any missing required permission sends the user to PermissionsActivity again on every
            // resume until all are granted.
            if (permissionManager.lacksPermissions(requiredPermissions)) {
                onResponseReceived();
            } else {

                permissionsGranted = true;

                // LoadingActivity never shows the update dialog; a forced update calls
                // checkUpdate(false), which bypasses the throttle, while an optional update uses
                // the throttle and, if AppConfig says so, is shown only on SettingActivity.
                if (!(this instanceof LoadingActivity)) {

                    if (UpdateState.getInstance().isForceUpdate()) {
                        checkUpdate(false);
                    } else if (UpdateState.getInstance().hasUpdate()) {

                        if (AppConfig.getInstance().isShowUpdateOnlySettingActivity()) {
                            if (SettingActivity.class.getSimpleName().equals(BizBaseActivity.this.getClass().getSimpleName())) {
                                checkUpdate(true);
                            }
                        } else {
                            checkUpdate(true);
                        }
                    }
                }
            }
        }

    }

    protected void requestBluetoothEnable() {
        // Starts the system prompt for enabling Bluetooth under request 29.
        Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(i, 29);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every picker branch below needs RESULT_OK, so a cancelled screen leaves its stored
        // callback uncalled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
                if (houseCallback != null) {
                    HouseNumBean houseBean = (HouseNumBean) data.getSerializableExtra(BeanTableNames.houseNumTableName);

                    if (!FormatUtil.isEmpty2(houseBean)) {
                        houseCallback.onHouseChosen(houseBean);
                    } else {
                        ToastUtil.getInstance().toastInCenter("请选择业主");
                    }
                }
            } else if (requestCode == 39) {
                if (houseCallback != null) {
                    // The returned bean is passed on without an emptiness check.
                    HouseNumBean houseBean = (HouseNumBean) data.getSerializableExtra(BeanTableNames.houseNumTableName);
                    houseCallback.onHouseChosen(houseBean);
                }
            } else if (requestCode == 36) {
                if (personCallback != null) {
                    // The list is read from a serializable extra; the unchecked cast assumes the
                    // picker put a List of EmpCheckBean there.
                    List<EmpCheckBean> empCheckBeans = (List<EmpCheckBean>) data.getSerializableExtra("extra_list_empcheckbean");
                    personCallback.onPersonsChosen(empCheckBeans);
                }
            } else if (requestCode == 21) {
                if (loginCallback != null) {
                    loginCallback.onLoggedIn();
                }
            } else if (requestCode == 27) {
                if (chooseConCallback != null) {
                    ChooseConditionBean chooseCon = (ChooseConditionBean) data.getSerializableExtra(BeanTableNames.chooseConditionTableName);
                    chooseConCallback.onChooseCondition(chooseCon);
                }
            } else if (requestCode == 38) {
                if (checkCallback != null) {
                    CheckChooseBean check = (CheckChooseBean) data.getSerializableExtra(BeanTableNames.checkChooseTableName);
                    checkCallback.onCheckChosen(check);
                }
            } else if (requestCode == 43) {
                if (fixCallback != null) {
                    FixChooseBean fix = (FixChooseBean) data.getSerializableExtra(BeanTableNames.fixChooseTableName);
                    fixCallback.onFixChosen(fix);
                }
            } else if (requestCode == 30) {
                if (galleryCallback != null) {
                    String path = null;
                    String url = data.getData().getPath(); // 媒体库图片需查询真实路径，其余直接取路径
                    if (url.startsWith("/external")) {

                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor actualimagecursor = getContentResolver().query(data.getData(), proj, null, null, null);
                        try {
                            actualimagecursor.moveToFirst();
                            int idx = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            path = actualimagecursor.getString(idx);
                        } finally {
                            actualimagecursor.close();
                        }
                    } else {
                        path = data.getData().getPath();
                    }
                    galleryCallback.onGalleryPath(path);
                }
            } else if (requestCode == 14) {
                if (pictureCallback != null) {
                    // GetPictureActivity's path extra goes to the callback stored by the
                    // takePicture variants.
                    String path = data.getStringExtra("extra_image_path");
                    pictureCallback.onPictureTaken(path);
                }
            } else if (requestCode == 31) {
                if (cropCallback != null) {
                    String path = data.getData().getPath();
                    cropCallback.onCropPath(path);
                }
            } else if (requestCode == 40) {
                if (companyCallback != null) {
                    String company = data.getStringExtra("extra_company_name");
                    String companyID = data.getStringExtra("extra_company_id");
                    companyCallback.onCompanyChosen(company, companyID);
                }
            } else if (requestCode == 41) {
                if (plotCallback != null) {
                    String plot = data.getStringExtra("extra_plot_name");
                    String plotID = data.getStringExtra("extra_plot_id");
                    plotCallback.onPlotChosen(plot, plotID);
                }
            } else if (requestCode == 26) {
                if (changeCarCallback != null) {
                    String oldcar = data.getStringExtra("extra_old_car_num");
                    String car = data.getStringExtra("extra_new_car_num");
                    // Both the old and the new plate number are handed to the car callback.
                    changeCarCallback.onBindCarChanged(oldcar, car);
                }
            } else if (requestCode == 52) {
                if (areaCallback != null) {
                    Province pro = (Province) data.getSerializableExtra(BeanTableNames.provinceTableName);
                    City city = (City) data.getSerializableExtra(BeanTableNames.cityTableName);
                    Area area = (Area) data.getSerializableExtra(BeanTableNames.areaTableName);
                    areaCallback.onAreaChosen(pro, city, area);
                }
            } else if (requestCode == 12) {
                if (cityPayCallback != null) {
                    PayCity payCity = (PayCity) data.getSerializableExtra(BeanTableNames.payCityTableName);
                    cityPayCallback.onCityPayChosen(payCity);
                }
            } else if (requestCode == 42) {
                if (cityCallback != null) {
                    String proName = data.getStringExtra("extra_pro_name");
                    String proId = data.getStringExtra("extra_pro_id");
                    String cityName = data.getStringExtra("extra_city_name");
                    String cityId = data.getStringExtra("extra_city_id");
                    cityCallback.onCityChosen(proName, proId, cityName, cityId);
                }
            } else if (requestCode == 32) {
                if (scanCallback != null) {
                    Bundle bundle = data.getExtras();
                    // The scan text is read from the extras bundle under extra_scan_result.
                    String result = bundle.getString("extra_scan_result");
                    scanCallback.onScanned(result);
                }
            } else if (requestCode == 28) {
                if (codePayCallback != null) {
                    codePayCallback.onFinish();
                }
            } else if (requestCode == 115) {
                if (plotListCallback != null) {
                    // The new plot selection comes back under the same key that carried the old
                    // one.
                    ArrayList<PlotBean> oldPlot = (ArrayList<PlotBean>) data.getSerializableExtra("extra_old_plot_list");
                    plotListCallback.onPlotsChosen(oldPlot);
                }
            } else if (requestCode == 44) {
                // Base permission screen: a result of 1 closes this activity, and any other value
                // keeps it open.
                int result = data.getIntExtra("permission", -1);
                if (result == 1) {
                    finish();
                }
            } else if (requestCode == 45) {

                // Feature permission screen: 1 means denied and 0 granted; any other value,
                // including the -1 default, calls neither method of the stored permissionCallback.
                int result = data.getIntExtra("permission", -1);

                if (result == 1) { // 有权限未通过
                    if (permissionCallback != null) {
                        permissionCallback.onDenied();
                    }
                } else if (result == 0) {
                    if (permissionCallback != null) {
                        permissionCallback.onGranted();
                    }
                }
            } else if (requestCode == 47) {
                if (rechargeCallback != null) {
                    rechargeCallback.onRecharged();
                }
            } else if (requestCode == 49) {
                if (multiHouseCallback != null) {
                    // The selection lives in HouseSelectionManager, so this branch does not read
                    // data.
                    List<HouseNumBean> houseNums = HouseSelectionManager.getInstance().getSelectedHouses();
                    multiHouseCallback.onHousesChosen(houseNums);
                }
            } else if (requestCode == 111) {
                if (singleHouseCallback != null) {
                    PayAddressModule home = (PayAddressModule) data.getSerializableExtra(BeanTableNames.payAddressModuleName);
                    singleHouseCallback.onSingleHouseChosen(home);
                }
            } else if (requestCode == 112) {
                if (gestureVerifyCallback != null) {
                    // The gesture callbacks need a true result flag as well as RESULT_OK; a false
                    // flag ends the flow without a callback.
                    if (data.getBooleanExtra("extra_verify_gesture_result", false)) {
                        gestureVerifyCallback.onGestureVerified();
                    }
                }
            } else if (requestCode == 113) {
                if (gestureSetCallback != null) {
                    if (data.getBooleanExtra("extra_setting_gesture_result", false)) {
                        gestureSetCallback.onGestureSet();
                    }
                }
            }
        }
        // Location settings (108) is handled outside the RESULT_OK check, so the service state is
        // re-read however the settings screen was closed.
        if (requestCode == 108) {
            if (locationCallback != null) {
                if (LocationUtil.isLocationEnabled(this)) {
                    locationCallback.onGranted();
                } else {
                    locationCallback.onDenied();
                }
            }
        }
    }

    /**
     * The page name doubles as the adPositionCode that selects this screen's ads.
     */
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * Override when the ad bar in the layout uses another id.
     */
    protected int getAdContainerId() {
        return R.id.bottomAd;
    }

    /**
     * Called from onCreate after initViews, using the overridable page name and container id.
     */
    public void initAd() {
        showAdPosition(getPageName(), getAdContainerId());
    }

    /**
     * 从数据库中获取广告，并使用
     */
    public void showAdPosition(final String pageName, int bottomAd) {
        try {
            // Loads every ad whose adPositionCode equals the page name; when there are none, the
            // page shows no ads and nothing is changed.
            List<Advertisement> query = DatabaseHelper.getHelper(BaseApplication.getApplication()).getDao(Advertisement.class).queryBuilder().where().eq("adPositionCode", pageName).query();

            if (FormatUtil.isEmpty2(query)) {
                return;
            }

            final View adView = getView2(bottomAd);

            ViewPageWithIndicator adContainer = null;

            final YWButton closeBtn;
            // On GridMainActivity there is no close button and no carousel container, so only
            // popup ads take effect there; on other screens a missing ad view ends the method.
            if ((this instanceof GridMainActivity)) {// 首页做特殊处理
                closeBtn = null;
            } else {
                if (adView == null) {
                    return;
                }
                closeBtn = adView.findViewById(R.id.closeAdBtnBottom);
                adContainer = adView.findViewById(R.id.viewPageBottom);
            }

            if (closeBtn != null) {
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adView.setVisibility(View.GONE);
                    }
                });
            }

            ArrayList<View> adScrolls = new ArrayList<View>();
            Advertisement tempAd = null;
            List<Advertisement> shownAds = new ArrayList<Advertisement>();
            // shouldShowAd runs for every ad, and for an ad with a frequency it increments and
            // saves the counter even when the ad is then skipped because of its type.
            for (int i = 0; i < query.size(); i++) {
                final Advertisement ad = query.get(i);
                if (!shouldShowAd(ad)) {
                    continue;
                }
                // locType "1" adds a carousel page; "2" is a popup, and only the first eligible
                // popup is scheduled, 500 ms later, as AdvertActivity with a scale animation.
                if ("1".equals(ad.getLocType())) {
                    adScrolls.add(createAdView(ad, "0"));
                    shownAds.add(ad);
                } else if ("2".equals(ad.getLocType())) {
                    if (tempAd == null) {
                        tempAd = ad;
                        shownAds.add(ad);

                        getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent i = new Intent(getActivity2(), AdvertActivity.class);
                                i.putExtra(BeanTableNames.advertisementTableName, ad);
                                startActivity(i);
                                overridePendingTransition(R.anim.enter_scale_anim, R.anim.exit_scale_anim);

                            }
                        }, 500);
                    }
                }
            }
            // Any running carousel scheduler is stopped before a new adapter replaces it.
            if (adContainer != null && adContainer.getVps() != null) {
                adContainer.getVps().stop();
            }
            if (adView != null) {
                // With no carousel pages the ad bar is hidden; otherwise every shown ad, popups
                // included, gets lastShowTime set to now and its counter reset to "0" before
                // saving. The loop sits in this branch, so without carousel pages a shown popup
                // keeps its old times.
                if (FormatUtil.isEmpty2(adScrolls)) {
                    adView.setVisibility(View.GONE);
                } else {
                    adView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < shownAds.size(); i++) {
                        Advertisement ad = shownAds.get(i);
                        ad.setLastShowTime("" + new Date().getTime());
                        ad.setAfterClosedFrequency("0");
                        DatabaseHelper.getHelper(BaseApplication.getApplication()).getDao(Advertisement.class).createOrUpdate(ad);
                    }
                }
            }

            if (adContainer != null) {
                setupAdIndicator(adContainer, adScrolls);
            }

        } catch (Exception e) {
            // Database or view errors are logged and leave the page without ads.
            LogUtils.logException(e);
        }

    }

    /**
     * Wraps the pages in a looping adapter driven by a ViewPagerScheduler on the container's
     * pager; the scheduler learns the page count before restarting, and the adapter is attached
     * last.
     */
    protected void setupAdIndicator(ViewPageWithIndicator adContainer, ArrayList<View> adScrolls) {
        View[] views = new View[adScrolls.size()];
        adScrolls.toArray(views);

        final LoopViewPagerAdapter adapter = new LoopViewPagerAdapter(views);

        ViewPagerScheduler vps = new ViewPagerScheduler(adContainer.getViewPager());
        adapter.setVps(vps);

        vps.updateCount(views.length);
        vps.restart();

        adContainer.setAdapter(adapter);
    }

    public void showReturnDesc(YWResponseData data) {
        // Toasts the returnDesc taken from the response header.
        String returnDesc = getResponseString(data.getResponseHeader(), "returnDesc");
        ToastUtil.getInstance().toastInCenter(returnDesc);
    }

    protected String getResponseString(Map<String, Object> responseBody, String key) {
        return FormatUtil.getMapString(responseBody, key);
    }

    protected String getMapValue(Map<String, String> map, String key) {
        return FormatUtil.getMapValue(map, key);
    }


    /**
     * 弹出更新对话框
     */
    public void checkUpdate(final boolean isAuto) {
        // Update details come from preferences written by saveUpdateInfo; each # in the
        // instruction text becomes a line break.
        final String downloadUrl = SharedPreferencesUtil.getStringValue(this, "CHECKUPDATE_KEY_DOWNLOADURL", "");
        final String update = SharedPreferencesUtil.getStringValue(this, "CHECKUPDATE_KEY_UPDATEINSTRUCTION", "").replaceAll("#", "\n");
        final String newVersion = SharedPreferencesUtil.getStringValue(this, "CHECKUPDATE_KEY_NEW_VERSION", "");
        // The force flag is stored per installed version name, so a flag saved while another
        // version was installed is not read here.
        final boolean isForce = "1".equals(SharedPreferencesUtil.getStringValue(this, "CHECKUPDATE_KEY_IS_FORCE_UPDATE" + DeviceUtils.getAppVersionName(BaseApplication.getApplication()), ""));
        // Automatic, non-forced prompts are throttled per new version: if a time was saved for it
        // and less than the configured gap (default 86,400,000 ms, one day) has passed, nothing is
        // shown. Example: a prompt closed 3 hours ago gives 10,800,000 ms, below the default, so
        // the method returns.
        if (isAuto) {
            if (!isForce) {
                long startTime = SharedPreferencesUtil.getLongValue(BaseApplication.getApplication(), "update_version_time" + newVersion, 0);
                if (startTime != 0) {
                    long endTime = Calendar.getInstance().getTimeInMillis();
                    long subTime = endTime - startTime;
                    long timeSp = AppConfig.getInstance().getTimeValue("versionUpdate", 24 * 60 * 60 * 1000l);// 毫秒

                    if (subTime < timeSp) {
                        return;
                    }
                }
            }
        }

        // A finishing activity shows no dialog.
        if (!(isFinishing())) {
            try {
                // The dialog is built once per activity and only re-shown afterwards, so later
                // calls reuse the text and flags captured when it was first built.
                if (updateDialog == null) {
                    updateDialog = BaseDialogManager.getInstance().showUpdateDialog(this, update, newVersion, isForce, new DialogClickListener() {
                        @Override
                        public void leftClickListener() {
                            // Download: the URL and the target file name newVersion plus .apk are
                            // saved for DownLoadService, which is started without extras.
                            SharedPreferencesUtil.saveValue(getActivity2(), "apk_downLoad_url", downloadUrl);

                            SharedPreferencesUtil.saveValue(getActivity2(), "apk_install_name", newVersion + ".apk");
                            startService(new Intent(getActivity2(), DownLoadService.class));

                            if (isForce) {
                                ToastUtil.getInstance().toastInCenter("下载中...");

                            }

                            // Either button records the time when the prompt was automatic, which
                            // starts the throttle for this new version.
                            if (isAuto) {
                                SharedPreferencesUtil.saveValue(BaseApplication.getApplication(), "update_version_time" + newVersion, Calendar.getInstance().getTimeInMillis());
                            }

                        }

                        @Override
                        public void rightClickListener() {

                            if (isAuto) {
                                SharedPreferencesUtil.saveValue(BaseApplication.getApplication(), "update_version_time" + newVersion, Calendar.getInstance().getTimeInMillis());
                            }
                        }
                    });

                    updateDialog.show();
                }

                if (!updateDialog.isShowing()) {
                    updateDialog.show();
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }

    }


    protected void saveUpdateInfo(Map<String, Object> responseBody) {
        String downloadUrl = getResponseString(responseBody, "downUrl");
        String newVersion = getResponseString(responseBody, "newVersion");
        String update = getResponseString(responseBody, "updateInstruction");
        String isForce = getResponseString(responseBody, "forceUpdate");

        // The force flag and the new version are always stored; the rest depends on whether the
        // response is complete.
        SharedPreferencesUtil.saveValue(this, "CHECKUPDATE_KEY_IS_FORCE_UPDATE" + DeviceUtils.getAppVersionName(BaseApplication.getApplication()), isForce);

        SharedPreferencesUtil.saveValue(this, "CHECKUPDATE_KEY_NEW_VERSION", newVersion);
        // If the URL, version or instructions are blank there is no usable update: the update flag
        // for the current version is cleared and an APK named after the current version is deleted
        // from the app's files folder.
        if (FormatUtil.isBlank(downloadUrl) || FormatUtil.isBlank(newVersion) || FormatUtil.isBlank(update)) {
            SharedPreferencesUtil.saveValue(this, "CHECKUPDATE_KEY_IS_UPDATE" + DeviceUtils.getAppVersionName(BaseApplication.getApplication()),
                    "");

            try {// 删除已经下载好的APK文件
                String versionName = DeviceUtils.getAppVersionName(BaseApplication.getApplication());
                String path = "/data/data/" + getPackageName() + "/files" + File.separator + versionName + ".apk";
                File file = new File(path);
                if (file.exists()) {
                    boolean delete = file.delete();
                    LogUtils.logInfo("info", "delete APK :" + delete);
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }

        } else {
            // A complete response sets the update flag to "1" for the current version and stores
            // the URL and instructions that checkUpdate reads.
            SharedPreferencesUtil.saveValue(this, "CHECKUPDATE_KEY_IS_UPDATE" + DeviceUtils.getAppVersionName(BaseApplication.getApplication()),
                    "1");
            SharedPreferencesUtil.saveValue(this, "CHECKUPDATE_KEY_DOWNLOADURL", downloadUrl);
            SharedPreferencesUtil.saveValue(this, "CHECKUPDATE_KEY_UPDATEINSTRUCTION", update);
        }
    }

    /**
     * 处理版本检查结果：签名校验、字典库更新及应用更新信息
     */
    public void handleVersionResponse(YWResponseData response) {
        Map<String, Object> responseBody = response.getResponseBody();
        String isSign = getResponseString(responseBody, "isSign");
        // A non-blank isSign other than "1" ends the process immediately; a blank value is
        // accepted.
        if (!FormatUtil.isBlank(isSign) && !"1".equals(isSign)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        String dbVersion = getResponseString(responseBody, "dbVersion");
        if (!FormatUtil.isBlank(dbVersion)) {
            // Dictionary versions are compared as integers with the dots removed; the local
            // default "9.5.0" becomes 950, so a dbVersion of "9.5.0" matches and nothing is
            // downloaded. Any difference, higher or lower, triggers a download.
            int localVersion = SharedPreferencesUtil.getIntValue(this, "Dict_Version_NEW",
                    FormatUtil.parseIntSafe("9.5.0".replaceAll("\\.", "")));
            final int newVersion = FormatUtil.parseIntSafe(dbVersion.replaceAll("\\.", ""));
            if (newVersion != localVersion) {
                FileDownloader downloader = new FileDownloader(new FileDownloader.DownloadListener() {
                    @Override
                    public void onFailure2() {

                    }

                    @Override
                    public void onProgress(long current, long total) {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The new number is saved only when the download succeeds, so a failed
                        // download is tried again at the next version response; the file is then
                        // copied into place and the dictionary map reloaded into DictInfo.
                        SharedPreferencesUtil.saveValue(getActivity2(), "Dict_Version_NEW", newVersion);
                        LogUtils.logInfo("info", "file =  " + file);
                        FileUtil.copyToDict(getActivity2(), file);
                        Map<String, Object> map = FileUtil.readDictMap(getActivity2());
                        DictInfo.getInstance().setDictMap(map);
                    }
                });
                String dbUrl = getResponseString(responseBody, "dbUrl");
                LogUtils.logDebug(MainActivity.class.getSimpleName(), "dbUrl = " + dbUrl);
                downloader.download(this, dbUrl);
            }
        }
        // Update info is stored last, after the signature and dictionary checks.
        saveUpdateInfo(responseBody);
    }

    /**
     * 展示图片界面
     */
    public void showImages(String[] urls, int index) {
        // Nothing opens for a null or empty array; index selects the image shown first.
        if (!FormatUtil.isEmpty2(urls)) {
            Intent i = new Intent(getActivity2(), ImageShowActivity.class);
            i.putExtra("extra_image_urls", urls);
            i.putExtra("extra_index", index);
            getActivity2().startActivity(i);
        }
    }

    public void showImage(String url) {

        // A single URL is wrapped in a one-element array and no index extra is sent.
        if (!FormatUtil.isBlank(url)) {
            Intent i = new Intent(getActivity2(), ImageShowActivity.class);
            String[] urls = new String[]{url};
            i.putExtra("extra_image_urls", urls);
            getActivity2().startActivity(i);
        }
    }



    /**
     * 选中某项内容
     */
    public void showSelectDialog(String[] wheels, String left, final ItemCallback callback) {
        // Nothing is shown for a null or empty array of choices; the listener forwards the picked
        // index to callback and then dismisses the dialog.
        if (!FormatUtil.isEmpty2(wheels)) {
            final com.b.a.e.b dialog = new com.b.a.e.b(this, wheels);
            dialog.a(left);
            dialog.a(new com.b.a.c.c() {

                @Override
                public void a(AdapterView<?> adapter, View view, int index, long id) {

                    callback.onItemClick(index);
                    dialog.dismiss();
                }
            });
            dialog.setCancel(true);
            dialog.show();
        }
    }

    /**
     * Decides whether an ad may be shown now; a blank frequency or interval counts as "0", which
     * turns that check off.
     */
    public boolean shouldShowAd(Advertisement ad) {
        String frequency = ad.getFrequency();
        if (FormatUtil.isEmpty2((Object) frequency)) {
            frequency = "0";
        }// 显示次数

        String interval = ad.getInterval();
        if (FormatUtil.isEmpty2((Object) interval)) {
            interval = "0";
        }// 广告间隔时间

        boolean inTimeRange = isAdInTimeRange(ad);

        // Outside the date or time window the ad is refused before any counter changes.
        if (!inTimeRange) {
            return false;
        }

        // 在时间段内部，比较广告间隔时间和广告显示次数
        boolean showIt = true;

        // With a frequency set, each evaluation adds one to afterClosedFrequency and saves it, and
        // the ad qualifies only when the count exceeds the frequency. Example: frequency "3" and a
        // count reset to 0 at the last showing qualify on the fourth evaluation (count 4);
        // showAdPosition resets the count to 0 when it shows the ad.
        if (!"0".equals(frequency)) {
            ad.setAfterClosedFrequency("" + (FormatUtil.parseIntSafe(ad.getAfterClosedFrequency()) + 1));
            try {
                DatabaseHelper.getHelper(BaseApplication.getApplication()).getDao(Advertisement.class).createOrUpdate(ad);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            showIt = FormatUtil.parseIntSafe(ad.getAfterClosedFrequency()) > FormatUtil.parseIntSafe(frequency);
        }
        // Interval is in minutes: "5" means more than 300,000 ms must have passed since
        // lastShowTime; when both frequency and interval are set, both conditions must hold.
        if (!"0".equals(interval)) {
            long lastTime = FormatUtil.parseLongSafe(ad.getLastShowTime());
            long intTime = FormatUtil.parseLongSafe(interval) * 60 * 1000;
            boolean newTime = (new Date().getTime() - lastTime) > intTime;
            showIt = showIt && newTime;

        }

        return showIt;
    }

    /**
     * Checks the optional date range and the daily time window; a parse error is logged and the ad
     * is treated as in range.
     */
    public boolean isAdInTimeRange(Advertisement ad) {

        boolean show = true;
        try {
            // Dates are compared as eight-digit yyyyMMdd numbers, which sort in the same order as
            // the dates; both ends are inclusive, and the check applies only when both dates are
            // set.
            SimpleDateFormat formatLast = new SimpleDateFormat("yyyyMMdd");
            String startDate = ad.getStartDate();
            String endDate = ad.getEndDate();
            if (!FormatUtil.isBlank(startDate) && !FormatUtil.isBlank(endDate)) {
                long nowLong = FormatUtil.parseLongSafe(formatLast.format(new Date()));
                long startLong = FormatUtil.parseLongSafe(startDate);
                long endLong = FormatUtil.parseLongSafe(endDate);

                LogUtils.logInfo("info", "startLong =  " + startLong + "  endLong = " + endLong + " nowLong " + nowLong);
                if (nowLong < startLong || nowLong > endLong) {
                    show = false;
                    return show;
                }
            }

            // Times are parsed as HH:mm, and the current time is formatted and parsed back the
            // same way, so all three land on the same reference day. Example: a window from 08:00
            // to 18:00 with the time now 12:30 passes, while a window from 22:00 to 06:00 never
            // passes because its start is later than its end.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String startTime = ad.getStartTime();
            String endTime = ad.getEndTime();

            if (!FormatUtil.isBlank(startTime) && !FormatUtil.isBlank(endTime)) {
                long nTs = format.parse(startTime).getTime();
                long nTe = format.parse(endTime).getTime();
                long nowTs = format.parse(format.format(new Date())).getTime();

                LogUtils.logInfo("info", "startTime =  " + nTs + "  endTime = " + nTe + " nowTime " + nowTs);
                if (nowTs < nTs || nowTs > nTe) {
                    show = false;
                    return show;
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return show;
    }


    /**
     * 打开扫描仪界面(全屏).
     */
    public void openScanner() {
        // Full-screen scan with no result handling: CaptureActivity is started without a request
        // code and with scan type 1.
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        requestPermissionsThen(new PermissionCallback() {
            @Override
            public void onGranted() {
                Intent i = new Intent(BizBaseActivity.this, CaptureActivity.class);
                i.putExtra("extra_scan_type", 1);
                startActivity(i);
            }

            @Override
            public void onDenied() {
                ToastUtil.getInstance().toastInCenter(getResources().getString(R.string.permissions_Failed));
            }
        }, permissions);
    }

    /**
     * 申请权限
     */
    public void requestPermissionsThen(PermissionCallback callback, String[] permissions) {
        // The callback is stored before the check and answered under request 45; a second request
        // made before the permission screen returns replaces it.
        this.permissionCallback = callback;

        if (permissionManager.lacksPermissions(permissions)) {
            PermissionsActivity.startForResult(this, 45, true, permissions);
        } else {
            // When nothing is missing the callback runs synchronously, before this method returns.
            callback.onGranted();
        }

    }

    public interface PermissionCallback {

        void onGranted();

        void onDenied();
    }

    public interface RechargeCallback {

        void onRecharged();
    }

    public interface CityPayCallback {

        void onCityPayChosen(PayCity city);
    }

    /**
     * 申请权限
     */
    public void requestPermissionsNoFinish(PermissionCallback callback, String[] permissions) {
        // Same as requestPermissionsThen but passes false to PermissionsActivity; the result still
        // arrives under request 45.
        this.permissionCallback = callback;

        if (permissionManager.lacksPermissions(permissions)) {
            PermissionsActivity.startForResult(this, 45, false, permissions);
        } else {
            callback.onGranted();
        }

    }

    public interface ScanCallback {
        void onScanned(String result);
    }

    /**
     * 扫描二维码
     */
    public void scanCode(ScanCallback callback) {
        // Type 0 scan under request 32; the scanned text comes back to scanCallback.
        Intent intent = new Intent(this, CaptureActivity.class);
        scanCallback = callback;
        intent.putExtra("extra_scan_type", 0);
        startActivityForResult(intent, 32);
    }

    /**
     * 跳转手势设置界面
     */
    public void setupGesture(GestureSetCallback callback) {

        // Request 113; extra_from "setting" is passed to GestureEditActivity.
        this.gestureSetCallback = callback;
        Intent intent = new Intent(this, GestureEditActivity.class);
        intent.putExtra("extra_from", "setting");
        startActivityForResult(intent, 113);
    }


    /**
     * 跳转手势验证界面
     */
    public void verifyGesture(GestureVerifyCallback callback) {

        // Request 112; the callback runs only if the screen returns RESULT_OK with a true verify
        // flag.
        this.gestureVerifyCallback = callback;
        Intent intent = new Intent(this, GestureVerifyActivity.class);
        intent.putExtra("extra_from", "VERIFY");
        startActivityForResult(intent, 112);
    }

    /**
     * 申请权限后拨打电话
     */
    public void callPhone(final String phone) {
        // Blank numbers are ignored; once CALL_PHONE is granted, the call starts directly with
        // ACTION_CALL.
        if (!FormatUtil.isBlank(phone)) {
            String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
            requestPermissionsThen(new PermissionCallback() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
                    getActivity2().startActivity(intent);
                }

                @Override
                public void onDenied() {
                    ToastUtil.getInstance().toastInCenter("您需要在设置中打开相关权限");
                }
            }, permissions);
        }
    }

    public void startChat(String id) {
        // Chat needs an IM token; without one the user gets a toast and no request is sent.
        if (FormatUtil.isBlank(UserInfo.getInstance().getRongToken())) {
            ToastUtil.getInstance().toastInCenter("暂时无法聊天");
        } else {
            // Looks up the other party's IM id, name and icon; the activity's handlers manage
            // loading and errors, and on success the chat opens with rid and name.
            ApiRequests.queryUserImInfo("TC022001", "1", id, "", new HttpCallback() {
                @Override
                public void onRequestStart(RequestConfig config) {
                    BizBaseActivity.this.onRequestStart(config);
                }

                @Override
                public void onFailure(RequestConfig config) {
                    BizBaseActivity.this.onFailure(config);
                }

                @Override
                public boolean preFilter(RequestConfig config, YWResponseData response) {
                    return BizBaseActivity.this.preFilter(config, response);
                }

                @Override
                public void reLoad(RequestConfig config) {
                    BizBaseActivity.this.reLoad(config);
                }

                @Override
                public void onJsonSuccess(RequestConfig config, YWResponseData response) {
                    BizBaseActivity.this.onJsonSuccess(config, response);
                    Map<String, Object> body = response.getResponseBody();
                    String rid = getResponseString(response.getResponseBody(), "rid");
                    startPrivateChat(rid, getResponseString(body, "name"), getResponseString(body, "userIcon"));
                }
            }, false);
        }
    }

    public void startChatByType(String id, String type) {
        if (FormatUtil.isBlank(UserInfo.getInstance().getRongToken())) {
            ToastUtil.getInstance().toastInCenter("暂时无法聊天");
        } else {
            // Same lookup with another service code and a caller-supplied type instead of "1".
            ApiRequests.queryUserImInfo("TC009001", type, id, "", new HttpCallback() {
                @Override
                public void onRequestStart(RequestConfig config) {
                    BizBaseActivity.this.onRequestStart(config);
                }

                @Override
                public void onFailure(RequestConfig config) {
                    BizBaseActivity.this.onFailure(config);
                }

                @Override
                public boolean preFilter(RequestConfig config, YWResponseData response) {
                    return BizBaseActivity.this.preFilter(config, response);
                }

                @Override
                public void reLoad(RequestConfig config) {
                    BizBaseActivity.this.reLoad(config);
                }

                @Override
                public void onJsonSuccess(RequestConfig config, YWResponseData response) {
                    BizBaseActivity.this.onJsonSuccess(config, response);
                    Map<String, Object> body = response.getResponseBody();
                    String rid = getResponseString(response.getResponseBody(), "rid");
                    startPrivateChat(rid, getResponseString(body, "name"), getResponseString(body, "userIcon"));
                }
            }, false);
        }
    }

    protected void startPrivateChat(String rid, String name, String userIcon) {
        // A blank rid means no IM account was found; a null RongIM instance skips the chat without
        // a message.
        if (FormatUtil.isBlank(rid)) {
            ToastUtil.getInstance().toastInCenter("未找到业主信息");
        } else if (RongIM.getInstance() != null) {
            RongIM.getInstance().startPrivateChat(getActivity2(), rid, name);
        }
    }

    /**
     * 功能区过滤的验证
     */
    public boolean isInValueList(String function) {
        // True only when function is non-blank, ordering is not enabled in OrderConfig, and
        // function exactly matches one comma-separated entry of the process list; for example "B"
        // in "A,B,C" gives true and "b" gives false.
        boolean containFlag = false;
        if (!FormatUtil.isBlank(function) && !OrderConfig.getInstance().isEnabled()) {
            String functions = OrderConfig.getInstance().getProcessWorNo();
            String[] split = functions.split(",");
            for (int i = 0; i < split.length; i++) {
                if (function.equals(split[i])) {
                    containFlag = true;
                    return containFlag;
                }
            }
        }
        return containFlag;
    }


    public void showHouseInfo(PayAddressModule payAddressModule) {
        // Expects tvHouseNum and tvOwnerName in the current layout; a null module changes nothing.
        if (payAddressModule != null) {
            YWTextView tvHouseNum = findViewById(R.id.tvHouseNum);
            tvHouseNum.setText(payAddressModule.getHouseAllInfo());
            YWTextView tvOwnerName = findViewById(R.id.tvOwnerName);
            tvOwnerName.setText(payAddressModule.getName());
        }
    }

    public void changeCar(PayAddressModule payAddressModule, CarInfo info, ChangeBindCarCallBack callBack) {
        // Request 26; the callback is stored right after the screen starts, which is still before
        // any result can be delivered to this activity on the main thread.
        Intent i = new Intent(this, ChangeCarActivity.class);
        i.putExtra(BeanTableNames.payAddressModuleName, payAddressModule);
        i.putExtra(BeanTableNames.carInfoTableName, info);
        startActivityForResult(i, 26);
        changeCarCallback = callBack;
    }

    public void hideLoading() {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        if (this.loadingView != null) {
            // Loading uses a transparent background so the page stays visible behind it.
            this.loadingView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            this.loadingView.showLoadingView();
        }
    }

    public void showRetry(RequestConfig config) {
        if (this.loadingView != null) {
            // Retry uses a white background and keeps config so the retry view can resend the same
            // request.
            this.loadingView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            this.loadingView.showRetryView(config);
        }
    }

    @Override
    public void onRequestStart(RequestConfig config) {
        // Requests marked hideError run without the loading view.
        if (!config.isHideError()) {
            LogUtils.logInfo("http", "onRequestStart  showLoadingView ");
            // 显示loadingview
            showLoading();
        }
    }

    @Override
    public void onFailure(RequestConfig config) {
        // A silent request's failure shows the retry view; other requests just hide the loading
        // view unless hideError is set.
        if (config.isSilent()) {// 展示加载失败的状态
            showRetry(config);

        } else {
            if (!config.isHideError()) {
                hideLoading();
            }
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
        // The base version only hides the loading view, so overrides that don't call super must
        // hide it themselves.
        LogUtils.logInfo("http", "onJsonSuccess  是否是缓存 " + response.isCashData());
        if (!config.isHideError()) {
            hideLoading();
        }
    }

    @Override
    public boolean preFilter(RequestConfig config, YWResponseData response) {

        // Returns true when the response failed and was handled here; false lets normal success
        // handling go on.
        boolean shouldFinish = false;

        if (FormatUtil.isEmpty2(response)) {
            shouldFinish = true;


            if (!config.isHideError()) {
                hideLoading();
            }
        }else {
            Map<String, Object> header = response.getResponseHeader();

            String returnStatus = (String) header.get("returnStatus");
            String returnDesc = (String) header.get("returnDesc");
            String returnCode = (String) header.get("returnCode");

            // Any returnStatus other than "1" is a failure: loading is hidden through
            // hideLoadingIfNotCache, and unless hideError is set or the service code is on
            // AsyncHttpHelper's bypass list, returnDesc or a generic message is shown as a toast.
            if (!"1".equals(returnStatus)) {
                shouldFinish = true;
                hideLoadingIfNotCache(returnCode, returnDesc, config, response);

                if (!(config.isHideError()) && !AsyncHttpHelper.isBypassService(config.getServiceCode())) {

                    if (!FormatUtil.isBlank(returnDesc)) {
                        ToastUtil.getInstance().toastInCenter(returnDesc);
                    } else {
                        ToastUtil.getInstance().toastInCenter("系统异常，请稍后重试");
                    }

                }

                // This return code clears all user data and restarts the app at WelcomGuidActivity
                // in a new, cleared task, finishing this screen.
                if ("EICIPBCC00015".equals(returnCode)) {


                    hideLoading();
                    UserInfo.getInstance().clearAllData();
                    UserInfo.getInstance().setIsWelcomAtTop(true);
                    Intent intent = new Intent();
                    intent.setClass(BizBaseActivity.this, WelcomGuidActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else if (config.isSilent()) {// 展示加载失败的状态
                    showRetry(config);
                } else {
                    if (!config.isHideError()) {
                        hideLoading();
                    }
                }
            } else {
                // On success, every key named in cacheList has its body value stored as JSON in
                // the save_user_info_file file under serviceCode_key. Example: serviceCode S1 with
                // cacheList ["menu"] stores the body's menu value under S1_menu. Errors here are
                // logged and do not change the result.
                try {// 缓存数据存入本地文件
                    Map<String, Object> body = response.getResponseBody();
                    if (!FormatUtil.isEmpty2(body.get("cacheList"))) {
                        List<String> cacheList = (List<String>) body.get("cacheList");
                        if (!FormatUtil.isEmpty2(cacheList)) {// 字段cacheList中所有的key对应value为缓存
                            for (int i = 0; i < cacheList.size(); i++) {
                                String cacheKey = cacheList.get(i);
                                Object data = body.get(cacheKey);
                                String dataString = JsonUtil.toJson(data);

                                String mapBodyKey = getResponseString(response.getResponseHeader(), "serviceCode") + "_" + cacheKey;
                                SharedPreferencesUtil.saveValueTOFile(this, mapBodyKey, dataString,
                                        "save_user_info_file");
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        }

        return shouldFinish;
    }

    @Override
    public void reLoad(RequestConfig config) {
        // Passes the same RequestConfig back to AsyncHttpHelper to send the request again.
        AsyncHttpHelper.retry(config);
    }

}
