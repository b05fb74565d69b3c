/*
 * Wraps one shared AsyncHttpClient for file downloads and for JSON service calls. A JSON call is
 * built from a RequestConfig, serialized, encrypted with EncryptUtil and POSTed to
 * ServerConfig.bccBaseUrl plus the service code. The handler decrypts the answer, parses it into
 * YWResponse and passes it to the config's RequestCallback only while that callback's screen is
 * alive. When caching is on, the encrypted answer is stored in an ORMLite HttpCashData row keyed
 * by the stored username and the service code plus params JSON, and it is replayed to the callback
 * when the next identical request starts. Network failures and empty answers start
 * IPChangeService, at most once per "ipChange" interval.
 */
package net.jalmenix.lib.asynchttp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RangeFileAsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.base.BaseConfig;
import net.jalmenix.base.BaseFragment;
import net.jalmenix.lib.R;
import net.jalmenix.lib.asynchttp.bean.JsonRequest;
import net.jalmenix.lib.asynchttp.bean.YWRequestBody;
import net.jalmenix.lib.asynchttp.bean.YWRequestHeader;
import net.jalmenix.lib.asynchttp.bean.YWResponse;
import net.jalmenix.lib.asynchttp.callback.FileCallback;
import net.jalmenix.lib.asynchttp.callback.RequestCallback;
import net.jalmenix.lib.asynchttp.util.EncryptUtil;
import net.jalmenix.lib.util2.JsonUtil;
import net.jalmenix.lib.db.dao.DatabaseHelper;
import net.jalmenix.lib.db.entity.HttpCashData;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util.ServerConfig;
import net.jalmenix.lib.util.UpdateState;
import net.jalmenix.lib.util2.FormatUtil;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.HttpProtocolParams;

public class AsyncHttpHelper {

    /**
     * Maps service codes to versions. It is filled on the first getServiceVersion call that passes
     * a non-empty code and kept for the life of the process.
     */
    private static HashMap<String, String> serviceVersions;

    /**
     * Fixed list of five codes that isBypassService checks, filled on its first call.
     */
    private static ArrayList<String> bypassServices;


    /**
     * Built once when the class loads. Every sender resets its timeout before sending, so all
     * requests share this client's settings.
     */
    private static AsyncHttpClient client = createClient();


    /**
     * Always throws, so the helper is reached only through its static methods.
     */
    private AsyncHttpHelper() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * 文件下载
     *
     * @param url      下载的网络地址
     * @param fileName 生成的本地文件名
     * @param callback 回调
     */
    public static FileAsyncHttpResponseHandler downloadFile(final Context mContext, String method,
                                                                  final String url, String fileName, final FileCallback callback) {
        // The file goes in the app's private files directory; for example, package "a.b" and name
        // "x.apk" give "/data/data/a.b/files/x.apk".
        final String path = "/data/data/" + mContext.getPackageName()
                + "/files" + File.separator + fileName;
        File file = new File(path);
        // Each hook forwards to the caller's FileCallback, except onStart, which only logs.
        RangeFileAsyncHttpResponseHandler handler = new RangeFileAsyncHttpResponseHandler(file) {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, File file) {
                LogUtils.logDebug("Http", "StatusCode = " + statusCode + e.getMessage());
                callback.onFailure(statusCode, headers, e, file);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                if (file != null) {
                    Log.i("Http", url + file.getAbsolutePath());
                }
                callback.onSuccess(statusCode, headers, file);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                Log.i("Http", "bytesWritten =" + bytesWritten + "totalSize="
                        + totalSize);
                callback.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onStart() {
                LogUtils.logInfo("Http", "FileAsyncHttpResponseHandler onStart");
            }

        };

        // With null params, the URL must carry any query. If method is neither "POST" nor "GET",
        // sendRequest sends nothing and no callback fires, yet the handler is still returned.
        sendRequest(method, url, (RequestParams) null, handler);
        return handler;
    }

    /**
     * A table entry wins first. Otherwise codes starting with "BS" or "US" get "2.0.0", and
     * everything else, including a code FormatUtil.isEmpty2 treats as empty, gets "1.0.0". For
     * example, "USAddHouseAddress" gives "1.0.0" from the table despite its prefix,
     * "BSQueryPlotDetail" gives "2.0.1", "USFoo" gives "2.0.0" and "CSFoo" gives "1.0.0".
     */
    public static String getServiceVersion(String serviceCode) {
        String versionCode = "1.0.0";
        if (!FormatUtil.isEmpty2((Object) serviceCode)) {
            if (serviceVersions == null) {
                serviceVersions = new HashMap<String, String>();

                serviceVersions.put("DMSQueryConPhone", "2.0.0");
                serviceVersions.put("DMSInfoVillageComment", "2.0.0");
                serviceVersions.put("DMSInfoReply", "2.0.0");
                serviceVersions.put("DMSInfoGetMessage", "2.0.0");
                serviceVersions.put("DMSInfoGetMessageDetail", "2.0.0");
                serviceVersions.put("DMSIsSupportEG", "2.0.0");
                serviceVersions.put("DMSReplyRepairOrder", "2.0.0");
                serviceVersions.put("DMSQueryRepairReplyRecord", "2.0.0");

                serviceVersions.put("USAuthRealName", "3.0.0");
                serviceVersions.put("USAuthProprietorInfo", "3.0.0");
                serviceVersions.put("USAuthMobile", "3.0.0");
                serviceVersions.put("USAuthMailPre", "3.0.0");
                serviceVersions.put("USUpdatePush", "3.0.0");
                serviceVersions.put("USUserIdentity", "3.0.0");
                serviceVersions.put("USQueryPersonnelList", "3.0.0");

                serviceVersions.put("STSCommQueryInviteRecord", "2.0.0");

                serviceVersions.put("WRSCommDelPraised", "2.0.0");
                serviceVersions.put("WRSCommAddPraised", "2.0.0");
                serviceVersions.put("WRSCommQueryStaffRankList", "2.0.0");

                serviceVersions.put("TBSAccountRecharge", "1.0.1");
                serviceVersions.put("WRSQueryCheckEmployeeList", "1.0.1");
                serviceVersions.put("CSQueryCommList", "1.0.1");
                serviceVersions.put("CSQueryHouseInfo", "1.0.1");
                serviceVersions.put("CSSubCompanyList", "1.0.1");

                serviceVersions.put("USAddHouseAddress", "1.0.0");
                serviceVersions.put("USQueryAddressList", "1.0.0");
                serviceVersions.put("USSetDetaultAddress", "1.0.0");
                serviceVersions.put("USDelHisAddress", "1.0.0");
                serviceVersions.put("QASQueryWOHandler", "1.0.1");

                serviceVersions.put("BSQueryCompanyPayInfo", "2.0.1");
                serviceVersions.put("BSQueryPlotDetail", "2.0.1");
                serviceVersions.put("USQueryEmployeeDetail", "2.0.1");

                serviceVersions.put("CSQueryEmployeeList", "1.0.1");
                serviceVersions.put("CSQueryPlotInfo", "1.0.1");
                serviceVersions.put("CSQueryPlot", "1.0.1");


                serviceVersions.put("WRSLaunchApply", "2.0.0");
                serviceVersions.put("WRSQueryApplyList", "2.0.0");

                serviceVersions.put("DMSQueryRepairEmployeeList", "3.0.0");
            }
            if (serviceVersions.containsKey(serviceCode)) {
                versionCode = serviceVersions.get(serviceCode);
            } else if (serviceCode.startsWith("BS") || serviceCode.startsWith("US")) {
                versionCode = "2.0.0";
            }
        }
        return versionCode;
    }

    /**
     * Builds a TlsSocketFactory over an empty default-type key store with the browser-compatible
     * hostname verifier. Any failure is logged and null is returned, and createClient then leaves
     * the client's default factory in place.
     */
    public static SSLSocketFactory createSslSocketFactory() {
        TlsSocketFactory sf = null;
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty store; a key store must be loaded before
            // it can be used.
            trustStore.load(null, null);
            sf = new TlsSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return sf;
    }

    /**
     * 异步GET请求
     */
    public static void getAsync(final Context mContext, final String url, final RequestParams params, final FileCallback callback) {
        requestFile(mContext, "GET", url, params, callback);
    }


    private static void requestFile(final Context mContext, String method, final String url, RequestParams params, final FileCallback callback) {


        // Same forwarding as downloadFile's handler, except that progress is passed on without
        // logging.
        sendRequest(method, url, params, new FileAsyncHttpResponseHandler(mContext) {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, File file) {
                LogUtils.logDebug("Http", "StatusCode = " + statusCode + e.getMessage());
                callback.onFailure(statusCode, headers, e, file);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {

                if (file != null) {
                    Log.i("Http", url + file.getAbsolutePath());
                }
                callback.onSuccess(statusCode, headers, file);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                callback.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onStart() {
                LogUtils.logInfo("Http", "asyncRequestFile onStart");
            }
        });
    }

    /**
     * Only the exact strings "POST" and "GET" send anything; any other method, such as "get", is
     * dropped without a callback.
     */
    private static void sendRequest(String method, String url, RequestParams params, ResponseHandlerInterface h) {
        // The timeout is read from BaseConfig on every call, so a changed "netTimeOut" value
        // applies to the next request; 15000 ms is used when none is set.
        client.setTimeout((int) BaseConfig.getInstance().getTimeValue("netTimeOut", 15000L));
        if ("POST".equals(method)) {
            client.post(url, params, h);
        } else if ("GET".equals(method)) {
            client.get(url, params, h);
        }
    }

    /**
     * Sends a prebuilt entity with content type "application/json" and the application context. As
     * in sendRequest, other methods send nothing.
     */
    private static void sendEntityRequest(String method, String url, HttpEntity params, ResponseHandlerInterface h) {
        client.setTimeout((int) BaseConfig.getInstance().getTimeValue("netTimeOut", 15000L));
        if ("POST".equals(method)) {
            client.post(BaseApplication.getApplication(), url, params, "application/json", h);
        } else if ("GET".equals(method)) {
            client.get(BaseApplication.getApplication(), url, params, "application/json", h);
        }
    }


    /**
     * Turns caching on and sends the request. The stored response, if any, is delivered when the
     * request starts.
     */
    public static void postJson(String serviceCode, Map<String, Object> params, final RequestCallback callback) {

        RequestConfig config = new RequestConfig();
        config.setParams(params);
        config.setCallback(callback);
        config.setServiceCode(serviceCode);
        // silent and hideError stay false, so failures on this path show toasts.
        config.setCacheEnabled(true);
        // The header carries the stored access token, without which the request is refused.
        YWRequestHeader header = new YWRequestHeader();
        header.setServiceCode(serviceCode);
        config.setHeader(header);
        sendJsonRequest(config);
    }

    /**
     * Builds the JsonRequest envelope, encrypts its JSON, derives the URL from the service code
     * and posts it, unless a forced update blocks the code. The handler below owns all result
     * delivery: onStart may replay the cache, onSuccess decrypts and dispatches, and onFailure
     * reports network errors.
     */
    public static void sendJsonRequest(final RequestConfig config) {
        final String serviceCode = config.getServiceCode();
        final RequestCallback callback = config.getCallback();
        // The params go inside a YWRequestBody next to the config's header, and that body is
        // wrapped in the JsonRequest, so the whole envelope is encrypted as one string.
        JsonRequest request = new JsonRequest();
        YWRequestBody requestBody = new YWRequestBody();
        requestBody.setRequestHeader(config.getHeader());
        request.setRequest(requestBody);
        requestBody.setRequestBody(config.getParams());
        String encryptRequest = EncryptUtil.encrypt(JsonUtil.toJson(request));
        LogUtils.logWarning("Http", "serviceCode: " + serviceCode + "---encryptRequest: " + encryptRequest);

        StringEntity se = null;
        try {
            // Java requires every platform to support UTF-8, so this catch should not run; if it
            // did, se would stay null and a null entity would be sent.
            se = new StringEntity(encryptRequest, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            LogUtils.logException(e1);
        }
        // Read at call time, so a change to ServerConfig.bccBaseUrl affects only requests sent
        // afterwards.
        final String url = ServerConfig.bccBaseUrl + serviceCode;
        LogUtils.logDebug("Http", url + "  : \n request  = " + JsonUtil.toJson(request));

        YWHttpResponseHandler handler = new YWHttpResponseHandler() {

            // Treats an answer that FormatUtil.isEmpty2 calls empty as a server failure. It starts
            // the host switch, shows the failure toast unless the config is hideError or silent,
            // and returns true so the caller stops.
            boolean checkEmptyResponse(YWResponse response) {
                boolean isEmpty = false;
                if (FormatUtil.isEmpty2(response)) {
                    isEmpty = true;
                    triggerIpChange();
                    if (isCallbackAlive(callback)) {
                        if (!config.isHideError() && !config.isSilent()) {
                            ToastUtil.getInstance().toastInCenter(BaseApplication.getApplication(), BaseApplication.getApplication().getString(R.string.http_failure));
                        }
                    }
                }
                return isEmpty;
            }

            // Decrypts, parses, filters and delivers one answer, then caches it. Any exception
            // here goes to the catch, including one thrown by the callback itself. The catch then
            // toasts and calls onFailure, and nothing is cached.
            private void handleResponse(String response) {
                // isStoped is inherited from YWHttpResponseHandler; when it returns true, the
                // answer is dropped without any callback.
                if (isStoped()) {
                    return;
                }
                try {
                    String decryptstr = EncryptUtil.decrypt(response);
                    LogUtils.logDebug("Http", url + " 解密后 : \n response=" + decryptstr);
                    YWResponse r = JsonUtil.fromJson(decryptstr, YWResponse.class);

                    // Empty answers return before saveCache, so the cache never receives one.
                    if (checkEmptyResponse(r)) {
                        if (isCallbackAlive(callback)) {
                            callback.onFailure(config);
                        }
                        return;
                    }

                    if (isCallbackAlive(callback)) {
                        // When preFilter returns true, the callback has consumed the answer itself
                        // and onJsonSuccess is skipped; the answer is still cached below.
                        if (!callback.preFilter(config, r.getResponse())) {
                            callback.onJsonSuccess(config, r.getResponse());
                        }
                    }
                    // 缓存加密的原始应答，读取缓存时再解密
                    saveCache(response, config, serviceCode, url);
                } catch (Exception e) {
                    if (isCallbackAlive(callback)) {
                        if (!config.isHideError() && !config.isSilent()) {
                            ToastUtil.getInstance().toastInCenter(BaseApplication.getApplication(), BaseApplication.getApplication().getString(R.string.http_failure));
                        }
                    }
                    LogUtils.logWarning("Http", url + " 返回 数据解析异常");
                    LogUtils.logException(e);
                    if (isCallbackAlive(callback)) {
                        callback.onFailure(config);
                    }
                }
            }

            // Called for transport or HTTP errors. The host switch starts even when the callback
            // is gone. onFailure and the fixed toast need a live callback, and the toast also
            // needs hideError and silent to be false.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String respondStr, Object content) {
                LogUtils.logDebug("Http", serviceCode + "   StatusCode = " + statusCode + "   response=" + respondStr);
                triggerIpChange();
                if (isCallbackAlive(callback)) {
                    callback.onFailure(config);
                    if (!config.isHideError() && !config.isSilent()) {
                        ToastUtil.getInstance().toastInCenter(BaseApplication.getApplication(), "服务器火星旅游中");
                    }
                }
            }

            // Returns the raw text unchanged, so onSuccess gets the encrypted string that
            // handleResponse decrypts.
            @Override
            protected Object parseResponse(String content, boolean isFailure) {
                return content;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content, Object responseBody) {
                handleResponse(content);
            }

            // Runs before the network answer arrives, so a cached answer reaches onJsonSuccess
            // first, marked as cached data, and the live answer follows. Both steps are skipped
            // when the callback is no longer alive.
            @Override
            public void onStart() {
                if (isCallbackAlive(callback)) {
                    callback.onRequestStart(config);
                    loadCache(config);
                }
            }
        };
        // While a forced update is pending, only "BCCCheckUpdate" and "BCCGetIpConfig" are sent.
        // For the other codes, onFailure is skipped only when hideError is set.
        if (UpdateState.getInstance().isForceUpdate()) {
            // A blocked request shows no toast whatever silent is set to. Its handler is never
            // used, so no cache replay happens either.
            if (!"BCCCheckUpdate".equals(config.getServiceCode()) && !"BCCGetIpConfig".equals(config.getServiceCode())) {
                LogUtils.logWarning("Http", "版本强制更新拦截请求 " + config.getServiceCode());
                if (isCallbackAlive(callback) && !config.isHideError()) {
                    callback.onFailure(config);
                }
            } else {
                sendEntityRequest("POST", url, se, handler);
            }
        } else {
            sendEntityRequest("POST", url, se, handler);
        }
    }

    /**
     * Sends the same config again.
     */
    public static void retry(RequestConfig config) {
        // Params, header and callback are reused as they are, so the cache key is unchanged and a
        // cached answer is replayed again at start.
        sendJsonRequest(config);
    }

    /**
     * Reads the stored "accessToken" preference, or "000" when none is stored.
     */
    public static String getAccessToken() {
        return SharedPreferencesUtil.getStringValue(BaseApplication.getApplication(), "accessToken", "000");
    }

    /**
     * Stores the still-encrypted answer when caching is on. The row key pairs getUsername(), kept
     * in the accessToken column, with the service code joined to the params JSON. For example,
     * code "CSQueryPlot" with params serialized as {"id":1} gives requestJson CSQueryPlot{"id":1}.
     */
    private static void saveCache(String responseStr,
                                  final RequestConfig config, String serviceCode, String url) {
        if (config.isCacheEnabled()) {
            // 缓存
            try {
                String params = JsonUtil.toJson(config.getParams());
                String accessToken = getUsername();
                Dao<HttpCashData, String> metaDao = DatabaseHelper.getHelper(BaseApplication.getApplication()).getDao(
                        HttpCashData.class);
                HttpCashData httpCashData = metaDao.queryBuilder().where().eq("accessToken", accessToken).and()
                        .eq("requestJson", config.getServiceCode() + params).queryForFirst();
                // A row found for the same key is overwritten, so repeated calls replace the
                // answer instead of adding rows; otherwise a new row is created.
                if (httpCashData != null) {
                    httpCashData.setAccessToken(accessToken);
                    httpCashData.setRequestJson(serviceCode + params);
                    httpCashData.setResponseJson(responseStr);
                    metaDao.update(httpCashData);
                } else {
                    httpCashData = new HttpCashData();
                    httpCashData.setAccessToken(accessToken);
                    httpCashData.setRequestJson(serviceCode + params);
                    httpCashData.setResponseJson(responseStr);
                    metaDao.create(httpCashData);
                }
            } catch (Exception e) {
                // Cache errors are only logged, because the callback has already been given the
                // answer.
                LogUtils.logWarning("Http", url + " 执行缓存异常" + e);
            }
        }
    }

    /**
     * True only for the five codes listed below; the match is exact and case-sensitive.
     */
    public static boolean isBypassService(String serviceCode) {
        if (bypassServices == null) {
            bypassServices = new ArrayList<String>();
            bypassServices.add("MSPayQueryPreInfoList");
            bypassServices.add("MSQueryRechargeRule");
            bypassServices.add("CSSubCompanyList");
            bypassServices.add("CSQueryServiceRateConfigList");
            bypassServices.add("MSQueryRefeList");
        }
        return bypassServices.contains(serviceCode);
    }

    /**
     * A callback counts as alive unless FormatUtil.isEmpty2 says it is empty, it is an Activity
     * that is finishing, or it is a BaseFragment whose activity is null or finishing. Any other
     * callback type is treated as alive.
     */
    private static boolean isCallbackAlive(RequestCallback callback) {
        boolean alive = true;
        if (FormatUtil.isEmpty2(callback)) {
            alive = false;
        } else {
            if (callback instanceof Activity) {
                alive = !((Activity) callback).isFinishing();
            }

            if (callback instanceof BaseFragment) {
                Activity activity = ((BaseFragment) callback).getActivity();

                if (activity == null) return false;
                if (activity.isFinishing()) return false;
            }
        }
        return alive;
    }

    /**
     * Reads the stored "username" preference, or "0000" when none is stored, so all callers
     * without a stored name share one cache key.
     */
    public static String getUsername() {
        return SharedPreferencesUtil.getStringValue(BaseApplication.getApplication(), "username", "0000");
    }

    /**
     * Looks up the row that saveCache writes for the same user, service code and params JSON,
     * decrypts it and delivers it through onJsonSuccess with isCashData set. Unlike the live path,
     * it does not call preFilter, and a row whose parsed getResponse() is null delivers nothing.
     * Errors are logged and the live request carries on.
     */
    private static void loadCache(RequestConfig config) {
        if (config.isCacheEnabled()) {
            String accessToken = getUsername();
            try {
                RequestCallback callback = config.getCallback();
                String requestJson = JsonUtil.toJson(config.getParams());
                Dao<HttpCashData, String> metaDao = DatabaseHelper.getHelper(BaseApplication.getApplication()).getDao(
                        HttpCashData.class);
                HttpCashData httpCashData = metaDao.queryBuilder().where().eq("accessToken", accessToken).and()
                        .eq("requestJson", config.getServiceCode() + requestJson).queryForFirst();

                if (httpCashData != null) {
                    String cache = httpCashData.getResponseJson();
                    if (callback != null) {
                        cache = EncryptUtil.decrypt(cache);
                        LogUtils.logInfo("Http", "缓存数据 response = " + cache);
                        YWResponse response = JsonUtil.fromJson(cache, YWResponse.class);
                        if (response.getResponse() != null) {
                            response.getResponse().setIsCashData(true);
                            callback.onJsonSuccess(config, response.getResponse());
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * Runs once during class initialization.
     */
    private static AsyncHttpClient createClient() {
        AsyncHttpClient client = new AsyncHttpClient();
        SSLSocketFactory sslSocketFactory = AsyncHttpHelper.createSslSocketFactory();
        if (sslSocketFactory != null) {
            client.setSSLSocketFactory(sslSocketFactory);
        }
        // Turns off Expect: 100-continue, so a POST sends its body at once instead of waiting for
        // the server's interim reply.
        HttpProtocolParams.setUseExpectContinue(client.getHttpClient().getParams(), false);
        return client;
    }

    /**
     * Starts IPChangeService at most once per "ipChange" interval, 90000 ms by default, measured
     * from a time kept in shared preferences so that it survives restarts. For example, if the
     * last start was at 0 s, a failure at 60 s does nothing, while a failure at 100 s stores the
     * new time and starts the service.
     */
    private static void triggerIpChange() {
        // A missing value reads as 0, so the first failure starts the service.
        long ipChangeTime = SharedPreferencesUtil.getLongValue(BaseApplication.getApplication(), "IP_CHANGE_TIME", 0l);
        long now = System.currentTimeMillis();
        if (now - ipChangeTime > BaseConfig.getInstance().getTimeValue("ipChange", 90000L)) {
            SharedPreferencesUtil.saveValue(BaseApplication.getApplication(), "IP_CHANGE_TIME", now);
            BaseApplication.getApplication().startService(new Intent(BaseApplication.getApplication(), IPChangeService.class));
        }
    }
}
