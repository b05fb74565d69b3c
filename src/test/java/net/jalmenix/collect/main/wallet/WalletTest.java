/*
 * Checks the wallet screens against the seeded backend store. It covers the total and interest
 * figures, the income, transfer, e-bike charge and salary lists, the interest calculator, and
 * withdrawals. openWallet logs in and taps a home grid cell, and openAccount goes on from the
 * wallet to the balance screen of one sub-account type. Expected values are mostly summed from the
 * store, and displayed text is passed through plain so that grouped figures such as 8,200.00 match
 * 8200.00.
 */
package net.jalmenix.collect.main.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.ContainFragmentActivity;
import net.jalmenix.collect.main.billadvance.AdvanceWithdrawalsActivity;
import net.jalmenix.collect.main.billadvance.BillAdvanceBalanceActivity;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.main.wallet.electric.ElecChargeRecordActivity;
import net.jalmenix.collect.main.wallet.income.IncomeListActivity;
import net.jalmenix.collect.main.wallet.salary.MySalaryActivity;
import net.jalmenix.collect.main.wallet.salary.SalaryRecordActivity;
import net.jalmenix.collect.main.wallet.transferhis.TransferListActivity;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;

public class WalletTest extends AppTest {

    private WalletActivity openWallet() throws Exception {
        GridMainActivity home = loginManager();
        ((GridView) home.findViewById(R.id.mainGridView)).performItemClick(null, 2, 2);
        WalletActivity wallet = open(WalletActivity.class, waitStarted(WalletActivity.class));
        pump(1000);
        return wallet;
    }

    /** Taps the wallet's row of a sub-account type and opens its balance screen. */
    private BillAdvanceBalanceActivity openAccount(String type) throws Exception {
        WalletActivity wallet = openWallet();
        ListView accounts = wallet.findViewById(R.id.lv_property);
        // Row i is matched against the type of WalletManager's sub-account at index i, so the list
        // rows must be in the same order as that list; every matching row is clicked, and if no
        // row has the type, no balance screen is started.
        for (int i = 0; i < accounts.getAdapter().getCount(); i++) {
            if (type.equals(WalletManager.getInstance().getSubAccounts().get(i).getSubAccountType())) {
                accounts.performItemClick(null, i, i);
            }
        }
        BillAdvanceBalanceActivity balance = open(BillAdvanceBalanceActivity.class, waitStarted(BillAdvanceBalanceActivity.class));
        pump(1000);
        return balance;
    }

    /**
     * Removes grouping commas only and keeps the decimal point, so "16,200.00" becomes "16200.00".
     */
    private static String plain(CharSequence text) {
        return text.toString().replace(",", "");
    }

    @Test
    public void walletSumsTheSubAccounts() throws Exception {
        WalletActivity wallet = openWallet();
        List<Map<String, Object>> mine = backend().store().find("subAccount", "eid", "E001");
        // The expected total is the exact BigDecimal sum of currentBlance over employee E001's
        // sub-accounts, so no binary rounding enters the comparison.
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> sub : mine) {
            total = total.add(new BigDecimal(sub.get("currentBlance").toString()));
        }
        ListView rows = wallet.findViewById(R.id.lv_property);
        assertEquals(mine.size(), rows.getAdapter().getCount());
        // every row names its sub-account type
        for (int i = 0; i < mine.size(); i++) {
            // A null convertView makes the adapter build every row fresh, so rows below the screen
            // are checked too.
            View row = rows.getAdapter().getView(i, null, rows);
            assertTrue(((TextView) row.findViewById(R.id.tv_charge_type)).getText().length() > 0);
        }
        // setScale(2) without a rounding mode pads to two decimals, turning 100.5 into 100.50, and
        // throws ArithmeticException if a stored balance has more decimals than two.
        assertTrue(plain(((TextView) wallet.findViewById(R.id.tv_my_total_property)).getText()).contains(total.setScale(2).toString()));
        // the advance account's interest: yesterday's and the week's
        assertEquals("+1.92", ((TextView) wallet.findViewById(R.id.tv_yes_earn)).getText().toString());
        assertEquals("+13.44", ((TextView) wallet.findViewById(R.id.tv_total_earn)).getText().toString());
    }

    @Test
    public void incomeListShowsTheStoredInterest() throws Exception {
        openWallet().findViewById(R.id.incomeView).performClick();
        IncomeListActivity income = open(IncomeListActivity.class, waitStarted(IncomeListActivity.class));
        pump(1000);
        String shown = texts(income);
        assertTrue(shown, shown.contains("13.44") && shown.contains("1.92"));
    }

    @Test
    public void transferListShowsTheMovements() throws Exception {
        openWallet().findViewById(R.id.topbar_righttext).performClick();
        TransferListActivity transfers = open(TransferListActivity.class, waitStarted(TransferListActivity.class));
        pump(1000);
        ExpandableListView months = (ExpandableListView) transfers.findViewById(android.R.id.list);
        int rows = 0;
        // The transfer list groups its rows, so the shown count is the sum of children over all
        // groups and must equal E001's stored movements.
        for (int i = 0; i < months.getExpandableListAdapter().getGroupCount(); i++) {
            rows += months.getExpandableListAdapter().getChildrenCount(i);
        }
        assertEquals(backend().store().find("movement", "eid", "E001").size(), rows);
        String shown = plain(texts(transfers));
        assertTrue(shown, shown.contains("8200.00") && shown.contains("2.80"));
    }

    @Test
    public void eBikeChargeRecordsListTheCardMovements() throws Exception {
        // Type "10" is the sub-account whose balance screen carries the e-bike charge record
        // entry.
        BillAdvanceBalanceActivity balance = openAccount("10");
        balance.findViewById(R.id.ll_elec_trade_record).performClick();
        ElecChargeRecordActivity records = open(ElecChargeRecordActivity.class, waitStarted(ElecChargeRecordActivity.class));
        pump(1000);
        String shown = plain(texts(records));
        assertTrue(shown, shown.contains("3.20") && shown.contains("2.80") && shown.contains("50.00"));
    }

    @Test
    public void advanceBalanceChartsTheWeekAndSpreadsInterest() throws Exception {
        // Type "02" is the sub-account whose balance screen is expected to show the graph and a
        // 3.5% rate.
        BillAdvanceBalanceActivity balance = openAccount("02");
        assertEquals(View.VISIBLE, balance.findViewById(R.id.llGraph).getVisibility());
        assertEquals("3.5%", ((TextView) balance.findViewById(R.id.tvInterestRate)).getText().toString());
        balance.findViewById(R.id.topbar_rightimage).performClick();
        // The calculator is a PopupWindow, not part of the activity's views, so it is fetched from
        // the application's shadow.
        PopupWindow calculator = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) calculator.getContentView().findViewById(R.id.etCalculatorAmount)).setText("10000");
        calculator.getContentView().findViewById(R.id.sdPK).performClick();
        pump(1000);
        // Entering 10000 at the 3.5% rate gives 10000 × 0.035 = 350.00, the figure the popup must
        // show.
        assertEquals("350.00", ((TextView) calculator.getContentView().findViewById(R.id.tv_yezhu_rate)).getText().toString());
    }

    @Test
    public void salaryListOpensTheMonthDetail() throws Exception {
        BillAdvanceBalanceActivity balance = openAccount("08");
        balance.findViewById(R.id.salaryList).performClick();
        MySalaryActivity salary = open(MySalaryActivity.class, waitStarted(MySalaryActivity.class));
        pump(1000);
        ListView months = salary.findViewById(R.id.mySalaryList);
        // Exactly two months are expected; tapping the first opens its detail inside a fragment
        // host activity.
        assertEquals(2, months.getAdapter().getCount());
        months.performItemClick(null, 0, 0);
        ContainFragmentActivity detail = open(ContainFragmentActivity.class, waitStarted(ContainFragmentActivity.class));
        pump(500);
        String shown = plain(texts(detail));
        assertTrue(shown, shown.contains("6500.00") && shown.contains("1500.00"));
    }

    @Test
    public void withdrawalMovesMoneyFromTheBalanceAndIsListed() throws Exception {
        BillAdvanceBalanceActivity balance = openAccount("08");
        balance.findViewById(R.id.btn_Withdrawals).performClick();
        AdvanceWithdrawalsActivity withdraw = open(AdvanceWithdrawalsActivity.class, waitStarted(AdvanceWithdrawalsActivity.class));
        pump(1000);
        ((EditText) withdraw.findViewById(R.id.etWithAmount)).setText("1200.00");
        withdraw.findViewById(R.id.btnConfirm).performClick();
        pump(1500);
        // Withdrawing 1200.00 from the 16200.00 that the over-limit test shows as the starting
        // balance leaves 15000.00 in SA0801.
        assertEquals("15000.00", backend().store().get("subAccount", "SA0801").get("currentBlance"));

        balance.findViewById(R.id.rlExtractRecord).performClick();
        SalaryRecordActivity records = open(SalaryRecordActivity.class, waitStarted(SalaryRecordActivity.class));
        pump(1000);
        String shown = plain(texts(records));
        assertTrue(shown, shown.contains("1200.00"));
    }

    @Test
    public void withdrawalOverTheBalanceIsRefusedByTheScreen() throws Exception {
        BillAdvanceBalanceActivity balance = openAccount("08");
        balance.findViewById(R.id.btn_Withdrawals).performClick();
        AdvanceWithdrawalsActivity withdraw = open(AdvanceWithdrawalsActivity.class, waitStarted(AdvanceWithdrawalsActivity.class));
        ((EditText) withdraw.findViewById(R.id.etWithAmount)).setText("99999.00");
        withdraw.findViewById(R.id.btnConfirm).performClick();
        pump(1000);
        // The balance must be unchanged and no withdrawal record stored, so the refusal leaves the
        // store as seeded.
        assertEquals("16200.00", backend().store().get("subAccount", "SA0801").get("currentBlance"));
        assertTrue(backend().store().list("withdrawal").isEmpty());
    }
}
