/*
 * Covers plate binding for houses, plate lists and the plate search. `manager` opens
 * `CarManagerActivity` and answers its house picker with a `PayAddressModule` built from a house
 * record in the backend's store. `bind` then enters a plate and submits it. The asserts read
 * `plate` records from the store, matched by `licensePlate` and `hid`, and check rows built
 * through the list adapters' `getView`.
 */
package net.jalmenix.collect.main.carbind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.main.fix.RepairJobTest;
import net.jalmenix.collect.main.sidebar.Dialogs;
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.widget.caradd.CarInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class PlateJobTest extends AppTest {

    /** CarManagerActivity with the house chosen as the house picker returns it. */
    private CarManagerActivity manager(String hid) throws Exception {
        // Opening the manager starts the house picker at once; the next started activity is that
        // picker, and `receiveResult` hands it the chosen house as an `RESULT_OK` result.
        CarManagerActivity car = open(CarManagerActivity.class);
        Map<String, Object> house = backend().store().get("house", hid);
        PayAddressModule module = new PayAddressModule();
        module.setHid(hid);
        // The picker's result carries the house's plot id and owner name, both copied from the
        // stored house record.
        module.setCid((String) house.get("cid"));
        module.setName((String) house.get("ownerName"));
        shadowOf(car).receiveResult(shadowOf(car).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(BeanTableNames.payAddressModuleName, module));
        pump(800);
        return car;
    }

    private void bind(CarManagerActivity car, String plate) throws Exception {
        // `cardAdd` opens the entry form and `etCarNum` takes the whole plate text.
        // `btnAddConfirm` and then `btnConfirm` submit it, as the store checks that follow each
        // `bind` show.
        car.findViewById(R.id.cardAdd).performClick();
        ((EditText) car.findViewById(R.id.etCarNum)).setText(plate);
        car.findViewById(R.id.btnAddConfirm).performClick();
        car.findViewById(R.id.btnConfirm).performClick();
        pump(1000);
    }

    @Test
    public void drawerPlatesListThePlotsPlatesAndBindingListsThePlateUnderItsHouse() throws Exception {
        GridMainActivity home = loginManager();
        ListView menu = home.findViewById(R.id.left_menuListView);
        // The drawer entry whose map has `tag` "1" opens the plate list; the loop has no break, so
        // every entry with that tag is clicked.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("1".equals(String.valueOf(((Map<?, ?>) menu.getAdapter().getItem(i)).get("tag")))) {
                menu.performItemClick(null, i, i);
            }
        }
        PlateListActivity plates = open(PlateListActivity.class, waitStarted(PlateListActivity.class));
        // `rowIndex` is used here to locate the row showing the seeded plate.
        RepairJobTest.rowIndex(plates, R.id.lv_plate_list, "苏A12345");

        CarManagerActivity car = manager("H004");
        bind(car, "苏B67890");
        assertNotNull(backend().store().first("plate", "licensePlate", "苏B67890", "hid", "H004"));
        ListView bound = car.findViewById(R.id.carNumListView);
        StringBuilder shown = new StringBuilder();
        texts(bound.getAdapter().getView(0, null, bound), shown);
        // The first text of the row is the plate; "[苏B67890]" is the 7-character plate plus two
        // brackets, hence the first 9 characters.
        assertEquals("[苏B67890]", shown.toString().substring(0, 9));

        // A row built fresh by `getView` still has a working change button, so its listener is set
        // while the row is built.
        bound.getAdapter().getView(0, null, bound).findViewById(R.id.btnChange).performClick();
        ChangeCarActivity change = open(ChangeCarActivity.class, waitStarted(ChangeCarActivity.class));
        ((EditText) change.findViewById(R.id.etCarNum)).setText("B11111");
        change.findViewById(R.id.btnConfirm).performClick();
        pump(1000);
        assertNotNull(backend().store().first("plate", "licensePlate", "苏B11111", "hid", "H004"));
    }

    @Test
    public void changingToAnEmptyPlateAsksForTheNumberAndKeepsTheOldPlate() throws Exception {
        loginManager();
        CarInfo car = new CarInfo();
        car.setLicensePlate("苏A12345");
        PayAddressModule module = new PayAddressModule();
        module.setHid("H001");
        // The change screen is opened the way a row's change button opens it, with the car and its
        // house as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeCarActivity.class)
                .putExtra(BeanTableNames.carInfoTableName, car).putExtra(BeanTableNames.payAddressModuleName, module);
        ChangeCarActivity change = open(ChangeCarActivity.class, intent);
        change.findViewById(R.id.btnConfirm).performClick();
        pump(1000);
        // An empty number is refused with a prompt, and the old plate stays bound to H001.
        assertEquals("[请输入车牌号]", Dialogs.toast());
        assertEquals("H001", backend().store().first("plate", "licensePlate", "苏A12345").get("hid"));
    }

    @Test
    public void addingAnEmptyPlateAfterAProvinceAsksForTheNumberAndBindsNothing() throws Exception {
        loginManager();
        CarManagerActivity car = manager("H004");
        car.findViewById(R.id.cardAdd).performClick();
        car.findViewById(R.id.provinceView).performClick();
        GridView provinces = RepairJobTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        // Province 0 is picked with no number after it; the store check looks for a plate that is
        // just the character 京, and none may exist.
        provinces.performItemClick(null, 0, 0);
        car.findViewById(R.id.btnAddConfirm).performClick();
        assertEquals("[请输入车牌号]", Dialogs.toast());
        car.findViewById(R.id.btnConfirm).performClick();
        pump(1000);
        assertNull(backend().store().first("plate", "licensePlate", "京"));
    }

    @Test
    public void bindingABoundPlateIsRefusedWithTheBackendsMessageAndRemovingUnbinds() throws Exception {
        loginManager();
        CarManagerActivity car = manager("H005");
        // 苏A12345 is already bound to H001 in the seeded data, so binding it to H005 must show the
        // backend's refusal and leave H001's binding as it was.
        bind(car, "苏A12345");
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder shown = new StringBuilder();
        texts(dialog.getWindow().getDecorView(), shown);
        assertEquals(true, shown.toString().contains("车牌苏A12345已绑定"));
        assertEquals("H001", backend().store().first("plate", "licensePlate", "苏A12345").get("hid"));

        ListView bound = car.findViewById(R.id.carNumListView);
        // `itemDelete` on the first row removes the refused plate from the list before the next
        // plate is bound.
        bound.getAdapter().getView(0, null, bound).findViewById(R.id.itemDelete).performClick();
        bind(car, "苏C24680");
        assertNotNull(backend().store().first("plate", "licensePlate", "苏C24680", "hid", "H005"));
        bound.getAdapter().getView(0, null, bound).findViewById(R.id.btnDeleteBind).performClick();
        // Removing a binding asks for confirmation: the parent of the dialog's first `Button`
        // holds the buttons, and its second child confirms.
        View buttons = (View) RepairJobTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class).getParent();
        ((ViewGroup) buttons).getChildAt(1).performClick();
        pump(1000);
        assertNull(backend().store().first("plate", "licensePlate", "苏C24680"));
    }

    @Test
    public void aSearchThatFailsKeepsThePlatesShown() throws Exception {
        loginManager();
        PlateListActivity plates = open(PlateListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PlateListActivity.class).putExtra("PLOTID_KEY", "P001"));
        // With the backend stopped, the search request fails; the list must still show the plates
        // loaded when the screen opened.
        backend().stop();
        ((EditText) plates.findViewById(R.id.et_search)).setText("苏A");
        plates.findViewById(R.id.iv_search).performClick();
        // The longer pause gives the failing request time to end before the list is read.
        pump(3000);
        assertTrue(texts(plates), texts(plates).contains("[苏A12345]"));
    }
}
