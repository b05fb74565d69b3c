/*
 * Drives the repair workflow through the app's screens and checks the results in the test
 * backend's store. A manager records, dispatches, re-dispatches, filters and cancels repairs, and
 * the worker who logs in as 13800000002 (李强, E002) opens and finishes his orders, with a photo in
 * one case. Records come from backend().store(). Several tests fetch a record's map before the
 * screens act and assert on that same map afterwards, so these tests depend on each store call
 * returning the live record rather than a copy. Statuses are compared as codes: 01 recorded, 02
 * dispatched, 03 finished, 05 cancelled, 06 consult done. The static helpers find, rowIndex, row,
 * openRow and texts locate views and rows by the text they show.
 */
package net.jalmenix.collect.main.fix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import backend.Store;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.base.ContainFragmentActivity;
import net.jalmenix.collect.base.GetPictureActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.FragmentDate;
import net.jalmenix.collect.data.HouseNumBean;
import net.jalmenix.collect.dialog.CancelReasonDialog;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.main.fix.bean.FixChooseBean;
import net.jalmenix.collect.main.fix.bean.RepairBean;
import net.jalmenix.collect.main.workfix.FixWorkerActivity;
import net.jalmenix.collect.main.workfix.FixWorkerDetialActivity;
import net.jalmenix.collect.main.workfix.fragment.WorkerPersonFragment;
import net.jalmenix.collect.main.workfix.fragment.WorkerPublicFragment;
import net.jalmenix.collect.main.workrecord.ChoosePlotActvity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RepairJobTest extends AppTest {

    /**
     * Looks a repair up by its description, so each test gives its repairs remarks that no other
     * record uses.
     */
    private Map<String, Object> stored(String remark) {
        return backend().store().first("repair", "repairRemark", remark);
    }

    /**
     * Depth-first: v itself if it is of cls, else the first match among its children in index
     * order, else null.
     */
    public static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The index of the row of the list (id) that shows text. */
    public static int rowIndex(Activity a, int id, String text) {
        // Each row is rendered through the adapter and matched by substring, so the first row
        // whose text contains text wins; the AssertionError message carries the whole screen's
        // text to show what was listed instead.
        ListView list = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder sb = new StringBuilder();
            texts(list.getAdapter().getView(i, null, list), sb);
            if (sb.toString().contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(a));
    }

    static View row(Activity a, String text) {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
        // The view is made fresh by the adapter and not attached, so clicks on its buttons reach
        // only the listeners the adapter set on it.
        return list.getAdapter().getView(rowIndex(a, R.id.listview, text), null, list);
    }

    /** Taps the list row that shows text (the list's loading header stays at position 0). */
    static void openRow(Activity a, String text) {
        int i = rowIndex(a, R.id.listview, text);
        ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView().performItemClick(null, i, i);
    }

    private void record(String remark) throws Exception {
        FixRecordActivity record = open(FixRecordActivity.class);
        HouseNumBean house = new HouseNumBean();
        house.setHouseId("H003");
        house.setHouseNo("1-1-201");
        house.setOwnerName("赵敏");
        record.findViewById(R.id.topHouseInfoView).performClick();
        // The house picker isn't run; its result is handed straight back as a HouseNumBean for
        // H003.
        shadowOf(record).receiveResult(shadowOf(record).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra(BeanTableNames.houseNumTableName, house));
        ((EditText) record.findViewById(R.id.et_repair_desc)).setText(remark);
        pump(100);
        record.findViewById(R.id.btn_confirm).performClick();
        pump(1000);
        // A form that stays open means the save did not go through.
        assertTrue(record.isFinishing());
    }

    /** Replies through the detail's comment dialog and finds the reply listed. */
    private void reply(Activity detail, String text) throws Exception {
        detail.findViewById(R.id.tv_comment).performClick();
        // The cast fails unless the comment button's latest dialog is a CancelReasonDialog; its
        // first EditText takes the reply.
        CancelReasonDialog dialog = (CancelReasonDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.getWindow().getDecorView().findViewById(R.id.tv_submit).performClick();
        pump(1500);
        // Used only for its assertion: it throws when no row of the detail's reply list shows the
        // text, which requires R.id.listView to be a PullToRefreshListView too.
        rowIndex(detail, R.id.listView, text);
    }

    /** A stored repair like the seeded one, of another kind and status, dispatched to 李强. */
    private Map<String, Object> storeRepair(String remark, String type, String status) {
        // Copies every field of the seeded 卫生间漏水 repair into a new map, so the seed is left as it
        // is, then overrides the listed fields. The map put returns is what the callers read
        // later, repairNo included.
        Map<String, Object> repair = new HashMap<>(stored("卫生间漏水"));
        repair.putAll(Store.rec("repairNo", "", "repairRemark", remark, "repairType", type, "repairStatus", status,
                "personnelId", "E002", "personnelName", "李强", "personnelMobile", "13800000002"));
        return backend().store().put("repair", repair);
    }

    @Test
    public void managerRecordsAndDispatchesWorkerFinishesManagerSeesItFinished() throws Exception {
        GridMainActivity home = loginManager();
        home.findViewById(R.id.layout_repair).performClick();
        waitStarted(FixManageActivity.class);
        record("厨房水管破裂");
        Map<String, Object> repair = stored("厨房水管破裂");
        assertEquals("01", repair.get("repairStatus"));

        FixManageActivity manage = open(FixManageActivity.class);
        openRow(manage, "厨房水管破裂");
        FixDetialActivity detail = open(FixDetialActivity.class, waitStarted(FixDetialActivity.class));
        detail.getTopBar().getRightTextView().performClick();
        FixDistributeActivity distribute = open(FixDistributeActivity.class, waitStarted(FixDistributeActivity.class));
        assertTrue(texts(distribute).contains("[李强]"));
        ListView fixers = ((PullToRefreshListView) distribute.findViewById(R.id.listview)).getRefreshableView();
        // Position 1 is taken as the fixer; the personnelId E002 checked after the commit shows it
        // was 李强.
        fixers.performItemClick(null, 1, 1);
        distribute.findViewById(R.id.btn_commit).performClick();
        pump(1000);
        assertEquals("02", repair.get("repairStatus"));
        assertEquals("E002", repair.get("personnelId"));

        // Logging in again switches to the worker, whose list row offers fix_btn2 to open the
        // finish screen.
        home = login("13800000002", "123456");
        home.findViewById(R.id.layout_repair).performClick();
        FixWorkerActivity worker = open(FixWorkerActivity.class, waitStarted(FixWorkerActivity.class));
        row(worker, "厨房水管破裂").findViewById(R.id.fix_btn2).performClick();
        FixFinishActivity finish = open(FixFinishActivity.class, waitStarted(FixFinishActivity.class));
        finish.findViewById(R.id.btnConfirm).performClick();
        pump(1000);
        assertEquals("03", repair.get("repairStatus"));

        loginManager();
        manage = open(FixManageActivity.class);
        StringBuilder shown = new StringBuilder();
        texts(row(manage, "厨房水管破裂"), shown);
        // The manager's row must show the dictionary name for status 03, not the bare code.
        assertTrue(shown.toString(), shown.toString().contains(
                net.jalmenix.collect.data.DictInfo.getInstance().getName("repairStatus", "03")));
    }

    @Test
    public void workerOpensHisOrdersDetailAndFinishesItFromThere() throws Exception {
        storeRepair("水龙头滴水", "R001", "02");
        login("13800000002", "123456").findViewById(R.id.layout_repair).performClick();
        FixWorkerActivity worker = open(FixWorkerActivity.class, waitStarted(FixWorkerActivity.class));
        openRow(worker, "水龙头滴水");
        Intent opened = waitStarted(FixWorkerDetialActivity.class);
        FixWorkerDetialActivity detail = open(FixWorkerDetialActivity.class, opened);
        assertTrue(texts(detail).contains("水龙头滴水"));
        detail.findViewById(R.id.btn_success_vis).performClick();
        // Answering the finish screen with RESULT_OK and no data must make the detail close and
        // pass RESULT_OK on.
        shadowOf(detail).receiveResult(waitStarted(FixFinishActivity.class), Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void workersOrderListsCanBePulledAgainAfterAFailedRefresh() throws Exception {
        login("13800000002", "123456");
        ArrayList<PullToRefreshListView> lists = new ArrayList<>();
        for (BizFragment fragment : new BizFragment[]{new WorkerPersonFragment(), new WorkerPublicFragment()}) {
            // Each container activity is opened right after its fragment is set, one activity per
            // fragment.
            FragmentDate.getInstance().setFragment(fragment);
            lists.add((PullToRefreshListView) open(ContainFragmentActivity.class).findViewById(R.id.listview));
        }
        // With the backend stopped every refresh fails; a second triggerPull returning true after
        // 2000 shows the list can be pulled again.
        backend().stop();
        for (PullToRefreshListView list : lists) {
            assertTrue(list.triggerPull(true));
            pump(2000);
            assertTrue(list.triggerPull(true));
        }
    }

    @Test
    public void detailListsRepliesAndCancelsTheRepair() throws Exception {
        loginManager();
        record("门锁损坏");
        FixManageActivity manage = open(FixManageActivity.class);
        openRow(manage, "门锁损坏");
        FixDetialActivity detail = open(FixDetialActivity.class, waitStarted(FixDetialActivity.class));
        reply(detail, "明早上门");

        detail.findViewById(R.id.btnSuccess).performClick();
        FixCancleActivity cancel = open(FixCancleActivity.class, waitStarted(FixCancleActivity.class));
        cancel.findViewById(R.id.feedback_submit).performClick();
        // A submit before any reason is chosen must be refused with this toast and nothing stored.
        assertEquals("请选择取消原因", texts(ShadowToast.getLatestToast().getView()));
        ListView reasons = cancel.findViewById(R.id.fixList);
        // Reason position 1 is expected to be stored as cancelReason 02, with the status moving to
        // 05.
        reasons.performItemClick(null, 1, 1);
        cancel.findViewById(R.id.feedback_submit).performClick();
        pump(1000);
        assertEquals("05", stored("门锁损坏").get("repairStatus"));
        assertEquals("02", stored("门锁损坏").get("cancelReason"));
    }

    @Test
    public void finishingACancelledOrderIsRefusedWithTheBackendsMessage() throws Exception {
        login("13800000002", "123456");
        Map<String, Object> seeded = stored("卫生间漏水");
        // Status 05 makes the backend refuse the finish; it is set back to 01 before the
        // assertions, so a failing assertion doesn't leave the shared seed cancelled.
        seeded.put("repairStatus", "05");
        RepairBean bean = new RepairBean();
        // Only repairNo is set; it is all the finish screen is given.
        bean.setRepairNo((String) seeded.get("repairNo"));
        FixFinishActivity finish = open(FixFinishActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FixFinishActivity.class).putExtra("repairBean", bean));
        finish.findViewById(R.id.btnConfirm).performClick();
        pump(1000);
        seeded.put("repairStatus", "01");
        assertEquals("该报修单不能完成", texts(ShadowToast.getLatestToast().getView()));
        assertTrue(!finish.isFinishing());
    }

    @Test
    public void companyManagerFiltersTheListByPlotAndStatus() throws Exception {
        Map<String, Object> me = backend().store().get("employee", "E001");
        // An empty cids is what makes E001 a company-wide manager here; the finally block restores
        // P001,P002 whether or not the test passes.
        me.put("cids", "");
        try {
            loginManager().findViewById(R.id.layout_repair).performClick();
            FixManageActivity manage = open(FixManageActivity.class, waitStarted(FixManageActivity.class));
            rowIndex(manage, R.id.listview, "卫生间漏水");
            manage.findViewById(R.id.tv_choose).performClick();
            Intent filter = waitStarted(FixChooseActivity.class);
            FixChooseActivity choose = open(FixChooseActivity.class, filter);
            choose.findViewById(R.id.rlPlotView).performClick();
            // The plot picker isn't run; P002 comes back as its result.
            shadowOf(choose).receiveResult(waitStarted(ChoosePlotActvity.class), Activity.RESULT_OK,
                    new Intent().putExtra("extra_plot_id", "P002").putExtra("extra_plot_name", "翠湖苑"));
            ((GridView) choose.findViewById(R.id.fixStatusGrid)).performItemClick(null, 1, 1);
            choose.findViewById(R.id.btn_confirm).performClick();
            // Results aren't routed between activities here, so the filter's result intent is
            // handed to the manage screen by hand.
            shadowOf(manage).receiveResult(filter, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
            pump(1000);
            FixChooseBean chosen = (FixChooseBean) shadowOf(choose).getResultIntent()
                    .getSerializableExtra(BeanTableNames.fixChooseTableName);
            assertEquals("P002 01", chosen.getPlotId() + " " + chosen.getFixStatus());
            // The seeded 卫生间漏水 row must drop out once the P002 and status 01 filter is applied.
            assertTrue(!texts(manage).contains("卫生间漏水"));
        } finally {
            me.put("cids", "P001,P002");
        }
    }

    @Test
    public void managerReDispatchesADispatchedRepairWithTheDoorToBeOpened() throws Exception {
        Map<String, Object> repair = storeRepair("阳台灯不亮", "R001", "02");
        loginManager();
        FixManageActivity manage = open(FixManageActivity.class);
        row(manage, "阳台灯不亮").findViewById(R.id.fix_btn3).performClick();
        FixChangeOrderActivity change = open(FixChangeOrderActivity.class, waitStarted(FixChangeOrderActivity.class));
        ListView fixers = ((PullToRefreshListView) change.findViewById(R.id.listview)).getRefreshableView();
        fixers.performItemClick(null, 1, 1);
        change.findViewById(R.id.btn_commit).performClick();
        // After the first click at position 1 the commit is refused; only after the second click
        // at the same position, together with openYes, does it go through.
        assertEquals("请选择维修师傅", texts(ShadowToast.getLatestToast().getView()));
        fixers.performItemClick(null, 1, 1);
        change.findViewById(R.id.openYes).performClick();
        change.findViewById(R.id.btn_commit).performClick();
        pump(1000);
        assertTrue(change.isFinishing());
        // openYes is expected to be stored as isOpen 1, with the status kept at 02 and E002 as the
        // fixer.
        assertEquals("02 E002 1", repair.get("repairStatus") + " " + repair.get("personnelId") + " " + repair.get("isOpen"));
        // repairTime must begin with today's date as yyyyMMdd, so the re-dispatch stamps a new
        // time.
        assertEquals(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()),
                ((String) repair.get("repairTime")).substring(0, 8));
    }

    @Test
    public void consultDetailListsTheReplyAndConfirmsTheConsultDone() throws Exception {
        Map<String, Object> consult = storeRepair("咨询停车位", "R003", "01");
        loginManager();
        openRow(open(FixManageActivity.class), "咨询停车位");
        FixConsultDetialActivity detail = open(FixConsultDetialActivity.class, waitStarted(FixConsultDetialActivity.class));
        reply(detail, "请到物业前台登记");
        detail.findViewById(R.id.btn_success_vis).performClick();
        ArrayList<View> yes = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(yes, "是", View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches by substring, so several views may hold 是; the last one found
        // is taken as the dialog's yes button.
        yes.get(yes.size() - 1).performClick();
        pump(1000);
        assertEquals("06", consult.get("repairStatus"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void workersPhotoIsUploadedWithTheFinishAndShownInTheManagersDetail() throws Exception {
        Map<String, Object> repair = storeRepair("窗户玻璃破碎", "R001", "02");
        login("13800000002", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RepairBean bean = new RepairBean();
        bean.setRepairNo((String) repair.get("repairNo"));
        FixFinishActivity finish = open(FixFinishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FixFinishActivity.class).putExtra("repairBean", bean));
        ((GridView) finish.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "glass.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 PNG is written to the cache so the picker's result can point at a real
            // file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's result gives the file path under extra_image_path, as the picker would.
        shadowOf(finish).receiveResult(waitStarted(GetPictureActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("extra_image_path", photo.getPath()));
        finish.findViewById(R.id.btnConfirm).performClick();
        pump(2000);
        // The object key is a fixed prefix, then the worker's mobile, then the file name; the
        // voucher URL is baseUrl + /files/ + that key, and the file store must hold the key.
        String key = "WuYeBeiBei/Repairman/13800000002/glass.png";
        assertEquals("03", repair.get("repairStatus"));
        assertEquals(Collections.singletonList(backend().baseUrl() + "/files/" + key), repair.get("voucherUrls"));
        assertTrue(backend().store().get("file", key) != null);

        loginManager();
        openRow(open(FixManageActivity.class), "窗户玻璃破碎");
        FixDetialActivity detail = open(FixDetialActivity.class, waitStarted(FixDetialActivity.class));
        GridView vouchers = detail.findViewById(R.id.VercherGridview);
        assertEquals(View.VISIBLE, vouchers.getVisibility());
        // The manager's detail must show the voucher grid with exactly the one uploaded photo.
        assertEquals(1, vouchers.getAdapter().getCount());
    }

    /**
     * Strips every bracket from the text AppTest.texts writes, so results compare with plain
     * strings such as a toast message; AppTest.texts(a) used elsewhere keeps the brackets, as in
     * [李强].
     */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        AppTest.texts(v, sb);
        return sb.toString().replace("[", "").replace("]", "");
    }
}
