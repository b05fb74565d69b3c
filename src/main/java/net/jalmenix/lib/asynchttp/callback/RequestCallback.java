package net.jalmenix.lib.asynchttp.callback;

import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;

/**
 * Callback of one JSON request sent through AsyncHttpHelper. HttpCallback, ResponseCallback and
 * JsonCallback are other names for this type, so each can be passed where another is expected.
 */
public interface RequestCallback {

    void onRequestStart(RequestConfig config);

    void onFailure(RequestConfig config);

    /**
     * Returning true keeps onJsonSuccess from being called for this response.
     */
    boolean preFilter(RequestConfig config, YWResponseData response);

    void onJsonSuccess(RequestConfig config, YWResponseData response);

    void reLoad(RequestConfig config);
}
