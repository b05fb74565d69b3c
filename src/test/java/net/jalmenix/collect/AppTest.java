package net.jalmenix.collect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.main.login.LoginActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Shared steps of the app's job tests: the backend, logging in, following started screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Runs what the last step posted, e.g. ButterKnife's re-enabling of clicks, which is shared by
     * all screens: left queued, it would swallow the clicks of the next test.
     */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected BackendServer backend() {
        return TestBizApplication.backend();
    }

    /** Lets the main looper and the HTTP threads run for about ms milliseconds. */
    protected void pump(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (up to 10 s) until the app starts cls, and returns that intent. */
    protected Intent waitStarted(Class<? extends Activity> cls) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            pump(100);
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    return next;
                }
            }
        }
        throw new AssertionError("not started: " + cls.getName());
    }

    /** Opens a screen the way the app starts it, and lets its first requests finish. */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) throws InterruptedException {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        pump(800);
        return c.get();
    }

    protected <T extends Activity> T open(Class<T> cls) throws InterruptedException {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Opens a screen, taps one of its tab buttons and returns the view of the fragment it shows. */
    protected View openTab(Class<? extends FragmentActivity> cls, int button, String tag) throws InterruptedException {
        FragmentActivity screen = open(cls);
        screen.findViewById(button).performClick();
        pump(800);
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Logs in through the login screen with a seeded account, and returns the home it opens. */
    protected GridMainActivity login(String mobile, String password) throws InterruptedException {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return open(GridMainActivity.class, waitStarted(GridMainActivity.class));
    }

    protected GridMainActivity loginManager() throws InterruptedException {
        return login("13800000001", "123456");
    }

    /** The visible texts of a screen, in layout order. */
    public static String texts(Activity a) {
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    public static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
