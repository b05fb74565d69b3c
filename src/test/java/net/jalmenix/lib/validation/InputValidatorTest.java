/*
 * Robolectric tests of InputValidator's checks on text fields and choice views. Each test builds
 * its widgets, runs one check, and reads the boolean result and the message left in a ToastView.
 * Before every test, the ToastView is bound to a fresh container and text view held in fields. The
 * tests expect these message rules: an empty field shows its hint; a field whose text misses its
 * tag's pattern shows the message after "||" in the tag; a choice still showing its default text
 * shows that text followed by its tag.
 */
package net.jalmenix.lib.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AppOpsManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.jalmenix.lib.dialog.ToastView;
import net.jalmenix.lib.widget.YWEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputValidatorTest {

    private Context context;
    private LinearLayout toastContainer;
    private TextView toastText;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // With notifications off the messages go to the in-screen toast view, as on the screens.
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        appOps.setMode(AppOpsManager.OP_POST_NOTIFICATION, context.getApplicationInfo().uid,
                context.getPackageName(), AppOpsManager.MODE_ERRORED);
        toastContainer = new LinearLayout(context);
        // The container starts hidden, so the passing test can show that nothing appeared; the
        // failing tests expect it to be VISIBLE.
        toastContainer.setVisibility(View.GONE);
        toastText = new TextView(context);
        // Binding here before each test gives every test its own container and text to read from
        // the shared ToastView instance.
        ToastView.getInstance().setView(toastContainer, toastText);
    }

    private YWEditText phoneField(String text) {
        YWEditText field = new YWEditText(context);
        field.setHint("请输入手机号");
        // The tag is a pattern, then "||", then the failure message. This pattern wants a 1
        // followed by ten digits, eleven in all.
        field.setTag("^1\\d{10}$||手机号格式不正确");
        field.setText(text);
        return field;
    }

    @Test
    public void emptyFieldFailsAndShowsItsHint() {
        assertFalse(InputValidator.checkEditTexts(context, new EditText[]{phoneField("")}));
        assertEquals(View.VISIBLE, toastContainer.getVisibility());
        assertEquals("请输入手机号", toastText.getText().toString());
    }

    @Test
    public void fieldNotMatchingItsRuleFailsWithTheRuleMessage() {
        // "12345" is not empty, so the hint is skipped; being only five digits, it fails the
        // pattern and the rule's message is shown.
        assertFalse(InputValidator.checkEditTexts(context, new EditText[]{phoneField("12345")}));
        assertEquals("手机号格式不正确", toastText.getText().toString());
    }

    @Test
    public void fieldsMatchingTheirRulesPass() {
        // "13800138000" is eleven digits starting with 1, so it matches ^1\d{10}$.
        assertTrue(InputValidator.checkEditTexts(context, new EditText[]{phoneField("13800138000")}));
        assertEquals(View.GONE, toastContainer.getVisibility());
    }

    @Test
    public void unselectedChoiceFailsNamingTheField() {
        TextView house = new TextView(context);
        house.setText("请选择");
        house.setTag("小区");
        // The expected message is the view's text "请选择" followed by its tag "小区".
        assertFalse(InputValidator.checkSelectedViews(context, house));
        assertEquals("请选择小区", toastText.getText().toString());
    }

    @Test
    public void cardNumberIsGroupedByFourAndCheckedWithoutTheSpaces() {
        YWEditText card = new YWEditText(context);
        card.setAccNum(true);
        card.setTag("^\\d{16}$||卡号格式不正确");
        card.setText("6222020112345678");
        // With setAccNum on, the 16 digits are shown in four groups of four. getAccNoStr gives
        // them back without the spaces, and the ^\d{16}$ rule is expected to pass on that form.
        assertEquals("6222 0201 1234 5678", card.getText().toString());
        assertEquals("6222020112345678", card.getAccNoStr());
        assertTrue(InputValidator.checkYWEditTexts(context, card));
    }
}
