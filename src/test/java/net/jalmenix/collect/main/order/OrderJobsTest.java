/*
 * Runs end-to-end Robolectric tests of the work-order (question) screens: building orders, picking
 * company, plot and houses, taking questions from the hall, replying, disposing, closing,
 * transferring, raising priority, recharging, search, FAQ links and picture cleanup. Each test
 * logs in as a chosen account, clicks through the screens and passes results between activities by
 * hand with receiveResult. It then checks rows of the backend store and the text the screens show.
 * The static helpers flatten list rows, dialogs and toasts into the bracketed text that the
 * assertions match. They also reach a page's JS bridge by reflection, so a test can act as the web
 * page. The tests rely on seeded rows such as orders W000901 to W000904 and the type-12
 * sub-accounts of E001 and E003.
 */
package net.jalmenix.collect.main.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.WebViewLoadActivity;
import net.jalmenix.collect.dialog.CommenMoneyDialog;
import net.jalmenix.collect.main.charge.BanListActivity;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.main.order.bean.RichTextBean;
import net.jalmenix.collect.main.order.view.base.ChooseHousesActivity;
import net.jalmenix.collect.main.order.view.base.ChoosePlotActvityB;
import net.jalmenix.collect.widget.richeditor.RichEditor;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderJobsTest extends AppTest {

    /** The rows of a pull-to-refresh list as the adapter binds them. */
    public static String rows(Activity a, int listId) {
        // The adapter is read from the ListView inside the pull-to-refresh wrapper. Each row is
        // bound fresh, with no convertView and a throwaway ListView as parent, so it reflects the
        // adapter's current data even on a screen opened earlier. Every row is preceded by a
        // newline, so the result starts with "\n". A null adapter yields "".
        ListAdapter adapter = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView().getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts(adapter.getView(i, null, new ListView(a)), sb.append('\n'));
        }
        return sb.toString();
    }

    /** The row of the list that shows the text, or "" when none does. */
    static String row(Activity a, int listId, String text) {
        // Because the text starts with a newline, the first piece after split is "". An empty
        // search text therefore matches it and returns "".
        for (String row : rows(a, listId).split("\n")) {
            if (row.contains(text)) {
                return row;
            }
        }
        return "";
    }

    /** Clicks the last view of the newest dialog that shows the text. */
    public static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Fails with an exception if no dialog was shown or none of its views shows the text. The
        // last match is used so that, when a title and a button share a text, the later view in
        // the tree is clicked.
        found.get(found.size() - 1).performClick();
    }

    /** The text of the newest toast (the app's toasts carry their own view). */
    public static String toast() {
        StringBuilder sb = new StringBuilder();
        texts(ShadowToast.getLatestToast().getView(), sb);
        // Removes one leading "[" and one trailing "]", so a toast flattened to "[请选择公司]" compares
        // equal to "请选择公司". Unlike the lottery helper, this throws when no toast exists.
        return sb.toString().replaceAll("^\\[|\\]$", "");
    }

    /** The JS bridge that the web page of a detail screen calls. */
    public static WebViewLoadActivity.JsBridge bridge(WebViewLoadActivity page) throws Exception {
        // Looks up the constructor that takes the page and makes it accessible, so the returned
        // bridge is bound to that page instance, the way the page's own calls would reach it.
        Constructor<WebViewLoadActivity.JsBridge> c = WebViewLoadActivity.JsBridge.class.getDeclaredConstructor(WebViewLoadActivity.class);
        c.setAccessible(true);
        return c.newInstance(page);
    }

    private OrderHomePageActivity home() throws InterruptedException {
        return open(OrderHomePageActivity.class);
    }

    /** The detail screen of a stored order, after its page reported the order to the app. */
    private OrderDetailWebViewActivity detail(String workOrdNo) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailWebViewActivity.class);
        // The URL only carries the order number. The order data itself is reported through the
        // bridge below.
        intent.putExtra("webviewUrl", "http://127.0.0.1/h5/order/detail.html?workOrdNo=" + workOrdNo);
        OrderDetailWebViewActivity detail = open(OrderDetailWebViewActivity.class, intent);
        // The stored order row is serialized to JSON and passed as if the page had reported it.
        // The pump that follows gives the screen time to act on it before the buttons are clicked.
        bridge(detail).setOrderDetailInfo(JSON.toJSONString(backend().store().get("workOrder", workOrdNo)));
        pump(300);
        return detail;
    }

    @Test
    public void builtOrderFromTheHomeGridIsListedInMyQuestions() throws Exception {
        GridMainActivity main = loginManager();
        GridView grid = (GridView) main.findViewById(R.id.mainGridView);
        // Grid position 0 is the entry that starts the order home screen. Its top bar's right text
        // opens "my questions".
        grid.performItemClick(null, 0, 0);
        OrderHomePageActivity home = open(OrderHomePageActivity.class, waitStarted(OrderHomePageActivity.class));
        assertEquals("我的问题", home.getTopBar().getRightTextView().getText().toString());

        home.findViewById(R.id.img_quiz).performClick();
        ChooseServiceActivity choose = open(ChooseServiceActivity.class, waitStarted(ChooseServiceActivity.class));
        ListView types = (ListView) choose.findViewById(R.id.navigation_list);
        // Type 1 and then service 3 lead to the build screen for service number 120001, as the
        // next assertion checks.
        types.performItemClick(null, 1, 1);
        ListView services = (ListView) choose.findViewById(R.id.type_list);
        services.performItemClick(null, 3, 3);
        Intent buildIntent = waitStarted(OrderBuildActivity.class);
        assertEquals("120001", buildIntent.getStringExtra("extra_order_no"));
        ActivityController<OrderBuildActivity> buildScreen = Robolectric.buildActivity(OrderBuildActivity.class, buildIntent).setup();
        pump(800);
        OrderBuildActivity build = buildScreen.get();
        assertTrue(texts(build), texts(build).contains("[个性化设置]"));

        // The company element picks through the company screen; the settings element loads them.
        build.findViewById(R.id.ll_choose_company).performClick();
        // The company picker is started for a result. The test answers it with a made-up company
        // instead of opening the picker screen.
        Intent picker = shadowOf(build).getNextStartedActivityForResult().intent;
        Intent chosen = new Intent().putExtra("extra_company_name", "青松物业服务有限公司").putExtra("extra_company_id", "C001");
        // The result is delivered between pause and resume, in the same order that Android uses
        // when a result returns to a paused screen.
        buildScreen.pause();
        shadowOf(build).receiveResult(picker, Activity.RESULT_OK, chosen);
        buildScreen.resume();
        pump(800);
        // The due date only appears after the company result, which shows that the settings
        // element is loaded from the chosen company.
        assertTrue(texts(build), texts(build).contains("到期日期：20301231"));

        build.getTopBar().getRightTextView().performClick();
        pump(800);
        // Submitting opens a confirmation dialog. After it is confirmed, the build screen must
        // finish and the detail screen must start.
        clickInDialog("提交");
        waitStarted(OrderDetailWebViewActivity.class);
        assertTrue(build.isFinishing());

        home.getTopBar().getRightTextView().performClick();
        MyQuestionActivity mine = open(MyQuestionActivity.class, waitStarted(MyQuestionActivity.class));
        assertTrue(rows(mine, R.id.my_issue_list), row(mine, R.id.my_issue_list, "[个性化设置]").contains("[待受理]"));
        // Besides listing the new order as pending, submitting must leave E001's type-12 balance
        // at 70.00.
        assertEquals("70.00", backend().store().first("subAccount", "eid", "E001", "subAccountType", "12")
                .get("currentBlance"));
    }

    @Test
    public void aDeleteHousesOrderCarriesTheChosenPlotAndHouses() throws Exception {
        loginManager();
        home();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderBuildActivity.class);
        ActivityController<OrderBuildActivity> buildScreen = Robolectric.buildActivity(OrderBuildActivity.class,
                intent.putExtra("extra_order_no", "110001")).setup();
        pump(800);
        OrderBuildActivity build = buildScreen.get();
        build.findViewById(R.id.ll_choose_plot).performClick();
        Intent plotIntent = waitStarted(ChoosePlotActvityB.class);
        ChoosePlotActvityB plots = open(ChoosePlotActvityB.class, plotIntent);
        ((PullToRefreshListView) plots.findViewById(R.id.lv_plot)).getRefreshableView().performItemClick(null, 1, 1);
        shadowOf(build).receiveResult(plotIntent, shadowOf(plots).getResultCode(), shadowOf(plots).getResultIntent());

        build.findViewById(R.id.btn_choose).performClick();
        Intent bansIntent = waitStarted(BanListActivity.class);
        BanListActivity bans = open(BanListActivity.class, bansIntent);
        // The second ban row's unit grid is used, and clicking its first unit starts the house
        // picker.
        GridView units = ((ListView) bans.findViewById(R.id.listView)).getChildAt(1).findViewById(R.id.grid_unit);
        units.performItemClick(units.getChildAt(0), 0, 0);
        Intent housesIntent = waitStarted(ChooseHousesActivity.class);
        ChooseHousesActivity houses = open(ChooseHousesActivity.class, housesIntent);
        ListView rooms = (ListView) houses.findViewById(R.id.listView);
        View row = rooms.getAdapter().getView(0, null, rooms);
        // Both houses in the first room row are selected before the selection is confirmed with
        // tv_right.
        row.findViewById(R.id.tv_first_house).performClick();
        row.findViewById(R.id.tv_second_house).performClick();
        houses.findViewById(R.id.tv_right).performClick();
        // Results travel back in two steps, houses to bans and then bans to the build screen, with
        // result codes only and null data. The chosen houses still appear on the build screen
        // afterwards.
        shadowOf(bans).receiveResult(housesIntent, shadowOf(houses).getResultCode(), null);
        buildScreen.pause();
        shadowOf(build).receiveResult(bansIntent, shadowOf(bans).getResultCode(), null);
        buildScreen.resume();
        assertTrue(texts(build), texts(build).contains("[1区1栋1单元101]") && texts(build).contains("[1区1栋1单元102]"));

        build.getTopBar().getRightTextView().performClick();
        pump(800);
        clickInDialog("提交");
        waitStarted(OrderDetailWebViewActivity.class);
        // The order is found by service number 110001 with status 01. plotInfo and houseList are
        // stored as lists of maps.
        Map<String, Object> order = backend().store().first("workOrder", "workOrdServNo", "110001", "workOrdStatus", "01");
        assertEquals("P001", ((Map<?, ?>) ((List<?>) order.get("plotInfo")).get(0)).get("plotId"));
        List<?> chosen = (List<?>) order.get("houseList");
        assertEquals(2, chosen.size());
        assertEquals("H001", ((Map<?, ?>) chosen.get(0)).get("houseId"));
        assertEquals("H002", ((Map<?, ?>) chosen.get(1)).get("houseId"));
    }

    @Test
    public void takingAQuestionInTheHallMovesItToProcessing() throws Exception {
        login("13800000002", "123456");
        OrderHomePageActivity home = home();
        home.getTopBar().getRightTextView().performClick();
        OrderProcessActivity process = open(OrderProcessActivity.class, waitStarted(OrderProcessActivity.class));
        // The question must be absent from this account's processing list before it is taken, and
        // present afterwards. The same open screen is re-read through its adapter.
        assertFalse(rows(process, R.id.my_order_list).contains("收费后票据打印不出来"));
        process.getTopBar().getRightTextView().performClick();
        QuestionHallActivity hall = open(QuestionHallActivity.class, waitStarted(QuestionHallActivity.class));

        take(hall, "收费后票据打印不出来");
        pump(1500);
        assertFalse(rows(hall, R.id.issue_hall_list).contains("收费后票据打印不出来"));
        assertTrue(rows(process, R.id.my_order_list).contains("收费后票据打印不出来"));

        loginManager();
        MyQuestionActivity mine = open(MyQuestionActivity.class);
        // The manager's view of the same question must then show it as being processed.
        assertTrue(row(mine, R.id.my_issue_list, "收费后票据打印不出来").contains("[处理中]"));
    }

    /** Confirms "take" on the hall's row that shows the text. */
    private void take(QuestionHallActivity hall, String text) {
        // rows[0] is always the empty piece before the first newline, so rows[index + 1]
        // corresponds to adapter position index. For example, a match in rows[2] clicks position
        // 1. If no row matches, the loop runs past the array and throws.
        ListAdapter adapter = ((PullToRefreshListView) hall.findViewById(R.id.issue_hall_list)).getRefreshableView().getAdapter();
        String[] rows = rows(hall, R.id.issue_hall_list).split("\n");
        int index = 0;
        while (!rows[index + 1].contains(text)) {
            index++;
        }
        // The take button is clicked on a freshly bound view for that position, and the
        // confirmation dialog is then accepted.
        adapter.getView(index, null, new ListView(hall)).findViewById(R.id.tv_get_order).performClick();
        clickInDialog("确定");
    }

    @Test
    public void handlerRepliesAndDisposesThenTheAuthorCloses() throws Exception {
        login("13800000003", "123456");
        home();
        OrderDetailWebViewActivity detail = detail("W000902");
        detail.findViewById(R.id.tv_reply).performClick();
        Intent replyIntent = waitStarted(QuestionDescriptionActivity.class);
        // The reply screen is expected to open with order type "02".
        assertEquals("02", replyIntent.getStringExtra("extra_order_type"));
        QuestionDescriptionActivity reply = open(QuestionDescriptionActivity.class, replyIntent);
        ((RichEditor) ((ViewGroup) reply.findViewById(R.id.rl_webView)).getChildAt(0)).setHtml("已核实，今天删除");
        reply.getTopBar().getRightTextView().performClick();
        pump(1000);
        assertTrue(reply.isFinishing());

        detail.findViewById(R.id.tv_apply).performClick();
        clickInDialog("确定");
        pump(1000);
        // After the reply, applying and confirming moves W000902 to status "03".
        assertEquals("03", backend().store().get("workOrder", "W000902").get("workOrdStatus"));

        loginManager();
        MyQuestionActivity mine = open(MyQuestionActivity.class);
        String listed = row(mine, R.id.my_issue_list, "删除3栋重复录入的房屋");
        // The manager's row must show the completed state and end with the handler's reply text.
        // Closing from the reopened detail screen must then mark it closed.
        assertTrue(listed, listed.contains("[已完成]") && listed.endsWith("[已核实，今天删除]"));
        detail = detail("W000902");
        detail.findViewById(R.id.tv_close).performClick();
        clickInDialog("确定");
        pump(1000);
        mine = open(MyQuestionActivity.class);
        assertTrue(row(mine, R.id.my_issue_list, "删除3栋重复录入的房屋").contains("[已关闭]"));
    }

    @Test
    public void handlerTransfersAQuestionToAnotherHandler() throws Exception {
        login("13800000003", "123456");
        OrderDetailWebViewActivity detail = detail("W000903");
        detail.findViewById(R.id.tv_repeal).performClick();
        // Transfer is started for a result. After the first handler in the list is picked and
        // confirmed, the transfer screen's result is handed back with RESULT_OK.
        Intent transferIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        OrderTransferActivity transfer = open(OrderTransferActivity.class, transferIntent);
        assertTrue(texts(transfer), texts(transfer).contains("李强"));
        ((ListView) transfer.findViewById(R.id.lv_check_list)).performItemClick(null, 0, 0);
        clickInDialog("确定");
        shadowOf(detail).receiveResult(transferIntent, Activity.RESULT_OK, shadowOf(transfer).getResultIntent());
        pump(1000);
        // The order's handlerId must change to E002.
        assertEquals("E002", backend().store().get("workOrder", "W000903").get("handlerId"));
    }

    @Test
    public void formChecksItsRequiredElementAndAnEmptyAccountIsAskedToRecharge() throws Exception {
        login("13800000003", "123456");
        home();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderBuildActivity.class);
        intent.putExtra("extra_order_no", "120001");
        OrderBuildActivity build = open(OrderBuildActivity.class, intent);
        build.getTopBar().getRightTextView().performClick();
        // Service 120001 needs a company, so submitting without one shows only a toast.
        assertEquals("请选择公司", toast());

        intent.putExtra("extra_order_no", "100001");
        // The same intent is reused with service 100001, which opens a second build screen. For
        // this account, submitting ends in the insufficient-balance dialog.
        build = open(OrderBuildActivity.class, intent);
        build.getTopBar().getRightTextView().performClick();
        pump(800);
        StringBuilder shown = new StringBuilder();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.toString().contains("[余额不足]"));
    }

    @Test
    public void aPrepaidBalanceLeftEmptyIsAskedForAndNotTaken() throws Exception {
        loginManager();
        final List<String> taken = new ArrayList<>();
        // The balance dialog as the prepaid-modify order screen builds it.
        new CommenMoneyDialog.Builder(home()).withTitle("余额:100.00").withHint("请输入余额").withButtonTexts("取消", "确定")
                .withTagResource(R.string.reg_account_zero).withListener(new CommenMoneyDialog.OnMoneyInputListener() {

                    @Override
                    public void onSubmit(String input) {
                        // Records every submitted value. The test expects none, because the
                        // confirm click with empty input must be refused with the hint shown as a
                        // toast.
                        taken.add(input);
                    }

                    @Override
                    public void onCancel(String input) {
                    }
                }).build().show();
        pump(600);
        clickInDialog("确定");
        pump(300);
        assertTrue(taken.toString(), taken.isEmpty());
        assertEquals("请输入余额", toast());
    }

    @Test
    public void aQuestionTakenMeanwhileIsRefusedInTheHall() throws Exception {
        login("13800000002", "123456");
        QuestionHallActivity hall = open(QuestionHallActivity.class);
        // Another handler takes it while this hall still lists it.
        backend().store().get("workOrder", "W000904").put("workOrdStatus", "02");
        take(hall, "收费员账号无法登录");
        pump(1000);
        assertEquals("该问题已被领取", toast());
    }

    @Test
    public void rechargeFromAnEmptyAccountStaysPendingAndLeavesTheBalance() throws Exception {
        login("13800000003", "123456");
        home();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderBuildActivity.class);
        intent.putExtra("extra_order_no", "100001");
        OrderBuildActivity build = open(OrderBuildActivity.class, intent);
        build.getTopBar().getRightTextView().performClick();
        pump(800);
        // The insufficient-balance dialog's recharge button leads to the recharge screen. Choosing
        // that payment option leaves the payment waiting for confirmation.
        clickInDialog("去充值");
        OrderAccountRechargeActivity recharge = open(OrderAccountRechargeActivity.class,
                waitStarted(OrderAccountRechargeActivity.class));
        recharge.findViewById(R.id.aliChooseView).performClick();
        pump(1500);
        assertEquals("支付结果确认中", toast());
        Map<String, Object> paid = backend().store().first("qasRecharge", "eid", "E003");
        // The recharge row of E003 stays at payStatus "2", and the balance stays at 0.00.
        assertEquals("2", paid.get("payStatus"));
        assertEquals("0.00", backend().store().first("subAccount", "eid", "E003", "subAccountType", "12")
                .get("currentBlance"));
    }

    @Test
    public void searchSuggestsStoredQuestionsAndOpensTheChosenOne() throws Exception {
        loginManager();
        home().findViewById(R.id.order_search).performClick();
        OrderSearchWebViewActivity search = open(OrderSearchWebViewActivity.class, waitStarted(OrderSearchWebViewActivity.class));
        ((EditText) search.findViewById(R.id.et_search)).setText("密码");
        pump(800);
        ListView suggested = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView);
        assertEquals(1, suggested.getAdapter().getCount());
        TextView first = (TextView) suggested.getAdapter().getView(0, null, suggested).findViewById(R.id.tv_prompt_infor);
        assertEquals("如何修改登录密码", first.getText().toString());
        first.performClick();
        // Picking the suggestion loads the result page with the keyword URL-encoded as UTF-8 in
        // its keywords parameter.
        assertTrue(shadowOf((WebView) search.findViewById(R.id.webView)).getLastLoadedUrl()
                .endsWith("?keywords=" + URLEncoder.encode("如何修改登录密码", "UTF-8")));
        // The result page opens the question the user picks.
        bridge(search).goCommonProbDetail("http://127.0.0.1/h5/faq/detail.html?faqNo=1");
        assertEquals("http://127.0.0.1/h5/faq/detail.html?faqNo=1",
                waitStarted(QuestionDetailWebViewActivity.class).getStringExtra("webviewUrl"));
    }

    @Test
    public void faqOfTheChosenServiceOpensAQuestionWhoseLinkIsOfferedInReplies() throws Exception {
        loginManager();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderBuildActivity.class);
        // The keywords and FAQ type extras make the build screen start the FAQ screen. Only
        // questions of type 01 are expected in its list.
        intent.putExtra("extra_order_no", "100001").putExtra("extra_keywords", "使用咨询").putExtra("extra_faq_type", "01");
        open(OrderBuildActivity.class, intent);
        FrequentlyQuestionActivity faq = open(FrequentlyQuestionActivity.class, waitStarted(FrequentlyQuestionActivity.class));
        assertTrue(texts(faq), texts(faq).contains("[如何修改登录密码]") && !texts(faq).contains("房屋录错了怎么删除"));
        ((ListView) faq.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        QuestionDetailWebViewActivity question = open(QuestionDetailWebViewActivity.class,
                waitStarted(QuestionDetailWebViewActivity.class));
        Map<String, Object> stored = backend().store().first("faq", "faqContent", "如何修改登录密码");
        // The stored FAQ row is reported through the bridge before the top-bar menu is used.
        bridge(question).setQuestionDetailInfo(JSON.toJSONString(stored));
        pump(300);
        question.findViewById(R.id.topbar_rightimage).performClick();
        pump(300);
        clickInDialog("保存链接");
        assertEquals("链接保存成功", toast());
        // The saved link is an anchor whose href keeps the $YWQuestionPath$ placeholder and ends
        // with the question's faqNo.
        assertEquals("<a href=\"$YWQuestionPath$?faqNo=" + stored.get("faqNo") + "\">如何修改登录密码</a>",
                SharedPreferencesUtil.getStringValue(question, "key_order_url", ""));

        Intent replyIntent = new Intent(question, QuestionDescriptionActivity.class);
        replyIntent.putExtra("extra_from", "1").putExtra("extra_order_no", "W000901");
        // Opened with extra_from "1" while a link is saved, the reply screen shows the button for
        // inserting the link.
        assertEquals(View.VISIBLE, open(QuestionDescriptionActivity.class, replyIntent).findViewById(R.id.btn_href).getVisibility());
    }

    @Test
    public void authorRaisesAQuestionsPriorityPaidFromTheAccount() throws Exception {
        loginManager();
        home();
        detail("W000901").findViewById(R.id.tv_apply).performClick();
        StringBuilder shown = new StringBuilder();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown);
        // Raising the priority of the author's own order first shows the fee in a dialog.
        // Confirming it sets workOrdLevel "02" and leaves E001's balance at 80.00.
        assertTrue(shown.toString(), shown.toString().contains("[需要支付加急费用￥20.00]"));
        clickInDialog("确定");
        pump(1000);
        assertEquals("02", backend().store().get("workOrder", "W000901").get("workOrdLevel"));
        assertEquals("80.00", backend().store().first("subAccount", "eid", "E001", "subAccountType", "12")
                .get("currentBlance"));
    }

    @Test
    public void aPictureRemovedFromTheDescriptionIsDeletedFromTheServer() throws Exception {
        loginManager();
        // The picture is stored in the file table under its name, and the final check looks it up
        // by that key.
        backend().store().put("file", Store.rec("name", "image/order/E001_1.png", "data", new byte[] {1}));
        // The draft of the description still lists a picture that its text no longer shows.
        RichTextBean draft = RichTextStore.loadRichText(RuntimeEnvironment.getApplication(), "100001");
        draft.setHtml("<p>票据打印不出来</p>");
        RichTextBean.OrderImage image = new RichTextBean.OrderImage();
        image.setLocalUrl("file:///sdcard/E001_1.png");
        // The image's net URL uses the $YWImagePath$ placeholder followed by the stored file's
        // name, while the saved HTML no longer refers to it.
        image.setNetUrl("$YWImagePath$image/order/E001_1.png");
        draft.getImages().add(image);
        RichTextStore.saveRichText(RuntimeEnvironment.getApplication(), draft);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDescriptionActivity.class);
        // Setting up and then pausing the description screen is expected to start a service
        // carrying the pictures to delete.
        Robolectric.buildActivity(QuestionDescriptionActivity.class, intent.putExtra("extra_order_no", "100001")).setup().pause();
        Intent delete = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric only records started services, so the test builds the service from that
        // intent and runs one start command (flags 0, start id 1).
        Robolectric.buildService(DeleteImagesService.class, delete).create().startCommand(0, 1);
        pump(1000);
        assertNull(backend().store().get("file", "image/order/E001_1.png"));
    }
}
