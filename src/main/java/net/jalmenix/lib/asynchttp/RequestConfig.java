/*
 * Holds the settings of one JSON service call: service code, params, header, callback and flags.
 * AsyncHttpHelper.sendJsonRequest and its response handler read it, and the same object is passed
 * back to each RequestCallback hook, so retry can resend it unchanged.
 */
package net.jalmenix.lib.asynchttp;

import java.util.Map;

import net.jalmenix.lib.asynchttp.bean.YWRequestHeader;
import net.jalmenix.lib.asynchttp.callback.RequestCallback;

public class RequestConfig {

    /**
     * Package-private, so classes in this package can read or set these three fields directly.
     */
    String serviceCode;

    Map<String, Object> params;

    RequestCallback callback;

    private YWRequestHeader header;

    private boolean silent = false;

    /**
     * silent and hideError each suppress the failure toasts; only hideError also suppresses
     * onFailure when a forced update blocks the request.
     */
    private boolean hideError = false;

    /**
     * When true, saveCache stores the answer and loadCache replays it when the request starts.
     */
    private boolean cacheEnabled = false;

    /**
     * Set by a screen once it has dealt with the answer, so its later loading and failure hooks
     * for the same request can tell.
     */
    private boolean handled = false;

    public Map<String, Object> getParams() {
        return params;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    public void setHeader(YWRequestHeader header) {
        this.header = header;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public RequestCallback getCallback() {
        return callback;
    }

    public void setHideError(boolean hideError) {
        this.hideError = hideError;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    /**
     * getApiName, getServiceName and getInterfaceName are other names for getServiceCode, and
     * getRequestParams for getParams.
     */
    public String getApiName() {
        return serviceCode;
    }

    public String getServiceName() {
        return serviceCode;
    }

    public String getInterfaceName() {
        return serviceCode;
    }

    public Map<String, Object> getRequestParams() {
        return params;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isHideError() {
        return hideError;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public YWRequestHeader getHeader() {
        return header;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }
}
