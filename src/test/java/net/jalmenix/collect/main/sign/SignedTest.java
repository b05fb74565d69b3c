/*
 * Drives the contract approach flow through the UI. From the home screen it opens the
 * signed-contract list, opens the first contract's detail, presses the approach button and
 * confirms. It then reopens the list to check the changed status and entry count. The second half
 * depends on the status the first half stored, so both halves have to run in this order inside one
 * test.
 */
package net.jalmenix.collect.main.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.main.check.ApprovalsTest;

import org.junit.Test;

public class SignedTest extends AppTest {

    @Test
    public void approachMovesAReadyContractOn() throws Exception {
        loginManager().findViewById(R.id.layout_sign).performClick();
        SignedListActivity list = open(SignedListActivity.class, waitStarted(SignedListActivity.class));
        assertTrue(texts(list), texts(list).contains("[金桥科技园物业服务合同]") && texts(list).contains("[待进场]"));
        ApprovalsTest.clickRow(list, R.id.list_signed, 0);
        SignedDetailActivity detail = open(SignedDetailActivity.class, waitStarted(SignedDetailActivity.class));
        assertTrue(texts(detail), texts(detail).contains("[金桥科技园物业服务合同]") && texts(detail).contains("[52000]"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_approach).getVisibility());
        detail.findViewById(R.id.btn_approach).performClick();
        ApprovalsTest.confirm("确定");
        // Gives the confirmed request time to complete; the detail is expected to have finished by
        // the time the wait ends.
        pump(1500);
        assertTrue(detail.isFinishing());

        list = open(SignedListActivity.class);
        assertTrue(texts(list), texts(list).contains("[已进场]"));
        ApprovalsTest.clickRow(list, R.id.list_signed, 0);
        Intent again = waitStarted(SignedDetailActivity.class);
        // The list hands the row's status to the detail as an extra, so after the approach the
        // same row must pass "07" instead of the status it had before.
        assertEquals("07", again.getStringExtra("extra_signed_status"));
        detail = open(SignedDetailActivity.class, again);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_approach).getVisibility());
        assertEquals("1", ((TextView) detail.findViewById(R.id.tvEntryNumber)).getText().toString());
    }
}
