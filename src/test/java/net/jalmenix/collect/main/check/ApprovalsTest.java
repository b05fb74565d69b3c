/*
 * Drives the approval screens end to end under Robolectric. One account submits an application, a
 * leave request or a transfer; the tests then log in as another account, act on the item through
 * its check list and detail screen, and log back in to see the outcome. Shared helpers click
 * pull-to-refresh rows by data index, press a button in the newest dialog, and hand a started
 * screen's result back to its caller, because Robolectric does not deliver activity results by
 * itself. The order of logins in each test matters. An outcome shows only after the acting
 * account's request has been pumped through. A started screen must set its result before answer
 * runs.
 */
package net.jalmenix.collect.main.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import backend.Store;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.im.activity.ChooseSenderFormAllPersonActivity;
import net.jalmenix.collect.im.entity.IMEmployeeBean;
import net.jalmenix.collect.main.apply.ApplyCommitActivity;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.main.sidebar.Dialogs;
import net.jalmenix.collect.main.sidebar.personalinfo.work.WorkActivity;
import net.jalmenix.collect.main.sidebar.quit.ChoosePersonListActivity;
import net.jalmenix.collect.main.sidebar.quit.QuitApplyActivity;
import net.jalmenix.collect.main.sidebar.quit.TransferActivity;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.util2.FormatUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ApprovalsTest extends AppTest {

    /** Clicks row index of a pull-to-refresh list the way the app counts (the header is row 0: position = index + 1). */
    public static View clickRow(Activity a, int listId, int index) {
        // getRefreshableView unwraps the pull-to-refresh widget to its inner ListView, whose
        // adapter counts the header as position 0. Data row index therefore sits at adapter
        // position index + 1; for index 0 this builds the view at position 1.
        ListView list = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
        View row = list.getAdapter().getView(index + 1, null, list);
        // The row view is freshly built by getView with no recycled view, clicked at position
        // index + 1 with the plain index as id, and returned so callers can read its children.
        list.performItemClick(row, index + 1, index);
        return row;
    }

    /** Clicks the button with this text in the latest dialog. */
    public static void confirm(String text) {
        // A dialog must already be showing; with none, getLatestDialog gives null and the lookup
        // below fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the string, ignoring case, so labels
        // that merely include it also count. The last match in tree order is clicked, and no match
        // makes get(-1) throw.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
    }

    /** Opens what the activity started for a result, and hands its result back. */
    <T extends Activity> void answer(Activity caller, T started, Intent request) {
        // Reads the result code and intent the started screen set and delivers them to the
        // caller's onActivityResult for this request. The started screen must have set its result,
        // usually through its confirm button, before this runs.
        shadowOf(caller).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    @Test
    public void applicationGoesToTheChosenApproverWhoAgrees() throws Exception {
        // The first part runs as the manager account and submits a purchase application through
        // the home tile, the launched list and the apply form.
        GridMainActivity home = loginManager();
        home.findViewById(R.id.layout_apply).performClick();
        CheckLaunchedActivity launched = open(CheckLaunchedActivity.class, waitStarted(CheckLaunchedActivity.class));
        launched.findViewById(R.id.img_add_apply).performClick();
        ApplyCommitActivity apply = open(ApplyCommitActivity.class, waitStarted(ApplyCommitActivity.class));
        ((EditText) apply.findViewById(R.id.etReason)).setText("购买灭火器");
        ((EditText) apply.findViewById(R.id.etDesc)).setText("消防检查前补齐二十个灭火器");
        apply.findViewById(R.id.contactView).performClick();
        // The chooser's start intent is kept because answer needs it to match the result to this
        // request.
        Intent chooseIntent = waitStarted(ChoosePersonListActivity.class);
        ChoosePersonListActivity chooser = open(ChoosePersonListActivity.class, chooseIntent);
        String people = texts(chooser);
        // The chooser lists 王芳 but not 张明, the name the approver later sees as the applicant.
        assertTrue(people, people.contains("[王芳]") && !people.contains("[张明]"));
        // The index follows the order of the two names in the screen text: if 李强 shows first, 王芳
        // is row 1, otherwise row 0.
        int wang = people.indexOf("[李强]") < people.indexOf("[王芳]") ? 1 : 0;
        clickRow(chooser, R.id.lv_check_list, wang);
        answer(apply, chooser, chooseIntent);
        assertEquals("王芳", ((TextView) apply.findViewById(R.id.tvContactName)).getText().toString());
        apply.findViewById(R.id.topbar_righttext).performClick();
        // The apply screen finishes only once submitting is done, hence the pump before the check.
        pump(1500);
        assertTrue(apply.isFinishing());

        // Second part: logged in as the chosen approver, the check list shows the application
        // under the applicant's name. "[张明的" has no closing bracket, so only the start of that
        // text has to match.
        login("13800000003", "123456");
        CheckListActivity list = open(CheckListActivity.class);
        assertTrue(texts(list), texts(list).contains("[张明的"));
        clickRow(list, R.id.checkList, 0);
        CheckDetailsActivity detail = open(CheckDetailsActivity.class, waitStarted(CheckDetailsActivity.class));
        String shown = texts(detail);
        assertTrue(shown, shown.contains("[购买灭火器]") && shown.contains("[消防检查前补齐二十个灭火器]"));
        // Agreeing asks for confirmation in a dialog, so the detail closes only after confirm and
        // a pump.
        detail.findViewById(R.id.tv_agree).performClick();
        confirm("确定");
        pump(1500);
        assertTrue(detail.isFinishing());

        // Third part: back as the applicant, the first launched row's status colour is the passed
        // colour, which is how the list marks an agreed application.
        loginManager();
        launched = open(CheckLaunchedActivity.class);
        TextView status = (TextView) clickRowView(launched, 0).findViewById(R.id.tv_check_status_type);
        assertEquals(ContextCompat.getColor(launched, R.color.tv_passed_check_color), status.getCurrentTextColor());
    }

    @Test
    public void rejectingEndsTheProcessAndClearsItsBadge() throws Exception {
        // The approver account submits a leave application with no attachments to employee E001. A
        // launched-list screen is opened only to serve as the call's context.
        login("13800000003", "123456");
        ApiRequests.launchApply("年假五天", new ArrayList<Map<String, String>>(), "休假", "", "C001", "", "张明", "",
                new ArrayList<Map<String, String>>(), "E001", open(CheckLaunchedActivity.class));
        pump(800);
        GridMainActivity home = loginManager();
        // The manager's badge reads 2: the application just sent plus one already waiting. After
        // the refusal it drops to 1.
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_check_num)).getText().toString());
        CheckListActivity list = open(CheckListActivity.class);
        clickRow(list, R.id.checkList, 0);
        CheckDetailsActivity detail = open(CheckDetailsActivity.class, waitStarted(CheckDetailsActivity.class));
        assertTrue(texts(detail), texts(detail).contains("[休假]"));
        detail.findViewById(R.id.tv_refuse).performClick();
        confirm("确定");
        pump(1500);
        assertTrue(detail.isFinishing());
        home = open(GridMainActivity.class);
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_check_num)).getText().toString());
        list = open(CheckListActivity.class);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.checkList)).getRefreshableView();
        // getCount includes header views, so subtracting them leaves the data rows; one remains
        // after the refusal.
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
    }

    @Test
    public void attachmentWithNoViewerAndNoMarketSaysSoOnConfirm() throws Exception {
        loginManager();
        // The same url string serves as the attachment address, as the signed-file key and its
        // value, and as the source of the cache file name.
        String url = "files/plan.doc";
        Map<String, String> file = new HashMap<>();
        file.put("fileName", "plan.doc");
        file.put("fileUrl", url);
        ApiRequests.launchApply("年假五天", new ArrayList<Map<String, String>>(), "休假", "", "C001", "", "王芳", "",
                Collections.singletonList(file), "E003", open(CheckLaunchedActivity.class));
        pump(800);
        login("13800000003", "123456");
        clickRow(open(CheckListActivity.class), R.id.checkList, 0);
        CheckDetailsActivity detail = open(CheckDetailsActivity.class, waitStarted(CheckDetailsActivity.class));
        // Storage must read as mounted before the file is placed under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The file provider keeps the storage roots of its first use in this JVM, and the
        // per-test external storage moves, so the card is placed under the fixed /data/data root.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/data/data/net.jalmenix.collect/sdcard"));
        // Records url as signed in the signedFileList preferences file, mapping the url to itself.
        SharedPreferencesUtil.saveValueTOFile(detail, url, url, "signedFileList");
        // The local copy is named from the url's hashCode in hex, an underscore and the file name;
        // a hash of 255 would give ff_plan.doc. An empty file is enough here.
        File cached = new File(Environment.getExternalStorageDirectory() + "/cache/collect", Integer.toHexString(url.hashCode()) + "_plan.doc");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        // With checkActivities on, starting an intent that no installed activity can handle throws
        // ActivityNotFoundException, so neither a document viewer nor an app market can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AdapterView<?> grid = detail.findViewById(R.id.noScrollgridview);
        // Clicks the first attachment cell of the detail's grid.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The offer to visit the market has blank buttons: confirm is the second one below its message.
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "应用市场", View.FIND_VIEWS_WITH_TEXT);
        ((ViewGroup) ((ViewGroup) found.get(0).getParent()).getChildAt(2)).getChildAt(1).performClick();
        // The failed market launch ends in this toast.
        assertEquals("[打开应用市场失败]", Dialogs.toast());
    }

    @Test
    public void batchApprovalAgreesAllSelected() throws Exception {
        // Batch approval runs as the manager on the items the quick-deal screen shows as waiting.
        loginManager();
        CheckListActivity list = open(CheckListActivity.class);
        list.findViewById(R.id.topbar_righttext).performClick();
        QuickDealActivity quick = open(QuickDealActivity.class, waitStarted(QuickDealActivity.class));
        // One click on ll_check before agreeing is expected to select every row, as the empty list
        // after agreeing checks.
        quick.findViewById(R.id.ll_check).performClick();
        pump(100);
        quick.findViewById(R.id.tv_agree).performClick();
        confirm("确定");
        pump(1500);
        ListView rows = ((PullToRefreshListView) quick.findViewById(R.id.checkList)).getRefreshableView();
        assertEquals(0, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
        // The approver account's own application was among those agreed, so its first launched row
        // now has the passed colour.
        login("13800000003", "123456");
        TextView status = (TextView) clickRowView(open(CheckLaunchedActivity.class), 0).findViewById(R.id.tv_check_status_type);
        assertEquals(ContextCompat.getColor(quick, R.color.tv_passed_check_color), status.getCurrentTextColor());
    }

    /** Clicks the caller's row that opens the person chooser, picks name there, and hands it back. */
    void choose(Activity caller, int rowId, String name) throws Exception {
        caller.findViewById(rowId).performClick();
        Intent request = waitStarted(ChoosePersonListActivity.class);
        ChoosePersonListActivity chooser = open(ChoosePersonListActivity.class, request);
        String people = texts(chooser);
        // The < comparison binds before ==, so the index is 1 when (李强 precedes 王芳) equals (name
        // is 王芳). With 李强 listed first, choosing 王芳 gives true == true and row 1, while choosing
        // 李强 gives true == false and row 0.
        clickRow(chooser, R.id.lv_check_list, people.indexOf("[李强]") < people.indexOf("[王芳]") == "王芳".equals(name) ? 1 : 0);
        answer(caller, chooser, request);
    }

    @Test
    public void leaveApplicationReachesItsApproverWithItsDetail() throws Exception {
        // The manager files a quit application from the work screen, naming 李强 for the handover
        // and 王芳 as approver.
        loginManager();
        open(WorkActivity.class).findViewById(R.id.topbar_righttext).performClick();
        QuitApplyActivity quit = open(QuitApplyActivity.class, waitStarted(QuitApplyActivity.class));
        ((EditText) quit.findViewById(R.id.etQuitReason)).setText("回老家发展");
        ((EditText) quit.findViewById(R.id.etHandMatter)).setText("交接客服台账");
        choose(quit, R.id.rlhandView, "李强");
        choose(quit, R.id.rlCheckView, "王芳");
        quit.findViewById(R.id.topbar_righttext).performClick();
        pump(1500);
        assertTrue(quit.isFinishing());

        login("13800000003", "123456");
        CheckListActivity list = open(CheckListActivity.class);
        clickRow(list, R.id.checkList, 0);
        CheckDetailsActivity detail = open(CheckDetailsActivity.class, waitStarted(CheckDetailsActivity.class));
        String shown = texts(detail);
        // The approver's detail shows the reason, the handover matter and a date string.
        assertTrue(shown, shown.contains("[回老家发展]") && shown.contains("[交接客服台账]") && shown.contains("[2018-03-01]"));
    }

    @Test
    public void approverPassesTheMatterOnWithACopyChosenFromAllStaff() throws Exception {
        // The manager opens the first waiting item and transfers it onward, adding a copy
        // recipient from the all-staff list.
        loginManager();
        clickRow(open(CheckListActivity.class), R.id.checkList, 0);
        CheckDetailsActivity detail = open(CheckDetailsActivity.class, waitStarted(CheckDetailsActivity.class));
        detail.findViewById(R.id.tv_transfer).performClick();
        // Both request intents are kept: the all-staff result goes back to the transfer screen,
        // and the transfer result goes back to the detail.
        Intent request = waitStarted(TransferActivity.class);
        TransferActivity transfer = open(TransferActivity.class, request);
        transfer.findViewById(R.id.iv_add_person).performClick();
        Intent allRequest = waitStarted(ChooseSenderFormAllPersonActivity.class);
        ChooseSenderFormAllPersonActivity all = open(ChooseSenderFormAllPersonActivity.class, allRequest);
        ListView staff = (ListView) all.findViewById(R.id.staffList);
        // Scans every adapter item by name and clicks outerView on a freshly built row for each
        // match, so the row need not be laid out on screen.
        for (int i = 0; i < staff.getAdapter().getCount(); i++) {
            if ("王芳".equals(((IMEmployeeBean) staff.getAdapter().getItem(i)).getName())) {
                staff.getAdapter().getView(i, null, staff).findViewById(R.id.outerView).performClick();
            }
        }
        all.findViewById(R.id.topbar_righttext).performClick();
        answer(transfer, all, allRequest);
        choose(transfer, R.id.llCheckView, "李强");
        transfer.findViewById(R.id.topbar_righttext).performClick();
        pump(1500);
        // The detail finishes only after it receives the transfer screen's result.
        answer(detail, transfer, request);
        assertTrue(detail.isFinishing());

        // Logged in as the next approver, the same item appears with its bottom action bar
        // visible.
        login("13800000002", "123456");
        clickRow(open(CheckListActivity.class), R.id.checkList, 0);
        detail = open(CheckDetailsActivity.class, waitStarted(CheckDetailsActivity.class));
        assertTrue(texts(detail), texts(detail).contains("[办公用品采购]"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom).getVisibility());
        // The process rows: the sponsor, 张明's agreed step, and 李强's step with the copy.
        assertEquals("王芳", ((TextView) clickRowView(detail, 2).findViewById(R.id.tvChaoSend)).getText().toString());
    }

    @Test
    public void salaryWithdrawalShowsTheAccountItIsTransferredTo() throws Exception {
        loginManager();
        // Seeds the backend store directly: a withdrawal record, and an application with process
        // matter 06 whose relNum points to that withdrawal's appNo.
        backend().store().put("withdraw", Store.rec("appNo", "W20240618001", "cashAmount", "3000.00", "cashStatus", "01",
                "applyTime", "20240618090000", "custName", "李强", "bankName", "中国工商银行", "transferInAccNo", "6222020200007654321"));
        backend().store().put("application", Store.rec("applyNo", "", "eid", "E002", "sponsorName", "李强",
                "sponsorTime", "20240618090000", "processMatter", "06", "applyStatus", "01", "relNum", "W20240618001"));
        // The detail is opened by intent with the withdrawal number as design id, bypassing the
        // list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckDetailsActivity.class)
                .putExtra("extra_design_id", "W20240618001").putExtra("extra_process_matter", "06");
        CheckDetailsActivity detail = open(CheckDetailsActivity.class, intent);
        pump(800);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_bank).getVisibility());
        // The account number has 19 digits, yet the expected text keeps only its last four, 4321,
        // behind twelve stars, passed through the same card formatting.
        assertEquals(FormatUtil.formatCardNumber("************4321"),
                ((TextView) detail.findViewById(R.id.tv_transfer_account)).getText().toString());
    }

    /**
     * Builds, without clicking, the view for data row index of this activity's checkList, skipping
     * the header at position 0. The detail screen also carries a checkList, so this works there
     * too.
     */
    static View clickRowView(Activity a, int index) {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.checkList)).getRefreshableView();
        return list.getAdapter().getView(index + 1, null, list);
    }
}
