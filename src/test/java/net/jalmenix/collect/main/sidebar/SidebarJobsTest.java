/*
 * Walks through the sidebar's message list, bank-card binding and customer-service screens as a
 * logged-in manager. It checks both what the screens show and what the test backend stores. Taps
 * on rows and sheet items go through the shared Dialogs helpers. The @After hook settles pending
 * click work so that one test's click guard does not block the next test.
 */
package net.jalmenix.collect.main.sidebar;

import static net.jalmenix.collect.main.sidebar.Dialogs.clickRow;
import static net.jalmenix.collect.main.sidebar.Dialogs.pickItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.main.loading.ConsultActivity;

import org.junit.After;
import org.junit.Test;

import java.util.Map;

public class SidebarJobsTest extends AppTest {

    @After
    public void settleClicks() {
        // Runs the queued re-enable of clicks after each test, even a failing one, so later tests'
        // clicks are accepted.
        net.jalmenix.collect.main.sidebar.Dialogs.settle();
    }

    @Test
    public void messagesOfThePlotFeedTheHomeAndReadingThemClearsTheDot() throws Exception {
        GridMainActivity home = loginManager();
        // The home shows the plot's message before the news list is ever opened; the red dot
        // starts out visible.
        assertTrue(texts(home), texts(home).contains("[6月停水通知]"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.newsLitterPoint).getVisibility());

        home.findViewById(R.id.noticeView).performClick();
        MyNewsActivity news = open(MyNewsActivity.class, waitStarted(MyNewsActivity.class));
        String shown = texts(news);
        assertTrue(shown, shown.contains("[6月停水通知]") && shown.contains("[消防演练通知]"));
        // A stored notice that is not one of the plot's messages must not be listed.
        assertFalse(shown, shown.contains("电梯维保通知"));

        // Rows live in the pull-to-refresh wrapper's inner ListView, which is the view clickRow
        // needs.
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) news.findViewById(R.id.newsList))
                .getRefreshableView();
        clickRow(list, 1);
        clickRow(list, 2);
        // The next first page tells the home that both are read.
        open(MyNewsActivity.class);
        // The test reads the home instance it got at login, so the reload must update that live
        // activity.
        assertEquals(View.GONE, home.findViewById(R.id.newsLitterPoint).getVisibility());
    }

    @Test
    public void aBankCardIsBound() throws Exception {
        loginManager();
        BankCardBindingActivity bind = open(BankCardBindingActivity.class);
        ((EditText) bind.findViewById(R.id.et_owner_name)).setText("张明");
        ((EditText) bind.findViewById(R.id.etCardNo)).setText("6217000011112222333");
        ((EditText) bind.findViewById(R.id.etID)).setText("320102198001010011");
        ((EditText) bind.findViewById(R.id.etAccountOpening)).setText("南京分行");
        bind.findViewById(R.id.btnBankConfirm).performClick();
        pump(500);
        // The first confirm has no bank chosen, so the screen refuses it and no card row is
        // written.
        assertEquals("[请选择]", Dialogs.toast());
        assertNull(backend().store().get("bankCard", "6217000011112222333"));
        bind.findViewById(R.id.tvBankAccount).performClick();
        // Sheet item 1 is the bank whose name the success screen must carry; reordering the sheet
        // changes the expected name.
        pickItem(1);
        bind.findViewById(R.id.btnBankConfirm).performClick();
        Intent success = waitStarted(BankCardBindSuccessActivity.class);
        assertEquals("中国建设银行", success.getStringExtra("extra_bank_name"));
        Map<String, Object> card = backend().store().get("bankCard", "6217000011112222333");
        assertEquals("E001", card.get("eid"));
        assertEquals("张明", card.get("ownerName"));
    }

    @Test
    public void aBankCardWithoutItsNumberIsNotBound() throws Exception {
        loginManager();
        // Counts the existing cards first, so seeded cards do not affect the check that nothing
        // was added.
        int cards = backend().store().find("bankCard", "eid", "E001").size();
        BankCardBindingActivity bind = open(BankCardBindingActivity.class);
        ((EditText) bind.findViewById(R.id.et_owner_name)).setText("张明");
        ((EditText) bind.findViewById(R.id.etID)).setText("320102198001010011");
        ((EditText) bind.findViewById(R.id.etAccountOpening)).setText("南京分行");
        bind.findViewById(R.id.tvBankAccount).performClick();
        pickItem(1);
        bind.findViewById(R.id.btnBankConfirm).performClick();
        pump(500);
        assertEquals("[请输入银行卡号]", Dialogs.toast());
        assertEquals(cards, backend().store().find("bankCard", "eid", "E001").size());
    }

    @Test
    public void customerServiceListsAnswersAndOpensAChatWithTheAgent() throws Exception {
        loginManager();
        ConsultActivity consult = open(ConsultActivity.class);
        assertTrue(texts(consult), texts(consult).contains("[如何修改登录密码]"));
        consult.getTopBar().getRightTextView().performClick();
        pump(1000);
        // The chat is started as an intent whose data URI carries the agent's id in the targetId
        // query parameter.
        Intent chat = shadowOf(consult).getNextStartedActivity();
        assertNotNull(chat);
        assertEquals("S001", chat.getData().getQueryParameter("targetId"));
    }
}
