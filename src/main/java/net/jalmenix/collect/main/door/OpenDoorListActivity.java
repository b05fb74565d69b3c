/*
 * Shows the stored doors in a list and, for Bluetooth doors, keeps scanning for nearby locks so
 * that a row can be tapped to open its door. initViews loads the doors from OpenDoorDataManager
 * and builds the adapter. onResume starts a scan and registers for Bluetooth state changes, and
 * each scan end schedules the next one after 500 ms unless the screen is paused. Scan results mark
 * a door 03 when its lock was seen and 02 otherwise, and the adapter draws each row from that
 * status. Tapping an openable row connects to the matching lock and stores it in pendingDevice,
 * which openCurrentDevice opens.
 */
package net.jalmenix.collect.main.door;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dh.bluelock.object.LEDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.OpenDoorActivity;
import net.jalmenix.collect.main.door.bean.OpenDoorBean;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.BluetoothUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class OpenDoorListActivity extends OpenDoorActivity {

    @BindView(R.id.lvOpenList)
    ListView lvOpenList;
    /**
     * 蓝牙设备
     */
    @BindView(R.id.hasBloothTv)
    View hasBloothTv;

    private OpenDoorListAdapter adapter;

    private List<OpenDoorBean> doorList;
    /**
     * True only when at least one stored door is a Bluetooth door. In that case doorList is
     * non-empty and the adapter exists, which the receiver relies on.
     */
    private boolean hasBluetoothDoor = false;
    /**
     * Set in onPause and cleared in onResume. A scan that ends while this is true does not
     * schedule another.
     */
    private boolean paused = false;
    /**
     * True from the moment a scan is scheduled until its end callback. onResume and Bluetooth
     * turning on check it so a second scan is not started on top of a running one.
     */
    private boolean scanning = false;
    /**
     * Set when a row tap starts a connection, and opened by openCurrentDevice.
     */
    private LEDevice pendingDevice;
    /**
     * Compared against 18 (Android 4.3) before scanning, connecting, registering the receiver or
     * drawing Bluetooth rows.
     */
    private static final int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * 顶部导航条
     */
    private void showBluetoothDialog() {
        // Only sets the top bar title and makes its left image finish the activity. No dialog is
        // shown here.
        getTopBar().setTitle("开门大吉");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The left button does nothing. The right button asks the system to enable Bluetooth on the UI
     * thread. If the state receiver is registered, the resulting STATE_ON starts a scan.
     */
    private void showEnableBluetoothDialog() {
        BaseDialogManager.getInstance().showMessageDialog(OpenDoorListActivity.this, "请在【设置】中开启蓝牙服务，享用开门大吉功能", "取消", "打开蓝牙",
                new DialogClickListener() {
                    @Override
                    public void rightClickListener() {
                     runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                requestBluetoothEnable();
                            }
                        });
                    }

                    @Override
                    public void leftClickListener() {
                    }
                });
    }

    @Override
    public void onDevicesFound(final List<LEDevice> devices) {
        // The adapter exists only if doorList was non-empty at start, so with no doors the results
        // are ignored.
        if (adapter != null) {
            for (int i = 0; i < doorList.size(); i++) {
                //蓝牙已经扫到的状态改变为03，没有扫到的蓝牙，状态改变为02
                OpenDoorBean openDoorBean = doorList.get(i);
                // A null or empty device list marks every door 02.
                if (FormatUtil.isEmpty2(devices)) {
                    openDoorBean.setScanStatus("02");
                } else {
                    // Each non-matching device sets 02 and the first match sets 03 and stops the
                    // loop, so the final status is 03 if any device id equals the door number. For
                    // example, door B with devices [X, B]: X sets 02, then B sets 03 and breaks.
                    for (int j = 0; j < devices.size(); j++) {
                        LEDevice device = devices.get(j);
                        if (openDoorBean.getDeviceNo().equals(device.getDeviceId())) {
                            openDoorBean.setScanStatus("03");
                            break;
                        } else {
                            openDoorBean.setScanStatus("02");
                        }
                    }
                }
            }

            // The comparator ranks a door marked 03 before its partner and otherwise reports the
            // two as equal, which moves reachable doors toward the top.
            Collections.sort(doorList, new Comparator() {
               public int compareByStatus(OpenDoorBean door1, OpenDoorBean door2){
                   if (door1.getScanStatus().equals("03")){
                       return -1;
                   }
                   return 0;
               }

                @Override
                public int compare(Object o1, Object o2) {
                    OpenDoorBean door1 = (OpenDoorBean) o1;
                    OpenDoorBean door2 = (OpenDoorBean) o2;

                    return compareByStatus(door1, door2);
                }
            });

            // Redraws the rows with the new order and statuses. The found devices become the list
            // that taps match against.
            adapter.changeData(doorList);
            adapter.setDevices(devices);
        }
    }

    @Override
    public void onDeviceDetected(LEDevice leDevice) {
        // Adds single detections between full results. addDevice drops duplicates by id.
        if (adapter != null) {
            adapter.addDevice(leDevice);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        setContentView(R.layout.activity_open_door);
        onStatusUpdated();
        getItemLayoutId();
        // Binding must come after setContentView, because it looks up views in the layout just
        // set.
        ButterKnife.bind(this);

        showBluetoothDialog();

        //读取本地保存的门禁数据
        doorList = OpenDoorDataManager.getInstance().loadDoorList();

        // Reads storage again. The result sets the hint's visibility and decides whether onResume
        // and onPause use the state receiver.
        if (OpenDoorDataManager.getInstance().hasBluetoothDoor()) {
            hasBluetoothDoor = true;
            hasBloothTv.setVisibility(View.VISIBLE);
        }
        // With no doors no adapter is created, which the callbacks check through adapter != null.
        // An empty-state hint is shown instead.
        if (!FormatUtil.isEmpty2(doorList)) {
            adapter = new OpenDoorListAdapter(this, doorList);
            lvOpenList.setAdapter(adapter);
            lvOpenList.setVisibility(View.VISIBLE);
            setEmptyViewVisibility(View.GONE);
        } else {
            lvOpenList.setVisibility(View.GONE);
            setEmptyViewVisibility(View.VISIBLE);
            setBackgroundRes(R.drawable.nothing_bill);
            showHint("暂无数据");
        }
        // Below Android 4.3 no prompt appears. Bluetooth rows show an unsupported-version label
        // instead.
        if (sdkVersion >= 18) { //Android4.3
            if (!BluetoothUtils.isBluetoothEnabled()) {
                //弹出提示框，提示用户开启蓝牙
                showEnableBluetoothDialog();
            }
        }
    }

    /**
     * Registered only between onResume and onPause, and only when there are Bluetooth doors.
     * Turning Bluetooth off marks every door "02" and asks again to enable it; turning it on marks
     * every door "01" and, once it is on, starts the scan unless one is running.
     */
    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String BA = BluetoothAdapter.EXTRA_STATE;

            // -1 is the value used when the extra is missing. It matches no case, so such an
            // intent does nothing.
            int blueState = intent.getIntExtra(BA, -1);

            switch (blueState) {
                case BluetoothAdapter.STATE_ON:
                    LogUtils.logDebug("BluetoothAdapter", "STATE_ON");
                    // Prevents a second scan when onResume or a scan end has already scheduled
                    // one.
                    if (!scanning) {
                        scanning = true;
                        scheduleScan();
                    }
                    break;
                case BluetoothAdapter.STATE_OFF:
                    LogUtils.logDebug("BluetoothAdapter", "STATE_OFF");
                    // doorList and adapter are non-null here, because the receiver is registered
                    // only when a Bluetooth door exists.
                    for (int i = 0; i < doorList.size(); i++) {
                        doorList.get(i).setScanStatus("02");
                    }
                    adapter.notifyDataSetChanged();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The enable prompt reappears 500 ms after Bluetooth goes off.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showEnableBluetoothDialog();
                                }
                            }, 500);
                        }
                    });
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    LogUtils.logDebug("BluetoothAdapter", "STATE_TURNING_ON");
                    for (int i = 0; i < doorList.size(); i++) {
                        doorList.get(i).setScanStatus("01");
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    LogUtils.logDebug("BluetoothAdapter", "STATE_TURNING_OFF");
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // scanDeviceEndCallBack checks this flag, so the scan loop stops rescheduling itself.
        paused = true;

        // Unregisters under the same conditions onResume used to register, since hasBluetoothDoor
        // does not change after initViews. Unregistering a receiver that was never registered
        // throws IllegalArgumentException.
        if (sdkVersion >= 18) {
            if (hasBluetoothDoor) {
                unregisterReceiver(bluetoothStateReceiver);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        paused = false;

        if (sdkVersion >= 18) {
            // Every door starts at 01, shown with the connecting label, until the scan reports.
            // With Bluetooth off, the statuses are left for the receiver to update.
            if (hasBluetoothDoor && BluetoothUtils.isBluetoothEnabled()) {
                for (int i = 0; i < doorList.size(); i++) {
                    doorList.get(i).setScanStatus("01");
                }
                if (!scanning) {
                    scanning = true;
                    scheduleScan();
                }
            }
            if (hasBluetoothDoor) {
                // While the screen is resumed, turning Bluetooth on or off updates the rows and
                // restarts scanning or re-prompts.
                registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            }
        }
    }

    @Override
    public void scanDeviceEndCallBack(int errorCode) {
        super.scanDeviceEndCallBack(errorCode);
        // Cleared before the 500 ms wait, so a STATE_ON arriving in that gap can start a scan.
        scanning = false;
        if (!paused) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (sdkVersion >= 18) {
                                // Restarts the scan, so scans keep repeating until an end callback
                                // arrives while the screen is paused.
                                scanning = true;
                                scheduleScan();
                            }
                        }
                    }, 500);
                }
            });
        }
    }

    /**
     * Holds one row's views. The generated ViewHolder binding fills these fields.
     */
    class ViewHolder extends YWBaseAdapter.ViewHolder {
        @BindView(R.id.tvState)
        YWTextView tvState;
        @BindView(R.id.tvHouseNo)
        YWTextView tvHouseNo;
        @BindView(R.id.sdIcon)
        YWTextView sdIcon;
        @BindView(R.id.tvOpen)
        YWTextView tvOpen;
        @BindView(R.id.itemContentView)
        View itemContentView;

        /**
         * The base holder is an inner class of YWBaseAdapter, so it is created with the given
         * adapter as its enclosing instance.
         */
        public ViewHolder(YWBaseAdapter adapter, View view) {
            adapter.super(view);
        }
    }

    public class OpenDoorListAdapter extends YWBaseAdapter {

        /**
         * Locks found so far, which rows match by device id. setDevices replaces the whole list
         * and addDevice grows it.
         */
        List<LEDevice> devices = new ArrayList<LEDevice>();

        public OpenDoorListAdapter(Context context, List<OpenDoorBean> dataList) {
            super(context, dataList);
        }

        /**
         * Returns the found lock whose id equals this row's device number, or null if the scan has
         * not seen it.
         */
        public LEDevice findDeviceAt(int position) {
            for (int i = 0; i < devices.size(); i++) {
                //蓝牙里面的DeviceNo匹配配置的DeviceNo
                if (((OpenDoorBean) dataList.get(position)).getDeviceNo().equals(devices.get(i).getDeviceId())) {
                    return devices.get(i);
                }
            }
            return null;
        }

        private void connectDevice(LEDevice device, OpenDoorBean door) {
            if (sdkVersion >= 18) {
                String scanStatus = door.getScanStatus();
                // Taps on rows marked 01 or 02 are ignored. Any other status, including 03,
                // connects.
                if ("01".equals(scanStatus) || "02".equals(scanStatus)) {
                    return;
                }

                OpenDoorListActivity.this.connectDevice(device);
                // Stored so that openCurrentDevice opens this same lock.
                pendingDevice = device;
            }
        }

        public OpenDoorListActivity.ViewHolder createHolder(View view) {
            return new OpenDoorListActivity.ViewHolder(this, view);
        }

        public void bindData(int position, YWBaseAdapter.ViewHolder viewHolder, final OpenDoorBean bean) {
            final OpenDoorListActivity.ViewHolder holder = (OpenDoorListActivity.ViewHolder) viewHolder;

            // Owners (flag 0) with access type 0 or 1 show community, area and access mark. Other
            // types show community, area and building, plus the unit and a unit suffix when the
            // unit is set; for example, "A", "B", "3" and unit "2" give "AB32单元". Employees (flag
            // 1) show the community, or the company name when it is blank, followed by the access
            // mark. Any other flag leaves the text as it was.
            if(bean.getIsEGForEmployee().equals("0")) {//企业与员工绑定标识 0：业主
                if ("0".equals(bean.getAccessType()) || "1".equals(bean.getAccessType())) {
                    holder.tvHouseNo.setText(bean.getCname() + bean.getBelongBuildingArea() + bean.getAccessMark());
                } else {
                    if (FormatUtil.isBlank(bean.getBelongBuildingUnit())) {
                        holder.tvHouseNo.setText(bean.getCname() + bean.getBelongBuildingArea() + bean.getBelongBuildingNum());
                    } else {
                        holder.tvHouseNo.setText(bean.getCname() + bean.getBelongBuildingArea() + bean.getBelongBuildingNum() + bean.getBelongBuildingUnit() + "单元");
                    }
                }
            } else if(bean.getIsEGForEmployee().equals("1")){//1员工
                if(!FormatUtil.isBlank(bean.getCname())){
                    holder.tvHouseNo.setText(bean.getCname() + bean.getAccessMark());
                } else {
                    holder.tvHouseNo.setText(bean.getCompanyName() + bean.getAccessMark());
                }
            }

            // Hidden by default, so the open button appears only on rows that reach status 03.
            holder.tvOpen.setVisibility(View.GONE);

            if ("BLUETOOTH".equals(bean.getKeyType())) {
                holder.tvState.setVisibility(View.VISIBLE);
                // Looked up at bind time and captured by the listeners below. A lock found later
                // takes effect only when the row is bound again, which addDevice and setDevices
                // trigger by notifying.
                final LEDevice device = findDeviceAt(position);

                String scanStatus = bean.getScanStatus();

                // Below API 18 the status is ignored and the row shows an unsupported label.
                if (sdkVersion < 18) {
                    holder.tvState.setText("系统版本过低，暂不支持");

                    holder.sdIcon.setBackgroundResource(R.drawable.bluetooth_off);
                    holder.tvState.setTextColor(getResources().getColor(R.color.tv_color_comm));
                    holder.tvHouseNo.setTextColor(getResources().getColor(R.color.tv_color_comm));
                } else if ("01".equals(scanStatus)) {
                    holder.sdIcon.setBackgroundResource(R.drawable.bluetooth_off);
                    holder.tvState.setTextColor(getResources().getColor(R.color.tv_color_comm));
                    holder.tvHouseNo.setTextColor(getResources().getColor(R.color.tv_color_comm));
                    holder.tvState.setText("正在连接...");
                } else if ("02".equals(scanStatus)) {
                    holder.sdIcon.setBackgroundResource(R.drawable.bluetooth_off);
                    holder.tvState.setTextColor(getResources().getColor(R.color.tv_color_comm));
                    holder.tvHouseNo.setTextColor(getResources().getColor(R.color.tv_color_comm));
                    holder.tvState.setText("不在范围内");
                } else if ("03".equals(scanStatus)) {
                    holder.sdIcon.setBackgroundResource(R.drawable.bluetooth_on);
                    holder.tvState.setTextColor(getResources().getColor(R.color.topbar_red_text_color));
                    holder.tvHouseNo.setTextColor(getResources().getColor(R.color.tv_color_title));
                    holder.tvOpen.setVisibility(View.VISIBLE);
                    holder.tvState.setText("可开门");
                } else {
                    //其他状态，按不可开门的样式显示
                    holder.sdIcon.setBackgroundResource(R.drawable.bluetooth_off);
                    holder.tvState.setTextColor(getResources().getColor(R.color.tv_color_comm));
                    holder.tvHouseNo.setTextColor(getResources().getColor(R.color.tv_color_comm));
                }

                holder.tvState.setVisibility(View.VISIBLE);

                holder.tvOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        connectDevice(device, bean);
                    }
                });

                holder.itemContentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        connectDevice(device, bean);
                    }
                });

            } else {
                // Non-Bluetooth rows drop any content listener left from a recycled Bluetooth row.
                // tvOpen keeps its listener but stays hidden.
                holder.itemContentView.setOnClickListener(null);
            }
        }

        /**
         * Compares the id against each stored device. A new id is appended and triggers a redraw,
         * while a known id changes nothing.
         */
        public void addDevice(LEDevice device) {
            boolean hasDevice = false;
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).getDeviceId().equals(device.getDeviceId())) {
                    hasDevice = true;
                }
            }
            if (!hasDevice) {
                devices.add(device);
                notifyDataSetChanged();
            }
        }

        /**
         * Keeps the caller's list object itself. Null becomes an empty list, so findDeviceAt can
         * loop without a check.
         */
        public void setDevices(List<LEDevice> devices) {
            if (devices == null) {
                this.devices = new ArrayList<LEDevice>();
            } else {
                this.devices = devices;
            }
            notifyDataSetChanged();
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder holder, Object item) {
            bindData(position, holder, (OpenDoorBean) item);
        }

        @Override
        public View createItemView(Context context, int position) {
            // Inflated with no parent, so the row root's layout params from XML are not applied.
            return LayoutInflater.from(context).inflate(R.layout.activity_door_item, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View view) {
            return createHolder(view);
        }
    }

    @Override
    public void openCurrentDevice() {
        openDevice(pendingDevice);
    }
}
