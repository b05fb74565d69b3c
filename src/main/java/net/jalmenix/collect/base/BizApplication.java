/*
 * Boots the app process in two stages. attachBaseContext installs MultiDex and sets up the Sophix
 * hot-fix manager, logging rather than throwing on failure. In the main process only, onCreate
 * asks Sophix for new patches; then, in every process, it initializes the base library, publishes
 * the singleton, creates a main-thread Handler, and sets up crash capture and Umeng analytics.
 * initMainProcessSdks repeats the main-process check before starting image loading, the bundled
 * dictionary database, push, sharing and Rong IM. Last, a logged-in user's details are fetched
 * again and written into UserInfo.
 */
package net.jalmenix.collect.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.DemoContext;
import io.rong.imkit.RongIM;
import io.rong.push.RongPushClient;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.collect.R;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.im.RongIMManager;
import net.jalmenix.lib.asynchttp.callback.RequestCallback;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.crash.CrashHandler;
import net.jalmenix.lib.db.dao.YWDictDBHelper;
import net.jalmenix.lib.db.entity.City;
import net.jalmenix.lib.db.entity.Province;
import net.jalmenix.lib.imagecache.FrescoConfigFactory;
import net.jalmenix.lib.log.LogUtils;

public class BizApplication extends Application
{

    /**
     * Created in onCreate, which runs on the main thread, so it posts to the main looper; it is
     * null before that.
     */
    public Handler mainHandler;

    /** Name of the city the property-info contacts start with; blank when none is kept. */
    public String cityName;

    /**
     * Assigned in onCreate after BaseApplication.init, so getInstance and getApplicationInstance
     * return null before that point.
     */
    private static BizApplication instance;

    /**
     * Scans the running processes for the entry whose pid matches this process and returns its
     * name, or null when no entry matches; callers compare the result with the package name, and
     * equals(null) yields false, so a null result counts as a non-main process.
     */
    public static String getProcessName(Context context)
    {
        int pid = android.os.Process.myPid();
        String procName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses())
        {
            if (procInfo.pid == pid)
            {
                procName = procInfo.processName;
                break;
            }
        }
        return procName;
    }

    public static BizApplication getInstance()
    {
        return instance;
    }

    public static Application getApplicationInstance()
    {
        return instance;
    }

    /**
     * Runs only when the current process name equals the package name, that is, in the main
     * process, so the app's other processes skip all of these SDKs.
     */
    private void initMainProcessSdks()
    {
        String packageNme = getApplicationInfo().packageName;
        String currentProcessName = getProcessName(getApplicationContext());
        if (packageNme.equals(currentProcessName))
        {
            // 初始化 Fresco
            Fresco.initialize(this, FrescoConfigFactory.getConfig(this));

            AppConfig.getInstance();

            //将项目自带的数据库拷贝到本地
            YWDictDBHelper.copyDbToNative(this);

            //预加载省市表
            Province.getProvinces();
            City.getCities();
            JPushInterface.setDebugMode(false);
            JPushInterface.init(this);
            ShareSDK.initSDK(this);
            initImageLoader();

            RongPushClient.registerMiPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY"); //注册小米推送
            RongPushClient.registerHWPush(this);//注册华为推送

            // The IM kit is initialized before RongIMManager runs its own setup and then connects.
            RongIM.init(this);
            RongIMManager.initRongIM(this);
            RongIMManager.connectRongIM();

            DemoContext.getInstance().setQqMapkey("YOUR_QQ_MAP_KEY");
        }
    }

    /**
     * Configures Universal Image Loader with a loading placeholder and with memory and disk
     * caching on by default; the LRU memory cache holds 2 * 1024 * 1024 = 2,097,152 bytes, and the
     * disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and 100 files.
     */
    private void initImageLoader()
    {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_loading)
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100).build();
        ImageLoader.getInstance().init(configuration);
    }

    private void initHotfix()
    {
        // Falls back to "1.0.0" when the package lookup below throws NameNotFoundException;
        // otherwise Sophix gets the installed versionName.
        String appVersion="1.0.0";
        try {
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // initialize() completes here, inside attachBaseContext, before onCreate calls
        // queryAndLoadNewPatch on the same singleton.
        SophixManager.getInstance().setContext(this)
                .setAppVersion(appVersion)
                .setAesKey(null)
                .setEnableDebug(false)
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    // When a load report carries code 13, the stored patches are removed via
                    // cleanPatches; every other code is ignored.
                    @Override
                    public void onLoad(int mode, int code, String info, int handlePatchVersion) {
                        // 补丁加载回调通知
                        if (code == 13) {
                            // 清空本地补丁
                            SophixManager.getInstance().cleanPatches();
                        }
                    }
                }).initialize();
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        // The base context is attached first, because MultiDex.install and the package lookups in
        // initHotfix go through this context.
        super.attachBaseContext(base);
        // Any exception from MultiDex or hot-fix setup is logged under the tag Collect, and
        // startup continues without it.
        try
        {
            MultiDex.install(this);
            initHotfix();
        }
        catch (Exception e)
        {
           Log.e("Collect", "attachBaseContext: " + e.getMessage());
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        String packageNme = getApplicationInfo().packageName;
        String currentProcessName = getProcessName(getApplicationContext());
        // Same main-process test as initMainProcessSdks, so patch querying happens only in the
        // main process.
        if (packageNme.equals(currentProcessName))
        {
            //在主进程中查询并加载新补丁
            SophixManager.getInstance().queryAndLoadNewPatch();
        }

        //初始化内核
        BaseApplication.init(this);

        LogUtils.logWarning("info", "Wuyebeibei BizApplication  onCreate");
        BizApplication.instance = this;
        mainHandler = new Handler();
        // 初始化异常捕捉
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        crashHandler.setModule("物业贝贝");

        //自定义Activity不统计页面
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setDebugMode(false);

        //其他初始化
        try
        {
            // Wrapped so that an exception from one SDK stops the remaining main-process setup but
            // not onCreate, and the user-info refresh below still runs.
            initMainProcessSdks();
        }
        catch (Exception e)
        {
            LogUtils.logException(e);
        }

        //查询实时用户信息
        if(UserInfo.getInstance().isLogin())
        {
            // Runs only for a logged-in user. A successful reply's body replaces the UserInfo map,
            // while the start, failure and reload callbacks do nothing, so a failed request leaves
            // the cached user info as it was.
            ApiRequests.queryCurrentUserInfo(new RequestCallback(){

                @Override
                public boolean preFilter (RequestConfig config, YWResponseData data){
                    return false;
                }

                @Override
                public void onRequestStart (RequestConfig config){

                }

                @Override
                public void onJsonSuccess(RequestConfig config, YWResponseData responseData)
                {
                    LogUtils.logInfo("Application setUserInfoMap",responseData.toString());
                    UserInfo.getInstance().setUserInfoMap(responseData.getResponseBody());
                }

                @Override
                public void onFailure(RequestConfig config)
                {

                }

                @Override
                public void reLoad(RequestConfig config) {

                }
            });
        }
    }
}
