package net.jalmenix.collect.main.door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;

import com.dh.bluelock.pub.BlueLockPub;
import com.dh.bluelock.service.BluetoothBoardService;

import net.jalmenix.collect.AppTest;
import net.jalmenix.collect.R;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.service.AppInitService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;
import java.util.Map;

public class OpenDoorTest extends AppTest {

    /**
     * The lock front end is a process-wide singleton bound to the Application and Bluetooth adapter
     * it first saw; each test here has a new Application, so the test starts it anew, as a new
     * process would.
     */
    @Before
    public void newProcessLock() throws Exception {
        java.lang.reflect.Field instance = com.dh.bluelock.pub.BlueLockPub.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void settleClicks() {
        net.jalmenix.collect.main.sidebar.Dialogs.settle();
    }

    private static final String LOCK_ADDRESS = "00:11:22:33:44:55";

    /** The stand-in lock of the east gate is in reach, storing the password given. */
    private BluetoothDevice placeLock(String password) {
        BluetoothBoardService.LOCKS.put(LOCK_ADDRESS, new String[]{"D0001", password});
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BluetoothBoardService.class),
                Robolectric.setupService(BluetoothBoardService.class).onBind(null));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothDevice lock = ShadowBluetoothDevice.newInstance(LOCK_ADDRESS);
        shadowOf(lock).setName("05D0001");
        return lock;
    }

    /** Opens 开门大吉 from the drawer of the user with the door key. */
    private OpenDoorListActivity doorsFromDrawer() throws InterruptedException {
        Robolectric.buildService(AppInitService.class).create().startCommand(0, 1);
        pump(1500);
        GridMainActivity home = login("13800000002", "123456");
        ListView drawer = home.findViewById(R.id.left_menuListView);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if ("开门大吉".equals(((Map<?, ?>) drawer.getAdapter().getItem(i)).get("name"))) {
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
                return open(OpenDoorListActivity.class, waitStarted(OpenDoorListActivity.class));
            }
        }
        throw new AssertionError("no door item in the drawer");
    }

    /** The lock answers the running scan; the scan ends; the user taps 开门 on the door. */
    private void scanAndOpen(OpenDoorListActivity doors, BluetoothDevice lock) throws InterruptedException {
        ListView list = doors.findViewById(R.id.lvOpenList);
        android.view.View row = null;
        // the scan and the lock's link run on their own time: wait (up to 10 s) until the door can open
        for (int i = 0; i < 20; i++) {
            for (BluetoothAdapter.LeScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
                callback.onLeScan(lock, -50, new byte[0]);
            }
            pump(500);
            row = list.getAdapter().getView(0, null, list);
            if ("可开门".equals(((android.widget.TextView) row.findViewById(R.id.tvState)).getText().toString())) {
                break;
            }
        }
        assertTrue(texts(doors) + row, ((android.widget.TextView) row.findViewById(R.id.tvState)).getText().toString().equals("可开门"));
        row.findViewById(R.id.tvOpen).performClick();
        pump(4000);
    }

    @Test
    public void theDoorKeyShowsTheItemAndOpeningReportsTheAccessRecord() throws Exception {
        BluetoothDevice lock = placeLock("87654321");
        OpenDoorListActivity doors = doorsFromDrawer();
        assertTrue(texts(doors), texts(doors).contains("[青松花园东门]"));

        // A lock that stores another password stays shut: nothing is recorded.
        scanAndOpen(doors, lock);
        assertTrue(backend().store().list("accessRecord").isEmpty());

        BluetoothBoardService.LOCKS.put(LOCK_ADDRESS, new String[]{"D0001", "12345678"});
        pump(2000);
        scanAndOpen(doors, lock);
        List<Map<String, Object>> records = backend().store().list("accessRecord");
        assertEquals(1, records.size());
        assertEquals("D0001", records.get(0).get("deviceNo"));
        assertEquals("E002", records.get(0).get("eid"));
        assertEquals("李强", records.get(0).get("custName"));
    }

    /** Bluetooth off when the list comes to the front, turned on there: the list scans and the door opens. */
    @Test
    public void bluetoothTurnedOnOnTheListFindsTheDoor() throws Exception {
        BluetoothDevice lock = placeLock("12345678");
        // the lock SDK started earlier in the process, while Bluetooth was on
        BlueLockPub.bleLockInit(RuntimeEnvironment.getApplication());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        OpenDoorListActivity doors = doorsFromDrawer();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        doors.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        scanAndOpen(doors, lock);
        assertEquals(1, backend().store().list("accessRecord").size());
    }

    /** A shake on the door list starts the open (a scan); with Bluetooth off it asks to turn it on. */
    @Test
    public void shakingWithBluetoothOffAsksToTurnItOn() throws Exception {
        placeLock("12345678");
        android.hardware.Sensor accelerometer = ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER);
        android.hardware.SensorManager sensors = (android.hardware.SensorManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(accelerometer);
        doorsFromDrawer();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        int shown = ShadowDialog.getShownDialogs().size();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{30f, 0f, 0f}).setTimestamp(System.nanoTime()).build());
        pump(500);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        StringBuilder prompt = new StringBuilder();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), prompt);
        assertTrue(prompt.toString(), prompt.toString().contains("请在【设置】中开启蓝牙服务"));
    }
}
