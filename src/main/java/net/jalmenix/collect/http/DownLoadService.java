/*
 * Downloads an update APK in the background, shows its progress in a custom notification with id
 * 20, and opens the system package installer when the file arrives. onCreate builds that
 * notification and registers a receiver for a per-package action. The same action is the
 * notification's delete intent, so dismissing the notification stops the service. onStartCommand
 * starts a FileDownloader whose listener updates the shared notification, the downloading flag and
 * lastProgress, then calls stopSelf on success or failure. Stopping leads to onDestroy, which
 * cancels the notification.
 */
package net.jalmenix.collect.http;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import java.io.File;
import java.io.IOException;

import net.jalmenix.collect.R;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FileDownloader;

public class DownLoadService extends Service
{

    /**
     * The package name with "updateapk" appended. It is both the action of the delete broadcast
     * and the receiver's filter, so the two must stay equal.
     */
    private String updateActionName;

    private Notification notification = null;

    private NotificationManager notificationManager = null;

    private Binder binder = new DownLoadBinder();

    /**
     * Guards onStartCommand against starting a second download. It becomes true on the first
     * progress callback and false again on failure and in onDestroy.
     */
    private boolean downloading = false;

    /**
     * The last percentage seen by onProgress, so the notification is redrawn only when the
     * percentage rises.
     */
    private int lastProgress = 0;

    /**
     * Has no methods, so a bound client gets a handle but no API.
     */
    private class DownLoadBinder extends Binder {

    }

    @Override

    public IBinder onBind(Intent intent)
    {

        return binder;

    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        updateActionName = getPackageName() + "updateapk";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplication());

        builder.setWhen(System.currentTimeMillis());
        builder.setNumber(20);
        builder.setTicker("物业贝贝");
        builder.setSmallIcon(R.drawable.notification_small_icon);
        builder.setColor(Color.parseColor("#ff3e3e"));
        builder.setContentTitle("Title");
        builder.setContentText("ContentText");

        // A custom layout holding the progress bar and percent text that onProgress later updates
        // through notification.contentView.
        RemoteViews views = new RemoteViews(getApplication().getPackageName(), R.layout.download_notification_layout);

        builder.setContent(views);

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(contentIntent);

        notification = builder.build();

        notification.contentIntent = contentIntent;

        // Dismissing the notification sends this broadcast, which StopReceiver turns into
        // stopSelf.
        PendingIntent updateDeletePend = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(updateActionName), PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setDeleteIntent(updateDeletePend);

        // The view and delete intent are assigned on the already built notification, since builder
        // changes made after build() do not reach it.
        notification.contentView = views;

        notification.deleteIntent = updateDeletePend;

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        IntentFilter stopFilter = new IntentFilter(updateActionName);

        registerReceiver(new StopReceiver(), stopFilter);
    }

    @Override
    public void onDestroy()
    {
        downloading = false;
        // Id 20 matches every notify call, so this removes the progress notification.
        notificationManager.cancel(20);
        super.onDestroy();
    }

    @Override

    public int onStartCommand(Intent intent, int flags, int startId)
    {

        // Only a start command arriving while the flag is false begins a download; others just
        // fall through to the return.
        if (!downloading)
        {
            notificationManager.notify(20, notification);

            FileDownloader fileDownloader = new FileDownloader(new FileDownloader.DownloadListener()
            {
                @Override
                public void onSuccess(File file)
                {
                    LogUtils.logInfo("info", "file =  " + file);
                    // Removes the progress notification before the installer opens. A null file
                    // skips installing but still stops the service.
                    notificationManager.cancel(20);
                    if (file != null)
                    {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        {
                            Uri uri = FileProvider.getUriForFile(getBaseContext(), "net.jalmenix.collect.FileProvider", file);
                            Intent intent = new Intent("android.intent.action.VIEW");
                            // Needed because the activity is started from a service context rather
                            // than an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                            intent.setDataAndType(uri, "application/vnd.android.package-archive");
                            startActivity(intent);
                        }
                        else
                        {
                            // 设置安装的权限
                            String apkName = file.getPath();
                            // Mode 644 makes the file readable by other users, so the installer,
                            // running as another app, can open it. A failure to run the command is
                            // only logged.
                            String command = "chmod 644 " + apkName;
                            try
                            {
                                Runtime.getRuntime().exec(command);
                            }
                            catch (IOException e)
                            {
                                LogUtils.logException(e);
                            }
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // 安装
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            startActivity(intent);
                        }
                    }
                    // Reached in every success case, and onDestroy then cancels the notification
                    // again.
                    stopSelf();
                }

                @Override
                public void onFailure2()
                {
                    downloading = false;
                    stopSelf();
                }

                @Override
                public void onProgress(long currentBytes, long totalBytes)
                {

                    downloading = true;
                    // Multiplying before dividing keeps the integer percent exact enough: 512000
                    // of 2048000 bytes gives 51200000 / 2048000 = 25.
                    int thisProgress = (int) (currentBytes * 100 / totalBytes);
                    LogUtils.logInfo("downloadProgress", "thisProgress = " + thisProgress);
                    if (thisProgress > 0)
                    {

                        // Skips redraws for repeated or lower values; callbacks at 25, 25 and 26
                        // notify only at 25 and 26.
                        if (thisProgress > lastProgress)
                        {
                            notification.contentView.setProgressBar(R.id.proBar, 100, thisProgress, false);
                            notification.contentView.setTextViewText(R.id.tvPro, thisProgress + "%");
                            notificationManager.notify(20, notification);
                        }

                        // Stored even when nothing was drawn, so the next comparison uses the
                        // latest value.
                        lastProgress = thisProgress;
                    }
                }
            });
            // Prefers the URL stored under apk_downLoad_url and falls back to the one under
            // CHECKUPDATE_KEY_DOWNLOADURL.
            String url = SharedPreferencesUtil.getStringValue(this, "apk_downLoad_url",
                    SharedPreferencesUtil.getStringValue(this, "CHECKUPDATE_KEY_DOWNLOADURL", ""));
            String fileName = SharedPreferencesUtil.getStringValue(this, "apk_install_name", "install.apk");
            fileDownloader.downloadTo(this, url, fileName);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private class StopReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // Compares against the exact action, so only the notification's delete broadcast stops
            // the service.
            if (updateActionName.equals(action))
            {

                stopSelf();

            }
        }

    }
}
