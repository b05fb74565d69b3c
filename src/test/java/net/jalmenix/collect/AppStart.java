package net.jalmenix.collect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see the README): runs the app in Robolectric on its own Application against
 * the replacement backend, from the manifest's launcher, and prints each screen that opens with its
 * class and visible texts (and the services it starts): loading, welcome, login with a seeded
 * account (-Dlogin=mobile:password), home. Its name keeps it out of the test run.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        String[] login = System.getProperty("login", "13800000001:123456").split(":", 2);
        System.out.println("backend: " + backend().baseUrl());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        show(launch);
        Activity welcome = show(next());
        welcome.findViewById(R.id.btn_guide_login).performClick();
        Activity screen = show(next());
        ((EditText) screen.findViewById(R.id.et_login_mobile)).setText(login[0]);
        ((EditText) screen.findViewById(R.id.et_login_password)).setText(login[1]);
        System.out.println("   log in as " + login[0]);
        screen.findViewById(R.id.btn_login).performClick();
        Intent home = next();
        if (home == null) {
            StringBuilder toast = new StringBuilder();
            texts(ShadowToast.getLatestToast().getView(), toast);
            System.out.println("   stays on login, toast: " + toast);
        } else {
            show(home);
        }
    }

    /** Opens the screen of the intent and prints its class and visible texts. */
    private Activity show(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(
                intent.getComponent().getClassName(), true, getClass().getClassLoader()).asSubclass(Activity.class);
        Activity screen = open(cls, intent);
        System.out.println("== " + cls.getName());
        System.out.println("   " + texts(screen));
        runServices();
        return screen;
    }

    /** Runs the services the app has started, as the system would. */
    private void runServices() throws Exception {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> cls = Class.forName(started.getComponent().getClassName(), true,
                    getClass().getClassLoader()).asSubclass(Service.class);
            System.out.println("   service " + cls.getName());
            Robolectric.buildService(cls, started).create().startCommand(0, 1);
            pump(1000);
        }
    }

    /** The next screen the app starts (waits up to 10 s), or null. */
    private Intent next() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            pump(100);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }
}
