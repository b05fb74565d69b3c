/*
 * Runs the app's instant-messaging screens, built on RongIM, end to end against the test backend:
 * contacts, private and group chats, group membership, sharing, favourites, plugins and resending
 * after a failed send. The helpers reach views that have no usable id. find walks the view tree
 * for a class, row renders adapter rows and matches their collected text, clickText presses a view
 * by its text, and send and tapPlugin drive the RongExtension input bar. A chat opens either from
 * a rong conversation intent built by chatWith or from the intent RongIM itself starts, which
 * waitConversation catches. Many tests log in again as another account, so a message sent by one
 * user is checked in another user's conversation list, and pump gives the asynchronous sends time
 * to finish.
 */
package net.jalmenix.collect.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.im.activity.AddFriendsActivity;
import net.jalmenix.collect.im.activity.ChooseSenderFormAllPersonActivity;
import net.jalmenix.collect.im.activity.CollectionDetailActivity;
import net.jalmenix.collect.im.activity.ContactListActivity;
import net.jalmenix.collect.im.activity.ConversationActivity;
import net.jalmenix.collect.im.activity.ConversationListActivity;
import net.jalmenix.collect.im.activity.GroupChatListActivity;
import net.jalmenix.collect.im.activity.GroupDetailActivity;
import net.jalmenix.collect.im.activity.GroupMemberActivity;
import net.jalmenix.collect.main.apply.ApplyCommitActivity;
import net.jalmenix.collect.main.check.ApprovalsTest;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.im.activity.ForwardedMessageActivity;
import net.jalmenix.collect.im.activity.MyCollectionActivity;
import net.jalmenix.collect.main.sidebar.personalinfo.NonSelfInfoActivity;
import net.jalmenix.collect.main.workrecord.RecordDetailsActivity;
import net.jalmenix.lib.db.dao.DatabaseHelper;
import net.jalmenix.lib.db.entity.SaveMsgBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChatTest extends AppTest {

    /** Taps the home's floating IM button and opens the conversation list it starts. */
    ConversationListActivity openConversationList(GridMainActivity home) throws InterruptedException {
        View button = home.findViewById(R.id.moveImview);
        // The button gets a DOWN and then an UP at the same point and time instead of
        // performClick, so its touch handling sees a tap and not a drag.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        return open(ConversationListActivity.class, waitStarted(ConversationListActivity.class));
    }

    /** Waits for the rong://…/conversation/… intent that RongIM starts, and opens the chat. */
    ConversationActivity waitConversation() throws InterruptedException {
        // Polls for up to 50 rounds of 100 ms, about five seconds. Each round drains every started
        // intent, and intents with another scheme are dropped.
        for (int i = 0; i < 50; i++) {
            pump(100);
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if ("rong".equals(next.getScheme())) {
                    return open(ConversationActivity.class, next);
                }
            }
        }
        throw new AssertionError("no conversation started");
    }

    /**
     * Returns the index of the first row whose collected text holds the name in brackets, so the
     * name matches only a whole text and not part of a longer one. Each row is built fresh by
     * getView with a null convertView. It throws AssertionError when nothing matches, which is why
     * some tests call it just for that check.
     */
    static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder sb = new StringBuilder();
            texts(list.getAdapter().getView(i, null, list), sb);
            if (sb.toString().contains("[" + name + "]")) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /**
     * Searches depth first in pre-order, and the root itself counts. It returns null when no view
     * of the class exists.
     */
    static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * findViewsWithText matches substrings regardless of case, so several views may qualify, and
     * the last one found is clicked. An empty result throws IndexOutOfBoundsException.
     */
    static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
    }

    ContactListActivity openContacts(ConversationListActivity list) throws InterruptedException {
        // The top bar's right text opens the contacts. The pump gives the staff list time to load.
        list.findViewById(R.id.topbar_righttext).performClick();
        ContactListActivity contacts = open(ContactListActivity.class, waitStarted(ContactListActivity.class));
        pump(1000);
        return contacts;
    }

    @Test
    public void privateChatFromContactsListsTheTextInConversationAndList() throws Exception {
        ConversationListActivity list = openConversationList(loginManager());
        // The login has to leave RongIM connected before any message is sent.
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED,
                RongIM.getInstance().getCurrentConnectionStatus());
        ContactListActivity contacts = openContacts(list);
        ListView staff = contacts.findViewById(R.id.staffList);
        int li = row(staff, "李强");
        // The row view is built and passed together with its position, as a real tap on the list
        // would.
        staff.performItemClick(staff.getAdapter().getView(li, null, staff), li, li);
        NonSelfInfoActivity card = open(NonSelfInfoActivity.class, waitStarted(NonSelfInfoActivity.class));
        card.findViewById(R.id.btn_send).performClick();
        ConversationActivity chat = waitConversation();
        RongExtension bar = chat.findViewById(R.id.rc_extension);
        find(bar, EditText.class).setText("明天九点例会");
        clickText(bar, "发送");
        pump(300);
        assertTrue(texts(chat), texts(chat).contains("[明天九点例会]"));

        // A freshly opened conversation list must show the peer's name directly followed by the
        // last message.
        String rows = texts(open(ConversationListActivity.class));
        assertTrue(rows, rows.contains("[李强][明天九点例会]"));
    }

    @Test
    public void groupCreatedWithTwoMembersIsListedInGroups() throws Exception {
        ContactListActivity contacts = openContacts(openConversationList(loginManager()));
        // On the contacts screen the same top-bar id opens the member picker for a new group.
        contacts.findViewById(R.id.topbar_righttext).performClick();
        AddFriendsActivity add = open(AddFriendsActivity.class, waitStarted(AddFriendsActivity.class));
        pump(1000);
        ListView staff = add.findViewById(R.id.staffList);
        for (String name : new String[]{"李强", "王芳"}) {
            // Each colleague is ticked by clicking the outerView of their row. The creator also
            // counts as a member, so the chat title shows a count of 3.
            staff.getAdapter().getView(row(staff, name), null, staff).findViewById(R.id.outerView).performClick();
        }
        add.findViewById(R.id.topbar_righttext).performClick();
        // The latest dialog takes the group name, and tv_exit submits it, which must open the new
        // group chat.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.cancel_reason)).setText("工程部群");
        dialog.findViewById(R.id.tv_exit).performClick();
        ConversationActivity chat = waitConversation();
        assertTrue(texts(chat), texts(chat).contains("[工程部群(3)]"));

        String groups = texts(open(GroupChatListActivity.class));
        assertTrue(groups, groups.contains("[工程部群]"));
    }

    @Test
    public void textToAColleagueReachesHimUnreadWithANotification() throws Exception {
        loginManager();
        // The manager opens the chat with E003 straight from its URI, with no list screens in
        // between.
        ConversationActivity chat = open(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://net.jalmenix.collect/conversation/private?targetId=E003&title=王芳")));
        RongExtension bar = chat.findViewById(R.id.rc_extension);
        find(bar, EditText.class).setText("请核对六月账单");
        clickText(bar, "发送");

        // After logging in as the recipient, the row must show the text followed by an unread
        // count of 1, and exactly one notification must have been posted.
        ConversationListActivity list = openConversationList(login("13800000003", "123456"));
        String rows = texts(list);
        assertTrue(rows, rows.contains("[请核对六月账单][1]"));
        NotificationManager notifications = (NotificationManager) list.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    /**
     * Builds the intent GroupDetailActivity reads, taking the target id and name from the stored
     * record and using "chat" as the type.
     */
    GroupDetailActivity openGroup(Map<String, Object> group) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class);
        intent.putExtra("extra_target_id", (String) group.get("groupId"));
        intent.putExtra("extra_target_name", (String) group.get("groupName"));
        intent.putExtra("extra_type", "chat");
        return open(GroupDetailActivity.class, intent);
    }

    @Test
    public void memberQuitsTheGroupThenTheOwnerDismissesIt() throws Exception {
        // The record is stored with an empty groupId. The id is later read back from the returned
        // map, so the detail screen and the final store lookup use whatever id that map holds.
        Map<String, Object> group = backend().store().put("imGroup", backend.Store.rec("groupId", "", "groupName", "维修群",
                "owner", "E001", "members", "E001,E002,E003"));
        // Logs in as a member who is not the owner, so the exit action applies rather than
        // dismissing the group.
        login("13800000002", "123456");
        GroupDetailActivity detail = openGroup(group);
        assertTrue(texts(detail), texts(detail).contains("[3人]"));
        detail.findViewById(R.id.btnExitGroup).performClick();
        ApprovalsTest.confirm("退出群组");
        pump(1000);
        // After quitting, the detail screen closes and the group must be gone from this member's
        // group list.
        assertTrue(detail.isFinishing());
        assertTrue(!texts(open(GroupChatListActivity.class)).contains("[维修群]"));

        // Back as the owner, the detail must show one member fewer, and dismissing the group must
        // delete its record from the store.
        loginManager();
        detail = openGroup(group);
        assertTrue(texts(detail), texts(detail).contains("[2人]"));
        detail.findViewById(R.id.ll_dismiss_view).performClick();
        ApprovalsTest.confirm("确定");
        pump(1000);
        assertTrue(detail.isFinishing());
        assertTrue(backend().store().get("imGroup", (String) group.get("groupId")) == null);
    }

    @Test
    public void recordSharedToAChatIsACardThatOpensTheRecord() throws Exception {
        loginManager();
        Intent toLi = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://net.jalmenix.collect/conversation/private?targetId=E002&title=李强"));
        ConversationActivity chat = open(ConversationActivity.class, toLi);
        RongExtension bar = chat.findViewById(R.id.rc_extension);
        find(bar, EditText.class).setText("日志发你");
        clickText(bar, "发送");
        // A work record is stored with an empty workId, and the id is then read from the returned
        // map to open its detail.
        Map<String, Object> record = backend().store().put("workRecord", backend.Store.rec("workId", "", "eid", "E001",
                "name", "张明", "workType", "d", "content", "<p>催缴三户物业费</p>", "plan", "", "submitTime", "20240611170000",
                "reporterList", new ArrayList<Object>(), "checkList", new ArrayList<Object>()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordDetailsActivity.class);
        intent.putExtra("extra_work_id", (String) record.get("workId"));
        intent.putExtra("extra_type", "0");
        RecordDetailsActivity detail = open(RecordDetailsActivity.class, intent);
        detail.findViewById(R.id.img_share).performClick();
        GridView share = ShadowDialog.getLatestDialog().findViewById(R.id.gd_share);
        // Position 2 of the share grid is the entry that must start ForwardedMessageActivity. A
        // null view is enough because only the position is passed on.
        share.performItemClick(null, 2, 2);
        ForwardedMessageActivity forward = open(ForwardedMessageActivity.class, waitStarted(ForwardedMessageActivity.class));
        ListView recent = forward.findViewById(R.id.listView);
        // The recent chat with E002 is picked by the name in its row, and the dialog's tv_send
        // confirms the forward.
        recent.performItemClick(null, row(recent, "李强"), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        pump(500);
        assertTrue(forward.isFinishing());

        chat = open(ConversationActivity.class, toLi);
        ListView messages = find(chat.findViewById(R.id.rc_extension).getRootView(), ListView.class);
        // The shared card is found by the label it shows for the record. Tapping it must open the
        // record detail.
        int card = row(messages, "日报");
        messages.performItemClick(messages.getAdapter().getView(card, null, messages), card, card);
        Intent opened = waitStarted(RecordDetailsActivity.class);
        // The detail opened from the card carries the work id under extra_design_id, a different
        // key from the extra_work_id used when the detail is opened directly.
        assertEquals(record.get("workId"), opened.getStringExtra("extra_design_id"));
    }

    @Test
    public void longPressedTextIsKeptInTheFavourites() throws Exception {
        loginManager();
        ConversationActivity chat = open(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://net.jalmenix.collect/conversation/private?targetId=E002&title=李强")));
        RongExtension bar = chat.findViewById(R.id.rc_extension);
        find(bar, EditText.class).setText("三号楼电梯检修");
        clickText(bar, "发送");
        ListView messages = find(bar.getRootView(), ListView.class);
        int text = row(messages, "三号楼电梯检修");
        // The list's long-click listener is called directly with a freshly built row. Position 1
        // in the menu that follows is the choice that must keep the text among the favourites.
        messages.getOnItemLongClickListener().onItemLongClick(messages, messages.getAdapter().getView(text, null, messages), text, text);
        ListView choices = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        choices.performItemClick(null, 1, 1);
        String kept = texts(open(MyCollectionActivity.class));
        assertTrue(kept, kept.contains("[三号楼电梯检修]"));
    }

    /**
     * Type, id and title are joined into the URI as they are, without encoding.
     */
    static Intent chatWith(String type, String targetId, String title) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("rong://net.jalmenix.collect/conversation/" + type
                + "?targetId=" + targetId + "&title=" + title));
    }

    static void send(ConversationActivity chat, String text) {
        RongExtension bar = chat.findViewById(R.id.rc_extension);
        find(bar, EditText.class).setText(text);
        clickText(bar, "发送");
    }

    @Test
    public void groupMessageReachesTheOtherMembersOnly() throws Exception {
        Map<String, Object> group = backend().store().put("imGroup", backend.Store.rec("groupId", "", "groupName", "保洁群",
                "owner", "E001", "members", "E001,E003"));
        loginManager();
        // A controller is kept so the chat can be paused and stopped after sending, which leaves
        // the conversation before the accounts are switched.
        ActivityController<ConversationActivity> chat = Robolectric.buildActivity(ConversationActivity.class,
                chatWith("group", (String) group.get("groupId"), "保洁群")).setup();
        pump(800);
        send(chat.get(), "周五大扫除");
        pump(500);
        chat.pause().stop();
        String rows = texts(openConversationList(login("13800000003", "123456")));
        // The member E003 must see the message unread once, while E002, who is not in the group,
        // must not see it at all.
        assertTrue(rows, rows.contains("[周五大扫除][1]"));
        assertFalse(texts(openConversationList(login("13800000002", "123456"))).contains("周五大扫除"));
    }

    @Test
    public void chatOpensInATurkishLocale() throws Exception {
        loginManager();
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            ConversationActivity chat = open(ConversationActivity.class, chatWith("private", "E002", "李强"));
            assertTrue(texts(chat), texts(chat).contains("[李强]"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void textFailedOfflineIsResentOnReconnect() throws Exception {
        loginManager();
        ConversationActivity chat = open(ConversationActivity.class, chatWith("private", "E003", "王芳"));
        // Logging out of RongIMClient makes the send fail. Reopening the chat must then start a
        // service, and its intent is run synchronously through onHandleIntent.
        RongIMClient.getInstance().logout();
        send(chat, "水表读数已上传");
        open(ConversationActivity.class, chatWith("private", "E003", "王芳"));
        Intent resend = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(FailureMessageSendService.class, resend).get().onHandleIntent(resend);
        String rows = texts(openConversationList(login("13800000003", "123456")));
        // After the resend, the recipient's list must show the text.
        assertTrue(rows, rows.contains("[水表读数已上传]"));
    }

    @Test
    public void textFailedOnAWifiOnlyDeviceStaysCached() throws Exception {
        loginManager();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The device has no mobile network, only a connected Wi-Fi. With the same failed send and
        // resend, the text must stay as the last message in MessageCache.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ConversationActivity chat = open(ConversationActivity.class, chatWith("private", "E003", "王芳"));
        RongIMClient.getInstance().logout();
        send(chat, "电表读数已上传");
        open(ConversationActivity.class, chatWith("private", "E003", "王芳"));
        Intent resend = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(FailureMessageSendService.class, resend).get().onHandleIntent(resend);
        List<Message> cached = MessageCache.getInstance().getMessages();
        assertEquals("电表读数已上传", ((TextMessage) cached.remove(cached.size() - 1).getContent()).getContent());
    }

    /**
     * Module i of the plugin list is taken to be child i of the bar's second child. There is no
     * break in the loop, so every module of the class gets its view clicked.
     */
    static void tapPlugin(ConversationActivity chat, Class<?> plugin) {
        RongExtension bar = chat.findViewById(R.id.rc_extension);
        for (int i = 0; i < bar.getPluginModules().size(); i++) {
            if (plugin.isInstance(bar.getPluginModules().get(i))) {
                ((ViewGroup) bar.getChildAt(1)).getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void favouriteIsSentFromItsDetailIntoTheChat() throws Exception {
        loginManager();
        // A favourite is written straight into the local database so that the collection screen
        // has a row to pick.
        DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(SaveMsgBean.class)
                .create(new SaveMsgBean("20240612", "消防通道保持畅通", "E002", "13800000001"));
        ConversationActivity chat = open(ConversationActivity.class, chatWith("private", "E002", "李强"));
        tapPlugin(chat, CollectionPluginModule.class);
        MyCollectionActivity kept = open(MyCollectionActivity.class, waitStarted(MyCollectionActivity.class));
        ListView list = kept.findViewById(R.id.list_view);
        int row = row(list, "消防通道保持畅通");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        CollectionDetailActivity detail = open(CollectionDetailActivity.class, waitStarted(CollectionDetailActivity.class));
        // The top-bar action sends the favourite, tv_send confirms it, and the detail must close.
        // Reopening the chat must then show the text.
        detail.findViewById(R.id.topbar_righttext).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        assertTrue(detail.isFinishing());
        chat = open(ConversationActivity.class, chatWith("private", "E002", "李强"));
        assertTrue(texts(chat), texts(chat).contains("[消防通道保持畅通]"));
    }

    @Test
    public void ownerRemovesAMemberPickedInTheMemberList() throws Exception {
        Map<String, Object> group = backend().store().put("imGroup", backend.Store.rec("groupId", "", "groupName", "绿化群",
                "owner", "E001", "members", "E001,E002,E003"));
        loginManager();
        GroupDetailActivity detail = openGroup(group);
        GridView grid = detail.findViewById(R.id.gridList);
        // The last cell of the member grid, through its iv_header, opens the member list. The
        // request intent is kept so that the result can be answered later.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.iv_header).performClick();
        Intent request = waitStarted(GroupMemberActivity.class);
        GroupMemberActivity members = open(GroupMemberActivity.class, request);
        ListView list = members.findViewById(R.id.plGroupList);
        list.getAdapter().getView(row(list, "李强"), null, list).findViewById(R.id.layout).performClick();
        members.findViewById(R.id.topbar_righttext).performClick();
        ApprovalsTest.confirm("确定");
        // Robolectric does not deliver a finished activity's result to its caller, so the code and
        // intent of the members screen are handed to the detail by hand.
        shadowOf(detail).receiveResult(request, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        pump(1000);
        assertTrue(texts(detail), texts(detail).contains("[2人]"));
        // The removal must reach the backend as the remaining member ids, comma-separated in their
        // original order.
        assertEquals("E001,E003", backend().store().get("imGroup", (String) group.get("groupId")).get("members"));
    }

    @Test
    public void applyFromAPrivateChatIsAddressedToTheColleaguesImId() throws Exception {
        loginManager();
        tapPlugin(open(ConversationActivity.class, chatWith("private", "E002", "李强")), ApplyPluginModule.class);
        // The apply plugin must address the request to the colleague's IM id, carried in
        // extra_rid.
        assertEquals("E002", waitStarted(ApplyCommitActivity.class).getStringExtra("extra_rid"));
    }

    @Test
    public void colleagueWithoutANameIsListedInTheContactsAndTheStaffPicker() throws Exception {
        // An employee is stored with an empty name. The row is found only by its department and
        // position in parentheses, and row throws if it is missing, so the call itself is the
        // check.
        backend().store().put("employee", backend.Store.rec("eid", "E009", "rId", "E009", "mobile", "13800000009",
                "name", "", "companyID", "C001", "depName", "保安部", "posName", "门岗"));
        ListView staff = openContacts(openConversationList(loginManager())).findViewById(R.id.staffList);
        row(staff, "(保安部-门岗)");
        // The staff picker is opened with checker type "2" and must list the same nameless
        // colleague.
        staff = open(ChooseSenderFormAllPersonActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChooseSenderFormAllPersonActivity.class).putExtra("extra_checker_type", "2")).findViewById(R.id.staffList);
        row(staff, "(保安部-门岗)");
    }
}
