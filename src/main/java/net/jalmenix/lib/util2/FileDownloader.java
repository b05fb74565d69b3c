/*
 * Starts an asynchronous HTTP download and relays the helper's callbacks to one DownloadListener
 * given at construction. download fetches by URL through getAsync with no parameters, while
 * downloadTo issues a GET that writes to a target path. Both forward the resulting File on
 * success, pass progress through, and send both failure callbacks to onFailure2. Request start is
 * ignored, and a null listener turns every event into a no-op.
 */
package net.jalmenix.lib.util2;

import android.content.Context;

import java.io.File;

import org.apache.http.Header;

import net.jalmenix.lib.asynchttp.AsyncHttpHelper;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.callback.FileDownloadCallback;
import net.jalmenix.lib.log.LogUtils;

public class FileDownloader {

    private DownloadListener listener;

    /**
     * Request-level and file-level failures both arrive at onFailure2, which carries no cause or
     * status.
     */
    public interface DownloadListener {
        void onSuccess(File targetFile);
        void onFailure2();
        void onProgress(long bytesWritten, long totalSize);
    }

    public FileDownloader(DownloadListener l) {
        listener = l;
    }

    /**
     * Each call creates its own callback, so several downloads can run at once, yet all report to
     * the same listener with no way to tell them apart.
     */
    public void download(Context context, String downUrl ) {
        AsyncHttpHelper.getAsync(context, downUrl, null, new FileDownloadCallback() {

            @Override
            public void onFailure(RequestConfig config) {
                LogUtils.logDebug(FileDownloader.class.getSimpleName(), "");
                if (listener != null) {
                    listener.onFailure2();
                }
            }

			@Override
			public void onRequestStart(RequestConfig config) {

			}

			@Override
			public void onFileSuccess(int arg0, Header[] arg1, File file) {
				 if (listener != null) {
					 listener.onSuccess(file);
	             }
			}

			@Override
			public void onFileFailure(int arg0, Header[] arg1, Throwable arg2,
					File arg3) {
				 if (listener != null) {
	                    listener.onFailure2();
	                }
			}

			@Override
			public void onFileProgress(long arg0, long arg1) {
				if (listener != null) {
                    // arg0 reaches the listener as bytesWritten and arg1 as totalSize.
                    listener.onProgress(arg0, arg1);
                }
			}
        });
    }

    public void downloadTo(Context context, String downUrl, String target) {
        AsyncHttpHelper.downloadFile(context, "GET", downUrl, target, new FileDownloadCallback() {
            @Override
            public void onRequestStart(RequestConfig config) {

            }

            @Override
            public void onFailure(RequestConfig config) {
                if (listener != null) {
                    listener.onFailure2();
                }
            }

			@Override
			public void onFileSuccess(int arg0, Header[] arg1, File arg2) {
				if (listener != null) {
                    listener.onSuccess(arg2);
                }
			}

			@Override
			public void onFileFailure(int arg0, Header[] arg1, Throwable arg2,
					File arg3) {
				if (listener != null) {
                    listener.onFailure2();
                }
			}

			@Override
			public void onFileProgress(long arg0, long arg1) {
				if (listener != null) {
                    listener.onProgress(arg0, arg1);
                }
			}
        });
    }
}
