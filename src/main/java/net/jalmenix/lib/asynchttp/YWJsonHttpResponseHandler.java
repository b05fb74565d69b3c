/*
 * Adds a stop flag to the JSON response handler; once stop() sets it, requestJsonPost ignores the
 * reply.
 */
package net.jalmenix.lib.asynchttp;

import com.loopj.android.http.BaseJsonHttpResponseHandler;

public abstract class YWJsonHttpResponseHandler extends BaseJsonHttpResponseHandler {
    private boolean isStoped = false;

    public boolean isStoped() {
        return isStoped;
    }

    public void stop() {
        this.isStoped = true;
    }
}
