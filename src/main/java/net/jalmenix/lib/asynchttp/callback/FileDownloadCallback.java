/*
 * Adapts FileCallback to a set of abstract methods. Each of the three FileCallback methods
 * forwards its arguments unchanged to its onFile* counterpart, so a subclass implements only the
 * abstract methods. onRequestStart and onFailure(RequestConfig) carry request-level events with
 * the same signatures as RequestCallback.
 */
package net.jalmenix.lib.asynchttp.callback;

import java.io.File;

import net.jalmenix.lib.asynchttp.RequestConfig;

import org.apache.http.Header;

/**
 * A FileCallback whose download events arrive as onFileSuccess, onFileFailure and onFileProgress.
 */
public abstract class FileDownloadCallback implements FileCallback {

    public abstract void onRequestStart(RequestConfig config);

    /**
     * This overload is picked by parameter types; a failed download goes to onFileFailure, not
     * here.
     */
    public abstract void onFailure(RequestConfig config);

    public abstract void onFileSuccess(int statusCode, Header[] headers, File file);

    public abstract void onFileFailure(int statusCode, Header[] headers, Throwable throwable, File file);

    public abstract void onFileProgress(long bytesWritten, long totalSize);

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        onFileSuccess(statusCode, headers, file);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        onFileFailure(statusCode, headers, throwable, file);
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        onFileProgress(bytesWritten, totalSize);
    }
}
