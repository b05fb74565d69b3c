/*
 * A started service that asks the server to delete a list of image files and then stops itself.
 * onStartCommand reads the file list from the start intent. It stops at once when the list is
 * missing, is not a List or is empty; otherwise it hands the list to ApiRequests.deleteQiniuFiles.
 * The request's callback stops the service when the request fails or succeeds. Binding is not
 * supported.
 */
package net.jalmenix.collect.main.order;

import android.content.Intent;
import android.os.IBinder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.jalmenix.base.BaseService;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.asynchttp.callback.HttpCallback;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;

public class DeleteImagesService extends BaseService {
    public static final String TAG = DeleteImagesService.class.getSimpleName();

    /**
     * Returning null means clients can only start this service, never bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.logDebug(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        LogUtils.logDebug(TAG, "onDestory");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.logDebug(TAG, "onStartCommand");
        // A null intent has no list to read, so the else branch stops the service straight away.
        if (intent != null) {
            Serializable serializable = intent.getSerializableExtra("extra_file_list");
            // Any extra that is not a List, including a missing one, ends the command before the
            // cast below.
            if (!(serializable instanceof List)) {
                stopSelf();
                return super.onStartCommand(intent, flags, startId);
            }
            List<String> fileList = (ArrayList<String>) serializable;
            // An empty list needs no request, so the service stops here instead of staying alive
            // with nothing to do.
            if (FormatUtil.isEmpty2(serializable)) {
                stopSelf();
                return super.onStartCommand(intent, flags, startId);
            }

            LogUtils.logDebug(TAG, "delete images: " + fileList.toString());
            // The request completes later through this callback, so onStartCommand returns first;
            // the service only stops once onFailure or onJsonSuccess fires.
            ApiRequests.deleteQiniuFiles(fileList, new HttpCallback() {
                @Override
                public void reLoad(RequestConfig request) {

                }

                @Override
                public void onRequestStart(RequestConfig request) {

                }

                @Override
                public void onFailure(RequestConfig request) {
                    stopSelf();
                }

                @Override
                public boolean preFilter(RequestConfig request, YWResponseData responseData) {
                    return false;
                }

                @Override
                public void onJsonSuccess(RequestConfig request, YWResponseData responseData) {
                    LogUtils.logDebug(TAG, "删除图片成功");
                    stopSelf();
                }
            });
        } else {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
