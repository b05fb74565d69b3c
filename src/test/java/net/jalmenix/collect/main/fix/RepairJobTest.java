package net.jalmenix.collect.main.fix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.HouseNumBean;
import net.jalmenix.collect.dialog.CancelReasonDialog;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.main.fix.bean.RepairBean;
import net.jalmenix.collect.main.workfix.FixWorkerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class RepairJobTest extends AppTest {

    private Map<String, Object> stored(String remark) {
        return backend().store().first("repair", "repairRemark", remark);
    }

    static <T extends View> T find(View v, Class<T> cls) {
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
        shadowOf(record).receiveResult(shadowOf(record).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra(BeanTableNames.houseNumTableName, house));
        ((EditText) record.findViewById(R.id.et_repair_desc)).setText(remark);
        pump(100);
        record.findViewById(R.id.btn_confirm).performClick();
        pump(1000);
        assertTrue(record.isFinishing());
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
        fixers.performItemClick(null, 1, 1);
        distribute.findViewById(R.id.btn_commit).performClick();
        pump(1000);
        assertEquals("02", repair.get("repairStatus"));
        assertEquals("E002", repair.get("personnelId"));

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
        assertTrue(shown.toString(), shown.toString().contains(
                net.jalmenix.collect.data.DictInfo.getInstance().getName("repairStatus", "03")));
    }

    @Test
    public void detailListsRepliesAndCancelsTheRepair() throws Exception {
        loginManager();
        record("门锁损坏");
        FixManageActivity manage = open(FixManageActivity.class);
        openRow(manage, "门锁损坏");
        FixDetialActivity detail = open(FixDetialActivity.class, waitStarted(FixDetialActivity.class));
        detail.findViewById(R.id.tv_comment).performClick();
        CancelReasonDialog dialog = (CancelReasonDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText("明早上门");
        dialog.getWindow().getDecorView().findViewById(R.id.tv_submit).performClick();
        pump(1500);
        rowIndex(detail, R.id.listView, "明早上门");

        detail.findViewById(R.id.btnSuccess).performClick();
        FixCancleActivity cancel = open(FixCancleActivity.class, waitStarted(FixCancleActivity.class));
        cancel.findViewById(R.id.feedback_submit).performClick();
        assertEquals("请选择取消原因", texts(ShadowToast.getLatestToast().getView()));
        ListView reasons = cancel.findViewById(R.id.fixList);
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
        seeded.put("repairStatus", "05");
        RepairBean bean = new RepairBean();
        bean.setRepairNo((String) seeded.get("repairNo"));
        FixFinishActivity finish = open(FixFinishActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FixFinishActivity.class).putExtra("repairBean", bean));
        finish.findViewById(R.id.btnConfirm).performClick();
        pump(1000);
        seeded.put("repairStatus", "01");
        assertEquals("该报修单不能完成", texts(ShadowToast.getLatestToast().getView()));
        assertTrue(!finish.isFinishing());
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        AppTest.texts(v, sb);
        return sb.toString().replace("[", "").replace("]", "");
    }
}
