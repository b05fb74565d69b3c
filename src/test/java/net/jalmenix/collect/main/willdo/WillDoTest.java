/*
 * Checks the home to-do list under two logins. The manager reaches it through a home grid cell,
 * sees an approval row and a repair row, and each row starts its own screen. A second account
 * opens the list directly and must see neither of those rows.
 */
package net.jalmenix.collect.main.willdo;

import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.main.check.CheckListActivity;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.main.fix.FixManageActivity;
import net.jalmenix.collect.main.fix.RepairJobTest;

import org.junit.Test;

public class WillDoTest extends AppTest {

    @Test
    public void homeToDoListsWaitingApprovalAndRepairAndOpensEach() throws Exception {
        GridMainActivity home = loginManager();
        GridView grid = home.findViewById(R.id.mainGridView);
        // Position and id 3 select the fourth cell of the home grid.
        grid.performItemClick(null, 3, 3);
        WillDoInfosActivity willDo = open(WillDoInfosActivity.class, waitStarted(WillDoInfosActivity.class));
        // Rows are located by their text, so the test does not depend on the order the list sorts
        // them in.
        int approval = RepairJobTest.rowIndex(willDo, R.id.listview, "王芳");
        int repair = RepairJobTest.rowIndex(willDo, R.id.listview, "卫生间漏水");
        ListView list = ((PullToRefreshListView) willDo.findViewById(R.id.listview)).getRefreshableView();
        // Each tap is checked only by the activity it starts: the repair row opens the repair
        // screen and the approval row opens the approval list.
        list.performItemClick(null, repair, repair);
        waitStarted(FixManageActivity.class);
        list.performItemClick(null, approval, approval);
        waitStarted(CheckListActivity.class);
    }

    @Test
    public void workerToDoHoldsOnlyRepairsAssignedToHim() throws Exception {
        login("13800000002", "123456");
        WillDoInfosActivity willDo = open(WillDoInfosActivity.class);
        String shown = texts(willDo);
        assertTrue(shown, !shown.contains("卫生间漏水") && !shown.contains("王芳"));
    }
}
