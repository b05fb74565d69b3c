package net.jalmenix.lib.asynchttp.callback;

/**
 * Another name for RequestCallback.
 */
public interface ResponseCallback extends RequestCallback {
}
