/*
 * Sends HTTP requests through one shared AsyncHttpClient and delivers the replies as downloaded
 * files, SAX-parsed trees or JSON envelopes. Most traffic goes through requestJsonPost. The static
 * entry points build a YWRequest with flags, and requestJsonPost drops empty params, wraps them
 * with a header in a JsonRequest, and encrypts the JSON text. It then replays any cached reply
 * through doCashCallBack and posts the body to Constant.BASE_URL plus the service code, or answers
 * from stored data when Constant.USE_SDCARD_DATA is set. Replies are decrypted, parsed into
 * YWResponse and delivered only while isResponseCanDo accepts the responder; cached requests also
 * write the raw reply to the HttpCashData table.
 */
package net.jalmenix.lib.asynchttp;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SaxAsyncHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.base.BaseFragment;
import net.jalmenix.lib.R;
import net.jalmenix.lib.asynchttp.bean.JsonRequest;
import net.jalmenix.lib.asynchttp.bean.SaxTreeStructure;
import net.jalmenix.lib.asynchttp.bean.YWRequestBody;
import net.jalmenix.lib.asynchttp.bean.YWRequestHeader;
import net.jalmenix.lib.asynchttp.bean.YWResponse;
import net.jalmenix.lib.asynchttp.responder.FileResponder;
import net.jalmenix.lib.asynchttp.responder.JsonResponder;
import net.jalmenix.lib.asynchttp.responder.SaxResponder;
import net.jalmenix.lib.asynchttp.utils.Encrypt;
import net.jalmenix.lib.asynchttp.utils.MyJSON;
import net.jalmenix.lib.constant.Constant;
import net.jalmenix.lib.log.LogUtil;
import net.jalmenix.lib.db.dao.DatabaseHelper;
import net.jalmenix.lib.db.entity.HttpCashData;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.utils.SdcardDataUtil;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public class HttpUtils {
    /**
     * One client serves every request made by this class, so its settings and thread pool are
     * shared by all calls.
     */
    private static AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    private static final String TAG = "Http";
    /**
     * excuteRequest and excuteEntityRequest compare the method against these two strings; any
     * other value sends nothing.
     */
    private static final String METHOD_POST = "POST";
    private static final String METHOD_GET = "GET";

    /**
     * 保持每个接口的一个版本号，默认是1.0.0
     */
    private static HashMap<String, String> serviceVersionMap;

    /********************* 异步请求 get对象 ***********************/

    private static void asyncRequestFile(Context context, String method, final String url, RequestParams params, final FileResponder responder) {
        // The FileAsyncHttpResponseHandler is bound to the given context and writes the body to a
        // file; each callback logs and then passes its arguments to the responder unchanged.
        excuteRequest(method, url, params, new FileAsyncHttpResponseHandler(context) {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File errorResponse) {
                LogUtil.info(TAG, "StatusCode = " + statusCode + throwable.getMessage());

                responder.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                // The null check only guards the log line; the responder still gets onSuccess when
                // the file is null.
                if (file != null) {
                    Log.i(TAG, url + "\r\n\r\n" + file.getAbsolutePath() + "\r\n\r\n");
                }
                responder.onSuccess(statusCode, headers, file);
            }

            // 获取数据进度
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                Log.i(TAG, "bytesWritten =" + bytesWritten + "\r\n\r\n" + "totalSize=" + totalSize);

                responder.onProgress(bytesWritten, totalSize);
            }
        });
    }

    /**
     * 返回的是文件
     * 
     * @param context
     *            上下文
     * @param url
     *            请求的网址
     * @param params
     *            请求的参数
     * @param responder
     *            回调
     */
    public static void asyncRequestFileGet(Context context, String url, RequestParams params, FileResponder responder) {
        // Files are fetched only with GET; asyncRequestFile is reached only through this method.
        asyncRequestFile(context, METHOD_GET, url, params, responder);
    }

    /********************* 异步请求 Sax 对象 ***********************/

    private static void asyncRequestSAX(String method, final String url, RequestParams params, final SaxResponder responder) {
        // Each call builds a new SaxTreeStructure as the parse handler, so no parse state is
        // shared between requests; onSuccess receives the tree the parser filled.
        excuteRequest(method, url, params, new SaxAsyncHttpResponseHandler<SaxTreeStructure>(new SaxTreeStructure()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SaxTreeStructure saxTree) {
                Log.i(TAG, url + "Sax Success");
                responder.onSuccess(statusCode, headers, saxTree);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, SaxTreeStructure errorResponse) {
                Log.i(TAG, url + "StatusCode = " + statusCode);
                responder.onFailure(statusCode, headers, errorResponse);
            }
        });
    }

    /**
     * 返回的数据是xml 通过解析解析成对象
     * 
     * @param url
     *            请求的网址
     * @param params
     *            请求的参数
     * @param responder
     *            回调
     */
    public static void asyncRequestSaxGet(String url, RequestParams params, SaxResponder responder) {
        asyncRequestSAX(METHOD_GET, url, params, responder);
    }

    /**
     * 返回的数据是xml 通过解析解析成对象
     * 
     * @param url
     *            请求的网址
     * @param params
     *            请求的参数
     * @param responder
     *            回调
     */
    public static void asyncRequestSaxPost(String url, RequestParams params, SaxResponder responder) {
        asyncRequestSAX(METHOD_POST, url, params, responder);
    }

    /********************* 异步请求 Json 对象 ***********************/

    /**
     * 返回的是Json数据
     * 
     * @param url
     *            请求的网址
     * @param responder
     *            回调
     */
    public static void requestJsonGet(final String url, final JsonResponder responder) {

        // No params are sent. The body is only logged, and neither callback passes anything to the
        // responder.
        excuteRequest(METHOD_GET, url, null, new YWJsonHttpResponseHandler() {

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // Returning the raw text makes the parsed-response argument the body string
                // itself, so no JSON parsing happens inside the library.
                return rawJsonData;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {

                LogUtil.info(TAG, "url==  " + url + "  : \n response=" + rawJsonResponse);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse, Object response) {

            }

        });
    }

    /**
     * POST请求参数的需拼装
     * 
     * @param serviceCode
     *            请求接口
     * @param params
     *            请求参数
     * @param responder
     *            回调函数
     */
    public static void requestJsonPost(String serviceCode, Map<String, Object> params, JsonResponder responder) {
        // Builds a request with default flags: not retryable, not in back, no caching.
        YWRequest request = new YWRequest();
        request.setParams(params);
        request.setResponder(responder);
        request.setServiceCode(serviceCode);
        requestJsonPost(request);
    }

    /**
     * Needs a request with non-null params and a service code. The steps run in order: build the
     * body, encrypt it, replay the cache, then send. Because of this order, a cached request can
     * give the responder onJsonSuccess twice, first with the cached data and then with the live
     * reply.
     */
    public static void requestJsonPost(final YWRequest request) {
        final String serviceCode = request.getServiceCode();
        StringEntity entity = null;

        Map<String, Object> params = request.getParams();

        final JsonResponder responder = request.getResponder();
        JsonRequest trans = new JsonRequest();
        YWRequestBody body = new YWRequestBody();
        // The header starts with only the service code; the interface version is added a few lines
        // below.
        YWRequestHeader ywRequestHeader = getYwRequestHeader(serviceCode);
        body.setRequestHeader(ywRequestHeader);

        Map<String, Object> tempParmas = new HashMap<String, Object>();
        // params must not be null. Keys whose values FormatUtil.isEmpty treats as empty are dropped from
        // the body.
        Set<String> set = params.keySet();
        for (String key : set) {
            // Kept entries go into a new map, so the caller's params map is never modified.
            if (!FormatUtil.isEmpty(params.get(key))) {
                tempParmas.put(key, params.get(key));
            } else {
                LogUtil.warn(TAG, "null key = " + key);
            }
        }
        // "transCode" never reaches the server, even if the caller put it in params.
        tempParmas.remove("transCode");
        body.setRequestBody(tempParmas);

        // Picks the version per service code: "USUserIdentity" gets "2.0.0" and every other code
        // gets "1.0.0".
        body.getRequestHeader().setInterfaceVersion(getServiceCodeVersion(request.getServiceCode()));

        trans.setRequest(body);
        String tempEntry = MyJSON.toJSONString(trans);
        try {
            // The JSON is encrypted before it is wrapped as a UTF-8 entity; the log line below
            // shows the plain JSON.
            tempEntry = Encrypt.encryption(tempEntry);
            entity = new StringEntity(tempEntry, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Runs on the calling thread before the request is queued, so any cached reply reaches the
        // responder before the network reply does.
        doCashCallBack(request);

        // For example, the service code "USUserIdentity" is posted to Constant.BASE_URL +
        // "USUserIdentity".
        final String url = Constant.BASE_URL + serviceCode;
        LogUtil.info(TAG, "url==  " + url + "  : \n request  = " + MyJSON.toJSONString(trans));

        YWJsonHttpResponseHandler jsonHttpResponseHandler = new YWJsonHttpResponseHandler() {

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return rawJsonData;
            }

            private void doJsonSuccess(String rawJsonResponse) {
                // After stop() has been called on this handler, the reply is dropped and no
                // callback fires.
                if (isStoped()) {
                    return;
                }
                String jsonResult = null;
                try {
                    // 解密
                    try {
                        // A decryption error is only printed; jsonResult stays null and still goes
                        // on to parsing.
                        jsonResult = Encrypt.decryption(rawJsonResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    LogUtil.info(TAG, "url==  " + url + "  : \n response=" + jsonResult);
                    // A JSONException thrown from this point on is handled by the catch at the
                    // end, which may show a toast and then reports failure.
                    YWResponse response = MyJSON.parseObject(jsonResult, YWResponse.class);

                    if (Constant.SAVE_RESPONSE_TO_SDCARD) {
                        // Saves the raw body, still encrypted, under the service code;
                        // returnSdcardData later reads it back and decrypts it.
                        SdcardDataUtil.saveData(rawJsonResponse, serviceCode);
                    }
                    // An empty envelope counts as a failure, and the responder gets onFailure
                    // instead of success.
                    if (commonFilter(response)) {
                        if (isResponseCanDo(responder)) {
                            responder.onFailure(request);
                        }
                    } else {
                        // When preFilter returns true the responder has handled the reply and
                        // onJsonSuccess is skipped. The cache write below runs whatever preFilter
                        // or isResponseCanDo return.
                        if (isResponseCanDo(responder) && !responder.preFilter(request, response.getResponse())) {
                            responder.onJsonSuccess(request, response.getResponse());
                        }
                        // 缓存数据
                        if (request.isDoCash()) {
                            try {
                                // The cache key is the access token plus the service code joined
                                // to the JSON of the caller's full params. doCashCallBack looks
                                // rows up by the same key, so a repeated call updates its row
                                // instead of adding another.
                                String requestJson = MyJSON.toJSONString(request.getParams());
                                // When no token is saved this returns "000", so every call made
                                // without a token shares one cache bucket.
                                String userId = getAccesToken();

                                HttpCashData cash = DatabaseHelper.getHelper(BaseApplication.getInstance()).getDao(HttpCashData.class).queryBuilder().where()
                                        .eq("accessToken", userId).and().eq("requestJson", request.getServiceCode() + requestJson).queryForFirst();
                                if (cash != null) {
                                    cash.setAccessToken(userId);
                                    cash.setRequestJson(serviceCode + requestJson);
                                    // The raw encrypted body is stored, which matches
                                    // doCashCallBack decrypting it on replay.
                                    cash.setResponseJson(rawJsonResponse);
                                    DatabaseHelper.getHelper(BaseApplication.getInstance()).getDao(HttpCashData.class).update(cash);
                                } else {
                                    cash = new HttpCashData();
                                    cash.setAccessToken(userId);
                                    cash.setRequestJson(serviceCode + requestJson);
                                    cash.setResponseJson(rawJsonResponse);
                                    DatabaseHelper.getHelper(BaseApplication.getInstance()).getDao(HttpCashData.class).create(cash);
                                }
                            } catch (Exception e) {
                                // A cache error is only logged; the responder has already been
                                // notified by this point.
                                LogUtil.error(TAG, url + " 执行缓存异常" + e);
                            }

                        }
                    }

                } catch (JSONException e) {
                    // The toast appears only for a live responder on a request that is neither in
                    // back nor retryable. The onFailure call below depends only on the responder.
                    if (isResponseCanDo(responder) && !request.isInBack() && !request.isRetryable()) {
                        ToastUtil.getInstance().toastInCenter(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.http_failure));
                    }
                    LogUtil.error(TAG, url + " 返回 数据解析异常");
                    e.printStackTrace();

                    if (isResponseCanDo(responder)) {
                        responder.onFailure(request);
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {

                doJsonSuccess(rawJsonResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse, Object objectResponse) {
                // Handles HTTP or network errors. The responder gets onFailure with the original
                // request so it can resend it.
                LogUtil.info(TAG, serviceCode + "   StatusCode = " + statusCode + "   response=" + errorResponse);

                if (isResponseCanDo(responder)) {
                    responder.onFailure(request);
                    // In-back and retryable requests fail without a toast; only the callback runs.
                    if (!request.isInBack() && !request.isRetryable()) {
                        ToastUtil.getInstance().toastInCenter(BaseApplication.getInstance(), "服务器火星旅游中");
                    }
                }
            }

            @Override
            public void onStart() {
                // onRequestStart receives the request, while uploadFile passes null in its place.
                if (isResponseCanDo(responder)) {
                    responder.onRequestStart(request);

                }
            }

            // A response that FormatUtil.isEmpty treats as empty counts as a failure, and the caller then
            // sends onFailure.
            public boolean commonFilter(YWResponse response) {
                // Toasts under the same conditions as the parse-error branch, then reports the
                // empty reply as a failure.
                if (FormatUtil.isEmpty(response)) {
                    if (isResponseCanDo(responder) && !request.isInBack() && !request.isRetryable()) {
                        ToastUtil.getInstance().toastInCenter(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.http_failure));
                    }
                    return true;
                }
                return false;
            }

        };
        // With stored data enabled no network call is made and the handler built above goes
        // unused; the cached reply from doCashCallBack may already have been delivered.
        if (Constant.USE_SDCARD_DATA) {
            returnSdcardData(request, responder);
        } else {
            excuteEntityRequest(METHOD_POST, url, entity, jsonHttpResponseHandler);
        }
    }

    /**
     * Does nothing unless doCash is set. It looks up the row that doJsonSuccess wrote for the same
     * token, service code and params JSON, decrypts it, marks the inner response with
     * setIsCashData(true) and passes it to onJsonSuccess. Every exception, including a parse
     * failure, is only printed.
     */
    protected static void doCashCallBack(final YWRequest request) {
        if (request.isDoCash()) {
            String userName = getAccesToken();
            try {
                JsonResponder responder = request.getResponder();
                String requestJson = MyJSON.toJSONString(request.getParams());
                HttpCashData cash = null;

                cash = DatabaseHelper.getHelper(BaseApplication.getInstance()).getDao(HttpCashData.class).queryBuilder().where().eq("accessToken", userName).and()
                        .eq("requestJson", request.getServiceCode() + requestJson).queryForFirst();
                if (cash != null) {
                    String responseJson = cash.getResponseJson();
                    LogUtil.warn(TAG, "缓存数据 response = " + responseJson);
                    // 解密
                    if (responder != null) {
                        // The stored text is the raw encrypted reply, so it must be decrypted
                        // before parsing.
                        YWResponse response = MyJSON.parseObject(Encrypt.decryption(responseJson), YWResponse.class);
                        // A cached envelope without an inner response produces no callback.
                        if (response.getResponse() != null) {
                            response.getResponse().setIsCashData(true);
                            responder.onJsonSuccess(request, response.getResponse());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds the same request as requestJsonPost(serviceCode, params, responder).
     */
    public static void requestJsonPostT(String serviceCode, Map<String, Object> params, JsonResponder responder) {
        YWRequest request = new YWRequest();
        request.setParams(params);
        request.setResponder(responder);
        request.setServiceCode(serviceCode);
        requestJsonPost(request);
    }

    /**
     * 到后台
     */
    public static void requestJsonPostInBack(String serviceCode, Map<String, Object> params, JsonResponder responder) {
        YWRequest request = new YWRequest();
        // In-back requests fail without toasts; callbacks are unchanged.
        request.setIsInBack(true);
        request.setParams(params);
        request.setResponder(responder);
        request.setServiceCode(serviceCode);
        requestJsonPost(request);
    }

    /**
     * Never touches the network. It only replays a cached reply, and if no row matches, the
     * responder gets no callback at all.
     */
    public static void onlyReadCash(String serviceCode, Map<String, Object> params, JsonResponder responder) {
        YWRequest request = new YWRequest();
        request.setParams(params);
        request.setResponder(responder);
        request.setServiceCode(serviceCode);
        request.setDoCash(true);
        doCashCallBack(request);
    }

    /**
     * 缓存数据
     */
    public static void requestJsonPostDoCash(String serviceCode, Map<String, Object> params, JsonResponder responder) {
        YWRequest request = new YWRequest();
        request.setParams(params);
        request.setResponder(responder);
        request.setServiceCode(serviceCode);
        // Replays any cached reply first and then stores the new reply after a successful
        // response.
        request.setDoCash(true);
        requestJsonPost(request);
    }

    /**
     * 发送重试接口
     */
    public static void requestJsonPostRetryable(String serviceCode, Map<String, Object> params, JsonResponder responder) {
        YWRequest request = new YWRequest();
        // Retryable requests suppress the failure toasts only; the responder still gets onFailure
        // and can resend.
        request.setIsRetryable(true);
        request.setParams(params);
        request.setResponder(responder);
        request.setServiceCode(serviceCode);
        requestJsonPost(request);
    }

    /**
     * 通用后台缓存数据
     */
    public static void requestJsonPostInBackDoCash(String serviceCode, Map<String, Object> params, JsonResponder responder) {
        YWRequest request = new YWRequest();
        // Sets the same two flags as requestJsonPostDoCashInBack, so both methods behave the same.
        request.setIsInBack(true);
        request.setParams(params);
        request.setResponder(responder);
        request.setDoCash(true);
        request.setServiceCode(serviceCode);
        requestJsonPost(request);
    }

    /**
     * 对后台，缓存数据
     */
    public static void requestJsonPostDoCashInBack(String serviceCode, Map<String, Object> params, JsonResponder responder) {
        YWRequest request = new YWRequest();
        request.setParams(params);
        request.setIsInBack(true);
        request.setResponder(responder);
        request.setServiceCode(serviceCode);
        request.setDoCash(true);
        requestJsonPost(request);
    }

    public static void requestJsonPostNoTrans(String serviceCode, Map<String, Object> params, JsonResponder responder) {
        YWRequest request = new YWRequest();
        request.setIsTransparent(false);
        request.setParams(params);
        request.setResponder(responder);
        request.setServiceCode(serviceCode);
        requestJsonPost(request);
    }

    /**
     * Reads a stored body by service code, decrypts it and parses it. If there is no
     * content, the responder is never called. Parse errors are swallowed.
     */
    private static void returnSdcardData(YWRequest request, JsonResponder responder) {

        String temp = SdcardDataUtil.getData(request.getServiceCode());
        LogUtil.info(TAG, "  SD Response = \n    " + temp);

        if (TextUtils.isEmpty(temp)) {
            LogUtil.warn(TAG, "没有接口： " + request.getServiceCode());
        } else {
            YWResponse response;
            try {
                response = MyJSON.parseObject(Encrypt.decryption(temp), YWResponse.class);
                // Delivers straight to onJsonSuccess, without onRequestStart, preFilter or an
                // isResponseCanDo check.
                responder.onJsonSuccess(request, response.getResponse());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 上传文件
     */
    public static void uploadFile(File file, String keyPrefix, String url, final JsonResponder responder) {
        try {
            // A missing or zero-length file sends nothing and calls no responder method.
            if (file.exists() && file.length() > 0L) {
                String name = file.getName();
                RequestParams params = new RequestParams();
                params.setContentEncoding("utf-8");
                // The form part is named keyPrefix plus the file name, so "img_" with "a.jpg"
                // sends the part "img_a.jpg".
                params.put(keyPrefix + name, file, "multipart/form-data");
                LogUtil.info(TAG, "filePath=" + keyPrefix + name);
                LogUtil.info(TAG, url);
                // Posts directly on the shared client rather than through excuteRequest. Every
                // callback passes null where requestJsonPost passes the request.
                asyncHttpClient.post(url, params, new YWJsonHttpResponseHandler() {

                    @Override
                    protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                        return rawJsonData;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        responder.onRequestStart(null);
                    }

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                        super.onProgress(bytesWritten, totalSize);
                        // 上传进度百分比
                        int progress = (int) (bytesWritten * 1.0 / totalSize * 100.0);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object parsedResponse) {
                        // parsedResponse is the raw body string, because parseResponse returns it
                        // unchanged.
                        LogUtil.info(HttpUtils.class.getSimpleName(), parsedResponse.toString());
                        String jsonResult;
                        try {
                            jsonResult = Encrypt.decryption(rawJsonResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                            jsonResult = null;
                        }
                        LogUtil.info(TAG, "response=" + jsonResult);
                        YWResponse response;
                        try {
                            // A parse failure reports onFailure(null) and returns before the
                            // empty-reply check.
                            response = MyJSON.parseObject(jsonResult, YWResponse.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            responder.onFailure(null);
                            return;
                        }
                        if (commonFilter(response)) {
                            responder.onFailure(null);
                        } else {
                            responder.onJsonSuccess(null, response.getResponse());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse, Object objectResponse) {
                        responder.onFailure(null);
                    }

                    // Same emptiness rule as the filter in requestJsonPost, but it shows no toast.
                    public boolean commonFilter(YWResponse response) {
                        return FormatUtil.isEmpty(response);
                    }
                });
            }
        } catch (FileNotFoundException e) {
            // A file that cannot be opened is only logged, and the responder gets no callback.
            LogUtil.info(HttpUtils.class.getSimpleName(), e.getMessage());
        }
    }

    /**
     * 通用请求
     */
    private static void excuteRequest(String method, String url, RequestParams params, ResponseHandlerInterface handler) {
        // Only "POST" and "GET" are sent; any other method string silently does nothing.
        if (METHOD_POST.equals(method)) {
            asyncHttpClient.post(url, params, handler);

        } else if (METHOD_GET.equals(method)) {
            asyncHttpClient.get(url, params, handler);

        }
    }

    private static void excuteEntityRequest(String method, String url, HttpEntity params, ResponseHandlerInterface handler) {
        if (METHOD_POST.equals(method)) {
            // Posts the prebuilt entity with an "application/json" content type, using the
            // application context.
            asyncHttpClient.post(BaseApplication.getInstance(), url, params, "application/json", handler);

        } else if (METHOD_GET.equals(method)) {
            asyncHttpClient.get(BaseApplication.getInstance(), url, params, "application/json", handler);

        }
    }

    public static String getAccesToken() {
        // Returns "000" when no token has been stored.
        return SharedPreferencesUtil.getStringValue(BaseApplication.getInstance(), "accessToken", "000");
    }

    private static YWRequestHeader getYwRequestHeader(String serviceCode) {
        YWRequestHeader ywRequestHeader = new YWRequestHeader();
        ywRequestHeader.setCompanyID(ywRequestHeader.getCompanyID());
        ywRequestHeader.setServiceCode(serviceCode);
        return ywRequestHeader;
    }

    /********************* 网络是否可用 ************************/
    public static boolean isNetworkConnected() {
        try {
            // Returns false when no network is active or when looking up the service throws.
            ConnectivityManager manager = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null ? info.isAvailable() : false;
        } catch (Exception e) {
            Log.e("ART", e.getMessage());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * 接口版本固定为1.0.0
     */
    public static String getInterfaceVersion(String code) {

        // Ignores code and always returns "1.0.0"; requestJsonPost takes its version from
        // getServiceCodeVersion instead.
        return "1.0.0";
    }

    /**
     * 对于特殊接口的的版本特殊处理
     */
    public static String getServiceCodeVersion(String code) {

        // An empty or null code gets "1.0.0" and never reaches the map.
        if (FormatUtil.isEmpty((Object) code)) {
            return "1.0.0";
        }

        String version = "1.0.0";
        // The map is built on first use with one override, so "USUserIdentity" returns "2.0.0" and
        // an unlisted code such as "Other" keeps "1.0.0".
        if (serviceVersionMap == null) {
            serviceVersionMap = new HashMap<String, String>();
            serviceVersionMap.put("USUserIdentity", "2.0.0");
        }
        if (serviceVersionMap.containsKey(code)) {
            version = serviceVersionMap.get(code);
        }

        return version;
    }

    /**
     * 判断传入的回调是否可用
     */
    public static boolean isResponseCanDo(JsonResponder responder) {
        // A responder that FormatUtil.isEmpty treats as empty never receives callbacks.
        if (FormatUtil.isEmpty(responder)) {
            return false;
        }

        // A responder that is itself an Activity counts as usable only while it is not finishing.
        if (responder instanceof Activity) {
            Activity a = (Activity) responder;
            if (a.isFinishing()) {
                return false;
            }
        }

        if (responder instanceof BaseFragment) {
            // A BaseFragment counts as usable only while it is attached to an Activity that is not
            // finishing; any other kind of responder is always usable.
            Activity a = ((BaseFragment) responder).getActivity();

            if (a == null) {
                return false;
            }

            if (a.isFinishing()) {
                return false;
            }
        }

        return true;
    }
}
