/*
 * Drives the settings screens through their clicks and checks both what they show and what the
 * test backend stores. Each flow starts with loginManager(), opens a screen with open(...), and
 * catches the next screen with waitStarted(...). Results from child screens are handed back by
 * hand with receiveResult. The password and mobile tests change the employee record in place and
 * put the old value back in a finally block.
 */
package net.jalmenix.collect.main.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.main.gesture.widget.LockIndicator;
import net.jalmenix.collect.main.loading.ConsultActivity;
import net.jalmenix.collect.zxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

public class SettingsTest extends AppTest {

    /**
     * Casts the view to EditText, so the id must name an editable field on that screen or the cast
     * throws.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Joins the texts of the latest toast's view, as collected by texts, into one string. That
     * string is what the message asserts compare against.
     */
    private static String toast() {
        StringBuilder shown = new StringBuilder();
        texts(ShadowToast.getLatestToast().getView(), shown);
        return shown.toString();
    }

    @Test
    public void gestureIndicatorBuiltInCodeTakesTheSpaceItIsGiven() {
        // Uses the built-in indicator straight from its constructor, with no layout or app state.
        LockIndicator indicator = new LockIndicator(RuntimeEnvironment.getApplication());
        // Both axes get an EXACTLY spec of 120 px, but only the measured height is asserted.
        int exactly = View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY);
        indicator.measure(exactly, exactly);
        assertEquals(120, indicator.getMeasuredHeight());
    }

    @Test
    public void eachSettingsEntryOpensItsScreen() throws Exception {
        loginManager();
        SettingActivity setting = open(SettingActivity.class);
        // entries[i] must open screens[i], so both arrays have to keep the same length and the
        // same order.
        int[] entries = {R.id.tv_setting_password, R.id.tv_setting_news, R.id.tv_setting_bank,
                R.id.tv_setting_mobile, R.id.tv_setting_consult};
        Class<?>[] screens = {SetPasswordActivity.class, MyNewsActivity.class, BankCardBindingActivity.class,
                ChangeMobileActivity.class, ConsultActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Clicks on the same settings instance each time, so each entry is reached from the
            // settings screen itself.
            setting.findViewById(entries[i]).performClick();
            // The array holds Class<?>, so the cast to an Activity class is unchecked; every
            // element listed is an Activity class.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) screens[i];
            open(screen, waitStarted(screen));
        }
    }

    @Test
    public void qrLoginScansTheCodeAndConfirmsTheTicket() throws Exception {
        loginManager();
        // Seeds the ticket under code QR123, which the scanner's typed code must match.
        backend().store().put("qrTicket", Store.rec("uniqueCode", "QR123", "eid", ""));
        SettingActivity setting = open(SettingActivity.class);
        setting.findViewById(R.id.tv_setting_qr).performClick();
        Intent scan = waitStarted(CaptureActivity.class);
        CaptureActivity scanner = open(CaptureActivity.class, scan);
        type(scanner, R.id.et_scan_code, "QR123");
        scanner.findViewById(R.id.btn_scan_confirm).performClick();
        // The scanner's result is passed back to the settings screen by hand; the next screen is
        // looked for only after this call.
        shadowOf(setting).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        Intent confirm = waitStarted(QRLoginActivity.class);
        // The scanned code reaches the confirm screen in the extra_token_id extra.
        assertEquals("QR123", confirm.getStringExtra("extra_token_id"));
        QRLoginActivity qr = open(QRLoginActivity.class, confirm);
        qr.findViewById(R.id.btn_login).performClick();
        pump(1000);
        assertTrue(qr.isFinishing());
        // Confirming stamps the ticket with the logged-in manager's id, E001.
        assertEquals("E001", backend().store().get("qrTicket", "QR123").get("eid"));

        // A used ticket is refused with the backend's message.
        qr = open(QRLoginActivity.class, confirm);
        // The same intent is reused, so the already claimed code is sent a second time.
        qr.findViewById(R.id.btn_login).performClick();
        pump(1000);
        assertEquals("[二维码已失效，请刷新后重试]", toast());
    }

    @Test
    public void setPasswordChecksTheOldOneAtTheBackend() throws Exception {
        loginManager();
        // The test relies on this map being the live record: it is read again after the change
        // instead of being fetched anew.
        Map<String, Object> user = backend().store().first("employee", "mobile", "13800000001");
        SetPasswordActivity screen = open(SetPasswordActivity.class);
        type(screen, R.id.et_old_password, "000000");
        type(screen, R.id.et_new_password, "654321");
        type(screen, R.id.et_confirm_password, "654321");
        screen.findViewById(R.id.btn_set_password).performClick();
        pump(1000);
        // The old password is wrong, so the stored password must still be the seeded one.
        assertEquals("[用户名或密码错误]", toast());
        assertEquals("123456", user.get("password"));

        // The old password is still wrong, yet the mismatch toast is expected, and no pump runs
        // first. So the test relies on the confirm field being checked before anything is sent.
        type(screen, R.id.et_confirm_password, "654320");
        screen.findViewById(R.id.btn_set_password).performClick();
        assertEquals("[两次输入的新密码不一致]", toast());

        type(screen, R.id.et_old_password, "123456");
        type(screen, R.id.et_confirm_password, "654321");
        screen.findViewById(R.id.btn_set_password).performClick();
        pump(1000);
        try {
            assertEquals("654321", user.get("password"));
            assertTrue(screen.isFinishing());
        } finally {
            // Puts back the seeded password even when an assert above fails.
            user.put("password", "123456");
        }
    }

    @Test
    public void changeMobileMovesTheAccountWithTheSmsCode() throws Exception {
        loginManager();
        Map<String, Object> user = backend().store().first("employee", "mobile", "13800000001");
        ChangeMobileActivity screen = open(ChangeMobileActivity.class);
        type(screen, R.id.tv_new_phone, "13800000009");
        screen.findViewById(R.id.tv_Short).performClick();
        pump(1000);
        // Takes the SMS sent last to the new number, so earlier SMS rows for it don't matter.
        java.util.List<Map<String, Object>> sent = backend().store().find("sms", "mobile", "13800000009");
        String code = (String) sent.get(sent.size() - 1).get("SMSCode");
        // Appending "0" to the real code gives one that is certain to differ from it.
        type(screen, R.id.et_short_mesg, code + "0");
        type(screen, R.id.et_login_pwd, "123456");
        screen.findViewById(R.id.bt_changBind).performClick();
        pump(1000);
        assertEquals("[验证码错误或已过期]", toast());
        assertEquals("13800000001", user.get("mobile"));
        // Lets the queued click re-enable run, or the second bind click below would be ignored.
        net.jalmenix.collect.main.sidebar.Dialogs.settle();

        type(screen, R.id.et_short_mesg, code);
        screen.findViewById(R.id.bt_changBind).performClick();
        pump(1000);
        try {
            assertEquals("13800000009", user.get("mobile"));
            assertTrue(screen.isFinishing());
        } finally {
            // Puts back the seeded mobile even when an assert above fails.
            user.put("mobile", "13800000001");
        }
    }
}
