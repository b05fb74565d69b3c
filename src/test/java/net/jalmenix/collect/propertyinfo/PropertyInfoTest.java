package net.jalmenix.collect.propertyinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import backend.Store;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.propertyinfo.service.OwnerServiceActivity;
import net.jalmenix.collect.propertyinfo.service.SendBlessingsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Map;

public class PropertyInfoTest extends AppTest {

    static BigDecimal amount(TextView view) {
        return new BigDecimal(view.getText().toString().replaceAll("[^0-9.-]", "")).setScale(2);
    }

    BigDecimal seededPaid(String cid) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (Map<String, Object> line : backend().store().list("billLine")) {
            if (cid == null || cid.equals(line.get("cid"))) {
                sum = sum.add(Store.money(line.get("paidDetailAmount")));
            }
        }
        return sum;
    }

    @Test
    public void homeGridOpensInfoWithCompanyTotalsOfTheStoredPayments() throws Exception {
        GridMainActivity home = loginManager();
        GridView grid = home.findViewById(R.id.mainGridView);
        grid.performItemClick(null, 1, 1);
        InfoActivity info = open(InfoActivity.class, waitStarted(InfoActivity.class));
        pump(1500);
        assertEquals(seededPaid(null), amount((TextView) info.findViewById(R.id.tv_total_amount)));
        assertEquals("2", ((TextView) info.findViewById(R.id.tv_num_community)).getText().toString());
        assertEquals("1", ((TextView) info.findViewById(R.id.tv_num_company)).getText().toString());
        assertEquals("16", ((TextView) info.findViewById(R.id.tv_num_house)).getText().toString());
    }

    @Test
    public void plotCollectedFigureRisesByAPaidCharge() throws Exception {
        loginManager();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoPlotDetailNewActivity.class);
        intent.putExtra("plotId", "P001");
        intent.putExtra("extra_company_id", "C001");
        InfoPlotDetailNewActivity detail = open(InfoPlotDetailNewActivity.class, intent);
        pump(1000);
        TextView collected = detail.findViewById(R.id.tv_collected);
        BigDecimal before = amount(collected);
        assertEquals(seededPaid("P001"), before);

        // A charge is paid the way the charging calls settle a bill line.
        Map<String, Object> line;
        synchronized (backend().store()) {
            line = backend().store().first("billLine", "cid", "P001", "paymentStatus", "01");
            line.put("paidDetailAmount", line.get("paymentAmount"));
            line.put("arreasAmount", "0.00");
            line.put("paymentStatus", "02");
        }
        detail = open(InfoPlotDetailNewActivity.class, intent);
        pump(1000);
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
        assertEquals(before + 1, backend().store().list("notice").size());
        assertEquals(View.GONE, bless.findViewById(R.id.btn_send_blessing).getVisibility());
    }
}
