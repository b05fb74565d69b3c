/*
 * Tests the property information screens against figures drawn from the seeded backend store.
 * These include company totals, a plot's collected amount, owners, employees, charge rules, income
 * within a date range, owner search with arrears and an SMS reminder, greetings, and a city
 * picker. amount turns a displayed figure into a two-decimal BigDecimal, and seededPaid sums the
 * paid amounts of bill lines, so screen and store are compared as equal numbers rather than as
 * text. openInfo enters from a home grid cell, while openPlot opens a plot detail directly with
 * the extras the plot list sends.
 */
package net.jalmenix.collect.propertyinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import backend.Store;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.ContainFragmentActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.charge.ChargeCenterActivity;
import net.jalmenix.collect.main.charge.arrearages.ArrearagesStatisticsActivity;
import net.jalmenix.collect.main.cusmanger.CustChooseActivity;
import net.jalmenix.collect.main.cusmanger.bean.CustChooseBean;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.main.sidebar.Dialogs;
import net.jalmenix.collect.main.sidebar.personalinfo.NonSelfInfoActivity;
import net.jalmenix.collect.propertyinfo.citychoose.InfoChooseCityActivity;
import net.jalmenix.collect.propertyinfo.service.OwnerServiceActivity;
import net.jalmenix.collect.propertyinfo.service.SendBlessingsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Map;

public class PropertyInfoTest extends AppTest {

    static BigDecimal amount(TextView view) {
        // Keeps only digits, points and minus signs, so "¥1,234.5" becomes 1234.50; text with no
        // digits throws NumberFormatException, and more than two decimals throws
        // ArithmeticException from setScale.
        return new BigDecimal(view.getText().toString().replaceAll("[^0-9.-]", "")).setScale(2);
    }

    BigDecimal seededPaid(String cid) {
        // Starting at scale 2 keeps the sum at scale 2 as long as each Store.money value has two
        // decimals, so assertEquals, which uses BigDecimal.equals and so compares scale too, can
        // match amount's output.
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (Map<String, Object> line : backend().store().list("billLine")) {
            // A null cid counts every bill line; otherwise only lines of that plot are summed.
            if (cid == null || cid.equals(line.get("cid"))) {
                sum = sum.add(Store.money(line.get("paidDetailAmount")));
            }
        }
        return sum;
    }

    private InfoActivity openInfo() throws Exception {
        GridMainActivity home = loginManager();
        GridView grid = home.findViewById(R.id.mainGridView);
        // Position and id 1 select the second cell of the home grid.
        grid.performItemClick(null, 1, 1);
        InfoActivity info = open(InfoActivity.class, waitStarted(InfoActivity.class));
        pump(1500);
        return info;
    }

    /** The plot detail as the plot list opens it. */
    private InfoPlotDetailNewActivity openPlot(String plotId) throws Exception {
        loginManager();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoPlotDetailNewActivity.class);
        intent.putExtra("plotId", plotId);
        intent.putExtra("extra_company_id", "C001");
        InfoPlotDetailNewActivity detail = open(InfoPlotDetailNewActivity.class, intent);
        pump(1000);
        return detail;
    }

    /** The texts of all of a list's rows, also those below the screen. */
    static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Appends every row's text in adapter order into one string, so callers check it with
            // contains.
            texts(list.getAdapter().getView(i, null, list), sb);
        }
        return sb.toString();
    }

    @Test
    public void homeGridOpensInfoWithCompanyTotalsOfTheStoredPayments() throws Exception {
        InfoActivity info = openInfo();
        assertEquals(seededPaid(null), amount((TextView) info.findViewById(R.id.tv_total_amount)));
        // The community, company and house counts are fixed numbers of the seeded data.
        assertEquals("2", ((TextView) info.findViewById(R.id.tv_num_community)).getText().toString());
        assertEquals("1", ((TextView) info.findViewById(R.id.tv_num_company)).getText().toString());
        assertEquals("16", ((TextView) info.findViewById(R.id.tv_num_house)).getText().toString());
    }

    @Test
    public void plotCollectedFigureRisesByAPaidCharge() throws Exception {
        InfoPlotDetailNewActivity detail = openPlot("P001");
        Intent intent = detail.getIntent();
        TextView collected = detail.findViewById(R.id.tv_collected);
        BigDecimal before = amount(collected);
        assertEquals(seededPaid("P001"), before);

        // A charge is paid the way the charging calls settle a bill line.
        Map<String, Object> line;
        // The three fields are changed while holding the store's monitor, so any code
        // synchronizing on the store sees the line either unpaid or fully paid.
        synchronized (backend().store()) {
            line = backend().store().first("billLine", "cid", "P001", "paymentStatus", "01");
            line.put("paidDetailAmount", line.get("paymentAmount"));
            line.put("arreasAmount", "0.00");
            line.put("paymentStatus", "02");
        }
        // Reopening with the same intent creates a fresh detail, which reads the plot's figures
        // again.
        detail = open(InfoPlotDetailNewActivity.class, intent);
        pump(1000);
        // The collected figure must rise by the line's full paymentAmount; this holds only while
        // that line's paidDetailAmount was zero before, because seededPaid already counted its old
        // value.
        assertEquals(before.add(Store.money(line.get("paymentAmount"))), amount((TextView) detail.findViewById(R.id.tv_collected)));
    }

    @Test
    public void ownerServiceSendsBirthdayGreetings() throws Exception {
        GridMainActivity home = loginManager();
        home.findViewById(R.id.ownerServer).performClick();
        OwnerServiceActivity service = open(OwnerServiceActivity.class, waitStarted(OwnerServiceActivity.class));
        pump(1000);
        service.findViewById(R.id.tv_wish).performClick();
        SendBlessingsActivity bless = open(SendBlessingsActivity.class, waitStarted(SendBlessingsActivity.class));
        int before = backend().store().list("notice").size();
        bless.findViewById(R.id.btn_send_blessing).performClick();
        pump(1500);
        // Sending must store exactly one new notice and then hide the button so it cannot be sent
        // twice.
        assertEquals(before + 1, backend().store().list("notice").size());
        assertEquals(View.GONE, bless.findViewById(R.id.btn_send_blessing).getVisibility());
    }

    @Test
    public void plotListShowsTheCompanysPlotsAndOpensTheTappedOne() throws Exception {
        openInfo().findViewById(R.id.layout_community).performClick();
        ContainFragmentActivity page = open(ContainFragmentActivity.class, waitStarted(ContainFragmentActivity.class));
        pump(1000);
        ListView plots = ((PullToRefreshListView) page.findViewById(R.id.lv_plot)).getRefreshableView();
        String shown = rows(plots);
        assertTrue(shown, shown.contains("[青松花园]") && shown.contains("[翠湖苑]"));
        // Position 1 is expected to open plot P001.
        plots.performItemClick(null, 1, 1);
        assertEquals("P001", waitStarted(InfoPlotDetailNewActivity.class).getStringExtra("plotId"));
    }

    @Test
    public void plotArrearsLineOpensTheArrearsStatistics() throws Exception {
        InfoPlotDetailNewActivity detail = openPlot("P001");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_content).getVisibility());
        detail.findViewById(R.id.ll_content).performClick();
        assertEquals("P001", waitStarted(ArrearagesStatisticsActivity.class).getStringExtra("extra_plot_id"));
    }

    @Test
    public void plotEmployeesAreListed() throws Exception {
        // Seeds an employee of company C001 on plot P002 with an empty name, whose department and
        // post must then appear in the list as "(保安部-门岗)".
        backend().store().put("employee", Store.rec("eid", "E009", "rId", "E009", "mobile", "13800000009",
                "name", "", "companyID", "C001", "cids", "P002", "depName", "保安部", "posName", "门岗"));
        openPlot("P002").findViewById(R.id.ll_employee_num).performClick();
        InfoEmployeeListActivity employees = open(InfoEmployeeListActivity.class, waitStarted(InfoEmployeeListActivity.class));
        pump(1000);
        String shown = rows(employees.findViewById(R.id.staffList));
        assertTrue(shown, shown.contains("王芳") && shown.contains("张明") && !shown.contains("李强") && shown.contains("[(保安部-门岗)]"));
        employees.<ListView>findViewById(R.id.staffList).performItemClick(null, 1, 1);
        Intent chat = waitStarted(NonSelfInfoActivity.class);
        // The tapped row must pass both ids of one stored employee: extra_user_id has to equal the
        // rId of the employee named by extra_eid.
        assertEquals(backend().store().get("employee", chat.getStringExtra("extra_eid")).get("rId"), chat.getStringExtra("extra_user_id"));
    }

    @Test
    public void branchCompanyOpensItsDetailAndIntro() throws Exception {
        openInfo().findViewById(R.id.layout_company).performClick();
        ContainFragmentActivity page = open(ContainFragmentActivity.class, waitStarted(ContainFragmentActivity.class));
        ListView companies = ((PullToRefreshListView) page.findViewById(R.id.lv_company)).getRefreshableView();
        assertTrue(rows(companies), rows(companies).contains("[青松物业江宁分公司]"));
        // Position 2 is expected to open the branch company C002.
        companies.performItemClick(null, 2, 2);
        Intent intent = waitStarted(InfoComDetailActivity.class);
        assertEquals("C002", intent.getStringExtra("extra_company_id"));
        open(InfoComDetailActivity.class, intent).findViewById(R.id.tv_company_intro).performClick();
        InfoCompanyIntroActivity intro = open(InfoCompanyIntroActivity.class, waitStarted(InfoCompanyIntroActivity.class));
        assertTrue(texts(intro), texts(intro).contains("江宁片区的物业服务"));
    }

    @Test
    public void accountsShowTheBillIncomePaidWithinTheChosenRange() throws Exception {
        openInfo().findViewById(R.id.layout_total_amount).performClick();
        InfoAccountsActivity accounts = open(InfoAccountsActivity.class, waitStarted(InfoAccountsActivity.class));
        // The initial date range holds no paid bill income, so the figure starts at 0.00.
        assertEquals(BigDecimal.ZERO.setScale(2), amount((TextView) accounts.findViewById(R.id.tv_bill_amount)));
        accounts.findViewById(R.id.tv_start_time).performClick();
        Dialogs.pickDate(2024, 6, 1);
        pump(1000);
        // Bill lines count as paid at the end of their period; the range is June 2024 now.
        String cid = UserInfo.getInstance().getCid();
        BigDecimal june = BigDecimal.ZERO.setScale(2);
        for (Map<String, Object> line : backend().store().find("billLine", "startDate", "20240601")) {
            // With an empty cid every line dated 20240601 counts; otherwise only that plot's lines
            // do, and other lines add zero.
            june = june.add(cid.isEmpty() || cid.equals(line.get("cid")) ? Store.money(line.get("paidDetailAmount")) : BigDecimal.ZERO);
        }
        // Rules out an empty match: with no paid lines in the range both sides would be 0.00 and
        // the check below would pass for nothing.
        assertTrue(june.signum() > 0);
        assertEquals(june, amount((TextView) accounts.findViewById(R.id.tv_bill_amount)));
    }

    @Test
    public void plotOwnersAreListed() throws Exception {
        openPlot("P001").findViewById(R.id.ll_property_num).performClick();
        InfoPropertyActivity owners = open(InfoPropertyActivity.class, waitStarted(InfoPropertyActivity.class));
        pump(1000);
        String shown = rows(((PullToRefreshListView) owners.findViewById(R.id.lv_contact)).getRefreshableView());
        int count = 0;
        // Every stored owner of P001 must appear in the list, and the shown total must equal their
        // count.
        for (Map<String, Object> owner : backend().store().find("owner", "cid", "P001")) {
            assertTrue(shown, shown.contains("[" + owner.get("name") + "]"));
            count++;
        }
        assertEquals(String.valueOf(count), ((TextView) owners.findViewById(R.id.tv_total)).getText().toString());
    }

    @Test
    public void plotChargeRulesAreListed() throws Exception {
        openPlot("P001").findViewById(R.id.tv_rule).performClick();
        InfoRuleActivity rules = open(InfoRuleActivity.class, waitStarted(InfoRuleActivity.class));
        pump(1000);
        String shown = texts(rules);
        assertTrue(shown, shown.contains("2.50") && shown.contains("0.30"));
    }

    @Test
    public void ownerSearchOpensTheDetailWithArrearsAndUrgesPaymentBySms() throws Exception {
        Map<String, Object> unpaid = backend().store().first("billLine", "cid", "P001", "paymentStatus", "01");
        String hid = String.valueOf(unpaid.get("hid"));
        Map<String, Object> house = backend().store().get("house", hid);
        BigDecimal arrears = BigDecimal.ZERO.setScale(2);
        // The expected arrears add arreasAmount over all bill lines of that house, not only over
        // the first unpaid line that chose it.
        for (Map<String, Object> line : backend().store().find("billLine", "hid", hid)) {
            arrears = arrears.add(Store.money(line.get("arreasAmount")));
        }
        loginManager().findViewById(R.id.ownerServer).performClick();
        open(OwnerServiceActivity.class, waitStarted(OwnerServiceActivity.class)).findViewById(R.id.tv_search).performClick();
        OwnerListActivity owners = open(OwnerListActivity.class, waitStarted(OwnerListActivity.class));
        EditText search = owners.findViewById(R.id.et_search);
        search.setText(house.get("ownerName").toString());
        // The search runs from the keyboard's search action, and the owner's name must match
        // exactly one owner.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pump(1000);
        assertEquals("1", ((TextView) owners.findViewById(R.id.tv_total)).getText().toString());
        ((PullToRefreshListView) owners.findViewById(R.id.lv_contact)).getRefreshableView().performItemClick(null, 1, 1);
        OwnerDetialActivity detail = open(OwnerDetialActivity.class, waitStarted(OwnerDetialActivity.class));
        pump(1000);
        assertEquals(arrears, amount((TextView) detail.findViewById(R.id.tv_arrearages_money)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_fix).getVisibility());
        detail.findViewById(R.id.tv_message).performClick();
        pump(1500);
        // The SMS reminder must store a notice of type "02" for that house and leave P001's usable
        // quota count at 99.
        assertEquals("02", backend().store().first("notice", "hid", hid).get("type"));
        assertEquals("99", backend().store().get("sendQuota", "P001").get("canuseCount"));
        // The manager's role grants the code that charging from the detail asks for.
        detail.findViewById(R.id.tv_collect).performClick();
        waitStarted(ChargeCenterActivity.class);
    }

    @Test
    public void payCityPickerHandsBackTheTappedCityWithItsCode() throws Exception {
        loginManager();
        CustChooseActivity filter = open(CustChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustChooseActivity.class).putExtra("extra_type", "01"));
        filter.findViewById(R.id.rlCityView).performClick();
        Intent request = waitStarted(InfoChooseCityActivity.class);
        InfoChooseCityActivity picker = open(InfoChooseCityActivity.class, request);
        ((ListView) picker.findViewById(R.id.lv_listview)).performItemClick(null, 0, 0);
        // The picker's own result code and intent are delivered by hand to the filter screen that
        // started it.
        shadowOf(filter).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("北京市", ((TextView) filter.findViewById(R.id.tvCity)).getText().toString());
        filter.findViewById(R.id.btn_confirm).performClick();
        CustChooseBean chosen = (CustChooseBean) shadowOf(filter).getResultIntent().getSerializableExtra(BeanTableNames.custChooseTableName);
        // Confirming the filter returns a CustChooseBean whose city id is the code of the tapped
        // city, 110100.
        assertEquals("110100", chosen.getCityId());
    }
}
