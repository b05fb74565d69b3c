/*
 * Exercises creating, listing, deleting and validating community votes through the vote record and
 * poll screens. records opens the record list for plot P001 with the extras the owner service
 * screen sends. poll taps that list's top-bar action and hands the started poll screen to submit,
 * which fills the theme and option fields and presses send. Each test logs in as the manager
 * before any screen is opened.
 */
package net.jalmenix.collect.main.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.main.order.OrderJobsTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Map;

public class VoteJobsTest extends AppTest {

    /** The community votes of plot P001, as the owner service screen opens them. */
    private VoteRecordActivity records() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteRecordActivity.class);
        intent.putExtra("extra_from", "03");
        intent.putExtra("extra_id", "P001");
        return open(VoteRecordActivity.class, intent);
    }

    /**
     * records must already be open and resumed, because its top-bar tap is what starts the
     * PollActivity that waitStarted then picks up.
     */
    private PollActivity poll(VoteRecordActivity records, String theme, String... options) throws InterruptedException {
        records.getTopBar().getRightTextView().performClick();
        return submit(open(PollActivity.class, waitStarted(PollActivity.class)), theme, options);
    }

    /**
     * Fills one option row per argument by index, so every index must already exist under ll_item;
     * with more options than rows, getChildAt returns null and the call fails.
     */
    private PollActivity submit(PollActivity poll, String theme, String... options) throws InterruptedException {
        ((EditText) poll.findViewById(R.id.et_theme)).setText(theme);
        LinearLayout items = (LinearLayout) poll.findViewById(R.id.ll_item);
        for (int i = 0; i < options.length; i++) {
            ((EditText) items.getChildAt(i).findViewById(R.id.et_item_describe)).setText(options[i]);
        }
        poll.getTopBar().getRightTextView().performClick();
        pump(1000);
        return poll;
    }

    @Test
    public void createdVoteIsListedAndADeletedOneIsNot() throws Exception {
        loginManager();
        VoteRecordActivity records = records();
        PollActivity poll = poll(records, "小区停车位改造方案", "同意", "反对");
        // A successful submit both starts the web detail of the new vote and finishes the poll
        // screen.
        Intent detailIntent = waitStarted(VoteDetailWebView.class);
        assertTrue(poll.isFinishing());
        pump(800);
        assertTrue(OrderJobsTest.rows(records, R.id.listView), OrderJobsTest.rows(records, R.id.listView).contains("[小区停车位改造方案]"));

        VoteDetailWebView detail = open(VoteDetailWebView.class, detailIntent);
        Map<String, Object> vote = backend().store().first("vote", "theme", "小区停车位改造方案");
        // The web detail gets its data through the bridge: the stored vote record is serialised
        // with fastjson and passed to setVoteDetailInfo before the top-bar menu is used.
        OrderJobsTest.bridge(detail).setVoteDetailInfo(JSON.toJSONString(vote));
        pump(300);
        detail.findViewById(R.id.topbar_rightimage).performClick();
        pump(300);
        OrderJobsTest.clickInDialog("删除投票");
        OrderJobsTest.clickInDialog("确定");
        pump(1000);
        assertTrue(detail.isFinishing());
        assertFalse(OrderJobsTest.rows(records, R.id.listView).contains("[小区停车位改造方案]"));
    }

    @Test
    public void pollEndingInALaterMonthIsCreated() throws Exception {
        loginManager();
        records().getTopBar().getRightTextView().performClick();
        PollActivity poll = open(PollActivity.class, waitStarted(PollActivity.class));
        poll.findViewById(R.id.ll_end_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 2);
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), 1);
        picker.findViewById(R.id.btn_confirm).performClick();
        submit(poll, "小区停水检修安排", "同意", "反对");
        waitStarted(VoteDetailWebView.class);
        assertTrue(poll.isFinishing());
    }

    @Test
    public void pollChecksItsThemeAndOptions() throws Exception {
        loginManager();
        VoteRecordActivity records = records();
        // "改造" has two characters, below the 5 to 100 range the toast names, so the theme check
        // refuses it.
        poll(records, "改造", "同意", "反对");
        assertEquals("主题内容长度为5-100字", OrderJobsTest.toast());
        // A valid theme with two equal options passes the length check and fails the duplicate
        // check, and the poll screen stays open.
        PollActivity poll = poll(records, "小区绿化补种方案", "同意", "同意");
        assertEquals("选项描述不能重复", OrderJobsTest.toast());
        assertFalse(poll.isFinishing());
    }
}
