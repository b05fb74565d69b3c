/*
 * Checks that each entry point on the home screen opens the activity it should, logged in as the
 * manager after the init service has loaded the role config. The test clicks the nine home
 * buttons, one item of the more-charge sheet, the floating IM view, the first four grid items and
 * every drawer item. After each click, started() reads the intent that click queued and then
 * clears the rest, so every check sees only its own click. findList pulls the ListView out of the
 * sheet's dialog so its rows can be clicked.
 */
package net.jalmenix.collect.main.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.ContainFragmentActivity;
import net.jalmenix.collect.base.WebViewLoadActivity;
import net.jalmenix.collect.im.activity.ConversationListActivity;
import net.jalmenix.collect.main.carbind.PlateListActivity;
import net.jalmenix.collect.main.charge.BanListActivity;
import net.jalmenix.collect.main.charge.subscribe.DataSubscribeActivity;
import net.jalmenix.collect.main.check.CheckLaunchedActivity;
import net.jalmenix.collect.main.check.CheckListActivity;
import net.jalmenix.collect.main.cusmanger.CustManagerActivity;
import net.jalmenix.collect.main.door.OpenDoorListActivity;
import net.jalmenix.collect.main.fix.FixManageActivity;
import net.jalmenix.collect.main.order.OrderHomePageActivity;
import net.jalmenix.collect.main.sidebar.MyNewsActivity;
import net.jalmenix.collect.main.sidebar.SettingActivity;
import net.jalmenix.collect.main.sidebar.assets.AssetsAdministrationActivity;
import net.jalmenix.collect.main.sign.SignedListActivity;
import net.jalmenix.collect.main.wallet.WalletActivity;
import net.jalmenix.collect.main.willdo.WillDoInfosActivity;
import net.jalmenix.collect.main.workrecord.WorkRecordActivity;
import net.jalmenix.collect.propertyinfo.InfoActivity;
import net.jalmenix.collect.propertyinfo.service.OwnerServiceActivity;
import net.jalmenix.collect.service.AppInitService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

public class HomeEntriesTest extends AppTest {

    /**
     * Pumps 700 first so the click's start has been queued, keeps the first started intent and
     * then pops the rest (pumping 50 between polls) so leftovers can't answer the next check;
     * returns null when nothing started, so the caller's assertEquals fails showing the expected
     * class against null.
     */
    private String started() throws InterruptedException {
        pump(700);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            pump(50);
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void clickItem(AbsListView list, int position) {
        // The row view is built fresh by the adapter and never attached; the position is passed as
        // both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void eachHomeButtonGridItemAndDrawerItemOpensItsScreen() throws Exception {
        // The roles' functions come with the config file that the launcher's AppInitService loads.
        Robolectric.buildService(AppInitService.class).create().startCommand(0, 1);
        pump(1500);
        GridMainActivity home = loginManager();
        // Throws away whatever the login queued, so the first button's check sees only its own
        // start.
        started();
        // buttons and screens are parallel arrays of nine: entry i of one goes with entry i of the
        // other, so a reorder or insert must be made in both.
        int[] buttons = {R.id.noticeView, R.id.layout_collect_charge, R.id.layout_repair, R.id.layout_record,
                R.id.layout_apply, R.id.layout_check, R.id.layout_sign, R.id.layout_customer, R.id.ownerServer};
        Class<?>[] screens = {MyNewsActivity.class, BanListActivity.class, FixManageActivity.class,
                WorkRecordActivity.class, CheckLaunchedActivity.class, CheckListActivity.class,
                SignedListActivity.class, CustManagerActivity.class, OwnerServiceActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started());
        }

        home.findViewById(R.id.layout_more_charge).performClick();
        ListView sheet = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Position 3 of the sheet's list is the item expected to open ContainFragmentActivity.
        clickItem(sheet, 3);
        assertEquals(ContainFragmentActivity.class.getName(), started());

        View im = home.findViewById(R.id.moveImview);
        // A down and an up at the same point (10, 10) at time 0, so the movable view sees a tap
        // rather than a drag.
        im.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        im.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(ConversationListActivity.class.getName(), started());

        AbsListView grid = home.findViewById(R.id.mainGridView);
        // Grid positions 0 to 3, in this order.
        Class<?>[] gridScreens = {OrderHomePageActivity.class, InfoActivity.class, WalletActivity.class,
                WillDoInfosActivity.class};
        for (int i = 0; i < gridScreens.length; i++) {
            clickItem(grid, i);
            assertEquals(gridScreens[i].getName(), started());
        }

        // The drawer: each item shown (data subscription and doors show only where they apply)
        // opens its screen.
        home.findViewById(R.id.btn_left_menu).performClick();
        ListView drawer = home.findViewById(R.id.left_menuListView);
        Map<String, Class<?>> drawerScreens = new HashMap<>();
        drawerScreens.put("[数据订阅]", DataSubscribeActivity.class);
        drawerScreens.put("[车牌管理]", PlateListActivity.class);
        drawerScreens.put("[开门大吉]", OpenDoorListActivity.class);
        drawerScreens.put("[办公用品]", AssetsAdministrationActivity.class);
        drawerScreens.put("[加入我们]", WebViewLoadActivity.class);
        drawerScreens.put("[更多]", SettingActivity.class);
        // Only a lower bound, because the drawer's length depends on which role-dependent items
        // (data subscription, doors) are shown.
        assertTrue(drawer.getAdapter().getCount() >= 4);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            StringBuilder name = new StringBuilder();
            // The row's text as texts writes it, in brackets, is the key into drawerScreens; a
            // shown item with no key makes get return null and the test stop on a
            // NullPointerException instead of an assertion.
            texts(drawer.getAdapter().getView(i, null, drawer), name);
            clickItem(drawer, i);
            assertEquals(name.toString(), drawerScreens.get(name.toString()).getName(), started());
        }
    }

    /**
     * Depth-first over the view tree, children in index order; returns the first ListView met, or
     * null when there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
