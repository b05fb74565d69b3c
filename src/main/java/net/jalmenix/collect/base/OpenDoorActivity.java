/*
 * Abstract activity base that opens Bluetooth door locks through the BlueLockPub SDK when the
 * phone is shaken, and reports scan results to subclasses. getItemLayoutId installs a shake
 * detector, and the lifecycle methods start, pause and stop it. A shake first initialises the SDK
 * through onStatusUpdated; a later shake, with Bluetooth on, posts message 1 to ScanHandler, which
 * starts a scan. SDK callbacks collect matching devices into scannedDevices and currentDevice, and
 * subclasses then call connectDevice or openDevice. openCloseDeviceCallBack reports success with a
 * dialog, a vibration and a saved access record.
 */
package net.jalmenix.collect.base;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.pub.BlueLockPub;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.door.OpenDoorDataManager;
import net.jalmenix.collect.main.door.bean.OpenDoorBean;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.BluetoothUtils;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.ForegroundUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.ShakeDetector;

public abstract class OpenDoorActivity extends BizBaseActivity implements BlueLockPubCallBack {
    public static final String TAG2 = OpenDoorActivity.class.getSimpleName();

    ShakeDetector.ShakeListener shakeListener;

    ShakeDetector shakeSensor;

    /**
     * 消息框
     */
    com.b.a.e.a.a_2 messageDialog;

    /**
     * Stays null until onStatusUpdated runs on SDK 18 or higher with Bluetooth supported; every
     * use outside isDeviceReady and openDevice checks for null first.
     */
    private BlueLockPub blueLockPub;

    private Vibrator vibrator;

    /**
     * The first matching device seen in a scan. It is cleared after an open/close result or a
     * failed service discovery.
     */
    private LEDevice currentDevice;

    private OpenDoorBean currentDoorBean;

    private String currentDeviceId;

    /**
     * Matching devices from the current scan, kept unique by address. ScanHandler clears the list
     * when it starts a new scan.
     */
    private List<LEDevice> scannedDevices = new ArrayList<>();

    /**
     * whether in open door process
     */
    boolean connecting = false;

    /**
     * Set by onStatusUpdated even when the SDK could not be created. After that, shakes skip
     * initialisation and go to the Bluetooth check and scan, where a null blueLockPub makes
     * ScanHandler do nothing.
     */
    private boolean bleReady = false;

    private ScanHandler scanHandler = new ScanHandler(this);

    /**
     * Holds the activity only weakly, so a pending delayed message does not keep a finished
     * activity in memory.
     */
    private static class ScanHandler extends Handler {

        WeakReference<OpenDoorActivity> activityRef;

        ScanHandler(OpenDoorActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OpenDoorActivity activity = activityRef.get();
            if (activity != null) {
                // Message 1 is the one scheduleScan posts. The list is cleared right after the
                // scan starts, so the new scan fills an empty list.
                if (msg.what == 1 && activity.blueLockPub != null && activity.scannedDevices != null) {
                    activity.blueLockPub.scanDevice(3000);
                    activity.scannedDevices.clear();
                }
            }
        }
    }

    /**
     * Blocks repeated shakes while one is being handled. In the init and Bluetooth-off branches of
     * onShake it is cleared one second later.
     */
    protected boolean openingDoor = false;

    /**
     * The Handler is bound to the looper of the calling thread, so this must run on a thread that
     * has one.
     */
    private void resetOpeningFlag() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openingDoor = false;
            }
        }, 1000);
    }

    /**
     * Sets up shake detection only once, because shakeListener is checked for null. It needs a
     * logged-in user, a stored visibility flag of "1" (a missing flag reads as "0") and a
     * Bluetooth door. The detector is created but not started; only onResume starts it.
     */
    protected void getItemLayoutId() {

        String userDoorVisibility = SharedPreferencesUtil.getStringValue(getActivity2(), "USER_DOOR_VISIBILITY_FLAG", "0");
        if (UserInfo.getInstance().isLogin() && "1".equals(userDoorVisibility) && OpenDoorDataManager.getInstance().hasBluetoothDoor()) {

            LogUtils.logDebug(OpenDoorActivity.class.getSimpleName(), "shakelistener 初始化---  onShakeListener = ");
            if (shakeListener == null) {
                shakeListener = new ShakeDetector.ShakeListener() {
                    @Override
                    public void onShake() {
                        // The SDK 18 check matches onStatusUpdated. On the first accepted shake
                        // bleReady is false, so the shake only initialises the SDK and a second
                        // shake is needed to scan.
                        if (Build.VERSION.SDK_INT >= 18 && ForegroundUtils.isAppInForeground() && !openingDoor) {
                            LogUtils.logWarning(OpenDoorActivity.class.getSimpleName(), "     activity:" + getActivity2());
                            openingDoor = true;
                            if (!bleReady) {
                                onStatusUpdated();
                                resetOpeningFlag();
                            } else if (!BluetoothUtils.isBluetoothEnabled()) {
                                showBluetoothDialog();
                                resetOpeningFlag();
                            } else {
                                scheduleScan();
                            }
                        }
                    }
                };

                shakeSensor = new ShakeDetector(OpenDoorActivity.this);
                shakeSensor.setShakeListener(shakeListener);
            }
        }
    }

    /**
     * Re-registers this activity as the SDK callback target each time it comes to the front,
     * because finish() sets the callback to null.
     */
    @Override
    protected void onResume() {
        if (shakeSensor != null) {
            shakeSensor.start();
        }
        if (blueLockPub != null) {
            blueLockPub.setResultCallBack(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (shakeSensor != null) {
            shakeSensor.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (shakeSensor != null) {
            shakeSensor.stop();
        }
    }

    /**
     * Stops any scan and detaches the callback so SDK results stop reaching this activity. The
     * dialog is dismissed so it is not left showing on a finishing window.
     */
    @Override
    public void finish() {
        super.finish();
        if (blueLockPub != null) {
            blueLockPub.stopScanDevice();
        }
        if (blueLockPub != null) {
            blueLockPub.setResultCallBack(null);
        }
        if (messageDialog != null) {
            if (messageDialog.isShowing()) {
                messageDialog.dismiss();
            }
        }
    }

    @Override
    protected void initViews() {
    }

    /**
     * The SDK instance and the vibrator are created only when Bluetooth is supported and the SDK
     * is 18 or higher, but bleReady is set in every case.
     */
    protected void onStatusUpdated() {
        int sdkVersion = Build.VERSION.SDK_INT;
        LogUtils.logDebug("SDK VERSION", "version sdk = " + sdkVersion);
        if (BluetoothUtils.isBluetoothSupported() && sdkVersion >= 18) {
            blueLockPub = BlueLockPub.bleLockInit(getApplicationContext());
            blueLockPub.setResultCallBack(OpenDoorActivity.this);
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            LogUtils.logWarning(TAG2, "");
        }
        bleReady = true;
    }

    /**
     * Accepts only devices that OpenDoorDataManager knows and whose type is "05". onDeviceDetected
     * is posted to the UI thread, but the list update and onDeviceListChanged run on the
     * callback's own thread.
     */
    @Override
    public void scanDeviceCallBack(LEDevice device, int result, int available) {
        LogUtils.logDebug("scanDeviceCallBack", "scanDeviceCallBack");
        if (OpenDoorDataManager.getInstance().hasDevice(device.getDeviceId())) {
            if (device.getDeviceType().equals("05")) {
                if (currentDevice == null) {
                    currentDevice = device;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onDeviceDetected(device);
                    }
                });

                // A device whose address is already listed is not added again, but listeners are
                // still told. For example, a second report of the same lock leaves the list size
                // at 1 and fires onDeviceListChanged once more.
                if (!scannedDevices.isEmpty()) {
                    for (int i = 0; i < scannedDevices.size(); i++) {
                        if (device.getDeviceAddr().equals(scannedDevices.get(i).getDeviceAddr())) {
                            onDeviceListChanged();
                            return;
                        }
                    }
                    scannedDevices.add(device);
                } else {
                    scannedDevices.add(device);
                }
                onDeviceListChanged();
            }
        }
    }

    /**
     * Receives the live scannedDevices list itself, which the next scan clears.
     */
    protected abstract void onDevicesFound(final List<LEDevice> devices);

    public void onDeviceListChanged() {

    }

    protected void onDeviceDetected(LEDevice device) {

    }

    /**
     * Runs at the end of each scan and hands the collected devices to the subclass on the UI
     * thread.
     */
    @Override
    public void scanDeviceEndCallBack(int resuult) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onDevicesFound(scannedDevices);
            }
        });
    }

    /**
     * Opens the lock only when the result is 0, the mode is 1 and currentDevice has a non-empty
     * id. Every other path resets the device state and calls scheduleRetry, which only hides the
     * loading indicator after one second.
     */
    @Override
    public void servicefoundCallBack(int result, int notificationMode) {
        LogUtils.logWarning(TAG2, "service found CallBack");
        if (result == 0) {
            if (1 == notificationMode) {
                LogUtils.logDebug(TAG2, "");
                if (currentDevice == null) {
                    scheduleRetry();
                } else {
                    if (!currentDevice.getDeviceId().isEmpty()) {
                        openCurrentDevice();
                    }
                }
            } else {
                LogUtils.logDebug(TAG2, "还未找到设备 请过几秒再试");
                currentDevice = null;
                connecting = false;
                scheduleRetry();
            }
        } else {
            LogUtils.logDebug(TAG2, "service found error code : " + result);
            currentDevice = null;
            connecting = false;
            scheduleRetry();
        }

    }

    /**
     * isDeviceReady calls blueLockPub directly, so this needs the SDK to be initialised. The
     * password is looked up by the device id.
     */
    protected void openCurrentDevice() {
        if (isDeviceReady(currentDevice)) {

            currentDeviceId = currentDevice.getDeviceId();

            currentDoorBean = OpenDoorDataManager.getInstance().findBeanByDevice(currentDevice);
            if (blueLockPub != null)

                blueLockPub.openDevice(currentDevice, currentDeviceId, OpenDoorDataManager.getInstance().getPasswordByDevice(currentDeviceId));
        } else {
            scheduleRetry();
            LogUtils.logWarning("open1", "没有扫描到设备");
        }
    }

    /**
     * Same as openCurrentDevice, but for a device the caller chooses. If the SDK call throws, the
     * loading indicator is hidden at once.
     */
    protected void openDevice(LEDevice mLEDevice) {
        if (isDeviceReady(mLEDevice)) {
            currentDeviceId = mLEDevice.getDeviceId();

            currentDoorBean = OpenDoorDataManager.getInstance().findBeanByDevice(mLEDevice);
            try {
                blueLockPub.openDevice(mLEDevice, currentDeviceId, OpenDoorDataManager.getInstance().getPasswordByDevice(currentDeviceId));
            } catch (Exception e) {
                hideLoading();
            }
        } else {
            scheduleRetry();
            LogUtils.logWarning("open2", "没有扫描到设备");
        }
    }


    /**
     * 显示蓝牙设置对话框
     */
    private void showBluetoothDialog() {
        try {
            if (messageDialog == null && !isFinishing()) {
                messageDialog = BaseDialogManager.getInstance().showMessageDialog(getActivity2(), "请在【设置】中开启蓝牙服务，享用开门大吉功能", "", "", new DialogClickListener() {
                    @Override
                    public void leftClickListener() {

                    }

                    @Override
                    public void rightClickListener() {
                        requestBluetoothEnable();
                    }
                });
            }

            if (messageDialog != null && !messageDialog.isShowing() && !isFinishing())
                messageDialog.show();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * A device is ready when the SDK reports status 02 for it; 02 is an int literal equal to 2.
     */
    private boolean isDeviceReady(LEDevice device) {
        return device != null && 02 == blueLockPub.getDeviceStatus(device);
    }

    /**
     * showLoading runs after the connect call. If the call fails, the hide that scheduleRetry
     * posts lands one second later and still clears the indicator.
     */
    protected void connectDevice(LEDevice mLEDevice) {
        if (blueLockPub != null && mLEDevice != null) {
            currentDevice = mLEDevice;
            connecting = true;
            try {

                blueLockPub.connectDevice(mLEDevice);
            } catch (Exception e) {
                scheduleRetry();
                LogUtils.logWarning(TAG2, e.getStackTrace()[0].toString());
            }
            showLoading();
        }
    }

    protected void scheduleRetry() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, 1000);
    }

    /**
     * Posts message 1 to ScanHandler after 1000 ms, and the handler starts the scan then.
     */
    protected void scheduleScan() {
        if (scanHandler != null) {
            scanHandler.sendEmptyMessageDelayed(1, 1000);
            LogUtils.logDebug(TAG2, "blueLockPub: " + blueLockPub);
        }
    }


    @Override
    public void connectDeviceCallBack(int result, int connStatus) {
        LogUtils.logWarning(TAG2, "connectDeviceCallBack  connStatus == " + connStatus + "  result == " + result);
    }

    /**
     * Hides the loading indicator one second after any disconnect, whatever the result.
     */
    @Override
    public void disconnectDeviceCallBack(int result, int connStatus) {
        LogUtils.logWarning(TAG2, "disconnectDeviceCallBack result = " + result);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, 1000);
    }

    /**
     * Builds the record key from the door bean. For access types "0" and "1" it is name + area +
     * access mark. Otherwise it is name + area + building number, with the unit appended when not
     * blank: name "A", area "B", number "3" and a blank unit give "AB3". Device state is cleared
     * before the UI work.
     */
    @Override
    public void openCloseDeviceCallBack(int openCloseStatus, int res) {
        try {

            if (currentDoorBean != null) {
                String key = "";
                if ("0".equals(currentDoorBean.getAccessType()) || "1".equals(currentDoorBean.getAccessType())) {
                    key = currentDoorBean.getCname() + currentDoorBean.getBelongBuildingArea() + currentDoorBean.getAccessMark();
                } else {
                    key = FormatUtil.isBlank(currentDoorBean.getBelongBuildingUnit()) ? currentDoorBean.getCname() + currentDoorBean.getBelongBuildingArea() + currentDoorBean.getBelongBuildingNum()
                            : currentDoorBean.getCname() + currentDoorBean.getBelongBuildingArea() + currentDoorBean.getBelongBuildingNum() + currentDoorBean.getBelongBuildingUnit() + "";
                }

                currentDevice = null;
                connecting = false;
                final String finalKey = key;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        LogUtils.logDebug(TAG2, "currentDevice result = " + openCloseStatus);
                        // Status 0 counts as a successful open. Only then does the user see the
                        // dialog and feel a 500 ms vibration, and an access record is saved with
                        // the user's details and the current time. The loading indicator is hidden
                        // one second later in every case.
                        if (openCloseStatus == 0) {
                            BaseDialogManager.getInstance().showOpenDoorDialog(getActivity2(), getActivity2().getWindow().getDecorView());
                            vibrator.vibrate(500);
                            String companyInfoid = UserInfo.getInstance().getCompanyID();
                            String cardid = UserInfo.getInstance().getCompanyName();
                            String systype = currentDoorBean.getCname();
                            String adesc = DateUtils.getNowDateTime();
                            String owner = UserInfo.getInstance().getName();
                            String cardType = UserInfo.getInstance().getCid();
                            ApiRequests.saveAccessRecord(companyInfoid, cardid, currentDeviceId, finalKey, systype, adesc, owner, cardType, OpenDoorActivity.this);
                        }


                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                            }
                        }, 1000);
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }

    }

    @Override
    public void registeDeviceCallBack(int openCloseStatus) {
        LogUtils.logDebug(TAG2, "registeDeviceCallBack");
    }


    @Override
    public void connectingDeviceCallBack(int device_status) {

    }

    @Override
    public void resetDeviceCallBack(int result) {
        LogUtils.logDebug(TAG2, "resetDeviceCallBack");
    }

    @Override
    public void readDeviceInfoCallBack(int result, String model, int power) {
        LogUtils.logDebug(TAG2, "readDeviceInfoCallBack");
    }

    @Override
    public void readDeviceConfigCallBack(int result, int innerEnabled, int i1, int i2, int i3) {
        LogUtils.logDebug(TAG2, "readDeviceConfigCallBack");
    }

    @Override
    public void modifyDeviceNamCallBack(int result) {
        LogUtils.logDebug(TAG2, "modifyDeviceNamCallBack");
    }

    @Override
    public void setDeviceConfigCallBack(int result) {
        LogUtils.logDebug(TAG2, "setDeviceConfigCallBack");
    }

    @Override
    public void readInputStatusCallBack(int result, int status) {
        LogUtils.logDebug(TAG2, "readInputStatusCallBack");
    }

    @Override
    public void modifyDevicePasswordCallBack(int result) {
        LogUtils.logDebug(TAG2, "modifyDevicePasswordCallBack");
    }

    @Override
    public void onBleInit(int status) {

    }

    /**
     * Initialises the SDK only when the visibility flag is "1", the SDK is 18 or higher, the user
     * is logged in, the app is in the foreground, a Bluetooth door exists and Bluetooth is on.
     */
    protected void onResponseReceived() {
        String userDoorVisibility = SharedPreferencesUtil.getStringValue(getActivity2(), "USER_DOOR_VISIBILITY_FLAG", "0");//1可见  0不可见
        if ("1".equals(userDoorVisibility) && Build.VERSION.SDK_INT >= 18 && UserInfo.getInstance().isLogin() && ForegroundUtils.isAppInForeground() && "1".equals(userDoorVisibility) && OpenDoorDataManager.getInstance().hasBluetoothDoor() && BluetoothUtils.isBluetoothEnabled()) {
            onStatusUpdated();
        }
    }

    public LEDevice getCurrentDevice() {
        return currentDevice;
    }
}
