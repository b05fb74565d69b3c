/*
 * Walks the main start path: loading to the welcome guide, a failed login, and a manager login
 * that reaches the home grid, followed by a logout back to the welcome guide.
 */
package net.jalmenix.collect.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.main.loading.LoadingActivity;
import net.jalmenix.collect.main.loading.WelcomGuidActivity;
import net.jalmenix.collect.main.login.LoginActivity;
import net.jalmenix.collect.main.sidebar.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class StartPathTest extends AppTest {

    @Test
    public void loadingLeadsAWelcomedUserToLogin() throws Exception {
        // With no user logged in, loading is expected to hand over to the welcome guide, whose
        // login button opens `LoginActivity`.
        open(LoadingActivity.class);
        WelcomGuidActivity welcome = open(WelcomGuidActivity.class, waitStarted(WelcomGuidActivity.class));
        welcome.findViewById(R.id.btn_guide_login).performClick();
        waitStarted(LoginActivity.class);
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessageAndStays() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_mobile)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        pump(1500);
        StringBuilder toast = new StringBuilder();
        // `texts` wraps each text it finds in square brackets, so the toast's message is compared
        // as "[...]".
        texts(ShadowToast.getLatestToast().getView(), toast);
        assertEquals("[用户名或密码错误]", toast.toString());
        // The login screen must stay open after the backend refuses the password.
        assertTrue(!login.isFinishing());
    }

    @Test
    public void loginOpensHomeWithCompanyAndBadgesThenLogoutWelcomes() throws Exception {
        GridMainActivity home = loginManager();
        String shown = texts(home);
        assertTrue(shown, shown.contains("[青松物业服务有限公司]"));
        // Both badges count the seeded records for this manager: one item to check and one
        // application.
        assertEquals("1", ((android.widget.TextView) home.findViewById(R.id.tv_check_num)).getText().toString());
        assertEquals("1", ((android.widget.TextView) home.findViewById(R.id.tv_apply_num)).getText().toString());

        SettingActivity setting = open(SettingActivity.class);
        setting.findViewById(R.id.btn_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // `findViewsWithText` matches every view containing the word, which can include more than
        // one view of the dialog; the last match found is the one that gets clicked.
        dialog.getWindow().getDecorView().findViewsWithText(found, "退出", View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
        waitStarted(WelcomGuidActivity.class);
    }
}
