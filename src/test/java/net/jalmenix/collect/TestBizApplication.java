package net.jalmenix.collect;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.Signature;

import java.io.File;

import backend.BackendServer;

import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.lib.util.ServerConfig;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's own Application on Robolectric's host: what a device gives an installed app (a native
 * library folder for Fresco's loader, a signed package, granted permissions, media info of the
 * app's sounds) is set up first, and the app is pointed at a fresh replacement backend on
 * 127.0.0.1, so each test starts from the seed.
 */
public class TestBizApplication extends BizApplication {

    private static BackendServer backend;

    public static synchronized BackendServer backend() {
        return backend;
    }

    private static synchronized void startBackend() {
        if (backend != null) {
            backend.stop();
        }
        try {
            backend = new BackendServer();
            backend.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate() {
        startBackend();
        System.setProperty("jalmenix.server", backend().baseUrl());
        ServerConfig.environment = "LOCAL";
        getApplicationInfo().nativeLibraryDir = getCacheDir().getPath();
        // as on a fresh install: no dictionary copied by an earlier run, which outlives it under /data/data
        new File("/data/data/" + getPackageName() + "/dict/dict.txt").delete();
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[] {new Signature("3082")};
        shadowOf(this).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        super.onCreate();
    }
}
