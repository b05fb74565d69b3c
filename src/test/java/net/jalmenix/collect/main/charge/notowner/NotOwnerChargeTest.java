/*
 * Drives the non-owner charge screens under Robolectric. Each test logs in and reaches the
 * non-owner page, either through the home's other-charges sheet or through a tab of MainActivity.
 * It then fills the form and pays, and checks what the screens show and what the backend store
 * holds. openNonOwnerCharge holds the shared route, and ChargeScreenTest's helpers tap picker rows
 * and pay channels and read toasts.
 */
package net.jalmenix.collect.main.charge.notowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.ContainFragmentActivity;
import net.jalmenix.collect.main.MainActivity;
import net.jalmenix.collect.main.activity.NonOwnersNoticeAcitvity;
import net.jalmenix.collect.main.activity.PerGoldSuccessActivity;
import net.jalmenix.collect.main.charge.ChargeMainActivity;
import net.jalmenix.collect.main.charge.performance.ChargeScreenTest;
import net.jalmenix.collect.main.firstpage.GridMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

public class NotOwnerChargeTest extends ChargeScreenTest {

    /** From the home's other charges to the non-owner page, with the plot's parking fee chosen. */
    ContainFragmentActivity openNonOwnerCharge() throws InterruptedException {
        // The manager login comes first because its home screen holds the other-charges entry.
        GridMainActivity home = loginManager();
        home.findViewById(R.id.layout_more_charge).performClick();
        // Row 3 of the sheet starts a page hosted in ContainFragmentActivity, so openContained
        // picks it up from its start intent.
        pickInSheet(3);
        ContainFragmentActivity page = openContained();
        // Tapping the name in grid row 0 selects the first fee item. The pump after it lets the
        // selection settle before callers fill the form.
        row((AbsListView) page.findViewById(R.id.chargeGridView), 0).findViewById(R.id.tvName).performClick();
        pump(800);
        return page;
    }

    @Test
    public void aNonOwnerPaysInCashAndGetsTheReceipt() throws Exception {
        ContainFragmentActivity page = openNonOwnerCharge();
        ((EditText) page.findViewById(R.id.et_name)).setText("周先生");
        ((EditText) page.findViewById(R.id.et_phone_num)).setText("13700000000");
        ((EditText) page.findViewById(R.id.et_charge_amount)).setText("80");
        // Row 0 of the channel list is cash, so the test expects the receipt screen next rather
        // than a code-pay screen.
        payWith(page, 0);

        // The receipt is opened with the very intent the payment started, so it gets the extras
        // the app sent.
        NotOwnerSuccessActivity receipt = open(NotOwnerSuccessActivity.class, waitStarted(NotOwnerSuccessActivity.class));
        String shown = texts(receipt);
        // Name and phone must appear as whole bracketed texts, while the amount typed as 80 must
        // appear with two decimals.
        assertTrue(shown, shown.contains("[周先生]") && shown.contains("[13700000000]") && shown.contains("80.00"));
        // Payments are filtered by charge type "04" and the payer name, and the first match must
        // carry status "03" and amount "80.00".
        List<Map<String, Object>> paid = backend().store().find("payment", "chargeType", "04", "ownerName", "周先生");
        assertEquals("03", paid.get(0).get("payStatus"));
        assertEquals("80.00", paid.get(0).get("payAmount"));
    }

    @Test
    public void aPaidNonOwnerChargeShowsInTheRecordListsOfTheChargeHomeAndOfTheNonOwnerReceipt() throws Exception {
        ContainFragmentActivity page = openNonOwnerCharge();
        ((EditText) page.findViewById(R.id.et_name)).setText("周先生");
        ((EditText) page.findViewById(R.id.et_charge_amount)).setText("80");
        payWith(page, 0);
        // Only the start of the receipt is awaited, because this test checks the two record lists
        // instead of the receipt.
        waitStarted(NotOwnerSuccessActivity.class);

        ChargeMainActivity charge = open(ChargeMainActivity.class);
        // The non-owner tab is selected before the top bar's right button is tapped, so that
        // button opens the non-owner record list.
        charge.findViewById(R.id.lin_non).performClick();
        charge.getTopBar().getRightTextView().performClick();
        NotOwnerListActivity records = open(NotOwnerListActivity.class, waitStarted(NotOwnerListActivity.class));
        pump(800);
        assertTrue(firstRow(records).contains("80.00"));

        // The non-owner button of PerGoldSuccessActivity leads to a second record list, which must
        // also show the 80.00 payment first.
        open(PerGoldSuccessActivity.class).findViewById(R.id.non_ow_select).performClick();
        assertTrue(firstRow(open(NonOwnersNoticeAcitvity.class, waitStarted(NonOwnersNoticeAcitvity.class))).contains("80.00"));
    }

    @Test
    public void aChargeWithoutAmountIsRefusedAndNoReceiptFollows() throws Exception {
        ContainFragmentActivity page = openNonOwnerCharge();
        ((EditText) page.findViewById(R.id.et_name)).setText("周先生");
        // No amount is typed, so paying in cash must raise the amount toast, store no "0.00"
        // payment and leave the page open.
        payWith(page, 0);
        pump(1000);
        assertEquals("[请输入正确的金额]", toast());
        assertTrue(backend().store().find("payment", "chargeType", "04", "payAmount", "0.00").isEmpty());
        assertTrue(!page.isFinishing());
    }

    @Test
    public void theNonOwnerTabsFeePickerOffersOnlyTheTemporaryItemsAndTheChosenOneOpensItsRows() throws Exception {
        loginManager();
        // The tab is reached inside MainActivity by its fragment tag, and the fee picker is read
        // from the latest dialog.
        View tab = openTab(MainActivity.class, R.id.lin_non, "NonOwnersFragment");
        tab.findViewById(R.id.project_way).performClick();
        pump(300);
        StringBuilder shown = new StringBuilder();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown);
        // The picker must hold exactly its title and two items, in this order, since all dialog
        // texts are concatenated.
        assertEquals("[请选择费项][停车费][垃圾清运费]", shown.toString());
        // Row 1 is the second item, so the fee field must show it and the cycle row must become
        // visible.
        pickInSheet(1);
        assertEquals("垃圾清运费", ((TextView) tab.findViewById(R.id.project_way)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.linear_cycle).getVisibility());
    }
}
