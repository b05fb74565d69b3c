/*
 * Exercises the customer management screens: adding a customer with its choosers and contacts, the
 * contact limit and required fields, editing, deleting, contact paging, follow-up records,
 * filters, and the city and area choosers. Screens that return data are opened by waiting for
 * their start intent; their result is then handed back with answer, whose arguments here are
 * caller, request, then started screen. pickMenu reaches the seeded customer's detail and opens
 * its top-right menu. Entry 0 edits the customer, 1 deletes it, 2 adds a contact and 3 adds a
 * follow-up. Lists and buttons inside dialogs are found by searching the latest dialog's view tree
 * for the first view of a type.
 */
package net.jalmenix.collect.main.cusmanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Store;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.main.charge.owner.ElecAccountRechargeActivity;
import net.jalmenix.collect.main.check.ApprovalsTest;
import net.jalmenix.collect.main.sidebar.Dialogs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CustomersTest extends AppTest {

    @Test
    public void customerAddedWithAContactIsListedWithIt() throws Exception {
        // Starts from the home tile as the manager.
        loginManager().findViewById(R.id.layout_customer).performClick();
        CustManagerActivity manager = open(CustManagerActivity.class, waitStarted(CustManagerActivity.class));
        manager.findViewById(R.id.llCustAdd).performClick();
        AddCustActivity add = open(AddCustActivity.class, waitStarted(AddCustActivity.class));
        ((EditText) add.findViewById(R.id.et_cust_name)).setText("远航物流有限公司");
        ((EditText) add.findViewById(R.id.et_company_address)).setText("港湾路6号");
        // Source, industry and status each open a dialog list, and the first entry is picked in
        // each.
        for (int chooser : new int[] {R.id.ll_cust_source, R.id.ll_cust_industry, R.id.ll_cust_status}) {
            add.findViewById(chooser).performClick();
            pick(0);
            pump(100);
        }
        add.findViewById(R.id.ll_cust_area).performClick();
        Intent cityRequest = waitStarted(ChooseCityActivity.class);
        ChooseCityActivity city = open(ChooseCityActivity.class, cityRequest);
        ((ListView) city.findViewById(R.id.lv_area_choose)).performItemClick(null, 2, 2);
        ((ListView) city.findViewById(R.id.lv_area_choose)).performItemClick(null, 1, 1);
        // Argument order here is caller, request, then started screen.
        answer(add, cityRequest, city);
        add.findViewById(R.id.btn_add_cust).performClick();
        Intent request = waitStarted(AddContactPersonActivity.class);
        AddContactPersonActivity person = open(AddContactPersonActivity.class, request);
        ((EditText) person.findViewById(R.id.et_contact_name)).setText("钱进");
        ((EditText) person.findViewById(R.id.et_contact_phone)).setText("13600000001");
        person.findViewById(R.id.topbar_righttext).performClick();
        // Handing the contact screen's result back gives the new contact to the form.
        shadowOf(add).receiveResult(request, shadowOf(person).getResultCode(), shadowOf(person).getResultIntent());
        pump(200);
        assertTrue(texts(add), texts(add).contains("[钱进]"));
        add.findViewById(R.id.topbar_righttext).performClick();
        pump(1500);
        assertTrue(add.isFinishing());

        manager.findViewById(R.id.llCustQuery).performClick();
        CustListActivity list = open(CustListActivity.class, waitStarted(CustListActivity.class));
        // The list shows the new customer beside the seeded one. Row 0 is the new customer, whose
        // detail lists the contact.
        assertTrue(texts(list), texts(list).contains("[远航物流有限公司]") && texts(list).contains("[金桥科技有限公司]"));
        ApprovalsTest.clickRow(list, R.id.listview, 0);
        CustDeitalActivity detail = open(CustDeitalActivity.class, waitStarted(CustDeitalActivity.class));
        assertTrue(texts(detail), texts(detail).contains("[钱进]"));
    }

    @Test
    public void theEleventhContactIsRefusedByTheScreen() throws Exception {
        loginManager();
        AddCustActivity add = open(AddCustActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCustActivity.class).putExtra("extra_type", "add"));
        // Ten contacts are fed straight in as results without filling the contact screen, with
        // names and mobiles made distinct by i.
        for (int i = 0; i < 10; i++) {
            add.findViewById(R.id.btn_add_cust).performClick();
            // Each click is paired with one started contact screen before its result comes back.
            Intent request = waitStarted(AddContactPersonActivity.class);
            shadowOf(add).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("extra_conduct",
                    new CustContactBean("联系人" + i, "1360000000" + i, "", "", "")));
        }
        // The eleventh click is refused with a toast and starts no contact screen.
        add.findViewById(R.id.btn_add_cust).performClick();
        pump(200);
        StringBuilder toast = new StringBuilder();
        // The overload taking a builder collects the toast view's text.
        texts(ShadowToast.getLatestToast().getView(), toast);
        assertEquals("[最多添加十条联系人]", toast.toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void customerWithoutNameOrAddressIsNotSent() throws Exception {
        loginManager();
        AddCustActivity add = open(AddCustActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCustActivity.class).putExtra("extra_type", "add"));
        // An empty form stops at the name check. With a name filled in, it stops at the address,
        // so the name is checked first.
        add.findViewById(R.id.topbar_righttext).performClick();
        pump(200);
        assertEquals("[请输入客户名称]", Dialogs.toast());
        ((EditText) add.findViewById(R.id.et_cust_name)).setText("远航物流有限公司");
        add.findViewById(R.id.topbar_righttext).performClick();
        pump(200);
        assertEquals("[请输入公司地址]", Dialogs.toast());
    }

    /** Opens the seeded customer's detail from home, and picks its own menu's entry index. */
    CustDeitalActivity pickMenu(int index) throws Exception {
        loginManager().findViewById(R.id.layout_customer).performClick();
        open(CustManagerActivity.class, waitStarted(CustManagerActivity.class)).findViewById(R.id.llCustQuery).performClick();
        CustListActivity list = open(CustListActivity.class, waitStarted(CustListActivity.class));
        ApprovalsTest.clickRow(list, R.id.listview, 0);
        CustDeitalActivity detail = open(CustDeitalActivity.class, waitStarted(CustDeitalActivity.class));
        detail.findViewById(R.id.topbar_rightimage).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.listView)).performItemClick(null, index, index);
        pump(200);
        return detail;
    }

    @Test
    public void contactWithoutNameOrMobileIsNotSent() throws Exception {
        // Menu entry 2 opens an empty contact form for the seeded customer.
        pickMenu(2);
        AddContactPersonActivity person = open(AddContactPersonActivity.class, waitStarted(AddContactPersonActivity.class));
        person.findViewById(R.id.topbar_righttext).performClick();
        pump(800);
        assertEquals("[请输入联系人姓名]", Dialogs.toast());
        ((EditText) person.findViewById(R.id.et_contact_name)).setText("孙丽");
        person.findViewById(R.id.topbar_righttext).performClick();
        pump(800);
        assertEquals("[请输入手机号]", Dialogs.toast());
        // Neither refused attempt reached the store.
        assertNull(backend().store().first("contact", "concactsName", "孙丽"));
    }

    @Test
    public void contactPageThatFailedToLoadIsLoadedOnTheNextPull() throws Exception {
        // Adds twenty contacts, numbered 10 to 29, to the seeded customer directly in the store
        // before logging in.
        Object encustNo = backend().store().first("customer", "encustName", "金桥科技有限公司").get("encustNo");
        for (int i = 10; i < 30; i++) {
            backend().store().put("contact", Store.rec("concactsNo", "", "encustNo", encustNo, "concactsName", "联系人" + i,
                    "mobile", "136000000" + i, "sex", "", "dept", "", "position", ""));
        }
        loginManager();
        CustListActivity list = open(CustListActivity.class);
        ApprovalsTest.clickRow(list, R.id.listview, 0);
        CustDeitalActivity detail = open(CustDeitalActivity.class, waitStarted(CustDeitalActivity.class));
        PullToRefreshListView contacts = detail.findViewById(R.id.lv_contact);
        ListView rows = contacts.getRefreshableView();
        // The first page holds twenty rows.
        assertEquals(20, rows.getCount() - rows.getHeaderViewsCount());
        int port = backend().getPort();
        // With the backend stopped this pull fails. Restarting on the same port keeps the address
        // the app already uses.
        backend().stop();
        assertTrue(contacts.triggerPull(false));
        pump(1000);
        backend().start(port);
        assertTrue(contacts.triggerPull(false));
        pump(1000);
        // The next pull brings the remaining row, 21 in all, so the page that failed was not
        // skipped.
        assertEquals(21, rows.getCount() - rows.getHeaderViewsCount());
    }

    @Test
    public void customerOpenedFromChatThatIsGoneShowsNoPages() throws Exception {
        loginManager();
        // C999 names no customer in the store.
        CustDeitalActivity detail = open(CustDeitalActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CustDeitalActivity.class).putExtra("extra_from", "chat_detail").putExtra("extra_design_id", "C999"));
        // the contact tab, as tapping it in the segment control turns the pager
        ViewPager pager = detail.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        pump(200);
        // Turning to the contact page leaves the pager with no adapter.
        assertNull(pager.getAdapter());
    }

    @Test
    public void editedCustomerShowsItsNewAddress() throws Exception {
        CustDeitalActivity detail = pickMenu(0);
        Intent request = waitStarted(AddCustActivity.class);
        AddCustActivity edit = open(AddCustActivity.class, request);
        // The edit form opens with the name locked, and only the address is changed.
        assertFalse(edit.findViewById(R.id.et_cust_name).isEnabled());
        ((EditText) edit.findViewById(R.id.et_company_address)).setText("金桥路88号");
        edit.findViewById(R.id.topbar_righttext).performClick();
        pump(1500);
        answer(detail, request, edit);
        // The detail finishes once it gets the edit result; reopening the customer shows the new
        // address.
        assertTrue(detail.isFinishing());
        CustListActivity list = open(CustListActivity.class);
        ApprovalsTest.clickRow(list, R.id.listview, 0);
        detail = open(CustDeitalActivity.class, waitStarted(CustDeitalActivity.class));
        assertTrue(texts(detail), texts(detail).contains("[金桥路88号]"));
    }

    /** Picks row index of the latest dialog's list. */
    static void pick(int index) {
        // Takes the first ListView in the latest dialog's view tree; index serves as both position
        // and id.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(root, ListView.class).performItemClick(null, index, index);
    }

    /**
     * Depth-first, pre-order search. The view itself is tested before its children, children are
     * visited in index order, and the first match is returned. A non-group view that does not
     * match, or a tree with no match, gives null.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void deletedCustomerLeavesTheList() throws Exception {
        CustDeitalActivity detail = pickMenu(1);
        // The delete confirmation's buttons share the parent of the first Button found, and the
        // last of them is clicked.
        ViewGroup buttons = (ViewGroup) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class).getParent();
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        pump(1500);
        assertTrue(detail.isFinishing());
        CustListActivity list = open(CustListActivity.class);
        assertTrue(texts(list), !texts(list).contains("金桥科技有限公司"));
    }

    @Test
    public void addedFollowUpIsInTheRecords() throws Exception {
        pickMenu(3);
        AddCustFollowActivity add = open(AddCustFollowActivity.class, waitStarted(AddCustFollowActivity.class));
        // Contact, way and summary each open a dialog list. Contact and way take entry 0; summary
        // takes entry 2.
        add.findViewById(R.id.tv_follow_contact).performClick();
        pick(0);
        add.findViewById(R.id.tv_follow_way).performClick();
        pick(0);
        add.findViewById(R.id.tv_follow_summary).performClick();
        pick(2);
        add.findViewById(R.id.tv_follow_time).performClick();
        pump(1000);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(100);
        ((EditText) add.findViewById(R.id.et_follow_detail)).setText("商谈续约方案");
        add.findViewById(R.id.topbar_righttext).performClick();
        pump(1500);
        assertTrue(add.isFinishing());

        CustFollowRecordActivity records = open(CustFollowRecordActivity.class);
        String shown = texts(records);
        // The records list shows the customer, the picked contact and the picked way.
        assertTrue(shown, shown.contains("[金桥科技有限公司]") && shown.contains("[赵刚]") && shown.contains("[电话]"));
    }

    /** Hands the result of the screen started by request back to caller. */
    static void answer(Activity caller, Intent request, Activity started) {
        // Unlike ApprovalsTest.answer, the request comes second here.
        shadowOf(caller).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    @Test
    public void followFilterFromAnEarlierDateShowsOlderRecords() throws Exception {
        loginManager();
        CustFollowRecordActivity records = open(CustFollowRecordActivity.class);
        // Without a filter, the record naming 赵刚 is not listed.
        assertFalse(texts(records), texts(records).contains("[赵刚]"));
        records.findViewById(R.id.topbar_righttext).performClick();
        Intent request = waitStarted(CustFollowChooseActivity.class);
        CustFollowChooseActivity filter = open(CustFollowChooseActivity.class, request);
        filter.findViewById(R.id.tv_start_time).performClick();
        pump(1000);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 5 is the sixth month. The start date moves back
        // far enough to take in the older record.
        picker.updateDate(2024, 5, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(100);
        filter.findViewById(R.id.btn_confirm).performClick();
        answer(records, request, filter);
        pump(1000);
        assertTrue(texts(records), texts(records).contains("[赵刚]"));
    }

    @Test
    public void customerStatusFilterLeavesOthersOut() throws Exception {
        loginManager();
        CustListActivity list = open(CustListActivity.class);
        assertTrue(texts(list), texts(list).contains("[金桥科技有限公司]"));
        list.findViewById(R.id.tv_right).performClick();
        Intent request = waitStarted(CustChooseActivity.class);
        CustChooseActivity filter = open(CustChooseActivity.class, request);
        ((GridView) filter.findViewById(R.id.custStatusGrid)).performItemClick(null, 1, 1);
        filter.findViewById(R.id.btn_confirm).performClick();
        answer(list, request, filter);
        pump(1000);
        assertFalse(texts(list), texts(list).contains("金桥科技有限公司"));
    }

    @Test
    public void cityChooserHandsBackTheProvinceAndCityTapped() throws Exception {
        loginManager();
        AddCustActivity add = open(AddCustActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCustActivity.class).putExtra("extra_type", "add"));
        add.findViewById(R.id.ll_cust_area).performClick();
        Intent request = waitStarted(ChooseCityActivity.class);
        ChooseCityActivity chooser = open(ChooseCityActivity.class, request);
        ListView rows = (ListView) chooser.findViewById(R.id.lv_area_choose);
        // The same list shows provinces first and, after a tap, the cities of the province picked.
        rows.performItemClick(null, 2, 2);
        rows.performItemClick(null, 1, 1);
        answer(add, request, chooser);
        assertEquals("广东省深圳市", ((TextView) add.findViewById(R.id.tv_cust_area)).getText().toString());
    }

    @Test
    public void areaChooserHandsBackTheProvinceCityAndAreaTapped() throws Exception {
        loginManager();
        ElecAccountRechargeActivity recharge = open(ElecAccountRechargeActivity.class);
        recharge.findViewById(R.id.ll_goods_area).performClick();
        Intent request = waitStarted(ChooseAreaActivity.class);
        ChooseAreaActivity chooser = open(ChooseAreaActivity.class, request);
        ListView rows = (ListView) chooser.findViewById(R.id.lv_area_choose);
        // Three taps pick province 0, city 0 and district 1, and the three names come back joined
        // into one text.
        rows.performItemClick(null, 0, 0);
        rows.performItemClick(null, 0, 0);
        rows.performItemClick(null, 1, 1);
        answer(recharge, request, chooser);
        assertEquals("北京市北京市朝阳区", ((TextView) recharge.findViewById(R.id.tv_goods_area)).getText().toString());
    }
}
