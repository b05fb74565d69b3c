/*
 * Runs one permission request as its own screen and reports the outcome through the activity
 * result. onCreate reads the permission names and the tip flag, and onResume sends the system
 * request once. onRequestPermissionsResult turns the grants into an answer, either directly or
 * after a dialog that can send the user to the app's settings page. The requested and inSettings
 * flags carry this sequence across onResume calls, and each outcome goes through answer, which
 * sets the result and finishes.
 */
package net.jalmenix.lib.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

/**
 * Asks for runtime permissions on behalf of the screen that starts it. It always answers RESULT_OK
 * with the extra "permission": 0 when every permission is granted, 1 when one is refused.
 */
public class PermissionsActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "extra_permissions";
    private static final String EXTRA_SHOW_TIP = "extra_show_tip";

    private String[] permissions;
    private boolean showTip;
    /**
     * Set before the request is sent, so the onResume that follows the system dialog does not ask
     * a second time.
     */
    private boolean requested;
    /**
     * True only while the user is on the settings page opened from the tip dialog. The next
     * onResume then rechecks the permissions and answers.
     */
    private boolean inSettings;

    /**
     * showTip: on refusal, explain and offer the system settings before answering.
     */
    public static void startForResult(Activity activity, int requestCode, boolean showTip, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_SHOW_TIP, showTip);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        showTip = getIntent().getBooleanExtra(EXTRA_SHOW_TIP, false);
        // With nothing to ask for, the answer is 0 at once; onResume then sees isFinishing and
        // sends no request.
        if (permissions == null || permissions.length == 0) {
            answer(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFinishing()) {
            return;
        }
        if (!requested) {
            requested = true;
            ActivityCompat.requestPermissions(this, permissions, 0);
        } else if (inSettings) {
            inSettings = false;
            answer(PermissionManager.getInstance(this).lacksPermissions(permissions) ? 1 : 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
        // An empty result means the request was interrupted, so the answer comes from checking the
        // permissions directly.
        if (grantResults.length == 0) {
            answer(PermissionManager.getInstance(this).lacksPermissions(permissions) ? 1 : 0);
            return;
        }
        // One refusal decides the outcome. For example, camera granted and storage refused gives
        // answer 1, with the tip dialog first when showTip is set.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                if (showTip) {
                    showSettingsTip();
                } else {
                    answer(1);
                }
                return;
            }
        }
        answer(0);
    }

    private void showSettingsTip() {
        new AlertDialog.Builder(this)
                .setTitle("缺少必要权限")
                .setMessage("请在设置-应用-权限中打开所需权限")
                .setCancelable(false)
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(1);
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before leaving, so the return to this screen is recognized in
                        // onResume and answered there.
                        inSettings = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * The result is set before finish, so the starting activity receives it in onActivityResult
     * under the request code it passed to startForResult.
     */
    private void answer(int permission) {
        Intent data = new Intent();
        data.putExtra("permission", permission);
        setResult(RESULT_OK, data);
        finish();
    }
}
