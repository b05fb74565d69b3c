package net.jalmenix.lib.asynchttp.callback;

import java.io.File;

import org.apache.http.Header;

/**
 * Callback of a file download started by AsyncHttpHelper.
 */
public interface FileCallback {

    void onSuccess(int statusCode, Header[] headers, File file);

    void onFailure(int statusCode, Header[] headers, Throwable throwable, File file);

    void onProgress(long bytesWritten, long totalSize);
}
