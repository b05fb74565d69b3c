/*
 * Covers the asset screens as the manager: adding, listing, editing, deleting, holding and
 * returning, and looking up an asset by scanned or typed code. The addForm helper fills the
 * required fields through the real pickers and choosers. It passes each chooser's result back with
 * receiveResult and then settles, so the next click is accepted. The tests then check the backend
 * store directly. Records are found by name or by assetsId rather than by a fixed id.
 */
package net.jalmenix.collect.main.sidebar.assets;

import static net.jalmenix.collect.main.sidebar.Dialogs.clickRow;
import static net.jalmenix.collect.main.sidebar.Dialogs.pickItem;
import static net.jalmenix.collect.main.sidebar.Dialogs.settle;
import static net.jalmenix.collect.main.sidebar.Dialogs.tap;
import static net.jalmenix.collect.main.sidebar.Dialogs.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.main.check.ApprovalsTest;
import net.jalmenix.collect.main.workrecord.ChooseCompanyActivity;
import net.jalmenix.collect.main.workrecord.ChoosePlotActvity;
import net.jalmenix.collect.zxing.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

public class AssetsTest extends AppTest {

    @After
    public void settleClicks() {
        // Runs queued click re-enables after each test so a leftover guard cannot swallow the next
        // test's clicks.
        net.jalmenix.collect.main.sidebar.Dialogs.settle();
    }

    private static ListView rows(Activity screen, int id) {
        // The list's rows sit in the pull-to-refresh view's inner ListView.
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    /** Opens the list's "+" (the manager's right) and fills what the form checks. */
    private AssetsAddActivity addForm(AssetsAdministrationActivity list, String name) throws Exception {
        // The "+" is reached through the top bar's right image, which the helper's doc ties to the
        // manager role.
        list.findViewById(R.id.topbar_rightimage).performClick();
        AssetsAddActivity add = open(AssetsAddActivity.class, waitStarted(AssetsAddActivity.class));
        ((EditText) add.findViewById(R.id.tvAssetsName)).setText(name);
        add.findViewById(R.id.llTypeView).performClick();
        // Type and hold each take the first item of their sheet; after each pick, pickItem settles
        // the click work.
        pickItem(0);
        add.findViewById(R.id.llHoldView).performClick();
        pickItem(0);
        // The company and the plot are chosen in their choosers, as a user does.
        add.findViewById(R.id.llCompanyView).performClick();
        Intent pick = waitStarted(ChooseCompanyActivity.class);
        ChooseCompanyActivity companies = open(ChooseCompanyActivity.class, pick);
        assertTrue(texts(companies), texts(companies).contains("[青松物业]"));
        // Company row 0 must be the company checked just above, because the plot chooser and the
        // stored companyId depend on it.
        ApprovalsTest.clickRow(companies, R.id.lv_company, 0);
        shadowOf(add).receiveResult(pick, shadowOf(companies).getResultCode(), shadowOf(companies).getResultIntent());
        // The settle has to come before the next field's click; without it, the click guard would
        // ignore that click.
        settle();
        add.findViewById(R.id.llPlotView).performClick();
        pick = waitStarted(ChoosePlotActvity.class);
        ChoosePlotActvity plots = open(ChoosePlotActvity.class, pick);
        ApprovalsTest.clickRow(plots, R.id.lv_plot, 0);
        shadowOf(add).receiveResult(pick, shadowOf(plots).getResultCode(), shadowOf(plots).getResultIntent());
        settle();
        return add;
    }

    /** Picks the index of the detail's menu: 0 edit, 1 delete, 2 hold record. */
    private static void pickMenu(AssetsInfoActivity info, int index) {
        info.findViewById(R.id.topbar_rightimage).performClick();
        // The menu is a PopupWindow, so it is taken from the application shadow and not from the
        // dialogs.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.listView)).performItemClick(null, index, index);
    }

    @Test
    public void anAddedAssetIsListedAndItsReturnEndsTheHold() throws Exception {
        loginManager();
        AssetsAddActivity add = addForm(open(AssetsAdministrationActivity.class), "投影仪");
        // The user is picked from the company's employees.
        add.findViewById(R.id.llUserView).performClick();
        Intent pick = waitStarted(AssetsEmployeeActivity.class);
        AssetsEmployeeActivity employees = open(AssetsEmployeeActivity.class, pick);
        pump(1000);
        ((EditText) employees.findViewById(R.id.et_search)).setText("李强");
        // Row 1 of the staff list is expected to be the employee named in the search; the asset's
        // user comes from here.
        clickRow((ListView) employees.findViewById(R.id.staffList), 1);
        shadowOf(add).receiveResult(pick, shadowOf(employees).getResultCode(), shadowOf(employees).getResultIntent());
        settle();
        add.getTopBar().getRightTextView().performClick();
        pump(1000);
        assertTrue(add.isFinishing());

        AssetsAdministrationActivity list = open(AssetsAdministrationActivity.class);
        assertTrue(texts(list), texts(list).contains("[投影仪]"));
        Map<String, Object> asset = backend().store().first("asset", "assetsName", "投影仪");
        // Row 3 is where the new asset is expected in the reloaded list; the detail intent's
        // assetsId confirms it is the right one.
        clickRow(rows(list, R.id.assetsList), 3);
        Intent detail = waitStarted(AssetsInfoActivity.class);
        assertEquals(asset.get("assetsId"), detail.getStringExtra("assetsId"));
        AssetsInfoActivity info = open(AssetsInfoActivity.class, detail);
        assertTrue(texts(info), texts(info).contains("[青松花园]"));

        pickMenu(info, 2);
        AssetHoldRecordActivity holds = open(AssetHoldRecordActivity.class, waitStarted(AssetHoldRecordActivity.class));
        // A hold still open shows the employee together with the open-ended marker.
        assertTrue(texts(holds), texts(holds).contains("[李强]") && texts(holds).contains("[至今]"));
        ListView records = rows(holds, R.id.holdList);
        // Builds a fresh row view from the adapter and clicks its return button; this works
        // because the click is wired up when the row is built.
        records.getAdapter().getView(1, null, records).findViewById(R.id.return_btn).performClick();
        // Confirms the return; tap picks the last view showing that text in the latest dialog.
        tap("确定");
        pump(1000);
        List<Map<String, Object>> held = backend().store().find("assetHold", "assetsId", (String) asset.get("assetsId"));
        // Returning sets the first hold record's flag to "0". The list then no longer shows the
        // open-ended marker.
        assertEquals("0", held.get(0).get("flag"));
        assertFalse(texts(holds), texts(holds).contains("[至今]"));
    }

    @Test
    public void theManagerAddsTwoAssetsEditsOneAndDeletesTheOther() throws Exception {
        loginManager();
        AssetsAdministrationActivity list = open(AssetsAdministrationActivity.class);
        for (String name : new String[] {"投影仪", "白板"}) {
            AssetsAddActivity add = addForm(list, name);
            add.getTopBar().getRightTextView().performClick();
            pump(1000);
            assertTrue(add.isFinishing());
        }
        String projector = (String) backend().store().first("asset", "assetsName", "投影仪").get("assetsId");
        String board = (String) backend().store().first("asset", "assetsName", "白板").get("assetsId");
        // Both fields come from row 0 of each chooser in addForm, so the expected pair follows
        // that choice.
        assertEquals("C001 P001", backend().store().get("asset", board).get("companyId") + " "
                + backend().store().get("asset", board).get("cid"));

        // Holds the store's monitor while writing a dueDate directly, so the later edit has a
        // stored field to keep.
        synchronized (backend().store()) {
            backend().store().get("asset", projector).put("dueDate", "20271231");
        }
        // One intent is reused; each putExtra replaces the assetsId before the detail opens.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), AssetsInfoActivity.class);
        AssetsInfoActivity info = open(AssetsInfoActivity.class, detail.putExtra("assetsId", projector));
        pickMenu(info, 0);
        AssetsAddActivity edit = open(AssetsAddActivity.class, waitStarted(AssetsAddActivity.class));
        ((EditText) edit.findViewById(R.id.tvMark)).setText("会议室用");
        edit.getTopBar().getRightTextView().performClick();
        pump(1000);
        assertEquals("会议室用", backend().store().get("asset", projector).get("remark"));
        // Saving only a remark must leave the directly stored dueDate unchanged.
        assertEquals("20271231", backend().store().get("asset", projector).get("dueDate"));

        info = open(AssetsInfoActivity.class, detail.putExtra("assetsId", board));
        // Menu item 1 is delete, which asks for confirmation before anything is removed.
        pickMenu(info, 1);
        tap("确定");
        pump(1000);
        assertNull(backend().store().get("asset", board));
        // After the delete, the record is gone and the detail screen closes itself.
        assertTrue(info.isFinishing());
    }

    @Test
    public void aScannedCodeOpensTheAssetAndAnUnknownOneIsRefused() throws Exception {
        loginManager();
        // Grants the camera permission first, so the scan button goes straight to the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AssetsAdministrationActivity list = open(AssetsAdministrationActivity.class);
        list.findViewById(R.id.iv_scan).performClick();
        Intent scan = waitStarted(CaptureActivity.class);
        CaptureActivity scanner = open(CaptureActivity.class, scan);
        ((EditText) scanner.findViewById(R.id.et_scan_code)).setText("A000002");
        scanner.findViewById(R.id.btn_scan_confirm).performClick();
        // The scanner's result is handed to the list by hand, and the list then opens the detail
        // for the scanned code.
        shadowOf(list).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AssetsInfoActivity info = open(AssetsInfoActivity.class, waitStarted(AssetsInfoActivity.class));
        assertTrue(texts(info), texts(info).contains("[前台]"));

        // An id the store does not hold makes the detail screen show a toast.
        Intent unknown = new Intent(info, AssetsInfoActivity.class).putExtra("assetsId", "A999999");
        open(AssetsInfoActivity.class, unknown);
        assertEquals("[记录不存在]", toast());
    }

    @Test
    public void aTypedCodeOpensTheAsset() throws Exception {
        loginManager();
        AssetsAdministrationActivity list = open(AssetsAdministrationActivity.class);
        // An empty code is refused by the screen's own check.
        list.findViewById(R.id.btn_query).performClick();
        // With the code field empty, no screen is started.
        assertNull(shadowOf(list).getNextStartedActivity());
        // Settling here lets the second query click through the click guard.
        settle();
        ((EditText) list.findViewById(R.id.etAssetsCode)).setText("A000002");
        list.findViewById(R.id.btn_query).performClick();
        AssetsInfoActivity info = open(AssetsInfoActivity.class, waitStarted(AssetsInfoActivity.class));
        assertTrue(texts(info), texts(info).contains("[前台]"));
    }
}
