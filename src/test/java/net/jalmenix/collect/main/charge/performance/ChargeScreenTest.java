package net.jalmenix.collect.main.charge.performance;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.base.ContainFragmentActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.FragmentDate;
import net.jalmenix.collect.main.charge.ChargeCenterActivity;
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.util2.BeanUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps shared by the charging tests: a seeded house, the app's pickers and pay channels. */
public abstract class ChargeScreenTest extends AppTest {

    /** A seeded house as the house pickers hand it on (the house record copied into the bean). */
    protected PayAddressModule house(String hid) {
        PayAddressModule address = new PayAddressModule();
        BeanUtil.populateBean(backend().store().get("house", hid), address);
        return address;
    }

    /** The charge centre on a seeded house with a charge type, as the home's house picker opens it. */
    protected ChargeCenterActivity chargeCentre(String hid, int type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeCenterActivity.class);
        intent.putExtra(BeanTableNames.payAddressModuleName, house(hid));
        intent.putExtra("CHARGE_YPYE_CODE", type);
        return open(ChargeCenterActivity.class, intent);
    }

    /** Opens the page that startFragmentPage has handed to ContainFragmentActivity. */
    protected ContainFragmentActivity openContained() throws InterruptedException {
        return open(ContainFragmentActivity.class, waitStarted(ContainFragmentActivity.class));
    }

    protected ContainFragmentActivity openContained(BizFragment fragment) throws InterruptedException {
        FragmentDate.getInstance().setFragment(fragment);
        return open(ContainFragmentActivity.class);
    }

    /** Taps row i of the list in the latest sheet dialog (the app's pickers). */
    protected void pickInSheet(int i) throws InterruptedException {
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        list.performItemClick(row(list, i), i, i);
        pump(300);
    }

    static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row view the list's adapter makes for position i. */
    protected static View row(AbsListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** The texts of the first record row of a record list screen. */
    public static String firstRow(Activity records) {
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.perList)).getRefreshableView();
        StringBuilder shown = new StringBuilder();
        texts(row(list, list.getHeaderViewsCount()), shown);
        return shown.toString();
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    protected static String toast() {
        StringBuilder shown = new StringBuilder();
        if (ShadowToast.getLatestToast() != null) {
            texts(ShadowToast.getLatestToast().getView(), shown);
        }
        return shown.toString();
    }

    /** Chooses the pay channel at row i (0 is cash) of the screen's channel list. */
    protected void payWith(Activity screen, int i) throws InterruptedException {
        ListView channels = screen.findViewById(R.id.listView);
        channels.performItemClick(row(channels, i), i, i);
        pump(800);
    }
}
