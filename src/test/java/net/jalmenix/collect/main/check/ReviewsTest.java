/*
 * Covers the review screens reached from the approval list and from chat cards: a deposit and a
 * withdrawal waiting for review, a remittance confirmation, and a support order's two-step
 * progress. List-based tests log in as the reviewer and pick rows by their seeded order.
 * Chat-based tests build a card, run the chat provider's click handler, and open the screen it
 * starts. Each action is confirmed in a dialog and pumped before the screen's new state is
 * checked.
 */
package net.jalmenix.collect.main.check;

import static net.jalmenix.collect.main.check.ApprovalsTest.clickRow;
import static net.jalmenix.collect.main.check.ApprovalsTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Map;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.im.DesignMessage;
import net.jalmenix.collect.im.DesignMessageProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The seeded reviews: E002's deposit (07) and deposit withdrawal (08) wait for 王芳; a remittance and a support order come as chat cards. */
public class ReviewsTest extends AppTest {

    /** Clicks a chat card of this type and design id, and returns the screen it starts. */
    Intent fromChat(String type, String designId, Class<? extends Activity> cls) throws Exception {
        // The card carries only a type and a design id.
        DesignMessage card = new DesignMessage();
        card.setType(type);
        card.setDesignId(designId);
        // The handler gets position 0 and null for the view and the last argument, so only the
        // card's two fields describe what to open.
        new DesignMessageProvider().handleItemClick(null, 0, card, null);
        // Returns the started intent for the caller to open; cls only picks which start to wait
        // for.
        return waitStarted(cls);
    }

    @Test
    public void depositReviewConfirmsTheAmountAndPaysTheRecharge() throws Exception {
        login("13800000003", "123456");
        // Waiting reviews, newest first: the withdrawal, the deposit, 张明's application.
        clickRow(open(CheckListActivity.class), R.id.checkList, 1);
        DepositDetailActivity deposit = open(DepositDetailActivity.class, waitStarted(DepositDetailActivity.class));
        // The seeded deposit shows its amount with a thousands separator and two decimals.
        assertTrue(texts(deposit), texts(deposit).contains("[5,000.00]"));
        assertEquals(View.VISIBLE, deposit.findViewById(R.id.ll_bottom).getVisibility());
        deposit.findViewById(R.id.tv_confirm).performClick();
        Dialog amount = ShadowDialog.getLatestDialog();
        ((EditText) amount.findViewById(R.id.et_input_number)).setText("5000");
        amount.findViewById(R.id.tv_submit).performClick();
        pump(1500);
        // Once paid, the action bar is hidden and the status reads as paid.
        assertEquals(View.GONE, deposit.findViewById(R.id.ll_bottom).getVisibility());
        assertTrue(texts(deposit), texts(deposit).contains("[支付成功]"));
    }

    @Test
    public void agreedWithdrawalIsPassedAndFoundByTheStatusFilter() throws Exception {
        login("13800000003", "123456");
        CheckListActivity list = open(CheckListActivity.class);
        // Row 0 is the newest waiting review, the withdrawal, shown with its bank and a pending
        // status.
        clickRow(list, R.id.checkList, 0);
        CheckDetailsActivity detail = open(CheckDetailsActivity.class, waitStarted(CheckDetailsActivity.class));
        assertTrue(texts(detail), texts(detail).contains("[中国工商银行]") && texts(detail).contains("[待审核]"));
        detail.findViewById(R.id.tv_agree).performClick();
        confirm("确定");
        pump(1500);

        list.findViewById(R.id.tv_choose).performClick();
        Intent request = waitStarted(CheckChooseActivity.class);
        CheckChooseActivity filter = open(CheckChooseActivity.class, request);
        ((GridView) filter.findViewById(R.id.checkStatusGrid)).performItemClick(null, 2, 2);
        filter.findViewById(R.id.btn_confirm).performClick();
        // The filter's result is delivered by hand, because Robolectric does not pass it back on
        // its own.
        shadowOf(list).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        pump(1000);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.checkList)).getRefreshableView();
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
        clickRow(list, R.id.checkList, 0);
        detail = open(CheckDetailsActivity.class, waitStarted(CheckDetailsActivity.class));
        assertTrue(texts(detail), texts(detail).contains("[审核通过]"));
    }

    @Test
    public void remittanceReviewConfirmsTheReceipt() throws Exception {
        loginManager();
        CheckRemittanceActivity review = open(CheckRemittanceActivity.class,
                fromChat("27", "S20240617001", CheckRemittanceActivity.class));
        assertTrue(texts(review), texts(review).contains("[2000.00]"));
        review.findViewById(R.id.tv_confirm).performClick();
        confirm("确定");
        pump(1500);
        assertEquals(View.GONE, review.findViewById(R.id.ll_bottom).getVisibility());
        assertTrue(texts(review), texts(review).contains("[支付成功]"));
    }

    @Test
    public void supportOrderMovesFromArrangedToDone() throws Exception {
        loginManager();
        ApplyTechnologySupportActivity support = open(ApplyTechnologySupportActivity.class,
                fromChat("25", "S20240617001-1", ApplyTechnologySupportActivity.class));
        TextView perform = (TextView) support.findViewById(R.id.btn_perform);
        // The button names the next step: "arranged" at first, "done" after the first confirm, and
        // hidden after the second.
        assertEquals("已安排执行", perform.getText().toString());
        perform.performClick();
        confirm("确定");
        pump(1500);
        assertEquals("已完成支持", perform.getText().toString());
        perform.performClick();
        confirm("确定");
        pump(1500);
        assertEquals(View.GONE, perform.getVisibility());
    }

    @Test
    public void supportStartedOnAnEarlierDayCanBeFinished() throws Exception {
        loginManager();
        // Edits the seeded order in the store so it is already in progress (IN), with a start
        // stamp from an earlier day.
        Map<String, Object> order = backend().store().get("serviceOrderDesc", "S20240617001-1");
        order.put("exeStatus", "IN");
        order.put("remark", "20240617000000");
        ApplyTechnologySupportActivity support = open(ApplyTechnologySupportActivity.class,
                fromChat("25", "S20240617001-1", ApplyTechnologySupportActivity.class));
        support.findViewById(R.id.btn_perform).performClick();
        confirm("确定");
        pump(1500);
        // A single confirm moves the order to EN, read back from the same map.
        assertEquals("EN", order.get("exeStatus"));
    }
}
