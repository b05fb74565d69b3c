package net.jalmenix.lib.util2;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import net.jalmenix.lib.util.ServerConfig;

/**
 * Uploads a file to the picture store with an upload token from the server (CSGetQiNiuUpToken).
 * In the LOCAL environment the upload goes to the host of ServerConfig's server; elsewhere to the
 * store's own upload hosts.
 */
public class QiniuUploader {

    public interface UploadCallback {

        void onComplete(String key, ResponseInfo info, JSONObject response);
    }

    public static void upload(String filePath, String upToken, String fileKey, final UploadCallback callback) {
        createManager().put(filePath, fileKey, upToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                callback.onComplete(key, info, response);
            }
        }, null);
    }

    private static UploadManager createManager() {
        if (!"LOCAL".equals(ServerConfig.environment)) {
            return new UploadManager();
        }
        String host = ServerConfig.bccBaseUrl.replaceFirst("^https?://", "").replaceFirst("/BCC/$", "");
        return new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps(ServerConfig.bccBaseUrl.startsWith("https"))
                .build());
    }
}
