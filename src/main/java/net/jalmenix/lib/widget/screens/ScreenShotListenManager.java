/*
 * Registers a ContentObserver on external images while listening. Each change triggers a query for
 * the newest image, which is reported to the listener only if three things hold: its lower-cased
 * path contains a keyword, it was added no earlier than one second before listening began, and it
 * differs from the last reported path. A second startListen call, made before stopListen, does
 * nothing.
 */
package net.jalmenix.lib.widget.screens;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import net.jalmenix.lib.log.LogUtils;

/**
 * Watches the media store while listening and reports each new picture whose path names it a
 * screenshot.
 */
public class ScreenShotListenManager {

    public interface OnScreenShotListener {

        void onShot(String imagePath);
    }

    /**
     * Matched against the lower-cased path, so only lower-case keywords can match.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screencapture",
            "screen_capture", "截屏", "截图"};

    private final Context context;
    private OnScreenShotListener listener;
    private ContentObserver observer;
    private long startTime;
    /**
     * Repeated notifications for the same newest file are dropped by comparing against this.
     */
    private String lastPath;

    private ScreenShotListenManager(Context context) {
        // Keeping the application context means the manager does not hold on to an Activity that
        // was passed in.
        this.context = context.getApplicationContext();
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        if (observer != null) {
            return;
        }
        startTime = System.currentTimeMillis();
        // The observer's callbacks, and therefore the query in checkLatest, run on the main
        // thread.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkLatest();
            }
        };
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true,
                observer);
    }

    public void stopListen() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    private void checkLatest() {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED},
                    null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            // DATE_ADDED is in seconds, and multiplying by 1000 makes it comparable with startTime
            // in milliseconds. The one-second margin covers the lost precision: an image added at
            // 1000 s still passes for a start at 1000.9 s.
            long added = cursor.getLong(1) * 1000;
            if (path == null || path.equals(lastPath) || added < startTime - 1000) {
                return;
            }
            String lower = path.toLowerCase();
            for (String keyword : KEYWORDS) {
                if (lower.contains(keyword)) {
                    lastPath = path;
                    if (listener != null) {
                        listener.onShot(path);
                    }
                    return;
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
