/*
 * Logs in a user whose drawer's first item opens the subscription list, and checks a theme and an
 * estate name the list shows. It then buys theme row 2, whose page totals 99.00, by Alipay. The
 * test expects the confirmation toast, a service order for E003 with status "01" and exactly one
 * subscription record for E003.
 */
package net.jalmenix.collect.main.charge.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;
import net.jalmenix.collect.main.charge.performance.ChargeScreenTest;
import net.jalmenix.collect.main.firstpage.GridMainActivity;

import org.junit.Test;

public class DataSubscribeTest extends ChargeScreenTest {

    @Test
    public void theDrawerListsTheSubscriptionsAndABuyWaitsForItsOnlinePayment() throws Exception {
        GridMainActivity home = login("13800000003", "123456");
        ListView menu = home.findViewById(R.id.left_menuListView);
        menu.performItemClick(row(menu, 0), 0, 0);
        DataSubscribeActivity list = open(DataSubscribeActivity.class, waitStarted(DataSubscribeActivity.class));
        String shown = texts(list);
        assertTrue(shown, shown.contains("[小区欠费统计情况]") && shown.contains("[青松物业服务有限公司.翠湖苑]"));

        ListView themes = ((PullToRefreshListView) list.findViewById(R.id.list_view)).getRefreshableView();
        themes.performItemClick(row(themes, 2), 2, 2);
        SubscribeActivity subscribe = open(SubscribeActivity.class, waitStarted(SubscribeActivity.class));
        assertTrue(texts(subscribe), texts(subscribe).contains("共99.00元"));
        subscribe.findViewById(R.id.aliChooseView).performClick();
        // This pump is longer than the others in these tests, so that the Alipay choice can
        // produce its toast before it is read.
        pump(1500);
        assertEquals("[支付结果确认中]", toast());
        assertEquals("01", backend().store().find("serviceOrder", "eid", "E003").get(0).get("payStatus"));
        assertEquals(1, backend().store().find("subscription", "eid", "E003").size());
    }
}
