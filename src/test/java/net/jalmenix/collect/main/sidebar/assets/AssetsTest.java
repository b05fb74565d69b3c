package net.jalmenix.collect.main.sidebar.assets;

import static net.jalmenix.collect.main.sidebar.Dialogs.clickRow;
import static net.jalmenix.collect.main.sidebar.Dialogs.pickItem;
import static net.jalmenix.collect.main.sidebar.Dialogs.settle;
import static net.jalmenix.collect.main.sidebar.Dialogs.tap;
import static net.jalmenix.collect.main.sidebar.Dialogs.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.zxing.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

public class AssetsTest extends AppTest {

    @After
    public void settleClicks() {
        net.jalmenix.collect.main.sidebar.Dialogs.settle();
    }

    private static ListView rows(Activity screen, int id) {
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    @Test
    public void anAddedAssetIsListedAndItsReturnEndsTheHold() throws Exception {
        loginManager();
        AssetsAddActivity add = open(AssetsAddActivity.class);
        ((EditText) add.findViewById(R.id.tvAssetsName)).setText("投影仪");
        add.findViewById(R.id.llTypeView).performClick();
        pickItem(0);
        add.findViewById(R.id.llHoldView).performClick();
        pickItem(0);
        add.findViewById(R.id.llCompanyView).performClick();
        Intent company = shadowOf(add).getNextStartedActivity();
        shadowOf(add).receiveResult(company, Activity.RESULT_OK, new Intent()
                .putExtra("extra_company_name", "青松物业服务有限公司").putExtra("extra_company_id", "C001"));
        settle();
        add.findViewById(R.id.llPlotView).performClick();
        Intent plot = shadowOf(add).getNextStartedActivity();
        shadowOf(add).receiveResult(plot, Activity.RESULT_OK, new Intent()
                .putExtra("extra_plot_name", "青松花园").putExtra("extra_plot_id", "P001"));
        // The user is picked from the company's employees.
        settle();
        add.findViewById(R.id.llUserView).performClick();
        Intent pick = waitStarted(AssetsEmployeeActivity.class);
        AssetsEmployeeActivity employees = open(AssetsEmployeeActivity.class, pick);
        pump(1000);
        ((EditText) employees.findViewById(R.id.et_search)).setText("李强");
        clickRow((ListView) employees.findViewById(R.id.staffList), 1);
        shadowOf(add).receiveResult(pick, shadowOf(employees).getResultCode(), shadowOf(employees).getResultIntent());
        settle();
        add.getTopBar().getRightTextView().performClick();
        pump(1000);
        assertTrue(add.isFinishing());

        AssetsAdministrationActivity list = open(AssetsAdministrationActivity.class);
        assertTrue(texts(list), texts(list).contains("[投影仪]"));
        Map<String, Object> asset = backend().store().first("asset", "assetsName", "投影仪");
        clickRow(rows(list, R.id.assetsList), 3);
        Intent detail = waitStarted(AssetsInfoActivity.class);
        assertEquals(asset.get("assetsId"), detail.getStringExtra("assetsId"));
        AssetsInfoActivity info = open(AssetsInfoActivity.class, detail);
        assertTrue(texts(info), texts(info).contains("[青松花园]"));

        info.getTopBar().getRightTextView().performClick();
        AssetHoldRecordActivity holds = open(AssetHoldRecordActivity.class, waitStarted(AssetHoldRecordActivity.class));
        assertTrue(texts(holds), texts(holds).contains("[李强]") && texts(holds).contains("[至今]"));
        ListView records = rows(holds, R.id.holdList);
        records.getAdapter().getView(1, null, records).findViewById(R.id.return_btn).performClick();
        tap("确定");
        pump(1000);
        List<Map<String, Object>> held = backend().store().find("assetHold", "assetsId", (String) asset.get("assetsId"));
        assertEquals("0", held.get(0).get("flag"));
        assertFalse(texts(holds), texts(holds).contains("[至今]"));
    }

    @Test
    public void aScannedCodeOpensTheAssetAndAnUnknownOneIsRefused() throws Exception {
        loginManager();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AssetsAdministrationActivity list = open(AssetsAdministrationActivity.class);
        list.findViewById(R.id.iv_scan).performClick();
        Intent scan = waitStarted(CaptureActivity.class);
        CaptureActivity scanner = open(CaptureActivity.class, scan);
        ((EditText) scanner.findViewById(R.id.et_scan_code)).setText("A000002");
        scanner.findViewById(R.id.btn_scan_confirm).performClick();
        shadowOf(list).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AssetsInfoActivity info = open(AssetsInfoActivity.class, waitStarted(AssetsInfoActivity.class));
        assertTrue(texts(info), texts(info).contains("[前台]"));

        Intent unknown = new Intent(info, AssetsInfoActivity.class).putExtra("assetsId", "A999999");
        open(AssetsInfoActivity.class, unknown);
        assertEquals("[记录不存在]", toast());
    }

    @Test
    public void aTypedCodeOpensTheAsset() throws Exception {
        loginManager();
        AssetsAdministrationActivity list = open(AssetsAdministrationActivity.class);
        // An empty code is refused by the screen's own check.
        list.findViewById(R.id.btn_query).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        settle();
        ((EditText) list.findViewById(R.id.etAssetsCode)).setText("A000002");
        list.findViewById(R.id.btn_query).performClick();
        AssetsInfoActivity info = open(AssetsInfoActivity.class, waitStarted(AssetsInfoActivity.class));
        assertTrue(texts(info), texts(info).contains("[前台]"));
    }
}
