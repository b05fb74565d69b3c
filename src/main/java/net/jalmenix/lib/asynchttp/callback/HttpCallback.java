package net.jalmenix.lib.asynchttp.callback;

/**
 * Another name for RequestCallback; it is also a ResponseCallback.
 */
public interface HttpCallback extends ResponseCallback {
}
