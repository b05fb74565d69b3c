/*
 * Loads the app's AppConfig each time the service is started: first from an encoded JSON file
 * cached in the app's private data directory, then from a fresh copy downloaded for the current
 * ServerConfig environment. Both paths decode the text with CodecUtil and parse it into a map.
 * They then deserialize its "config" entry into AppConfig, stamp it with the version name read in
 * onCreate and install it with AppConfig.setInstance. A download is accepted only if its "key"
 * entry matches a hash of the config and the package name; it then replaces the cached file, and
 * checkIpList may start IPChangeService. The download callbacks stop the service.
 */
package net.jalmenix.collect.service;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import net.jalmenix.base.BaseService;
import net.jalmenix.collect.base.AppConfig;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.lib.asynchttp.IPChangeService;
import net.jalmenix.lib.asynchttp.util.CodecUtil;
import net.jalmenix.lib.util2.JsonUtil;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util.ServerConfig;
import net.jalmenix.lib.util2.FileDownloader;
import net.jalmenix.lib.util2.FileUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.HashUtil;

public class AppInitService extends BaseService {
    public static final String logTag = AppInitService.class.getSimpleName();

    /**
     * Set by initConfig and read by copyConfigFile, so copying only reaches the cache file once
     * initConfig has run; it is empty before then.
     */
    private String appConfigPath = "";        //配置文件地址

    /**
     * Filled in onCreate, which runs before onStartCommand, and written into every AppConfig
     * installed here.
     */
    private String appVersionName;              //App版本号

    /**
     * Returns the whole file as a String decoded with the platform default charset, or an empty
     * string after logging an IOException; the finally block closes both streams on every path.
     */
    public static String readFile(File file) {
        FileInputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            inputStream = new FileInputStream(file);
            //读取
            byteArrayOutputStream = new ByteArrayOutputStream();
            // read can return fewer bytes than the buffer holds, so only len bytes are appended
            // each pass; -1 marks end of file.
            byte buffer[] = new byte[3];
            while (true) {
                int len = inputStream.read(buffer);
                if (len == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, len);
            }

            //这个是文件全部内容
            byte[] data = byteArrayOutputStream.toByteArray();

            String fileConent = new String(data);

            byteArrayOutputStream.close();
            inputStream.close();
            return fileConent;
        } catch (IOException e) {
            LogUtils.logException(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtils.logException(e);
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    LogUtils.logException(e);
                }
            }
        }
        return "";

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        LogUtils.logDebug(logTag, "onCreate");
        super.onCreate();
        //初始化APP版本号
        try {
            BizApplication application = BizApplication.getInstance();
            PackageManager packageManager = application.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Used when the lookup of the app's own package fails.
            appVersionName = "1.0.0";
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logWarning(logTag, "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.logDebug(logTag, "onStartCommand");
        //初始化Config
        initConfig();
        return super.onStartCommand(intent, flags, startId);
    }

    //初始化配置文件
    private void initConfig() {
        //先读取本地的配置文件
        appConfigPath = "/data/data/" + this.getPackageName() + "/" + "appconfig/appconfig.json";
        LogUtils.logDebug(logTag, "appConfigPath:" + appConfigPath);
        File appConfigFile = new File(appConfigPath);
        // With no cached file the method goes straight to the download. A failure while decoding
        // or parsing the cached copy is only logged: the current AppConfig stays as it was, and
        // the download still runs.
        if (appConfigFile.exists()) {
            LogUtils.logDebug(logTag, "读取老的config文件");
            try {
                String configFileJson = readFile(appConfigFile);

                //先解密
                configFileJson = CodecUtil.decode(configFileJson);

                //再取出来config字段
                Map<String, Object> map = JsonUtil.fromJson(configFileJson, Map.class);
                // The "config" entry holds JSON text of its own, which is parsed a second time
                // into AppConfig; downloaded files are read the same way.
                String config = FormatUtil.getMapString(map, "config");

                //然后封装
                AppConfig appConfig = JsonUtil.fromJson(config, AppConfig.class);
                appConfig.setVersionName(appVersionName);
                AppConfig.setInstance(appConfig);

                LogUtils.logWarning(logTag, "老的AppConfig 实体类" + JsonUtil.toJson(AppConfig.getInstance()));

            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }

        //再请求网络 更新本地的配置文件
        String pkgKey = getPackageKey();

        // Failure, a verified or rejected download, and an exception while handling it each end in
        // stopSelf, so the service lasts until this download settles.
        FileDownloader fileDownloader = new FileDownloader(new FileDownloader.DownloadListener() {
            @Override
            public void onFailure2() {
                LogUtils.logWarning(logTag, "appconfig下载失败");
                stopSelf();
            }

            @Override
            public void onProgress(long current, long count) {

            }

            @Override
            public void onSuccess(File data) {
                LogUtils.logDebug(logTag, "新的config文件下载成功");

                try {
                    //下载成功后 先解密整个文件
                    String fileConent = readFile(data);
                    LogUtils.logWarning(logTag, "全文 加密前：" + fileConent);
                    fileConent = CodecUtil.decode(fileConent);
                    LogUtils.logWarning(logTag, "全文：" + fileConent);
                    Map<String, Object> fileMap = JsonUtil.fromJson(fileConent, Map.class);

                    String keyFromServer = FormatUtil.getMapString(fileMap, "key");
                    LogUtils.logWarning(logTag, "获取到的key：" + keyFromServer);
                    String config = FormatUtil.getMapString(fileMap, "config");
                    LogUtils.logWarning(logTag, "获取到的config字段:" + config);
                    //然后还需要判断 key是否匹配
                    String myKey = HashUtil.hashString(config.hashCode() + pkgKey);
                    LogUtils.logWarning(logTag, "Android代码生成的key:" + myKey);

                    // The expected key is HashUtil.hashString over config.hashCode() followed by
                    // pkgKey: for package a.b.c pkgKey is ABC, so a config whose hashCode() is 42
                    // is checked against the hash of "42ABC".
                    if (keyFromServer.equals(myKey)) {
                        LogUtils.logWarning(logTag, "config文件校验成功");
                        // The file is copied still encoded, which is the form the cached-file
                        // branch decodes on the next start.
                        copyConfigFile(data);
                        AppConfig appConfig = JsonUtil.fromJson(config, AppConfig.class);
                        appConfig.setVersionName(appVersionName);
                        AppConfig.setInstance(appConfig);

                        // checkIpList reads AppConfig.getInstance(), so it must follow
                        // setInstance.
                        LogUtils.logWarning(logTag, "新下载的AppConfig 实体类" + JsonUtil.toJson(AppConfig.getInstance()));
                        //然后判断 是否用了当前的ip
                        checkIpList();
                    } else {
                        // On a mismatch the cached file and the current AppConfig stay unchanged.
                        LogUtils.logWarning(logTag, "config文件校验失败");
                    }
                    //判断完毕后关闭 自己
                    stopSelf();
                } catch (Exception e) {
                    LogUtils.logException(e);
                    stopSelf();
                }
            }
        });
        String url;
        // "LOCAL" swaps a trailing "/BCC/" of the base URL for "/files/appconfig.json" (base/BCC/
        // becomes base/files/appconfig.json; other endings are left as is). The other branches
        // append the current time as v, so each request URL differs.
        if (ServerConfig.environment.equals("UAT")) {
            url = "http://res.appconfig.example/appconfig/android/wybbconfig.json?v=" + System.currentTimeMillis();
        } else if (ServerConfig.environment.equals("LOCAL")) {
            url = ServerConfig.bccBaseUrl.replaceFirst("/BCC/$", "/files/appconfig.json");
        }else {
            url = "http://ressit.appconfig.example/appconfig/android/wybbconfig.json?v=" + System.currentTimeMillis();
        }
        LogUtils.logDebug(logTag, "配置文件下载地址：" + url);
        fileDownloader.download(this, url);
    }

    //获取 包名对应的key
    private String getPackageKey() {
        // Locale.ROOT keeps the upper-casing independent of the device language; a.b.c becomes
        // ABC.
        return getPackageName().replace(".", "").toUpperCase(Locale.ROOT);
    }

    //检查现在的ip是否在 七牛配置文件中
    public void checkIpList() {

        //判断 七牛中最新ip列表 是否有当前用的ip
        String[] ips = AppConfig.getInstance().getIpJalmenix();
        // A null list skips the check. The loop returns once ServerConfig.uatHost is found;
        // otherwise, including for an empty array, the time is saved under IP_CHANGE_TIME and
        // IPChangeService is started.
        if (ips != null) {
            for (String ip : ips) {
                if (ServerConfig.uatHost.equals(ip)) {
                    return;
                }
            }

            SharedPreferencesUtil.saveValue(this, "IP_CHANGE_TIME", System.currentTimeMillis());
            //启动 更换ip的服务
            LogUtils.logDebug(logTag, "现在的ip在七牛文件里面不包含");
            Intent serviceIntent = new Intent(this, IPChangeService.class);
            startService(serviceIntent);
        }

    }

    //把原始文件拷贝到 指定位置
    public void copyConfigFile(File originFile) {
        try {
            // Depends on appConfigPath being set by initConfig. mkdir creates just the appconfig
            // directory, and an empty file is made there before FileUtil.copyFile copies
            // originFile onto it; errors are only logged.
            File configFile = new File(appConfigPath);
            if (!configFile.getParentFile().exists()) {
                configFile.getParentFile().mkdir();
                configFile.createNewFile();
            }
            FileUtil.copyFile(originFile, configFile);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

}
