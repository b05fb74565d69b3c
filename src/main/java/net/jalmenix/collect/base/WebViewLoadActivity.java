/*
 * Hosts a web page in a WebView and gives pages on the app's own API or web host a JavaScript
 * bridge named "jiao". The start URL comes from the launching intent. For push launches it comes
 * instead from a promotion lookup, whose response in onJsonSuccess builds the URL or opens a
 * native lottery screen. Pages use JsBridge to drive the native top bar and back behaviour, read
 * dictionary and user data, keep web-side key-value pairs and start payments. Bridge calls that
 * touch views usually post through the shared Handler. Alipay results come back through
 * PayHandler; WeChat results come through onSelected and a status query in onResume.
 */
package net.jalmenix.collect.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.collect.R;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.carbind.CarManagerActivity;
import net.jalmenix.collect.main.charge.BanListActivity;
import net.jalmenix.collect.main.charge.subscribe.DataSubscribeActivity;
import net.jalmenix.collect.main.charge.subscribe.OnSelectListener;
import net.jalmenix.collect.main.misc.Stub;
import net.jalmenix.collect.main.pay.alipay.AlipayHelper;
import net.jalmenix.collect.main.pay.alipay.AlipayResult;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.main.loading.LoadingActivity;
import net.jalmenix.collect.main.login.LoginActivity;
import net.jalmenix.collect.main.lottery.LotteryActivity;
import net.jalmenix.collect.main.order.ChooseServiceActivity;
import net.jalmenix.collect.main.order.bean.OrderConfig;
import net.jalmenix.collect.main.order.bean.OrderListBean;
import net.jalmenix.collect.main.sidebar.SettingActivity;
import net.jalmenix.collect.main.vote.bean.VoteBean;
import net.jalmenix.collect.wxapi.WXPayEntryActivity;
import net.jalmenix.collect.wxapi.WxPayRequestSender;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.util2.JsonUtil;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.dao.YWDictDBHelper;
import net.jalmenix.lib.db.entity.City;
import net.jalmenix.lib.db.entity.Province;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.MessageDialog;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.DeviceUtils;
import net.jalmenix.lib.util.ServerConfig;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnSelectListener so that, once onResume registers it with WXPayEntryActivity, WeChat
 * payment result codes arrive in onSelected.
 */
public class WebViewLoadActivity extends BizBaseActivity implements View.OnClickListener, OnSelectListener {

    /**
     * Protected so subclasses can reach it; onDestroy sets it to null after the delayed destroy,
     * so late callers must expect null.
     */
    protected WebView webView;
    /**
     * Start address used by onResponseReceived and by handleUrlLoading's own-server check. It
     * comes from "webviewUrl" or from the promotion response, and stays "" for push launches until
     * that response arrives. Navigation inside the WebView does not update it.
     */
    protected String url = "";
    /**
     * Back behaviour read by backClickListener: "0" steps back in web history, "1" closes the
     * page, "2" reloads the start URL. setTopBarUI sets it from the page's backType, and reloadUrl
     * sets it to "1".
     */
    private String navType = "0";

    // 点击返回触发的事件
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // When history exists it goes back one step and also shows a second left "close" image
            // that always finishes the page. After the first back step the user therefore has both
            // back and close; the icon depends on the "webviewStyle_blue" extra.
            if ("0".equals(navType)) {// 默认值，返回触发H5窗口返回页面
                if (webView.canGoBack()) {
                    webView.goBack();
                    if (getIntent().getBooleanExtra("webviewStyle_blue", false)) {
                        getTopBar().setTwoLeftImage(R.drawable.back_close_bule);
                    } else {
                        getTopBar().setTwoLeftImage(R.drawable.close);
                    }
                    getTopBar().setTwoLeftImageListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            finishPage();
                        }
                    });
                } else {
                    finishPage();
                }
            } else if ("1".equals(navType)) {// 1 ：关闭当前弹窗，返回原生页面
                finishPage();
            } else if ("2".equals(navType)) {// 2：刷新当前弹窗
                // Reloads the start URL, not the page currently shown, then resets the top bar.
                // Because the title is "", the existing title is kept.
                onResponseReceived();
                onTotalCount("");
            }
        }
    };

    /**
     * For push launches ("isPush"), when GridMainActivity.resetOpeningFlag() returns null,
     * LoadingActivity is started before finishing, so closing opens the app's loading screen
     * instead of leaving nothing. Back key, close buttons, finishUI and failed promotion lookups
     * all exit through here.
     */
    private void finishPage() {
        if (getIntent().getBooleanExtra("isPush", false) && GridMainActivity.resetOpeningFlag() == null) {
            Intent jumpTo = new Intent(this, LoadingActivity.class);
            startActivity(jumpTo);
        }
        this.finish();
    }

    /**
     * Bound by ButterKnife and driven by onProgressChanged in setupWebView.
     */
    @BindView(R.id.web_progress)
    ProgressBar progressBar;

    // js 桥只注册给本应用服务器（接口或网页主机）的页面
    private static boolean isOwnServerPage(String pageUrl) {
        // Blank or null addresses count as foreign, so onResponseReceived removes the bridge for
        // an empty start URL.
        if (FormatUtil.isBlank(pageUrl)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        for (String own : new String[] {ServerConfig.bccBaseUrl, ServerConfig.getWebUrl("")}) {
            Uri server = Uri.parse(own);
            // The null host check covers strings without an authority, which would otherwise fail
            // on equalsIgnoreCase.
            if (TextUtils.equals(server.getScheme(), page.getScheme()) && page.getHost() != null
                    && page.getHost().equalsIgnoreCase(server.getHost()) && server.getPort() == page.getPort()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always returns true, so the WebView never navigates on its own and this method decides every
     * case. For http or https: an own-server link loads in place; a foreign link loads in place
     * only if the start URL is itself foreign; a foreign link from an own-server start page goes
     * to ACTION_VIEW, leaving the bridge-carrying WebView.
     */
    protected boolean handleUrlLoading(WebView view, String url) {
        if (!FormatUtil.isBlank(url)) {
            // 带 js 桥的本服务器页面里，外站链接交给浏览器打开
            if ((url.startsWith("http:") || url.startsWith("https:")) && (isOwnServerPage(url) || !isOwnServerPage(this.url))) {
                view.loadUrl(url);
            } else if (url.startsWith("tel:")) {
                // Removes every "tel:" occurrence, so "tel:12345" dials "12345".
                callPhone(url.replace("tel:", ""));
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    // Reached for example when no installed app handles the scheme; the link is
                    // then silently dropped.
                    LogUtils.logException(e);
                }
            }
        }
        // Tracks whether the last handled link contained "vipService"; a blank link keeps the
        // previous value. onDestroy reads this flag.
        if (!FormatUtil.isBlank(url)) {
            isVipService = url.contains("vipService");
        }
        return true;
    }

    /**
     * Empty hooks for subclasses, run on the main thread from the bridge through the Handler.
     * order is null when the page sent exactly "{}".
     */
    public void onOrderLoaded(OrderListBean orderbean) {}

    public void onVoteLoaded(VoteBean vote) {}

    public void onVoteFinished(VoteBean vote) {}

    /**
     * Shows the top bar, sets the title only when non-blank, hides the floating close button and
     * rebinds the back listener. With "webview_my_car" it also adds a right-hand "车牌管理" entry that
     * opens CarManagerActivity. Called at start-up, for back type "2", and from setTopBarUI.
     */
    protected void onTotalCount(String title) {
        // 设置topbar
        getTopBar().setVisibility(View.VISIBLE);
        if (!FormatUtil.isBlank(title)) {
            getTopBar().setTitle(title);
        }
        closeButton.setVisibility(View.GONE);
        getTopBar().setLeftImageListener(backClickListener);
        if (getIntent().getBooleanExtra("webview_my_car", false)) {
            getTopBar().setRightText("车牌管理");
            getTopBar().setRightTextListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    WebViewLoadActivity.this.startActivity(new Intent(WebViewLoadActivity.this, CarManagerActivity.class));
                }
            });
        }
    }

    /**
     * Loads the start URL in one of three ways. If "webviewPostdate" is set, the URL is POSTed
     * with that body. Otherwise, if "webviewImage" is true, it is wrapped in an image page.
     * Otherwise it is loaded with a plain GET. The bridge is removed before the load when the URL
     * is foreign, and nothing adds it back for this WebView.
     */
    protected void onResponseReceived() {
        if (!isOwnServerPage(url)) {
            webView.removeJavascriptInterface("jiao");
        }
        String webviewPostdate = getIntent().getStringExtra("webviewPostdate");
        boolean loadImage = getIntent().getBooleanExtra("webviewImage", false);
        if (FormatUtil.isBlank(webviewPostdate)) {
            if (loadImage) {
                loadImagePage();
            } else {
                webView.loadUrl(url);
            }
        } else {
            // getBytes() uses the platform default charset for the POST body.
            webView.postUrl(url, webviewPostdate.getBytes());
        }
        LogUtils.logWarning("WebView" ,url);
    }

    /**
     * Subclasses may supply another layout, but it must still hold the webView, btnClose,
     * webViewParent and web_progress ids that initViews and ButterKnife look up.
     */
    public int getItemLayoutId() {
        return R.layout.webview_activity;
    }

    // 以图片页面的形式加载 url
    protected void loadImagePage() {
        StringBuilder sbhtml = new StringBuilder();
        sbhtml.append("<html>");
        sbhtml.append("<head>");
        sbhtml.append("<meta http-equiv='Content-Type' content='text/html'; charset='UTF-8'>");
        sbhtml.append("<meta name='viewport' content='width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=2,user-scalable=yes'>");
        sbhtml.append("<style type='text/css'>");
        sbhtml.append(".response-img {max-width: 100%;}");
        sbhtml.append("#box {width: 100%;height: 100%;display: table;text-align: center;background: #fff;}");
        sbhtml.append("#box span {display: table-cell;vertical-align: middle;}");
        sbhtml.append("</style>");
        sbhtml.append("<title>").append(getIntent().getStringExtra("webviewTitle")).append("</title>");
        sbhtml.append("</head>");
        sbhtml.append("<div id='box'>");
        sbhtml.append("<span>");
        sbhtml.append("<img src='" + url + "' class='response-img' style='width: 100%'/>");
        sbhtml.append("</span>");
        sbhtml.append("</div>");
        sbhtml.append("</body>");
        sbhtml.append("</html>");
        webView.loadDataWithBaseURL(null, sbhtml.toString(), "text/html", "UTF-8", null);
    }

    /**
     * Created with the activity so it exists before callAppPayment hands it to AlipayHelper; it
     * holds the activity only weakly.
     */
    private WebViewLoadActivity.PayHandler payHandler = new WebViewLoadActivity.PayHandler(this);

    /**
     * Must run before any load; initViews calls it before onResponseReceived or the promotion
     * request. The bridge is added here unconditionally, and foreign start URLs strip it again
     * later.
     */
    protected void setupWebView() {
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.addJavascriptInterface(new WebViewLoadActivity.JsBridge(), "jiao");
        // The cache mode is fixed once at setup. Online, every load goes to the network. Offline,
        // cached copies are used first, so earlier pages can still show.
        if (isNetworkConnected(this)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // 120 dpi maps to CLOSE, 160 to MEDIUM and 240 to FAR; any other density, for example 320
        // or 480, keeps MEDIUM.
        int dpi = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (dpi) {
            case 120:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case 160:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case 240:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            default:
                break;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultZoom(zoomDensity);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);

        webView.requestFocus();// 触摸焦点起作用
        // Web database and app cache share one folder under the app's private files directory.
        String cachePath = getFilesDir().getAbsolutePath() + "/webcache";
        webView.getSettings().setDatabasePath(cachePath);
        webView.getSettings().setAppCachePath(cachePath);

        // Appends " Client/T-ANDROID Version/<versionName>" to the default user agent, the same
        // values that getSoftTerminalId and getSoftTerminalVersion return on the bridge.
        String ua = webView.getSettings().getUserAgentString();
        ua = ua + " Client/T-ANDROID Version/" + DeviceUtils.getAppVersionName(BaseApplication.getApplication());
        webView.getSettings().setUserAgentString(ua);

        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // getDir creates the private "database" directory if needed; the geolocation database path
        // uses it.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setGeolocationEnabled(true); // 启用地理定位
        webView.getSettings().setGeolocationDatabasePath(dir); // 设置定位的数据库路径

        webView.getSettings().setDomStorageEnabled(true); // 启用DOM storage API
        webView.setWebChromeClient(new WebChromeClient() { // 启动进度条
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // Each location request shows a native allow/deny dialog, and the callback is
                // invoked with remember set to false, so the page is asked again on the next
                // request.
                new MessageDialog(WebViewLoadActivity.this, origin + " 请求获取您的位置", "拒绝", "允许", false, new DialogClickListener() {

                    @Override
                    public void leftClickListener() {
                        callback.invoke(origin, false, false);
                    }

                    @Override
                    public void rightClickListener() {
                        callback.invoke(origin, true, false);// 注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
                    }
                }).show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The result is confirmed immediately, so the page's script carries on without
                // waiting for the native dialog, whose buttons do nothing.
                BaseDialogManager.getInstance().showMessageDialog(WebViewLoadActivity.this, message, "", "确定", new DialogClickListener() {

                    @Override
                    public void leftClickListener() {

                    }

                    @Override
                    public void rightClickListener() {

                    }
                });

                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // Here the script waits until a button resolves the result. The key listener
                // consumes every key, so the back key cannot dismiss the dialog and leave the
                // result unanswered.
                MessageDialog confimDiolog = new MessageDialog(WebViewLoadActivity.this, message, "取消", "确定", false, new DialogClickListener() {

                    @Override
                    public void leftClickListener() {
                        result.cancel();
                    }

                    @Override
                    public void rightClickListener() {
                        result.confirm();
                    }
                });

                confimDiolog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        Log.v("onJsConfirm", "keyCode==" + keyCode + "event=" + event);
                        return true;
                    }
                });
                confimDiolog.show();

                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any other value shows it again with that progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                LogUtils.logDebug("WebViewLoadActivity", "openFileChoose( ValueCallback uploadMsg, String acceptType )");
                WebViewLoadActivity.this.openFileChooser(filePathCallback);
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书无效时不继续加载
            }

            // updateTitle also hides the native loading view on every finished page.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                updateTitle(view, url);
            }

        });
    }

    /**
     * Parent of the WebView; onDestroy detaches the WebView from it before the delayed destroy.
     */
    private ViewGroup webViewParent;

    /**
     * Floating close button, shown only when a page asks for a hidden top bar with navType "0";
     * onTotalCount hides it again.
     */
    private YWButton closeButton;

    /**
     * Sets the layout, looks up views and configures the WebView, then picks the source of the
     * URL. Push launches request the promotion by "msgId", and onJsonSuccess loads the page later.
     * Other launches read "webviewUrl" and load at once. The blue style swaps top bar icons and
     * text colours, and the top bar gets its defaults last.
     */
    @Override
    protected void initViews() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(getItemLayoutId());
        webView = findViewById(R.id.webView);
        closeButton = (YWButton) getView2(R.id.btnClose);
        webViewParent = (ViewGroup) getView2(R.id.webViewParent);
        setupWebView();
        if (getIntent().getBooleanExtra("isPush", false)) {
            ApiRequests.queryPromotionById(getIntent().getStringExtra("msgId"), this);
        } else {
            url = getIntent().getStringExtra("webviewUrl");
            onResponseReceived();

            if (FormatUtil.isBlank(getIntent().getStringExtra("webview_SHARE_Url"))) {
                getIntent().getStringExtra("webviewUrl");
            }
        }
        // For push launches url is still "" here, so the flag stays false until handleUrlLoading
        // sets it.
        if (!FormatUtil.isBlank(url)) {
            isVipService = url.contains("vipService");
        }
        if (getIntent().getBooleanExtra("webviewStyle_blue", false)) {
            findViewById(R.id.topbar_leftimage).setBackgroundResource(R.drawable.back_blue);
            findViewById(R.id.topbar_leftTwoimage).setBackgroundResource(R.drawable.close_left_blue);
            ((TextView) findViewById(R.id.topbar_lefttext)).setTextColor(ContextCompat.getColor(this, R.color.topbar_blue_text_color));
            ((TextView) findViewById(R.id.topbar_righttext)).setTextColor(ContextCompat.getColor(this, R.color.topbar_blue_text_color));
        }
        onTotalCount("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 54 is the file chooser from openFileChooser. With data, the WebView receives a
        // one-element array; without data, an empty array; on cancel, null. Each path that finds a
        // pending callback answers it once and clears it, so the page can open the chooser again.
        // Request 48 is the lottery screen; a successful return closes this page too.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 53) {
                if (null == fileUploadCallback) {
                    return;
                }
                Uri result = intent.getData();
                fileUploadCallback.onReceiveValue(result);
                fileUploadCallback = null;
            } else if (requestCode == 54) {
                if (null == fileUploadCallbacks) {
                    return;
                }
                Uri result = intent.getData();
                if (result != null) {
                    fileUploadCallbacks.onReceiveValue(new Uri[] {
                        result
                    });
                } else {
                    fileUploadCallbacks.onReceiveValue(new Uri[] {});
                }
                fileUploadCallbacks = null;
            } else if (requestCode == 48) { // 抽奖
                finishPage();
            }
        } else if (requestCode == 54 && fileUploadCallbacks != null) {
            fileUploadCallbacks.onReceiveValue(null);
            fileUploadCallbacks = null;
        }
    }

    /**
     * The back key skips web history entirely, unlike the top bar back button.
     */
    @Override
    public void onBackPressed() {
        finishPage();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.topbar_righttext:
                break;
        }
    }

    private boolean isVipService;

    /**
     * Posts a Stub event when the last handled link was a vipService page. The WebView is detached
     * at once but destroyed only after ViewConfiguration.getZoomControlsTimeout() milliseconds,
     * the time built-in zoom controls stay visible. super.onDestroy runs before that delayed
     * destroy.
     */
    @Override
    protected void onDestroy() {
        if (isVipService) {
            EventBus.getDefault().post(new Stub());
        }
        try {
            if (webView != null) {
                webViewParent.removeView(webView);
                webView.getSettings().setBuiltInZoomControls(true);
                long timeout = ViewConfiguration.getZoomControlsTimeout();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (webView != null) {
                                webView.destroy();
                                webView = null;
                            }
                        } catch (Exception e) {
                            LogUtils.logException(e);
                        }
                    }
                }, timeout);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        super.onDestroy();
    }

    /**
     * js回调java的方法都在这里
     */
    public class JsBridge {

        JsBridge() {
        }

        @JavascriptInterface
        public void telephoneCall(String tel) {
            if (tel == null) {
                return;
            }
            callPhone(tel);
        }

        /**
         * 当前异步请求不包含监听发回前的动画，如果需要动画，请调用此函数
         */
        @JavascriptInterface
        public void showNativeLoadingView() {
            // Runs on the bridge thread without posting. Pair it with goneNativeLoadingView; every
            // finished page load also hides the view.
            WebViewLoadActivity.this.showLoading();
        }

        @JavascriptInterface
        public void goneNativeLoadingView() {
            WebViewLoadActivity.this.hideLoading();
        }

        @JavascriptInterface
        public String getProductId() {
            return "CHARGE";
        }

        // 获取省份数据
        @JavascriptInterface
        public String getProvinceList() {

            String proList = "";
            try {
                List<Province> provinces = YWDictDBHelper.getInstance(WebViewLoadActivity.this).getDao(Province.class).queryForAll();
                proList = JsonUtil.toJson(provinces);
                LogUtils.logInfo("info", "proJson  =  " + proList);
            } catch (Exception e) {
                LogUtils.logException(e);
                proList = "";
            }
            return proList;
        }

        // 通过code 获取对应省份
        @JavascriptInterface
        public String getProvinceByCode(String code) {

            String proItem = "";
            if (FormatUtil.isBlank(code)) {
                return proItem;
            }
            try {
                List<Province> provinces = YWDictDBHelper.getInstance(WebViewLoadActivity.this).getDao(Province.class)
                        .queryForAll();
                if (FormatUtil.isEmpty2(provinces)) {
                    return proItem;
                }
                for (int i = 0; i < provinces.size(); i++) {
                    if (code.equals(provinces.get(i).getProId())) {
                        proItem = JsonUtil.toJson(provinces.get(i));
                        return proItem;
                    }
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            return proItem;
        }

        // 通过name获取省份
        @JavascriptInterface
        public String getProvinceByName(String name) {
            String proItem = "";
            if (FormatUtil.isBlank(name)) {
                return proItem;
            }
            try {
                List<Province> provinces = YWDictDBHelper.getInstance(WebViewLoadActivity.this).getDao(Province.class)
                        .queryForAll();
                if (FormatUtil.isEmpty2(provinces)) {
                    return proItem;
                }
                for (int i = 0; i < provinces.size(); i++) {
                    if (name.equals(provinces.get(i).getName())) {
                        proItem = JsonUtil.toJson(provinces.get(i));
                        return proItem;
                    }
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            return proItem;
        }

        // 获取城市数据
        @JavascriptInterface
        public String getCityList() {
            String cityJson = "";
            try {
                List<City> citys = YWDictDBHelper.getInstance(WebViewLoadActivity.this).getDao(City.class).queryForAll();
                cityJson = JsonUtil.toJson(citys);
                LogUtils.logInfo("info", "cityJson  =  " + cityJson);
            } catch (Exception e) {
                LogUtils.logException(e);
                cityJson = "";
            }
            return cityJson;
        }

        // 通过code获取城市
        @JavascriptInterface
        public String getCityByCode(String code) {
            String cityItem = "";
            if (FormatUtil.isBlank(code)) {
                return cityItem;
            }

            try {
                List<City> citys = YWDictDBHelper.getInstance(WebViewLoadActivity.this).getDao(City.class).queryForAll();
                if (FormatUtil.isEmpty2(citys)) {
                    return cityItem;
                }
                for (int i = 0; i < citys.size(); i++) {
                    if (code.equals(citys.get(i).getCityId())) {
                        cityItem = JsonUtil.toJson(citys.get(i));
                        return cityItem;
                    }
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            return cityItem;

        }

        // 通过name获取城市
        @JavascriptInterface
        public String getCityByName(String name) {
            String cityItem = "";
            if (FormatUtil.isBlank(name)) {
                return cityItem;
            }
            try {
                List<City> citys = YWDictDBHelper.getInstance(WebViewLoadActivity.this).getDao(City.class).queryForAll();
                if (FormatUtil.isEmpty2(citys)) {
                    return cityItem;
                }
                for (int i = 0; i < citys.size(); i++) {
                    if (name.equals(citys.get(i).getName())) {
                        cityItem = JsonUtil.toJson(citys.get(i));
                        return cityItem;
                    }
                }

            } catch (Exception e) {
                LogUtils.logException(e);
            }
            return cityItem;
        }

        // 键值写入缓存（网页自己的缓存文件，不碰应用的设置）
        @JavascriptInterface
        public void saveCash(String key, String value) {
            // getCashValue and getPersonalizedConfig read the same "web_cache_file" store.
            SharedPreferencesUtil.saveValueTOFile(WebViewLoadActivity.this, key, value, "web_cache_file");
        }

        // 通过key获取缓存
        @JavascriptInterface
        public String getCashValue(String key) {
            // A key that was never saved returns "".
            return SharedPreferencesUtil.getStringValueOfFile(WebViewLoadActivity.this, key, "", "web_cache_file");

        }

        // 返回上一页
        @JavascriptInterface
        public void historyBack() {
            // WebView navigation must happen on the main thread, so it is posted. With no history
            // the call does nothing and the page stays open.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                }
            });

        }

        // 获取设备类型
        @JavascriptInterface
        public String getDeviceOs() {
            return "ANDROID";

        }

        // 获取用户 Token
        @JavascriptInterface
        public String getAccessToken() {

            return UserInfo.getInstance().getAccessToken();
        }

        @JavascriptInterface
        public String getPersonalizedConfig() {

            // 网页经 saveCash 存入；旧版本存在应用设置里的值作为默认
            String value = SharedPreferencesUtil.getStringValueOfFile(WebViewLoadActivity.this, "key_personalized",
                    SharedPreferencesUtil.getStringValue(WebViewLoadActivity.this, "key_personalized", ""), "web_cache_file");

            return value;
        }

        // 获取软件终端类型
        @JavascriptInterface
        public String getSoftTerminalId() {
            return "T-ANDROID";

        }

        // 获取软件终端类型版本号
        @JavascriptInterface
        public String getSoftTerminalVersion() {
            return DeviceUtils.getAppVersionName(BaseApplication.getApplication());

        }

        // 获取用户信息-getUserInfo
        @JavascriptInterface
        public String getUserInfo() {

            String userInfoJson = "";
            try {
                Map<String, Object> userMap = UserInfo.getInstance().getUserMap();
                userInfoJson = JsonUtil.toJson(userMap);
                LogUtils.logInfo("info", "getUserInfo = " + userInfoJson);
            } catch (Exception e) {
                LogUtils.logException(e);
                userInfoJson = "";
            }
            return userInfoJson;

        }

        // 获取数据字典
        @JavascriptInterface
        public String getGlobleDicWithKey(String str) {
            String globalDic = "";

            try {
                globalDic = JsonUtil.toJson(DictInfo.getInstance().getListDataMapFromType(str));
                LogUtils.logInfo("info", "getGlobleDicWithKey = " + globalDic);
            } catch (Exception e) {
                LogUtils.logException(e);
                globalDic = "";
            }
            return globalDic;

        }

        @JavascriptInterface
        public void goCommonProbDetail(String problemId) {// 跳转到问题详情

            // The hook runs on the bridge thread, so subclass overrides that touch views must post
            // to the main thread themselves.
            onProbDetail(problemId);

        }

        // 跳转到工单列表
        @JavascriptInterface
        public void goChooseWorkOrder() {
            // Records the analytics event "FAQ_00000006" and then opens ChooseServiceActivity on
            // the main thread.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    MobclickAgent.onEvent(getActivity2(), "FAQ_00000006");
                    Intent intent = new Intent(WebViewLoadActivity.this, ChooseServiceActivity.class);
                    startActivity(intent);
                }
            });

        }

        @JavascriptInterface
        public void setTopBarUI(String nvaMap) {

            Map<?, ?> map = (Map<?, ?>) JsonUtil.parseJson(nvaMap);
            final String showNav = (String) map.get("showNav"); // 是否显示导航栏 0 ：不显示，1：显示
            final String navType = (String) map.get("navType");
            final String backType = (String) map.get("backType"); // 控制浏览页的返回 0 ：返回触发web内返回，1：返回触发原生返回，2：返回时刷新当前窗口
            final String titleName = (String) map.get("titleName");
            LogUtils.logInfo("http", "showNav --- " + showNav + " navType --- " + navType + " backType -  " + backType);
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // The field takes backType, not the local navType that shadows it. A missing
                    // backType stores null, and backClickListener then matches none of its
                    // branches.
                    WebViewLoadActivity.this.navType = backType;
                    if ("0".equals(showNav)) {
                        getTopBar().setVisibility(View.GONE);
                    } else if ("0".equals(navType)) { // 不显示顶部栏，改为显示关闭按钮
                        getTopBar().setVisibility(View.GONE);
                        closeButton.setVisibility(View.VISIBLE);
                        closeButton.setOnClickListener(backClickListener);
                    } else {
                        onTotalCount(titleName);
                    }
                }
            });
        }

        @JavascriptInterface
        public void invest() {
            // Opens BanListActivity on the main thread.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    WebViewLoadActivity.this.startActivity(new Intent(WebViewLoadActivity.this, BanListActivity.class));
                }
            });
        }

        @JavascriptInterface
        public void setQuestionDetailInfo(String json) {
            // JSON is parsed on the bridge thread with fastjson; exactly "{}" becomes a null order
            // before the hook runs on the main thread.
            final OrderListBean order = json.equals("{}") ? null : JSON.parseObject(json, OrderListBean.class);
            handler.post(new Runnable() {

                @Override
                public void run() {
                    onOrderLoaded(order);
                }
            });
        }

        @JavascriptInterface
        public void setVoteDetailInfo(String json) {
            // Blank JSON is ignored; otherwise the VoteBean is parsed here and onVoteLoaded runs
            // on the main thread.
            if (FormatUtil.isBlank(json)) {
                return;
            }
            final VoteBean vote = JSON.parseObject(json, VoteBean.class);
            handler.post(new Runnable() {

                @Override
                public void run() {
                    onVoteLoaded(vote);
                }
            });
        }

        @JavascriptInterface
        public void setOrderDetailInfo(String json) {
            LogUtils.logInfo("orderInfor", json);
            // Same handling as setQuestionDetailInfo, with the raw JSON logged first.
            final OrderListBean order = json.equals("{}") ? null : JSON.parseObject(json, OrderListBean.class);
            handler.post(new Runnable() {

                @Override
                public void run() {
                    onOrderLoaded(order);
                }
            });
        }

        @JavascriptInterface
        public void voteFinish(String json) {
            // Blank JSON is ignored; a parsed vote goes to onVoteFinished on the main thread.
            if (FormatUtil.isBlank(json)) {
                return;
            }
            final VoteBean vote = JSON.parseObject(json, VoteBean.class);
            handler.post(new Runnable() {

                @Override
                public void run() {
                    onVoteFinished(vote);
                }
            });
        }

        // 关闭页面
        @JavascriptInterface
        public void finishUI() {
            // Leaves through the same path as the back key, including the LoadingActivity start
            // for push launches.
            finishPage();
        }

        // 重新加载url
        @JavascriptInterface
        public void reloadUrl() {
            // Reloads the start URL rather than the current page, and afterwards back closes the
            // page because the back type becomes "1".
            handler.post(new Runnable() {

                @Override
                public void run() {
                    WebViewLoadActivity.this.onResponseReceived();
                    WebViewLoadActivity.this.navType = "1";
                }
            });
        }

        // 点击图片查看
        @JavascriptInterface
        public void showBigImg(String imgUrl) {
            LogUtils.logInfo("src", imgUrl);
            if (FormatUtil.isBlank(imgUrl)) {
                return;
            }
            // Only the exact suffixes ".gif" and ".GIF" open in a web image preview titled "预览";
            // every other address, including ".Gif", goes to showImage.
            if (imgUrl.endsWith(".gif") || imgUrl.endsWith(".GIF")) {
                openWebViewWithImage(imgUrl, "预览", "");
            } else {
                showImage(imgUrl);
            }
        }

        // 选项跳转
        @JavascriptInterface
        public void goOhterUI(String name) {
            // "005" opens LoginActivity, clears all user data and, when
            // GridMainActivity.resetOpeningFlag() is non-null, calls its showBluetoothDialog.
            // "006" shows an update toast and opens SettingActivity. Any other value only closes.
            // finish() runs at once on the bridge thread, and the posted work still runs
            // afterwards on the main thread.
            final String other = name;
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if ("005".equals(other)) {
                        WebViewLoadActivity.this.startActivity(new Intent(WebViewLoadActivity.this, LoginActivity.class));
                        UserInfo.getInstance().clearAllData();
                        if (GridMainActivity.resetOpeningFlag() != null) {
                            GridMainActivity.resetOpeningFlag().showBluetoothDialog();
                        }
                    } else if ("006".equals(other)) {
                        ToastUtil.getInstance().toastInCenter("请更新版本");
                        WebViewLoadActivity.this.startActivity(new Intent(WebViewLoadActivity.this, SettingActivity.class));
                    }
                }
            });
            WebViewLoadActivity.this.finish();

        }

        @JavascriptInterface
        public void goOrderDetial(String orderNo) {
            // Forwards to the onOrderDetail hook on the bridge thread.
            onOrderDetail(orderNo);
        }

        @JavascriptInterface
        public void callAppPayment(String paramStr) {

            LogUtils.logDebug("callAppPayment", "data received");

            Map<String, Object> roots = (Map<String, Object>) JsonUtil.parseJson(paramStr);
            Map<String, Object> requestMap = (Map<String, Object>) roots.get("request");
            Map<String, Object> bodyMap = (Map<String, Object>) requestMap.get("body");
            Map<String, Object> responseMap = (Map<String, Object>) roots.get("response");

            String paymentType = getResponseString(bodyMap, "paymentType"); // 支付方式
            businessType = getResponseString(requestMap, "businessType");
            Map<String, Object> tranList = (Map<String, Object>) responseMap.get("result");
            orderNum = getResponseString(responseMap, "orderNum");
            if (FormatUtil.isBlank(orderNum)) {
                orderNum = getResponseString(bodyMap, "transNo");
            }

            if ("101".equals(paymentType)) { // 支付宝
                // An empty result map means no order data to pay with, so only a failure toast is
                // shown.
                if (FormatUtil.isEmpty2(tranList)) {
                    ToastUtil.getInstance().toastInCenter(WebViewLoadActivity.this, getString(R.string.getOrder_faile));
                } else {
                    // Passes the result map's fields to AlipayHelper; the outcome arrives later as
                    // a message on payHandler.
                    AlipayHelper.pay(getResponseString(tranList, "partner"), getResponseString(tranList, "seller"),
                            getResponseString(tranList, "rsa_prviate"), // 秘钥
                            getResponseString(tranList, "subject"), // 商品标题
                            getResponseString(tranList, "body"), // 商品描述
                            getResponseString(tranList, "total_fee"), // 价格
                            getResponseString(tranList, "out_trade_no"), // 商户的订单号
                            getResponseString(tranList, "notify_url"), // 服务器异步通知
                            WebViewLoadActivity.this, payHandler);
                }

            } else if ("102".equals(paymentType)) { // 微信
                try {
                    if (FormatUtil.isEmpty2(tranList)) {
                        ToastUtil.getInstance().toastInCenter(WebViewLoadActivity.this, getString(R.string.getOrder_faile));
                    } else {

                        // Without WeChat installed no request is sent and awaitingPay stays
                        // unchanged.
                        if (!wxApi.isWXAppInstalled()) {
                        	
                            ToastUtil.getInstance().toastInCenter("您手机没有安装微信，请先安装微信");
                        } else
                        {
                        	WxPayRequestSender.sendPayRequest(wxApi, tranList);
                            // Set only after the request is sent, so onResume queries the server
                            // once when the user returns from WeChat.
                            awaitingPay = true;
                        }
                        
                    }
                } catch (Exception e) {
                    // If sending throws, awaitingPay is not set, so no status query follows.
                    LogUtils.logException(e);
                    ToastUtil.getInstance().toastInCenter("调起微信失败");
                }

            }

        }

        @JavascriptInterface
        public String getCacheParam(String key) {
            // Read-only access to "save_user_info_file", a different store from the one saveCash
            // writes; missing keys give "".
            return SharedPreferencesUtil.getStringValueOfFile(WebViewLoadActivity.this, key, "", "save_user_info_file");
        }

        /**
         * 点击图片并返回图片路径
         */
        @JavascriptInterface
        public void getPicturePath() {

            // The string from takePicture is placed between single quotes in a call to the page's
            // getPicCallBack function.
            takePicture(new PictureCallback() {
                @Override
                public void onPictureTaken(String s) {
                    webView.loadUrl("javascript:getPicCallBack('" + s + "')");
                }
            });

        }

        @JavascriptInterface
        public String getOrderHandlerFlag() {
            // Gives "0" only when the "key_is_conductor" preference is exactly "0"; a missing
            // value or any other value gives "1".
            return "0".equals(SharedPreferencesUtil.getStringValue(WebViewLoadActivity.this, "key_is_conductor", "")) ? "0" : "1";
        }

        @JavascriptInterface
        public String getOrderWoConfig() {

            // Builds the JSON by hand as two string fields with OrderConfig's values inserted as
            // they are.
            return "{\"SERVER_GENERAL_TIME\":\"" + OrderConfig.getInstance().getServerGeneralTime() + "\",\"SERVER_EXPRESS_TIME\":\""
                    + OrderConfig.getInstance().getServerExpressTime() + "\"}";
        }

        @JavascriptInterface
        public String banSearchTip() {
            // Returns whatever getSearchTip gives, "0" unless a subclass overrides it.
            return getSearchTip();
        }

        @JavascriptInterface
        public void goBuyDatePage() {
            // Subscribed users must pass verifyThenRun with "dataSubscribe" before
            // DataSubscribeActivity opens; others only get a toast.
            WebViewLoadActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (UserInfo.getInstance().isSubscribe()) {
                        verifyThenRun("dataSubscribe", new GestureVerifyCallback() {
                            @Override
                            public void onGestureVerified() {
                                startActivity(new Intent(getActivity2(), DataSubscribeActivity.class));
                            }
                        });
                    } else {
                        ToastUtil.getInstance().toastInCenter("您没有数据订阅权限");
                    }
                }
            });
        }

    }

    /**
     * Written by callAppPayment and read by onResume for the WeChat status query.
     */
    private String businessType = "";
    private String orderNum = "";
    /**
     * True between sending a WeChat request and either onResume or onSelected, whichever runs
     * first.
     */
    private boolean awaitingPay = false;

    @Override
    protected void onResume() {
        super.onResume();
        // These are static fields on WXPayEntryActivity, so whichever WebViewLoadActivity resumed
        // last receives WeChat results.
        WXPayEntryActivity.setSubscribeCallback(this);
        WXPayEntryActivity.payType = 3;
        // If onSelected has already run, awaitingPay is false and no query is made. Otherwise it
        // is cleared here, and the query is sent only when both orderNum and businessType are
        // non-blank. The reply arrives in onJsonSuccess as "CSQueryPayStatus".
        if (awaitingPay && !isFinishing()) {
            awaitingPay = false;
            if (!FormatUtil.isBlank(orderNum) && !FormatUtil.isBlank(businessType)) {
                ApiRequests.queryCsPayStatus("", "", "1", businessType, "WECHAT", orderNum, this);
            }
        }
    }

    /**
     * Subclass hook; the base always returns "0".
     */
    public String getSearchTip() {
        return "0";
    }

    // 详情展示
    public void onOrderDetail(String OrderNo) {
    }

    public void onProbDetail(String problemId) {
    }

    /**
     * Created during activity construction on the main thread, so every post runs on the main
     * looper.
     */
    private Handler handler = new Handler();

    /**
     * Changes the title only while the top bar is visible. It uses the page's document title when
     * "IS_SHOW_URL_TITLE" (default true) is set and that title is non-blank, and "webviewTitle"
     * otherwise. The loading view is hidden either way.
     */
    public void updateTitle(WebView view, String url) {
        if (getTopBar().getVisibility() == View.VISIBLE) {
            if (getIntent().getBooleanExtra("IS_SHOW_URL_TITLE", true) && !FormatUtil.isBlank(view.getTitle())) {
                getTopBar().setTitle(view.getTitle());
            } else {
                getTopBar().setTitle(getIntent().getStringExtra("webviewTitle"));
            }
        }
        refreshBar();
    }

    // 监测网络连接状态
    private boolean isNetworkConnected(Activity con) {
        boolean isDisplay = false;
        ConnectivityManager cm = (ConnectivityManager) con.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {// 遍历
                    LogUtils.logInfo("State", i + "===状态===" + info[i].getState());
                    LogUtils.logInfo("Type", i + "===类型===" + info[i].getTypeName());
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        isDisplay = true;
                        break;
                    }
                }
            }
        }
        return isDisplay;
    }

    private ValueCallback<Uri> fileUploadCallback;

    /**
     * Pending multi-file callback from onShowFileChooser, answered and cleared under request code
     * 54.
     */
    private ValueCallback<Uri[]> fileUploadCallbacks;

    private void openFileChooser(ValueCallback<Uri[]> filePathCallback) {
        fileUploadCallbacks = filePathCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, 54);
    }

    private void refreshBar() {
        hideLoading();
    }

    private String plainUrl;

    /**
     * "MSPreGetPromotionList" uses only the first promotion. A templetUrl containing "http" in any
     * case becomes url plus promotionId, mobile, accessToken, pid, cid and isinapp=1, joined with
     * "&" when a "?" already exists and with "?" otherwise. Any other value is split on "-", and a
     * second part containing "LotteryActivity" opens the lottery under request 48. Every other
     * case closes the page.
     */
    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
        super.onJsonSuccess(config, response);
        if ("MSPreGetPromotionList".equals(config.getServiceName())) {
            List<Map<String, Object>> promotionList = (List<Map<String, Object>>) response.getResponseBody().get("promotionList");
            if (FormatUtil.isEmpty2(promotionList)) {
                finishPage();
            } else {
                Map<String, Object> promotionMap = promotionList.get(0);
                String templetUrl = getResponseString(promotionMap, "templetUrl");
                getResponseString(promotionMap, "imageUrl");
                String promotionId = getResponseString(promotionMap, "promotionId");

                String mobile = UserInfo.getInstance().getValue("mobile");
                String accessToken = UserInfo.getInstance().getAccessToken();
                String pid = UserInfo.getInstance().getCompanyID();

                if (FormatUtil.isBlank(templetUrl)) {
                    finishPage();
                } else if (templetUrl.toLowerCase().contains("http")) {
                    url = templetUrl;
                    if (url.contains("?")) {
                        url += "&promotionId=" + promotionId + "&mobile=" + mobile + "&accessToken=" + accessToken + "&pid=" + pid + "&cid="
                                + UserInfo.getInstance().getCid() + "&isinapp=1";
                    } else {
                        url += "?promotionId=" + promotionId + "&mobile=" + mobile + "&accessToken=" + accessToken + "&pid=" + pid + "&cid="
                                + UserInfo.getInstance().getCid() + "&isinapp=1";
                    }
                    plainUrl = templetUrl;
                    if (plainUrl.contains("?")) {
                        plainUrl += "&promotionId=" + promotionId + "&isinapp=0";
                    } else {
                        plainUrl += "?promotionId=" + promotionId + "&isinapp=0";
                    }
                    LogUtils.logDebug("http", "url=" + plainUrl);
                    // This path loads directly rather than through onResponseReceived, so it
                    // repeats the bridge removal and never uses post data or image mode.
                    if (!isOwnServerPage(url)) {
                        webView.removeJavascriptInterface("jiao");
                    }
                    webView.loadUrl(url);
                } else {
                    // For example "x-LotteryActivity" opens the lottery, while a value with no "-"
                    // closes the page.
                    String[] templetUrlType = templetUrl.split("-");
                    if (templetUrlType.length > 1) {
                        if (templetUrlType[1].contains("LotteryActivity")) { // 抽奖
                            Intent i = new Intent(getActivity2(), LotteryActivity.class);
                            i.putExtra("promotionId", promotionId);
                            startActivityForResult(i, 48);
                        } else {
                            finishPage();
                        }
                    } else {
                        finishPage();
                    }
                }
            }
        } else if ("CSQueryPayStatus".equals(config.getServiceName())) {
            String paystatus = (String) response.getResponseBody().get("paystatus");
            // "0" offers a retry dialog whose left button calls the page's jsRePayment(), "1"
            // counts as success, and any other value, including a missing one, shows the failure
            // toast.
            if ("0".equals(paystatus)) {
                BaseDialogManager.getInstance().showCommonDialog(this, "支付失败，是否重新支付？", "重新支付", "取消", new DialogClickListener() {
                    @Override
                    public void leftClickListener() {
                        webView.loadUrl("javascript:jsRePayment()");
                    }

                    @Override
                    public void rightClickListener() {

                    }
                });
            } else if ("1".equals(paystatus)) {
                onPaySuccess();
            } else {
                onPayFailed();
            }
        }
    }

    /**
     * Shared by Alipay, the WeChat callback and the status query; the page must define
     * jsPaySuccess.
     */
    private void onPaySuccess() {
        webView.loadUrl("javascript:jsPaySuccess()");
    }

    private void onPayFailed() {
        ToastUtil.getInstance().toastInCenter(this, "支付失败,或支付状态不明");
    }

    @Override
    public void onSelected(int i) {
        // Cleared first so a later onResume does not query again. ERR_OK counts as success,
        // ERR_USER_CANCEL only shows a toast, and every other code counts as failure.
        awaitingPay = false;
        if (i == BaseResp.ErrCode.ERR_OK) {
            onPaySuccess();
        } else if (BaseResp.ErrCode.ERR_USER_CANCEL == i) {
            ToastUtil.getInstance().toastInCenter(this, "取消支付");
        } else {
            onPayFailed();
        }
    }

    /**
     * Created from the application context with a null app id when the activity is constructed;
     * used for the install check and for sending the pay request.
     */
    private IWXAPI wxApi = WXAPIFactory.createWXAPI(BizApplication.getApplicationInstance(), null);

    /**
     * Static, holding the activity through a WeakReference, so a pending Alipay message does not
     * keep a finished activity alive. Messages that arrive after the activity is gone are dropped.
     */
    private static class PayHandler extends Handler {
        WeakReference<WebViewLoadActivity> activityRef;

        public PayHandler(WebViewLoadActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebViewLoadActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // Only what == 1 is handled. "9000" counts as success, "8000" shows a toast
                    // that the result is still being confirmed, and any other status counts as
                    // failure.
                    case 1:
                        AlipayResult result = new AlipayResult((String) msg.obj);
                        String resultStatus = result.getResultStatus();
                        if (TextUtils.equals(resultStatus, "9000")) {
                            activity.onPaySuccess();
                        } else {
                            if (TextUtils.equals(resultStatus, "8000")) {
                                ToastUtil.getInstance().toastInCenter(activity, "支付结果确认中");

                            } else {
                                activity.onPayFailed();
                            }
                        }
                        break;
                }
            }
        }
    }

}
