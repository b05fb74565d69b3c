/*
 * Wraps ContextCompat.checkSelfPermission for a list of permission names. Each getInstance call
 * builds a new object that keeps only the application context, so the activity passed in is not
 * held.
 */
package net.jalmenix.lib.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Checks the runtime permissions a screen needs.
 */
public class PermissionManager {

    private final Context context;

    private PermissionManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PermissionManager getInstance(Activity activity) {
        return new PermissionManager(activity);
    }

    /**
     * True when any of the permissions is not granted.
     */
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first permission not granted. An empty list returns false, the same answer
        // as when all are granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
