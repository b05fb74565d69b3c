/*
 * Drives the start path's side jobs through Robolectric screens and the backend's store reached
 * through `backend().store()`. The `draw` helper turns node numbers into touch events on the
 * gesture widget. `setGestureInSettings` uses it to save a pattern, then runs `AppInitService`, so
 * that a later `LoadingActivity` asks for that pattern. The other tests cover four jobs: the
 * update dialog together with `DownLoadService` (its progress notification and the saved apk,
 * compared byte for byte with the backend's file), the config file fetched by `AppInitService`,
 * and the join-us form's checks and submission. Tests that look for a file delete it first, so
 * only this run's work can satisfy the assertion.
 */
package net.jalmenix.collect.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.AppConfig;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.DownLoadService;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.main.gesture.widget.GestureDrawline;
import net.jalmenix.collect.main.loading.GestureEditActivity;
import net.jalmenix.collect.main.loading.GestureVerifyActivity;
import net.jalmenix.collect.main.loading.LoadingActivity;
import net.jalmenix.collect.main.login.LoginActivity;
import net.jalmenix.collect.main.sidebar.Dialogs;
import net.jalmenix.collect.main.sidebar.SettingActivity;
import net.jalmenix.collect.service.AppInitService;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** The start path's own jobs: gesture lock, update check and download, the config file, join us. */
public class StartJobsTest extends AppTest {

    /** Draws a pattern over the gesture widget's nodes (1..9, row by row). */
    private static void draw(Activity screen, int... nodes) {
        // The container can hold other children besides the drawing view, so the loop looks for a
        // `GestureDrawline` and keeps the last one it finds; with none, `line` stays null and the
        // first dispatch throws.
        ViewGroup box = screen.findViewById(R.id.gesture_container);
        GestureDrawline line = null;
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof GestureDrawline) {
                line = (GestureDrawline) box.getChildAt(i);
            }
        }
        // The widget is taken to span four fifths of the screen width, split into 3 columns;
        // integer division runs left to right, e.g. 480 px gives 480*4/5 = 384, then 384/3 = 128
        // px per cell.
        int cell = screen.getResources().getDisplayMetrics().widthPixels * 4 / 5 / 3;
        // One timestamp serves as both down time and event time for every event of the stroke.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length; i++) {
            // Node n sits in column (n-1)%3 and row (n-1)/3, and the point is that cell's centre;
            // with 128 px cells, node 6 gives column 2, x = 256+64 = 320, and row 1, y = 128+64 =
            // 192.
            float x = cell * ((nodes[i] - 1) % 3) + cell / 2f;
            float y = cell * ((nodes[i] - 1) / 3) + cell / 2f;
            // The first node starts the stroke with `ACTION_DOWN` and every later node extends it
            // with `ACTION_MOVE`. The events go straight to the drawing view, so the coordinates
            // are relative to that view.
            line.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // `ACTION_UP` at the last node's point ends the pattern; a one-node pattern gets only
            // `DOWN` and then `UP`.
            if (i == nodes.length - 1) {
                line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** Logs in, sets the pattern 1-2-3-6 in settings, and loads the config as an earlier start did. */
    private void setGestureInSettings() throws Exception {
        // The pattern is read back under a key built from the logged-in user's name, so a login
        // must come first.
        loginManager();
        SettingActivity setting = open(SettingActivity.class);
        setting.findViewById(R.id.tv_setting_gesture).performClick();
        Intent edit = waitStarted(GestureEditActivity.class);
        GestureEditActivity editor = open(GestureEditActivity.class, edit);
        // The edit screen takes the pattern twice; the pump between the two entries lets the first
        // entry be handled before the second is drawn, and only a matching second entry finishes
        // the screen.
        draw(editor, 1, 2, 3, 6);
        pump(200);
        draw(editor, 1, 2, 3, 6);
        assertTrue(editor.isFinishing());
        String user = SharedPreferencesUtil.getStringValue(editor, "key_user_name", "");
        // The pattern is stored as the digits of its nodes in drawing order, so 1-2-3-6 is kept as
        // "1236".
        assertEquals("1236", SharedPreferencesUtil.getStringValue(editor, "GESTURE_PSD_KEY" + user, ""));
        // Flags 0 and start id 1 run one start command; the pump after it gives the service's work
        // time to end before any test opens `LoadingActivity`.
        Robolectric.buildService(AppInitService.class).create().startCommand(0, 1);
        pump(1500);
    }

    @Test
    public void gestureSetInSettingsIsAskedAtTheNextStart() throws Exception {
        setGestureInSettings();
        open(LoadingActivity.class);
        // `LoadingActivity` is expected to start the verify screen because a pattern is stored;
        // the right pattern then has to lead on to the home grid.
        GestureVerifyActivity verify = open(GestureVerifyActivity.class, waitStarted(GestureVerifyActivity.class));
        draw(verify, 1, 2, 3, 6);
        waitStarted(GridMainActivity.class);
    }

    @Test
    public void fiveWrongGesturesClearItAndGoToLogin() throws Exception {
        setGestureInSettings();
        open(LoadingActivity.class);
        GestureVerifyActivity verify = open(GestureVerifyActivity.class, waitStarted(GestureVerifyActivity.class));
        // Pattern 1-2-3-5 differs from the stored one only at its last node. After each of the
        // first four wrong tries, the tip shows the tries left, counting 4, 3, 2, 1.
        for (int i = 4; i >= 1; i--) {
            draw(verify, 1, 2, 3, 5);
            assertEquals("密码错误，还可以再输入" + i + "次",
                    ((TextView) verify.findViewById(R.id.text_tip)).getText().toString());
            // The pause lets the screen handle the failed try before the next stroke is drawn.
            pump(800);
        }
        // The fifth wrong try uses up the last attempt: the stored pattern must be cleared (the
        // read falls back to its "" default) and the user logged out.
        draw(verify, 1, 2, 3, 5);
        waitStarted(LoginActivity.class);
        String user = SharedPreferencesUtil.getStringValue(verify, "key_user_name", "");
        assertEquals("", SharedPreferencesUtil.getStringValue(verify, "GESTURE_PSD_KEY" + user, ""));
        assertFalse(UserInfo.getInstance().isLogin());
    }

    @Test
    public void updateCheckOffersTheNewVersionAndDownloadsItFromTheBackend() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The apk lands in the app's files directory under the offered version's name; it is
        // deleted first so the byte comparison at the end reads only this run's download.
        File apk = new File("/data/data/" + pkg + "/files/9.9.0.apk");
        apk.delete();
        SettingActivity setting = open(SettingActivity.class);
        setting.findViewById(R.id.tv_setting_update).performClick();
        pump(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder shown = new StringBuilder();
        // `texts` gathers every text shown in the dialog; the gathered string also serves as the
        // failure message.
        texts(dialog.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.toString().contains("发现新版本 9.9.0"));
        // The left button is the one that starts the download, as the service check that follows
        // shows.
        dialog.findViewById(R.id.tv_left).performClick();

        // Robolectric records a started service instead of running it, so the test takes the
        // recorded intent and builds and starts the service itself.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
        // The notification with id 20 is the one carrying the download progress; it is fetched
        // right after the service starts.
        Notification progress = shadowOf((NotificationManager) setting.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(20);
        pump(1500);
        // The package is under 100 bytes: its progress still reaches the notification.
        View bar = progress.contentView.apply(setting, new FrameLayout(setting));
        assertEquals("100%", ((TextView) bar.findViewById(R.id.tvPro)).getText().toString());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Install is requested through an activity whose intent carries the apk MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        Map<String, Object> file = backend().store().get("file", "collect-9.9.0.apk");
        // The saved file must hold exactly the bytes the backend stores for `collect-9.9.0.apk`.
        assertArrayEquals((byte[]) file.get("data"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void appInitServiceTakesTheConfigFileFromTheBackend() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        File stored = new File("/data/data/" + pkg + "/appconfig/appconfig.json");
        // The config file is removed first, so its presence afterwards proves this run of the
        // service wrote it.
        stored.delete();
        // Blanking the force-verify value means the assert below can only pass if the service
        // loaded that value from the backend's config.
        AppConfig.getInstance().setForceVerifyFunction("");
        Robolectric.buildService(AppInitService.class).create().startCommand(0, 1);
        pump(1500);
        assertEquals("loadingVerify", AppConfig.getInstance().getForceVerifyFunction());
        assertTrue(stored.exists());
    }

    @Test
    public void joinUsAsksForEachFieldAndSendsACompleteForm() throws Exception {
        ChooseActivity choose = open(ChooseActivity.class);
        choose.findViewById(R.id.join_us).performClick();
        JoinUsActivity join = open(JoinUsActivity.class, waitStarted(JoinUsActivity.class));
        // With every field empty, the company name is the first field checked; `Dialogs.toast`
        // gives the message in brackets, and no contact record may reach the store.
        join.findViewById(R.id.btn_comfirm).performClick();
        pump(800);
        assertEquals("[请输入公司名称]", Dialogs.toast());
        assertTrue(backend().store().list("companyContact").isEmpty());

        ((EditText) join.findViewById(R.id.companyName)).setText("青松物业");
        ((EditText) join.findViewById(R.id.contactName)).setText("张明");
        ((EditText) join.findViewById(R.id.mobile_number)).setText("13900000011");
        ((EditText) join.findViewById(R.id.mail)).setText("zhang@example.com");
        join.findViewById(R.id.btn_comfirm).performClick();
        pump(800);
        // The stored contact is found by company name; its `mobile` field must hold the number
        // that was typed.
        assertEquals("13900000011", backend().store().first("companyContact", "companyName", "青松物业").get("mobile"));
        assertTrue(join.isFinishing());
    }
}
