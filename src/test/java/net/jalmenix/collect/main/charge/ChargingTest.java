/*
 * Exercises the charging screens end to end against the backend's store: house choice, the charge
 * centre, cash and code payment, receipts, records, reversal, temporary charges, bill queries,
 * arrears statistics and period charges. Many steps reach rows with `getChildAt`, which only
 * returns rows that are laid out, so the class runs on a 2400dp-high screen. The step helpers at
 * the bottom chain the usual actions: `center` opens a seeded house, and `payCash` runs next, then
 * the cash channel, then the amount, and returns the receipt. `months` reads the arrears that
 * `ChargeCache` holds, so the tests reopen the centre before calling it to see the reloaded state.
 */
package net.jalmenix.collect.main.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.ContainFragmentActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.FragmentDate;
import net.jalmenix.collect.data.HouseNumBean;
import net.jalmenix.collect.data.PullToRefreshDeleListView;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.MainActivity;
import net.jalmenix.collect.main.activity.PeriodConfirmActivity;
import net.jalmenix.collect.main.activity.PeriodicChargeActivity;
import net.jalmenix.collect.main.activity.PreChargeNoticeActivity;
import net.jalmenix.collect.main.activity.PreChargeSuccessActivity;
import net.jalmenix.collect.main.charge.arrearages.ArrearagesBanActivity;
import net.jalmenix.collect.main.charge.arrearages.ArrearagesContainFragmentActivity;
import net.jalmenix.collect.main.charge.arrearages.ArrearagesStatisticsActivity;
import net.jalmenix.collect.main.charge.billcharge.BillChargeDetailsActivity;
import net.jalmenix.collect.main.charge.chargerecord.ChargeRecordActivity;
import net.jalmenix.collect.main.charge.codepay.WXcodePayActivity;
import net.jalmenix.collect.main.charge.owner.period.PeriodChargeActivity;
import net.jalmenix.collect.main.charge.owner.period.PeriodChargeFragment;
import net.jalmenix.collect.main.charge.owner.period.entity.PeriodDetailBean;
import net.jalmenix.collect.main.charge.performance.ChargeScreenTest;
import net.jalmenix.collect.main.charge.temporary.TempChargeChooseActivity;
import net.jalmenix.collect.main.charge.temporary.fragment.TempParkingFragment;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Charging part 1: house choice, charge centre, common and temporary charges, pay, receipt, records, reversal. */
@Config(qualifiers = "h2400dp")
public class ChargingTest extends AppTest {

    @Test
    public void homeChargeChoosesABuildingUnitAndHouseThenOpensTheChargeCentre() throws Exception {
        GridMainActivity home = loginManager();
        home.findViewById(R.id.layout_collect_charge).performClick();
        BanListActivity bans = open(BanListActivity.class, waitStarted(BanListActivity.class));
        assertTrue(texts(bans), texts(bans).contains("[1区1栋][1单元]"));
        ListView list = bans.findViewById(R.id.listView);
        // The row at index 1 holds the building whose units are tried, and unit 1 of its grid is
        // tapped.
        ViewGroup grid = list.getChildAt(1).findViewById(R.id.grid_unit);
        ((android.widget.GridView) grid).performItemClick(grid.getChildAt(1), 1, 1);
        Intent chooseIntent = waitStarted(ChooseHouseActivity.class);
        ChooseHouseActivity choose = open(ChooseHouseActivity.class, chooseIntent);
        assertTrue(texts(choose), texts(choose).contains("[101]"));
        choose.findViewById(R.id.tv_first_house).performClick();
        pump(800);
        assertTrue(choose.isFinishing());
        // Robolectric does not deliver results between activities by itself, so the chooser's
        // result intent is handed back to the building list by hand.
        shadowOf(bans).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        ChargeCenterActivity center = open(ChargeCenterActivity.class, waitStarted(ChargeCenterActivity.class));
        assertTrue(texts(center), texts(center).contains("孙伟"));
        // The first common charge of the chosen house is marked as not in arrears ("0").
        assertEquals("0", ChargeCache.getInstance().getCommonCharges().get(0).getIsArreas());
    }

    @Test
    public void anotherHouseChosenInTheChargeCentreShowsItsOwnLabels() throws Exception {
        loginManager();
        // Type 1 opens the centre on the common charges, and H003 is seeded three months in
        // arrears.
        ChargeCenterActivity center = center("H003", 1);
        assertTrue(texts(center), texts(center).contains("[欠费3个月]"));
        center.findViewById(R.id.topHouseInfoView).performClick();
        PayAddressModule house = new PayAddressModule();
        BeanUtil.populateBean((Map) backend().store().get("house", "H001"), house);
        // Tapping the house header starts the building list; answering it with H001 must replace
        // the labels with H001's one month.
        shadowOf(center).receiveResult(waitStarted(BanListActivity.class), Activity.RESULT_OK,
                new Intent().putExtra(BeanTableNames.payAddressModuleName, house));
        pump(1500);
        assertTrue(texts(center), texts(center).contains("[欠费1个月]") && !texts(center).contains("欠费3个月"));
    }

    @Test
    public void cashForTwoMonthsShowsTheReceiptAndRecordAndAReversalBringsTheArrearsBack() throws Exception {
        GridMainActivity home = loginManager();
        ChargeCenterActivity center = center("H003", 1);
        for (int item = 0; item < 2; item++) {
            // Both of H003's first two charges start with three arrears months.
            assertEquals(3, months(item).size());
            ((ListView) center.findViewById(R.id.listView)).getChildAt(item).findViewById(R.id.arreasView).performClick();
            ContainFragmentActivity choose = open(ContainFragmentActivity.class, waitStarted(ContainFragmentActivity.class));
            ((ListView) choose.findViewById(R.id.listView)).getChildAt(2).findViewById(R.id.arreasChooseView).performClick();
            choose.findViewById(R.id.btnConfirm).performClick();
            pump(300);
        }
        // The total is read once both charges' months are chosen and is then handed over as the
        // exact cash amount.
        String total = ChargeCache.getInstance().getBillTotal();
        ContainFragmentActivity done = payCash(center, total);
        assertTrue(texts(done), texts(done).contains("已缴费"));
        // `center` is called first so that `ChargeCache` holds the charges reloaded after payment
        // before `months` reads them.
        assertEquals(list("202406"), months(center("H003", 1), 0));
        assertEquals(list("202406"), months(1));

        chargeMenu(home, "收费记录");
        ChargeRecordActivity records = open(ChargeRecordActivity.class, waitStarted(ChargeRecordActivity.class));
        ListView rows = ((PullToRefreshDeleListView) records.findViewById(R.id.payList)).getRefreshableView();
        // Header views come first in the adapter, so the first record row sits at the header
        // count.
        View row = rows.getChildAt(rows.getHeaderViewsCount());
        StringBuilder shown = new StringBuilder();
        texts(row, shown);
        assertTrue(shown.toString(), shown.toString().contains("孙伟") && shown.toString().contains(total));
        row.findViewById(R.id.btn_revoke).performClick();
        pump(300);
        Dialog reason = ShadowDialog.getLatestDialog();
        reason.findViewById(R.id.tv_exit).performClick();
        pump(1500);
        // Confirming with an empty reason is refused: the dialog stays open and the payment gets
        // no `revokeReason`.
        assertEquals("请输入撤销原因", toast());
        assertTrue(reason.isShowing());
        assertNull(backend().store().first("payment", "houseId", "H003").get("revokeReason"));
        ((EditText) reason.findViewById(R.id.cancel_reason)).setText("收错房号");
        reason.findViewById(R.id.tv_exit).performClick();
        pump(1500);
        assertEquals("收错房号", backend().store().first("payment", "houseId", "H003").get("revokeReason"));
        // After the reversal, both charges list all three months again.
        assertEquals(3, months(center("H003", 1), 0).size());
        assertEquals(3, months(1).size());
    }

    @Test
    public void aPaidBillShowsInTheRecordListOfThePreChargeReceipt() throws Exception {
        loginManager();
        ChargeCenterActivity center = center("H006", 1);
        String total = ChargeCache.getInstance().getBillTotal();
        payCash(center, total);
        open(PreChargeSuccessActivity.class).findViewById(R.id.ow_select).performClick();
        PreChargeNoticeActivity records = open(PreChargeNoticeActivity.class, waitStarted(PreChargeNoticeActivity.class));
        assertTrue(ChargeScreenTest.firstRow(records).contains(total));
    }

    @Test
    public void theChargeHomeRecordTabListsOnlyTheRecordsOfTheChosenTimeAndStatus() throws Exception {
        String today = DateUtils.getCurrentDate();
        // Three payments are seeded: A101 with status 03 today, B202 with status 04 today, and
        // C303 with status 03 on an old day.
        payment("A101", "03", today);
        payment("B202", "04", today);
        payment("C303", "03", "20200101");
        loginManager();
        View tab = openTab(ChargeMainActivity.class, R.id.lin_notice, "ChargeListFragment");
        // Time choice 1 drops C303's 2020 payment; status choice 3 then leaves A101 alone,
        // dropping B202's status 04.
        filter(tab, R.id.realNear, 1);
        assertEquals(list("B202", "A101"), rooms(tab));
        filter(tab, R.id.realState, 3);
        assertEquals(list("A101"), rooms(tab));
    }

    @Test
    public void theBillChargeRecordTabFiltersByTheFirstStatusOfTheSheet() throws Exception {
        payment("A101", "03", DateUtils.getCurrentDate());
        payment("D404", "01", DateUtils.getCurrentDate());
        loginManager();
        View tab = openTab(MainActivity.class, R.id.lin_notice, "PayFragment");
        // Status choice 1 is labelled 未缴费 and keeps only D404, whose status is 01.
        filter(tab, R.id.realState, 1);
        assertEquals("未缴费", ((TextView) tab.findViewById(R.id.top_state)).getText().toString());
        assertEquals(list("D404"), rooms(tab));
    }

    @Test
    public void aUsedPayTokenIsRefusedAndNothingMoreIsPaid() throws Exception {
        loginManager();
        ChargeCenterActivity center = center("H006", 1);
        center.findViewById(R.id.btnNext).performClick();
        ChargeConfirmActivity confirm = open(ChargeConfirmActivity.class, waitStarted(ChargeConfirmActivity.class));
        // The token of the first submission is saved and then put back at 582, so the second
        // submission reuses a token that has already been spent.
        String used = confirm.tokenId;
        chooseChannel(confirm, 0);
        // Channel 0 is cash, and the dialog's item showing the bill total pays it exactly.
        clickItem(ShadowDialog.getLatestDialog(), ChargeCache.getInstance().getBillTotal());
        pump(1500);
        confirm.tokenId = used;
        // The second try uses channel 2; the backend must refuse it, and H006 keeps a single
        // payment record.
        chooseChannel(confirm, 2);
        pump(1500);
        assertEquals("请勿重复提交", toast());
        assertEquals(1, backend().store().find("payment", "houseId", "H006").size());
    }

    @Test
    public void weChatCodePayStaysPendingAndLeavesTheArrears() throws Exception {
        loginManager();
        ChargeCenterActivity center = center("H009", 1);
        center.findViewById(R.id.btnNext).performClick();
        ChargeConfirmActivity confirm = open(ChargeConfirmActivity.class, waitStarted(ChargeConfirmActivity.class));
        // Channel 4 opens the code-pay screen; confirming there before any payment arrives gives
        // the pending message.
        chooseChannel(confirm, 4);
        Intent payIntent = waitStarted(WXcodePayActivity.class);
        WXcodePayActivity pay = open(WXcodePayActivity.class, payIntent);
        pay.findViewById(R.id.btnConfirm).performClick();
        pump(1500);
        assertEquals("尚未收到付款，订单待支付", toast());
        // The result is handed back with no data, and the receipt must then show the bill as
        // unpaid with all three months still in arrears.
        shadowOf(confirm).receiveResult(payIntent, Activity.RESULT_OK, null);
        ContainFragmentActivity done = open(ContainFragmentActivity.class, waitStarted(ContainFragmentActivity.class));
        assertTrue(texts(done), texts(done).contains("未缴费"));
        assertEquals(3, months(center("H009", 1), 0).size());
    }

    @Test
    public void temporaryChargeRefusesAnInvalidAmountThenAddsAndPays() throws Exception {
        loginManager();
        // Type 2 opens the centre on temporary charges, which starts the item chooser.
        ChargeCenterActivity center = center("H001", 2);
        TempChargeChooseActivity items = open(TempChargeChooseActivity.class, waitStarted(TempChargeChooseActivity.class));
        // The home fetched the backend's item names, so the first grid after login names them.
        assertTrue(texts(items), texts(items).contains("[停车管理费]"));
        android.widget.GridView grid = items.findViewById(R.id.gridView);
        // Item 1 of the grid opens the temporary-charge page with the parking fragment.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        OwnerTemporaryChargeActivity parking = open(OwnerTemporaryChargeActivity.class, waitStarted(OwnerTemporaryChargeActivity.class));
        assertTrue(parking.tempFragment instanceof TempParkingFragment);

        pump(900);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        OwnerTemporaryChargeActivity add = open(OwnerTemporaryChargeActivity.class, waitStarted(OwnerTemporaryChargeActivity.class));
        ((EditText) add.findViewById(R.id.et_charge_amount)).setText("0");
        add.findViewById(R.id.topbar_righttext).performClick();
        assertEquals(add.getString(R.string.pop_amount), toast());
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.et_charge_amount)).setText("80");
        add.findViewById(R.id.topbar_righttext).performClick();
        assertTrue(add.isFinishing());
        assertEquals("80.00", ChargeCache.getInstance().getTempTotal());

        ContainFragmentActivity done = payCash(center, "80.00");
        assertTrue(texts(done), texts(done).contains("80.00"));
    }

    @Test
    public void temporaryChargeAddButtonHandsTheHouseToTheChooser() throws Exception {
        loginManager();
        ChargeCenterActivity center = center("H001", 2);
        waitStarted(TempChargeChooseActivity.class);
        center.findViewById(R.id.btnTempAdd).performClick();
        // The add button passes the centre's house id to the chooser in `extra_house_id`.
        assertEquals("H001", waitStarted(TempChargeChooseActivity.class).getStringExtra("extra_house_id"));
    }

    @Test
    public void billsOfAMonthListTheUnpaidHousesAndABillShowsItsLines() throws Exception {
        chargeMenu(loginManager(), "账单查询");
        ContainFragmentActivity page = open(ContainFragmentActivity.class, waitStarted(ContainFragmentActivity.class));
        page.findViewById(R.id.ll_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // `DatePickerDialog` months start at 0, so month 5 is June: 2024-06, matching `billDate`
        // 202406 in the store query below.
        picker.updateDate(2024, 5, 1);
        pump(900);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        pump(1500);
        // The expected row count is the number of P001 bills for 202406 with status 01; the list's
        // count is taken without its headers and footers.
        int unpaid = backend().store().find("bill", "cid", "P001", "billDate", "202406", "billStatus", "01").size();
        ListView rows = ((PullToRefreshDeleListView) page.findViewById(R.id.billList)).getRefreshableView();
        assertEquals(unpaid, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        BillChargeDetailsActivity details = open(BillChargeDetailsActivity.class, waitStarted(BillChargeDetailsActivity.class));
        // Splitting on the period text gives 3 parts when the text appears twice and other text
        // follows the second match, as trailing empty parts are dropped.
        assertEquals(texts(details), 3, texts(details).split("2024-06-01 至 2024-06-30").length);
    }

    @Test
    public void arrearsStatisticsSumTheStoredArrearsAndListTheOwners() throws Exception {
        loginManager();
        ArrearagesStatisticsActivity stats = open(ArrearagesStatisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArrearagesStatisticsActivity.class).putExtra("extra_plot_id", "P001"));
        BigDecimal owed = BigDecimal.ZERO;
        List<String> houses = new ArrayList<>();
        for (Map<String, Object> line : backend().store().find("billLine", "cid", "P001")) {
            // `owed` sums every P001 line's arrears; the total shown is checked after formatting
            // it to 2 decimals.
            owed = owed.add(new BigDecimal(line.get("arreasAmount").toString()));
            // A house is counted once, the first time one of its lines has a positive amount while
            // the running sum is also positive.
            if (owed.signum() > 0 && new BigDecimal(line.get("arreasAmount").toString()).signum() > 0 && !houses.contains(line.get("hid"))) {
                houses.add(line.get("hid").toString());
            }
        }
        assertTrue(texts(stats), texts(stats).contains(FormatUtil.formatAmount(owed.toString(), 2)));
        stats.findViewById(R.id.ll_owner_more).performClick();
        ArrearagesContainFragmentActivity owners = open(ArrearagesContainFragmentActivity.class,
                waitStarted(ArrearagesContainFragmentActivity.class));
        ListView list = ((PullToRefreshListView) owners.findViewById(R.id.listView)).getRefreshableView();
        assertEquals(houses.size(), list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void buildingArrearsPulledUpListEachUnitOnce() throws Exception {
        loginManager();
        // Eight units of building 3 are added, each with one house and one arrears line of 100.00.
        for (int unit = 1; unit <= 8; unit++) {
            backend().store().put("unit", backend.Store.rec("unitId", "P001-3-" + unit, "cid", "P001", "areaNo", "1",
                    "banNo", "3", "unitNo", String.valueOf(unit), "areaBan", "1区3栋", "buildArea", "1区", "unit", unit + "单元"));
            Map<String, Object> house = backend().store().put("house", backend.Store.rec("hid", "", "cid", "P001",
                    "areaNo", "1", "banNo", "3", "unitNo", String.valueOf(unit)));
            // The line's `hid` is read from the record that `put` returned, so the line points at
            // the house just stored.
            backend().store().put("billLine", backend.Store.rec("detailNo", "", "hid", house.get("hid"), "cid", "P001",
                    "startDate", "20240101", "arreasAmount", "100.00"));
        }
        ArrearagesBanActivity bans = open(ArrearagesBanActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ArrearagesBanActivity.class).putExtra("extra_plot_id", "P001"));
        PullToRefreshListView pull = bans.findViewById(R.id.listView);
        // `triggerPull(false)` starts a pull from the bottom, and the assert checks that it began.
        assertTrue(pull.triggerPull(false));
        pump(800);
        ListView list = pull.getRefreshableView();
        // After that pull, each P001 unit in the store must appear exactly once in the list.
        assertEquals(backend().store().find("unit", "cid", "P001").size(),
                list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void periodicChargeOfOneTickedLineTotalsItAndOpensTheConfirm() throws Exception {
        loginManager();
        PeriodicChargeActivity periodic = open(PeriodicChargeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PeriodicChargeActivity.class).putExtra("chargeType", "01").putExtra("houseNo", "H003"));
        View line = ((ListView) periodic.findViewById(R.id.periodicList)).getChildAt(1);
        // Ticking the line at index 1 alone makes the total equal that line's payable amount,
        // formatted to 2 decimals.
        line.findViewById(R.id.detail_check).performClick();
        String amount = ((TextView) line.findViewById(R.id.payableAmount)).getText().toString();
        String total = ((TextView) periodic.findViewById(R.id.tv_total)).getText().toString();
        assertTrue(total, total.contains(FormatUtil.formatAmount(amount, 2)));
        periodic.findViewById(R.id.charge_btn).performClick();
        waitStarted(PeriodConfirmActivity.class);
    }

    @Test
    public void aPeriodChargeConfirmedTwiceHandsOnEachChargeSumOnce() throws Exception {
        loginManager();
        PeriodChargeActivity period = open(PeriodChargeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PeriodChargeActivity.class).putExtra("chargeType", "01").putExtra("houseNo", "H003"));
        // `ll_bottom` is tapped, then confirm twice; each merged line must still equal its stored
        // sum. For example, lines of 50.00 and 30.00 under one charge number must merge to 80.00,
        // not 160.00.
        period.findViewById(R.id.ll_bottom).performClick();
        for (int i = 0; i < 2; i++) {
            period.findViewById(R.id.charge_btn).performClick();
            waitStarted(net.jalmenix.collect.main.charge.owner.period.PeriodConfirmActivity.class);
        }
        for (PeriodDetailBean merged : UserInfo.getInstance().getDetailBeanList()) {
            BigDecimal owed = BigDecimal.ZERO;
            for (Map<String, Object> line : backend().store().find("billLine", "hid", "H003", "chargeNo", merged.getChargeNo())) {
                owed = owed.add(new BigDecimal(line.get("arreasAmount").toString()));
            }
            assertEquals(0, owed.compareTo(new BigDecimal(merged.getArreasAmount())));
        }
    }

    @Test
    public void anOwnerPeriodChargePageConfirmOpensThePaymentOfTheTickedLinesWhereASecondDiscountReplacesTheFirstAndFollowsThePenaltyBox() throws Exception {
        loginManager();
        for (Map<String, Object> line : backend().store().find("billLine", "hid", "H003")) {
            // A penalty of 1.00 is set on each H003 line the store returns, before the page loads
            // them.
            line.put("penalty", "1.00");
        }
        PeriodChargeFragment fragment = new PeriodChargeFragment();
        HouseNumBean house = new HouseNumBean();
        house.setHouseId("H003");
        fragment.setOwnerBean(house);
        // The fragment and its house go to `FragmentDate` before `ContainFragmentActivity` opens,
        // and the page then shows that fragment.
        FragmentDate.getInstance().setFragment(fragment);
        ContainFragmentActivity page = open(ContainFragmentActivity.class);
        page.findViewById(R.id.checkView).performClick();
        page.findViewById(R.id.btnConfirm).performClick();
        Intent pay = waitStarted(net.jalmenix.collect.main.charge.owner.period.PeriodConfirmActivity.class);
        assertEquals("H003", pay.getStringExtra("houseId"));

        Activity confirm = open(net.jalmenix.collect.main.charge.owner.period.PeriodConfirmActivity.class, pay);
        TextView total = confirm.findViewById(R.id.tvTotalAmount);
        // Thousands separators are stripped so the shown total can be parsed as a `BigDecimal`.
        BigDecimal full = new BigDecimal(total.getText().toString().replace(",", ""));
        // The penalty box is ticked before the discounts and ticked again after them, returning to
        // its starting state. The expected total is therefore full × 0.8, showing that the second
        // discount replaced the first rather than compounding to full × 0.72. For example, 150.00
        // must become 120.00, not 108.00.
        confirm.findViewById(R.id.charge_check).performClick();
        for (String discount : new String[] {"九折", "八折"}) {
            confirm.findViewById(R.id.youH).performClick();
            pump(300);
            clickItem(ShadowDialog.getLatestDialog(), discount);
        }
        confirm.findViewById(R.id.charge_check).performClick();
        assertEquals(FormatUtil.formatAmount(full.multiply(new BigDecimal("0.8")).toString(), 2), total.getText().toString());
    }

    // ---- steps ----

    /** Home 收费, then the row of the building list's top-right menu that shows this word. */
    private void chargeMenu(GridMainActivity home, String word) throws InterruptedException {
        home.findViewById(R.id.layout_collect_charge).performClick();
        BanListActivity bans = open(BanListActivity.class, waitStarted(BanListActivity.class));
        bans.findViewById(R.id.rightMore).performClick();
        ArrayList<View> rows = new ArrayList<>();
        // The menu opens as a popup window, and the first of its views containing the word is
        // clicked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(rows, word, View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
    }

    /** A paid-in record of plot P001 on a day (yyyyMMdd) with a pay status. */
    private void payment(String roomNo, String payStatus, String day) {
        // `payDate` appends 090000 to the day, giving yyyyMMddHHmmss such as 20200101090000; each
        // record pays 10.00 for charge type 01.
        backend().store().put("payment", backend.Store.rec("transNo", "", "cid", "P001", "roomNo", roomNo,
                "payStatus", payStatus, "chargeType", "01", "payDate", day + "090000", "payAmount", "10.00"));
    }

    /** Taps a filter of a record tab's bar, then choice i of the action sheet it shows. */
    private void filter(View tab, int bar, int i) throws InterruptedException {
        tab.findViewById(bar).performClick();
        pump(300);
        // Choice i is the i-th touchable view of the action sheet's window.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables().get(i).performClick();
        pump(800);
    }

    /** The room numbers of a record tab's rows. */
    private List<String> rooms(View tab) {
        ListView rows = ((PullToRefreshDeleListView) tab.findViewById(R.id.payList)).getRefreshableView();
        List<String> rooms = new ArrayList<>();
        // Rows are built through the adapter from the header count up to the count minus the
        // footers, so rows that are not laid out are read too.
        for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
            rooms.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.pay_address)).getText().toString());
        }
        return rooms;
    }

    /** The charge centre of a seeded house, opened as BanListActivity opens it. */
    private ChargeCenterActivity center(String hid, int type) throws InterruptedException {
        PayAddressModule house = new PayAddressModule();
        // The house extra is built from the stored house record, field by field.
        BeanUtil.populateBean((Map) backend().store().get("house", hid), house);
        return open(ChargeCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChargeCenterActivity.class)
                .putExtra(BeanTableNames.payAddressModuleName, house).putExtra("CHARGE_YPYE_CODE", type));
    }

    /** Next, cash, the exact amount: returns the receipt. */
    private ContainFragmentActivity payCash(ChargeCenterActivity center, String amount) throws InterruptedException {
        center.findViewById(R.id.btnNext).performClick();
        ChargeConfirmActivity confirm = open(ChargeConfirmActivity.class, waitStarted(ChargeConfirmActivity.class));
        chooseChannel(confirm, 0);
        clickItem(ShadowDialog.getLatestDialog(), amount);
        return open(ContainFragmentActivity.class, waitStarted(ContainFragmentActivity.class));
    }

    private void chooseChannel(ChargeConfirmActivity confirm, int index) throws InterruptedException {
        // The pause gives the confirm page time before its channel list is read.
        pump(900);
        ListView channels = confirm.findViewById(R.id.paychannelView).findViewById(R.id.listView);
        channels.performItemClick(channels.getChildAt(index), index, index);
        pump(300);
    }

    private void clickItem(Dialog dialog, String text) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The matching text view must be a direct child of an `AbsListView`; its position there is
        // what the item click reports.
        AbsListView list = (AbsListView) found.get(0).getParent();
        int position = list.getPositionForView(found.get(0));
        list.performItemClick(found.get(0), position, position);
        pump(1500);
    }

    /** The bill months the charge centre lists in arrears for its item-th charge. */
    private List<String> months(int item) {
        List<String> months = new ArrayList<>();
        for (CommonChargeMonthArrea arrea : ChargeCache.getInstance().getCommonCharges().get(item).getArreaList()) {
            months.add(arrea.getBiiDate());
        }
        return months;
    }

    private List<String> months(ChargeCenterActivity center, int item) {
        return months(item);
    }

    private static List<String> list(String... values) {
        return new ArrayList<>(java.util.Arrays.asList(values));
    }

    private String toast() {
        StringBuilder text = new StringBuilder();
        texts(ShadowToast.getLatestToast().getView(), text);
        // `texts` wraps each text in brackets, so they are removed here to compare with the plain
        // message; any brackets inside the message are removed too.
        return text.toString().replace("[", "").replace("]", "");
    }
}
