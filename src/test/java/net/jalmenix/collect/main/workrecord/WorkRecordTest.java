/*
 * Tests the work-record screens. It covers writing a record with its summary, commenting on it,
 * reading and searching others' records, the company and plot pickers, and deleting an own record.
 * Where one screen returns a result to another, the test takes the result intent from the finished
 * screen's shadow and delivers it with receiveResult to the screen that started it.
 * ownRecordDetail is public and static so other tests can seed a record and open its detail the
 * same way.
 */
package net.jalmenix.collect.main.workrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.main.charge.subscribe.bean.PlotBean;
import net.jalmenix.collect.main.check.ApprovalsTest;
import net.jalmenix.collect.widget.RichEditorLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class WorkRecordTest extends AppTest {

    WorkRecordActivity openRecords() throws InterruptedException {
        loginManager().findViewById(R.id.layout_record).performClick();
        return open(WorkRecordActivity.class, waitStarted(WorkRecordActivity.class));
    }

    /** The write screen its button opens, with its controller (the screen reloads drafts on resume). */
    ActivityController<WriteWorkRecordActivity> openWriter(WorkRecordActivity records) throws InterruptedException {
        records.findViewById(R.id.btn_show_write_record).performClick();
        // Built through an ActivityController instead of open, so the test can pause and resume
        // the writer later.
        ActivityController<WriteWorkRecordActivity> c = Robolectric.buildActivity(WriteWorkRecordActivity.class,
                waitStarted(WriteWorkRecordActivity.class)).setup();
        pump(500);
        return c;
    }

    /**
     * Collects the text of the latest toast's view; a toast must have been shown first, since
     * getLatestToast returns null when there is none.
     */
    static String toast() {
        StringBuilder sb = new StringBuilder();
        texts(ShadowToast.getLatestToast().getView(), sb);
        return sb.toString();
    }

    @Test
    public void writtenRecordIsListedAndItsCommentShownInDetail() throws Exception {
        WorkRecordActivity records = openRecords();
        assertEquals("我的日报", ((android.widget.TextView) records.findViewById(R.id.tvTitle)).getText().toString());
        ActivityController<WriteWorkRecordActivity> writer = openWriter(records);
        writer.get().findViewById(R.id.rich_summary).performClick();
        WriteJournalActivity journal = open(WriteJournalActivity.class, waitStarted(WriteJournalActivity.class));
        ((RichEditorLayout) journal.findViewById(R.id.rich_editor_layout)).getRichEditor().onTextChange("<p>水泵房巡检完成</p>");
        journal.findViewById(R.id.topbar_righttext).performClick();
        assertTrue(journal.isFinishing());
        // Without this pause and resume cycle the writer would still show an empty summary and
        // refuse to send, as recordWithoutSummaryIsRefusedByTheScreen shows.
        writer.pause().resume();
        writer.get().findViewById(R.id.topbar_righttext).performClick();
        pump(1500);
        assertTrue(writer.get().isFinishing());
        // The writer's result is delivered by hand to the record list, which then reloads and
        // shows the new summary.
        shadowOf(records).receiveResult(new Intent(records, WriteWorkRecordActivity.class), Activity.RESULT_OK,
                shadowOf(writer.get()).getResultIntent());
        pump(1000);
        assertTrue(texts(records), texts(records).contains("水泵房巡检完成"));

        // Row 0 must be the record just written, so the newest record has to be listed first.
        ApprovalsTest.clickRow(records, R.id.list_work_record, 0);
        RecordDetailsActivity detail = open(RecordDetailsActivity.class, waitStarted(RecordDetailsActivity.class));
        detail.findViewById(R.id.et_write_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.cancel_reason)).setText("记得更换滤网");
        dialog.findViewById(R.id.tv_submit).performClick();
        // The comment is sent from the dialog and shown on the detail only after the backend call
        // returns, hence the wait.
        pump(1500);
        assertTrue(texts(detail), texts(detail).contains("[记得更换滤网]"));
    }

    @Test
    public void recordWithoutSummaryIsRefusedByTheScreen() throws Exception {
        ActivityController<WriteWorkRecordActivity> writer = openWriter(openRecords());
        writer.get().findViewById(R.id.topbar_righttext).performClick();
        pump(500);
        assertEquals("[请输入工作总结]", toast());
        assertFalse(writer.get().isFinishing());
    }

    @Test
    public void quarterlyReportWrittenInAugustPlansForTheFourthQuarterOfTheSameYear() throws Exception {
        loginManager();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteWorkRecordActivity.class);
        intent.putExtra("extra_type", "q");
        intent.putExtra("extra_operation", "write");
        // 20240815 falls in August, in the third quarter, so the plan heading names the fourth
        // quarter of the same year, 2024.
        intent.putExtra("extra_sys_time", "20240815");
        WriteWorkRecordActivity writer = open(WriteWorkRecordActivity.class, intent);
        assertTrue(texts(writer), texts(writer).contains("[2024年第四季度工作计划]"));
    }

    @Test
    public void othersRecordReportedToTheManagerIsReadAndMarkedRead() throws Exception {
        WorkRecordActivity records = openRecords();
        records.findViewById(R.id.tvOthers).performClick();
        WorkOtherRecordActivity others = open(WorkOtherRecordActivity.class, waitStarted(WorkOtherRecordActivity.class));
        assertTrue(texts(others), texts(others).contains("[李强]"));
        ApprovalsTest.clickRow(others, R.id.list_work_record, 0);
        RecordDetailsActivity detail = open(RecordDetailsActivity.class, waitStarted(RecordDetailsActivity.class));
        String shown = texts(detail);
        // The viewer line is matched exactly, including the two spaces before its read mark, so
        // opening the detail as the manager must have marked the record read.
        assertTrue(shown, shown.contains("[李强]") && shown.contains("张明  已查看"));
    }

    @Test
    public void pickersHandBackTheChosenCompanyAndPlot() throws Exception {
        loginManager();
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), ChoosePlotActvity.class);
        pick.putExtra("extra_company_id", "C001");
        ChoosePlotActvity plots = open(ChoosePlotActvity.class, pick);
        assertTrue(texts(plots), texts(plots).contains("[青松花园]"));
        ApprovalsTest.clickRow(plots, R.id.lv_plot, 0);
        // The picker sets a result with the plot id, and the test reads it from the shadow without
        // any activity receiving it.
        assertEquals("P001", shadowOf(plots).getResultIntent().getStringExtra("extra_plot_id"));

        pick = new Intent(RuntimeEnvironment.getApplication(), ChooseCompanyActivity.class);
        pick.putExtra("extra_plot_id", "P001");
        ChooseCompanyActivity companies = open(ChooseCompanyActivity.class, pick);
        // Row 1 has to be the second company, C002, so the list order matters here.
        ApprovalsTest.clickRow(companies, R.id.lv_company, 1);
        assertEquals("C002", shadowOf(companies).getResultIntent().getStringExtra("extra_company_id"));
    }

    @Test
    public void multiPlotPickerChecksOnlyTheSelectedPlots() throws Exception {
        loginManager();
        // Adds a second plot of company C001, so the list holds both a plot that was passed in as
        // selected and one that was not.
        backend().store().put("plot", backend.Store.rec("cid", "P0010", "pcid", "C001", "communityName", "青松花园二期"));
        ArrayList<PlotBean> selected = new ArrayList<>();
        selected.add(new PlotBean("青松花园二期", "P0010", "青松物业服务有限公司", "C001"));
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), ChoosePlotActvity.class)
                .putExtra("extra_company_id", "C001").putExtra("extra_old_plot_list", selected).putExtra("CHOOSE_ACTION_TYPE", 2);
        ChoosePlotActvity plots = open(ChoosePlotActvity.class, pick);
        ListView list = ((PullToRefreshListView) plots.findViewById(R.id.lv_plot)).getRefreshableView();
        // Adapter positions are used directly: position 3 must be the added plot, which is
        // checked, and position 1 a plot outside the list, which is not.
        assertFalse(((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.check)).isChecked());
        assertTrue(((CheckBox) list.getAdapter().getView(3, null, list).findViewById(R.id.check)).isChecked());
    }

    @Test
    public void ownRecordIsDeletedFromItsDetail() throws Exception {
        loginManager();
        Intent intent = ownRecordDetail(backend());
        RecordDetailsActivity detail = open(RecordDetailsActivity.class, intent);
        detail.findViewById(R.id.img_delete).performClick();
        ApprovalsTest.confirm("确定");
        pump(1000);
        assertTrue(detail.isFinishing());
        assertEquals(null, backend().store().get("workRecord", intent.getStringExtra("extra_work_id")));
    }

    /** Stores a weekly record of the manager's and returns the intent that opens its detail. */
    public static Intent ownRecordDetail(backend.BackendServer server) {
        // The record is put with an empty workId, and the id the intent carries is read back from
        // the map that put returns, not from the value passed in.
        java.util.Map<String, Object> record = server.store().put("workRecord", backend.Store.rec("workId", "", "eid", "E001",
                "name", "张明", "workType", "w", "content", "<p>本周完成消防演练</p>", "plan", "", "submitTime", "20240614170000",
                "reporterList", new java.util.ArrayList<Object>(), "checkList", new java.util.ArrayList<Object>()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordDetailsActivity.class);
        intent.putExtra("extra_work_id", (String) record.get("workId"));
        intent.putExtra("extra_type", "0");
        return intent;
    }

    @Test
    public void othersRecordsAreSearchedByPlot() throws Exception {
        // Seeds a record dated today (yyyyMMdd plus 090000) for plot P002 of company C001, with
        // the manager as reporter, so it appears under others' records until a plot filter removes
        // it.
        backend().store().put("workRecord", backend.Store.rec("workId", "", "eid", "E003", "name", "王芳", "workType", "d",
                "content", "<p>翠湖苑绿化修剪</p>", "plan", "", "submitTime", new java.text.SimpleDateFormat("yyyyMMdd")
                        .format(new java.util.Date()) + "090000", "companyId", "C001", "cid", "P002",
                "reporterList", new java.util.ArrayList<>(java.util.Collections.singletonList(
                        backend.Store.rec("reporterId", "E001", "reporter", "张明"))), "checkList", new java.util.ArrayList<>()));
        WorkRecordActivity records = openRecords();
        records.findViewById(R.id.tvOthers).performClick();
        WorkOtherRecordActivity others = open(WorkOtherRecordActivity.class, waitStarted(WorkOtherRecordActivity.class));
        assertTrue(texts(others), texts(others).contains("[王芳]"));
        others.findViewById(R.id.rightMore).performClick();
        Intent searching = waitStarted(WorkRecordSearchActivity.class);
        WorkRecordSearchActivity search = open(WorkRecordSearchActivity.class, searching);
        search.findViewById(R.id.ll_seclect_plot).performClick();
        Intent picking = waitStarted(ChoosePlotActvity.class);
        ChoosePlotActvity plots = open(ChoosePlotActvity.class, picking);
        ApprovalsTest.clickRow(plots, R.id.lv_plot, 0);
        // The first result hop, from the plot picker to the search screen, is made by hand with
        // the intent that started the picker.
        shadowOf(search).receiveResult(picking, Activity.RESULT_OK, shadowOf(plots).getResultIntent());
        search.findViewById(R.id.btn_search).performClick();
        // The second hop, from the search screen to the others' list, uses the intent that started
        // the search.
        shadowOf(others).receiveResult(searching, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        pump(1000);
        String shown = texts(others);
        // After filtering by the picked plot, the seeded record stays and the P002 record is gone.
        assertTrue(shown, shown.contains("[李强]") && !shown.contains("[王芳]"));
    }
}
