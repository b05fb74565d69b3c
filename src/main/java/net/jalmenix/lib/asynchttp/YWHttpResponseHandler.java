package net.jalmenix.lib.asynchttp;

/**
 * The JSON response handler that AsyncHttpHelper subclasses; the same as YWJsonHttpResponseHandler,
 * whose isStoped() is its stop flag.
 */
public abstract class YWHttpResponseHandler extends YWJsonHttpResponseHandler {
}
