package net.jalmenix.collect.main.sidebar.personalinfo;

import static net.jalmenix.collect.main.sidebar.Dialogs.pickDate;
import static net.jalmenix.collect.main.sidebar.Dialogs.pickItem;
import static net.jalmenix.collect.main.sidebar.Dialogs.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.main.sidebar.personalinfo.education.AddEducationActivity;
import net.jalmenix.collect.main.sidebar.personalinfo.education.EducationActivity;
import net.jalmenix.collect.main.sidebar.personalinfo.family.AddFamilyActivity;
import net.jalmenix.collect.main.sidebar.personalinfo.family.FamilyActivity;
import net.jalmenix.collect.main.sidebar.personalinfo.work.AddWorkActivity;
import net.jalmenix.collect.main.sidebar.personalinfo.work.WorkActivity;

import org.junit.After;
import org.junit.Test;

import java.util.Map;

/**
 * Exercises the personal-info screens reached from the drawer's avatar: basic info, education,
 * family and work records, and another employee's profile. Lists and add screens are linked the
 * way the framework links them. The add screen saves, then its result is passed back to the list
 * with receiveResult, and the list is checked after pumping. Deletes click a row's own delete
 * view, and the counts in the backend store are then checked.
 */
public class PersonalInfoTest extends AppTest {

    @After
    public void settleClicks() {
        // Settles queued click work after each test so the click guard does not carry over.
        net.jalmenix.collect.main.sidebar.Dialogs.settle();
    }

    /** The drawer's avatar opens the profile, which loads the employee detail for the entries. */
    private PeopleInfoActivity profile() throws InterruptedException {
        // Logs in each time; every caller gets a fresh home screen and a fresh profile.
        GridMainActivity home = loginManager();
        home.findViewById(R.id.left_iv_header).performClick();
        return open(PeopleInfoActivity.class, waitStarted(PeopleInfoActivity.class));
    }

    private <T extends Activity> T follow(Activity from, int entry, Class<T> cls) throws InterruptedException {
        // Clicks the entry, then opens whichever screen of type cls the click started.
        from.findViewById(entry).performClick();
        return open(cls, waitStarted(cls));
    }

    /** Saves the add screen and hands its result back to the list, as the framework does. */
    private void saveInto(Activity list, Activity add, Intent started) throws InterruptedException {
        add.findViewById(R.id.btnSave).performClick();
        pump(1000);
        // The add screen must close itself after saving, or its result would not be ready.
        assertTrue(add.isFinishing());
        // Hands the add screen's result to the list by hand; the second pump then lets the list
        // act on it before any assert.
        shadowOf(list).receiveResult(started, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        pump(1000);
    }

    private void deleteRow(Activity list, int position) throws InterruptedException {
        ListView rows = list.findViewById(R.id.lvList);
        // Builds the row's view from the adapter and clicks its delete view; every list screen
        // here uses the lvList id.
        rows.getAdapter().getView(position, null, rows).findViewById(R.id.llDeleteView).performClick();
        pump(1000);
    }

    @Test
    public void theDrawersAvatarOpensTheProfile() throws Exception {
        PeopleInfoActivity profile = profile();
        assertTrue(texts(profile), texts(profile).contains("[张明]"));
    }

    @Test
    public void aBasicInfoEditIsStored() throws Exception {
        BasicInfoActivity basic = follow(profile(), R.id.rl_basic, BasicInfoActivity.class);
        ((EditText) basic.findViewById(R.id.etMail)).setText("zhangming@example.com");
        ((EditText) basic.findViewById(R.id.etTelPhone)).setText("025-88886666");
        ((EditText) basic.findViewById(R.id.etOrigin)).setText("江苏南京");
        basic.getTopBar().getRightTextView().performClick();
        pump(1000);
        assertTrue(basic.isFinishing());
        // The form fields map to the store keys email, telePhone and native.
        Map<String, Object> me = backend().store().get("employee", "E001");
        assertEquals("zhangming@example.com", me.get("email"));
        assertEquals("025-88886666", me.get("telePhone"));
        assertEquals("江苏南京", me.get("native"));
    }

    @Test
    public void educationIsAddedListedAndDeleted() throws Exception {
        EducationActivity list = follow(profile(), R.id.rl_education, EducationActivity.class);
        assertTrue(texts(list), texts(list).contains("[南京大学]"));

        list.findViewById(R.id.btn_add).performClick();
        Intent started = waitStarted(AddEducationActivity.class);
        AddEducationActivity add = open(AddEducationActivity.class, started);
        ((EditText) add.findViewById(R.id.etSchool)).setText("东南大学");
        ((EditText) add.findViewById(R.id.etMajor)).setText("工商管理");
        add.findViewById(R.id.llEduView).performClick();
        // Item 3 of the degree sheet is the degree the list must show after saving.
        pickItem(3);
        add.findViewById(R.id.llEnterView).performClick();
        // pickDate takes months 1 to 12 and waits out the click window itself.
        pickDate(2012, 9, 1);
        // Pumps 900 between the two date pickers, more than the 800 ms click window that pickDate
        // works around.
        pump(900);
        add.findViewById(R.id.llEndView).performClick();
        pickDate(2015, 6, 30);
        saveInto(list, add, started);
        assertTrue(texts(list), texts(list).contains("[东南大学]"));
        assertTrue(texts(list), texts(list).contains("[硕士]"));
        // Two records: the seeded one plus the new one.
        assertEquals(2, backend().store().find("edu", "eid", "E001").size());

        // Row 1 is the added school; the seeded school stays.
        deleteRow(list, 1);
        assertFalse(texts(list), texts(list).contains("[东南大学]"));
        assertEquals(1, backend().store().find("edu", "eid", "E001").size());
    }

    @Test
    public void aGraduationDateBeforeTheEnrolmentIsRefused() throws Exception {
        loginManager();
        AddEducationActivity add = open(AddEducationActivity.class);
        add.findViewById(R.id.llEnterView).performClick();
        pickDate(2012, 9, 1);
        pump(900);
        add.findViewById(R.id.llEndView).performClick();
        pickDate(2012, 6, 30);
        // An end date earlier than the enrolment date is refused, and the end date field stays
        // empty.
        assertEquals("[毕业时间必须大于入学时间]", toast());
        assertEquals("", ((TextView) add.findViewById(R.id.tvEndDate)).getText().toString());
    }

    @Test
    public void familyListsTheRelationAndDeletes() throws Exception {
        FamilyActivity list = follow(profile(), R.id.rl_family, FamilyActivity.class);
        // Either text layout is accepted, as long as the relation shows.
        assertTrue(texts(list), texts(list).contains("[张华][父母]") || texts(list).contains("[父母]"));
        deleteRow(list, 0);
        assertTrue(backend().store().find("family", "eid", "E001").isEmpty());
    }

    @Test
    public void aFamilyMemberSavedWithoutAPhoneKeepsTheStoredOne() throws Exception {
        FamilyActivity list = follow(profile(), R.id.rl_family, FamilyActivity.class);
        ListView rows = list.findViewById(R.id.lvList);
        // The row is clicked with a null view, so the list's listener must work from the position
        // alone.
        rows.performItemClick(null, 0, 0);
        AddFamilyActivity edit = open(AddFamilyActivity.class, waitStarted(AddFamilyActivity.class));
        ((EditText) edit.findViewById(R.id.etContactPhone)).setText("");
        edit.findViewById(R.id.btnSave).performClick();
        pump(1000);
        assertEquals("[请输入联系电话]", toast());
        // The save is refused, so the stored phone stays at its seeded value.
        assertEquals("13900000099", backend().store().first("family", "eid", "E001").get("mobile"));
    }

    @Test
    public void workHistoryIsAddedAndDeleted() throws Exception {
        WorkActivity list = follow(profile(), R.id.rl_work, WorkActivity.class);
        assertTrue(texts(list), texts(list).contains("[南京安居物业]"));
        list.findViewById(R.id.btn_add).performClick();
        Intent started = waitStarted(AddWorkActivity.class);
        AddWorkActivity add = open(AddWorkActivity.class, started);
        ((EditText) add.findViewById(R.id.etCompanyName)).setText("苏州家园物业");
        ((EditText) add.findViewById(R.id.etPosition)).setText("管家");
        add.findViewById(R.id.llStartTimeView).performClick();
        pickDate(2010, 7, 1);
        pump(900);
        add.findViewById(R.id.llEndTimeView).performClick();
        pickDate(2012, 6, 30);
        saveInto(list, add, started);
        assertTrue(texts(list), texts(list).contains("[苏州家园物业]"));

        // Row 0 is the seeded company, so only the newly added record should be left.
        deleteRow(list, 0);
        assertEquals(1, backend().store().find("work", "eid", "E001").size());
        assertEquals("苏州家园物业", backend().store().find("work", "eid", "E001").get(0).get("companyName"));
    }

    @Test
    public void anotherEmployeesProfileIsShown() throws Exception {
        loginManager();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NonSelfInfoActivity.class);
        // Another employee's id goes in through the extra_user_id extra.
        intent.putExtra("extra_user_id", "E002");
        NonSelfInfoActivity other = open(NonSelfInfoActivity.class, intent);
        assertTrue(texts(other), texts(other).contains("[李强]"));
    }
}
