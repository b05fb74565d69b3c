/*
 * Carries one JSON call for HttpUtils: the service code, the body params, the responder and the
 * flags that control toasts and caching. The static entry points in HttpUtils fill it in before
 * sending.
 */
package net.jalmenix.lib.asynchttp;

import java.util.Map;

import net.jalmenix.lib.asynchttp.responder.JsonResponder;

public class YWRequest {
    String serviceCode;
    Map<String, Object> params;
    JsonResponder responder;
    /**
     * Retryable and in-back requests both make HttpUtils skip its failure toasts, while the
     * responder still gets onFailure.
     */
    private boolean isRetryable = false;
    private boolean isInBack = false; // 是否切到后台
    private boolean isTransparent = true; // 是否对交易透明
    /**
     * When set, HttpUtils replays a stored reply before sending and saves the new reply after a
     * successful response.
     */
    private boolean doCash = false; // 对于此接口，是否进行本地缓存

    public Map<String, Object> getParams() {
        return params;
    }

    public JsonResponder getResponder() {
        return responder;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public boolean isDoCash() {
        return doCash;
    }

    public boolean isInBack() {
        return isInBack;
    }

    public boolean isRetryable() {
        return isRetryable;
    }

    public boolean isTransparent() {
        return isTransparent;
    }

    public void setDoCash(boolean doCash) {
        this.doCash = doCash;
    }

    public void setIsInBack(boolean isInBack) {
        this.isInBack = isInBack;
    }

    public void setIsRetryable(boolean isRetryable) {
        this.isRetryable = isRetryable;
    }

    public void setIsTransparent(boolean isTransparent) {
        this.isTransparent = isTransparent;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setResponder(JsonResponder responder) {
        this.responder = responder;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
}
