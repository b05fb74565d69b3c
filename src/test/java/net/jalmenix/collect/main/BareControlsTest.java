/*
 * Checks that controls whose text the code never sets still show words taken from their layouts,
 * both in the comment dialog of a work record and on the electricity recharge screen, and that
 * both screens keep working. It extends ChargeScreenTest for pickInSheet, which picks an entry
 * from the charge sheet on home.
 */
package net.jalmenix.collect.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.jalmenix.collect.R;
import net.jalmenix.collect.main.charge.owner.ElecAccountRechargeActivity;
import net.jalmenix.collect.main.charge.performance.ChargeScreenTest;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.main.workrecord.RecordDetailsActivity;
import net.jalmenix.collect.main.workrecord.WorkRecordTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Controls that the code leaves without text show a word in the layouts. */
public class BareControlsTest extends ChargeScreenTest {

    /**
     * Reads the text of the view with the given id. A missing id or a view that is not a TextView
     * makes the test fail with an exception.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void commentDialogAndElecRechargeShowWordsOnTheirControls() throws Exception {
        GridMainActivity home = loginManager();
        RecordDetailsActivity detail = open(RecordDetailsActivity.class, WorkRecordTest.ownRecordDetail(backend()));
        // Tapping the comment field opens the dialog whose cancel and submit labels are checked
        // next.
        detail.findViewById(R.id.et_write_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertEquals("取消", text(root, R.id.tv_cancel));
        assertEquals("提交", text(root, R.id.tv_submit));
        ((EditText) root.findViewById(R.id.cancel_reason)).setText("消防栓已复查");
        // Submitting must post the comment, and after the pump it has to appear in the record's
        // text.
        root.findViewById(R.id.tv_submit).performClick();
        pump(1500);
        assertTrue(texts(detail), texts(detail).contains("[消防栓已复查]"));

        home.findViewById(R.id.layout_more_charge).performClick();
        // Entry 4 of the charge sheet is the one that must start the recharge screen.
        pickInSheet(4);
        ElecAccountRechargeActivity recharge = open(ElecAccountRechargeActivity.class, waitStarted(ElecAccountRechargeActivity.class));
        pump(800);
        String shown = texts(recharge);
        assertTrue(shown, shown.contains("[手机]") && shown.contains("[IC卡]") && shown.contains("[微信]") && shown.contains("[支付宝]"));
        // The IC card tab must reveal the card-number field before a number can be typed into it.
        recharge.findViewById(R.id.tv_ic_card).performClick();
        pump(100);
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.et_ic_card).getVisibility());
        ((EditText) recharge.findViewById(R.id.et_ic_card)).setText("88001234");
        recharge.findViewById(R.id.weixinChooseView).performClick();
        pump(800);
        // The tab turned the recharge to the card, which the backend does not know.
        assertEquals("[卡号不存在]", toast());
    }
}
