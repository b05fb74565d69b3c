/*
 * Tests deposit collection and refund on house H005. collectDeposit pays a 500 deposit in cash
 * through the charge centre, using charge type 3. The tests then check the deposit records in the
 * backend and the refund list the centre shows for type 4. They also check the refund screen and
 * the two record lists reachable from the deposit charge screens. The last test opens the refund
 * screen straight from an intent with a 300.00 refund, to check how it treats the deduction field.
 */
package net.jalmenix.collect.main.charge.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;
import net.jalmenix.collect.main.activity.PerformanceGoldActivity;
import net.jalmenix.collect.main.activity.PerformanceNoticeActivity;
import net.jalmenix.collect.main.charge.ChargeCenterActivity;
import net.jalmenix.collect.main.charge.ChargeMainActivity;
import net.jalmenix.collect.main.charge.owner.OwnerSuccessActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

public class DepositTest extends ChargeScreenTest {

    @Test
    public void collectedDepositIsListedAndItsRefundMarksItReturned() throws Exception {
        loginManager();
        collectDeposit("H005");
        // Exactly one deposit record must exist for H005 after one collection.
        assertEquals("1", String.valueOf(deposits("H005").size()));

        ChargeCenterActivity refunds = chargeCentre("H005", 4);
        PullToRefreshListView perList = refunds.findViewById(R.id.perList);
        ListView list = perList.getRefreshableView();
        // Header and footer views are subtracted, so only record rows are counted.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        View item = row(list, list.getHeaderViewsCount());
        StringBuilder shown = new StringBuilder();
        texts(item, shown);
        assertTrue(shown.toString(), shown.toString().contains("500.00"));
        // Tapping the row's state control starts the refund screen for that deposit.
        item.findViewById(R.id.per_state).performClick();

        PerformanceReturnActivity back = open(PerformanceReturnActivity.class, waitStarted(PerformanceReturnActivity.class));
        // Confirming without any deduction must show the no-offset text and store the full 500.00
        // refund with return status "01".
        back.findViewById(R.id.btnConfirm).performClick();
        ReturnSuccessActivity done = open(ReturnSuccessActivity.class, waitStarted(ReturnSuccessActivity.class));
        assertTrue(texts(done), texts(done).contains("无冲抵"));
        Map<String, Object> deposit = deposits("H005").get(0);
        assertEquals("01", deposit.get("returnStatus"));
        assertEquals("500.00", deposit.get("returnAmount"));
    }

    @Test
    public void aCollectedDepositShowsInTheRecordListsOfBothDepositCharges() throws Exception {
        loginManager();
        collectDeposit("H005");
        PerformanceChargeActivity charge = open(PerformanceChargeActivity.class);
        // The right button in the top bar of the deposit charge screen opens its history list.
        charge.getTopBar().getRightTextView().performClick();
        assertTrue(firstRow(open(PerformanceHistActivity.class, waitStarted(PerformanceHistActivity.class))).contains("500.00"));

        ChargeMainActivity home = open(ChargeMainActivity.class);
        // Selecting the owner tab fills the owner grid, and item 3 of that grid starts
        // PerformanceGoldActivity.
        home.findViewById(R.id.lin_owner).performClick();
        pump(300);
        GridView owners = home.findViewById(R.id.ownerGridView);
        owners.performItemClick(row(owners, 3), 3, 3);
        PerformanceGoldActivity gold = open(PerformanceGoldActivity.class, waitStarted(PerformanceGoldActivity.class));
        gold.getTopBar().getRightTextView().performClick();
        assertTrue(firstRow(open(PerformanceNoticeActivity.class, waitStarted(PerformanceNoticeActivity.class))).contains("500.00"));
    }

    @Test
    public void aDeductionLargerThanTheRefundOrLeftEmptyIsRefusedByTheScreen() throws Exception {
        loginManager();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PerformanceReturnActivity.class);
        // The intent supplies the refund amount, a deposit id, the house and a charge number as
        // the screen's extras.
        intent.putExtra("extra_formance_amount", "300.00");
        intent.putExtra("extra_formance_id", "D999999");
        intent.putExtra("houseId", "H005");
        intent.putExtra("chargeNo", "001");
        PerformanceReturnActivity back = open(PerformanceReturnActivity.class, intent);
        back.findViewById(R.id.accResult).performClick();
        pump(300);
        // Row 1 is picked from the result sheet before a deduction is typed.
        pickInSheet(1);
        EditText cut = back.findViewById(R.id.etCutAmount);
        // 300.01 exceeds the 300.00 refund by one cent, so the screen must toast and clear the
        // field.
        cut.setText("300.01");
        pump(200);
        assertEquals("[扣除金额不能大于返还金额]", toast());
        assertEquals("", cut.getText().toString());
        // With the field cleared, confirming must ask for a deduction.
        back.findViewById(R.id.btnConfirm).performClick();
        pump(800);
        assertEquals("[请输入扣除金额]", toast());
    }

    /** A deposit of 500 collected in cash on a seeded house through the charge centre. */
    void collectDeposit(String hid) throws InterruptedException {
        // Charge type 3 opens deposit collection. Grid row 0 picks the fee item, and row 0 of the
        // calculation sheet picks the calculation type before the amount is typed.
        ChargeCenterActivity centre = chargeCentre(hid, 3);
        View grid = centre.findViewById(R.id.chargeGridView);
        row((AbsListView) grid, 0).findViewById(R.id.tvName).performClick();
        centre.findViewById(R.id.tvCalculateType).performClick();
        pump(300);
        pickInSheet(0);
        ((EditText) centre.findViewById(R.id.etChargeAmount)).setText("500");
        payWith(centre, 0);
        // Waiting for the owner success screen means the payment has finished before callers read
        // the store.
        waitStarted(OwnerSuccessActivity.class);
    }

    List<Map<String, Object>> deposits(String hid) {
        return backend().store().find("deposit", "houseId", hid);
    }
}
