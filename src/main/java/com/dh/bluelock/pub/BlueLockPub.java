/*
 * Acts as a process-wide singleton for a Bluetooth LE lock: it scans for devices, binds to
 * BluetoothBoardService for the GATT link, and turns each lock operation into a command string
 * built by CommandCodec and written through that service. Replies come back asynchronously through
 * onDataArrived and connection changes through onDeviceConnStatus; each is parsed and passed to
 * the static default callback first, then to every listener in callBacks. bleLockInit must run
 * before anything else, because it creates the instance and its adapter, handler and receiver. A
 * command is sent only when the service exists and reports STATE_CONNECTED; otherwise the matching
 * callback gets -1 (no service) or -2 (not connected) right away.
 */
package com.dh.bluelock.pub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.callback.ServiceDataReadCallBack;
import com.dh.bluelock.imp.BlueLockPubImp;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.service.BluetoothBoardService;
import com.dh.bluelock.util.CommandCodec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Each operation has two halves: a request method that writes a command, and a later branch of
 * onDataArrived keyed by the reply's action code. Callers must therefore wait for the callback
 * rather than a return value, except from getDeviceStatus.
 */
public class BlueLockPub implements ServiceDataReadCallBack, BlueLockPubImp {

	//是否已经绑定广播
	private boolean registered = false;
	//回调对象列表
	List callBacks;
	//默认回调接口
	static BlueLockPubCallBack callBack;
	//蓝牙适配器
	BluetoothAdapter adapter;
	/**
	 * The LE scan listener is built once in bleLockInit around this instance. The same object is
	 * passed to both startLeScan and stopLeScan, and stopLeScan only stops a scan started with the
	 * same callback.
	 */
	BluetoothAdapter.LeScanCallback scanCallback;
	//启动搜索设备
	boolean scanning;
	//处理器
	Handler handler;

	//上下文 	
	private Context context;
	//蓝牙连接服务
	BluetoothBoardService boardService;
	//蓝牙服务绑定连接
	private BoardServiceConnection serviceConnection;

	//广播接收器
	private ActionReceiver receiver;

	/**
	 * Holds the app-internal action names that sendAction and the service broadcast. The receiver
	 * registered with it in bleLockInit is how those broadcasts reach this class again.
	 */
	private IntentFilter scanFilter;

	private IntentFilter stateFilter;
	private final int retryLimit = 10;

	/**
	 * Keeps the application context rather than the caller's. The static instance can therefore
	 * outlive the Activity or Service that first called bleLockInit without pinning it.
	 */
	private BlueLockPub(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Set once by the first bleLockInit call and never cleared, not even by bleLockUnInit. Later
	 * init calls return this same object, and any Context they pass is ignored.
	 */
	private static BlueLockPub instance = null;

	//通知所有回调发现服务
	static void notifyServiceFound(BlueLockPub pub, String data) {
		// The default callback is notified before the registered listeners. Integer.parseInt is
		// called separately for each one, so a non-decimal string throws NumberFormatException,
		// and any listener not yet reached is skipped.
		if (callBack != null) {
			callBack.servicefoundCallBack(0, Integer.parseInt(data));
		}
		for (Iterator iterator = pub.callBacks.iterator(); iterator.hasNext();) {
			BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator.next();
			bl.servicefoundCallBack(0, Integer.parseInt(data));
		}
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 * @return BlueLockPubImp
	 */
	public static BlueLockPub bleLockInit(Context context) {
		// All one-time setup happens only on the first call. Receiver registration below is kept
		// outside this block so that a call after bleLockUnInit can register the receiver again.
		if (instance == null) {
			instance = new BlueLockPub(context);
			instance.callBacks = new ArrayList();
			instance.scanCallback = new ScanCallback(instance);

			instance.receiver = new ActionReceiver(instance);

			BluetoothManager bm = (BluetoothManager) instance.context
					.getSystemService(Context.BLUETOOTH_SERVICE);
			// Reads the adapter from the system BluetoothManager. scanDevice, stopScanDevice and
			// the enable check below all depend on this field, so it must be set before any of
			// them runs.
			instance.adapter = bm.getAdapter();

			// new Handler() binds to the Looper of the calling thread, so bleLockInit has to be
			// called on a thread that has one, such as the main thread. ScanTimeout tasks posted
			// in scanDevice later run on that thread.
			instance.handler = new Handler();

			// 广播
			instance.scanFilter = new IntentFilter();
			// These five actions are the only ones the receiver will deliver; a broadcast sent
			// with any other action string never reaches it.
			instance.scanFilter.addAction("scanDevice");
			instance.scanFilter.addAction("bondDevice");
			instance.scanFilter.addAction("connDevice");
			instance.scanFilter.addAction("dataArrive");
			instance.scanFilter.addAction("serviceAction");

			instance.stateFilter = new IntentFilter();
			instance.stateFilter
					.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

			// 打开蓝牙
			if (!instance.adapter.isEnabled()) {
				// Runs BluetoothEnabler on a separate thread when the adapter is off, so
				// bleLockInit returns without waiting for Bluetooth to come up. A scan or connect
				// started immediately afterwards can therefore find the adapter still disabled.
				new Thread(new BluetoothEnabler(instance)).start();
			}
		}

		// The registered flag guards against registering the receiver twice on repeated init
		// calls. bleLockUnInit resets it so the receiver can be registered again later.
		if (instance.registered == false) {
			if (!instance.registered) {
				// From Android 13 (TIRAMISU), a receiver registered at runtime must state whether
				// it is exported. RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this
				// app, which matches sendAction restricting its intents to the app's own package.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					instance.context.registerReceiver(instance.receiver,
							instance.scanFilter, Context.RECEIVER_NOT_EXPORTED);
				} else {
					instance.context.registerReceiver(instance.receiver,
							instance.scanFilter);
				}
				instance.registered = true;
			}
			instance.registered = true;
		}
		return instance;
	}

	/**
	 * <br>
	 * 功能简述: 不在使用后关闭所有资源 <br>
	 * 功能详细描述: <br>
	 * 注意:
	 */
	public static void bleLockUnInit() {
		// Requires an earlier bleLockInit call, because instance is used without a null check. The
		// flag keeps a second uninit from calling unregisterReceiver again, which would throw
		// IllegalArgumentException for an already unregistered receiver.
		if (instance.registered) {
			if (instance.registered) {
				instance.context.unregisterReceiver(instance.receiver);
			}

			instance.registered = false;
		}

		// 解除绑定服务
		if (null != instance.serviceConnection) {
			// The binding is released before the service is stopped. Setting the field to null
			// lets connectDevice take its bind path again on the next call.
			instance.context.unbindService(instance.serviceConnection);
			instance.serviceConnection = null;
		}

		if (instance.boardService != null) {
			// After this, boardService is null, so every command method reports -1 until a new
			// connection is bound.
			instance.boardService.stopSelf();
			instance.boardService = null;
		}

		// 释放回调
		if (instance.callBacks != null) {
			// Only the listener list is emptied. The static default callback set by
			// setResultCallBack stays in place and keeps receiving events after uninit.
			instance.callBacks.clear();
		}
	}

	//扫描结束后复位扫描标志
	static void resetScanning(BlueLockPub pub) {
		// Clears the flag that scanDevice checks, so the next scanDevice call can start a new
		// scan.
		pub.scanning = false;
	}

	/**
	 * 发送指令
	 * 
	 * @param at
	 * @param dt
	 * @param dw
	 */
	public final void sendAction(String at, String dt, String dw) {
		Intent intent = new Intent(at);
		// Limiting the intent to this app's package, together with the not-exported receiver,
		// keeps these internal events inside the app. The receiver reads the two extras under the
		// keys "dataType" and "dataArg1".
		intent.setPackage(context.getPackageName());
		intent.putExtra("dataType", dt);
		intent.putExtra("dataArg1", dw);
		context.sendBroadcast(intent);
	}

	@Override
	public void addResultCallBack(BlueLockPubCallBack callBack) {
		// Listeners are compared by identity (==), so the same object is added only once. Two
		// distinct objects that are equal by equals() are both kept and both notified.
		boolean exist = false;
		for (Iterator iterator = callBacks.iterator(); iterator.hasNext();) {
			BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator.next();
			if (callBack == bl) {
				exist = true;
				break;
			}
		}
		if (exist == false) {
			callBacks.add(callBack);
		}
	}

	/**
	 * Does nothing; all setup happens in the static bleLockInit.
	 */
	@Override
	public void bleInit(Context context) {

	}

	/**
	 * Each command method follows the same three-way pattern: no service gives code -1, a service
	 * that is not STATE_CONNECTED gives -2, and otherwise a command is written. With a command
	 * written, the actual result arrives later through onDataArrived. The userName parameter is
	 * not used in building the command.
	 */
	@Override
	public void closeDevice(LEDevice device, String userName, String password) {
		if (boardService == null) {
			if (null != callBack) {
				callBack.openCloseDeviceCallBack(-1, 0);
			}

			for (Iterator iterator = callBacks.iterator(); iterator.hasNext();) {
				BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator.next();
				bl.openCloseDeviceCallBack(-1, 0);
			}
			return;
		} else {
			// Only an exact STATE_CONNECTED passes this check. A link that is connecting or
			// disconnecting gets the -2 failure callback immediately instead of a queued command.
			if (BluetoothProfile.STATE_CONNECTED == boardService.getConnectionState()) {
				// 连接正常，发送停车指令
				String commandString = CommandCodec.buildCloseCommand(device.getDeviceId(),
						password);
				boardService.writeCommand(commandString);
			} else {
				if (null != callBack) {
					callBack.openCloseDeviceCallBack(-2, 0);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.openCloseDeviceCallBack(-2, 0);
				}
			}
		}
	}

	/**
	 * Same flow as closeDevice, except that userId is added to the command through
	 * buildCloseUserIdCommand. The reply is expected under action code 1B or 1C, which report
	 * through openCloseDeviceCallBack.
	 */
	@Override
	public void closeDeviceUserId(LEDevice device, String userName,
			String password, String userId) {
		if (boardService == null) {
			if (null != callBack) {
				callBack.openCloseDeviceCallBack(-1, 0);
			}

			for (Iterator iterator = callBacks.iterator(); iterator.hasNext();) {
				BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator.next();
				bl.openCloseDeviceCallBack(-1, 0);
			}
			return;
		} else {
			if (BluetoothProfile.STATE_CONNECTED == boardService.getConnectionState()) {
				// 连接正常，发送停车指令
				String commandString = CommandCodec.buildCloseUserIdCommand(device.getDeviceId(),
						password, userId);
				boardService.writeCommand(commandString);
			} else {
				if (null != callBack) {
					callBack.openCloseDeviceCallBack(-2, 0);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.openCloseDeviceCallBack(-2, 0);
				}
			}
		}
	}

	@Override
	public void connectDevice(LEDevice device) {
		// With a service already bound, this connects directly to the device address and
		// broadcasts a "bondDevice" event carrying that address. The broadcast is sent straight
		// after connect() is called, before any connection state change has been reported.
		if (null != boardService) {
			// 连接设备
			boardService.connect(device.getDeviceAddr());
			// 已连接
			sendAction("bondDevice", "DEVICE_BONDED_STATE",
					device.getDeviceAddr());
		} else {
			// 启动连接服务
			Intent gattServiceIntent = new Intent(context,
					BluetoothBoardService.class);
			// Unbinds any earlier binding first, so only one BoardServiceConnection is bound at a
			// time. The newest requested device therefore takes over from the previous one.
			if (null != serviceConnection) {
				context.unbindService(serviceConnection);
			}
			// The device is handed to the connection object, which receives the bound service.
			// BIND_AUTO_CREATE starts the service if it is not running.
			serviceConnection = new BoardServiceConnection(this, device);
			context.bindService(gattServiceIntent, serviceConnection,
					Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	public void disconnectDevice(LEDevice d) {
		// 断开连接
		if (null != boardService) {
			// Does nothing when no service is bound. Connection state changes after this come back
			// through onDeviceConnStatus.
			boardService.disconnect();
		}
	}

	@Override
	public int getDeviceStatus(LEDevice d) {
		// Falls back to STATE_DISCONNECTED when no service exists, so callers always get one of
		// the BluetoothProfile state constants. The LEDevice argument does not affect the result;
		// the state is that of the single service link.
		if (null != boardService) {
			return boardService.getConnectionState();
		}
		return BluetoothProfile.STATE_DISCONNECTED;
	}

	/**
	 * Failure codes are -1 and -2 as in the other commands. The device's own result comes back
	 * under action code 19.
	 */
	@Override
	public void modifyDeviceName(LEDevice device, String userId,
			String password, String deviceName) {
		if (boardService == null) {
			if (null != callBack) {
				callBack.modifyDeviceNamCallBack(-1);
			}

			for (Iterator iterator = callBacks.iterator(); iterator.hasNext();) {
				BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator.next();
				bl.modifyDeviceNamCallBack(-1);
			}
			return;
		} else {
			if (BluetoothProfile.STATE_CONNECTED == boardService.getConnectionState()) {
				// 连接正常，发送修改设备名称指令
				String commandString = CommandCodec
						.buildModifyNameCommand(userId, password, deviceName);
				boardService.writeCommand(commandString);
			} else {
				if (null != callBack) {
					callBack.modifyDeviceNamCallBack(-2);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.modifyDeviceNamCallBack(-2);
				}
			}
		}
	}

	/**
	 * The request is built from userId and both passwords; its reply is handled under action code
	 * 18.
	 */
	@Override
	public void modifyDevicePassword(LEDevice device, String userId,
			String oldPassword, String newPassword) {
		if (boardService == null) {
			if (null != callBack) {
				callBack.modifyDevicePasswordCallBack(-1);
			}

			for (Iterator iterator = callBacks.iterator(); iterator.hasNext();) {
				BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator.next();
				bl.modifyDevicePasswordCallBack(-1);
			}
			return;
		} else {
			if (BluetoothProfile.STATE_CONNECTED == boardService.getConnectionState()) {
				// 连接正常，发送修改设备密码指令
				String commandString = CommandCodec.buildModifyPasswordCommand(userId,
						oldPassword, newPassword);
				boardService.writeCommand(commandString);
			} else {
				if (null != callBack) {
					callBack.modifyDevicePasswordCallBack(-2);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.modifyDevicePasswordCallBack(-2);
				}
			}
		}
	}

	@Override
	public void onDataArrived(String action, String data) {
		// Default result code for the reply branches. If parsing throws before w is reassigned,
		// the catch blocks report this 1, or whatever value had been parsed before the failure.
		int w = 1;
		// 根据命令进行处理
		if (action.equals("15")) {
			try {
				// Action 15 is the device-info reply. Element 0 of the parsed list is passed as
				// the user-id string, element 1 as the battery value and element 2 as the signal
				// value.
				List readFloows = CommandCodec.parseDeviceInfo(data);
				if (null != callBack) {
					int bat = CommandCodec.toInt((String) readFloows.get(1));
					int signal = CommandCodec.toInt((String) readFloows.get(2));
					String userIds = (String) readFloows.get(0);
					callBack.readDeviceInfoCallBack(bat, userIds, signal);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					int bat = CommandCodec.toInt((String) readFloows.get(1));
					int signal = CommandCodec.toInt((String) readFloows.get(2));
					String userIds = (String) readFloows.get(0);
					bl.readDeviceInfoCallBack(bat, userIds, signal);
				}

			} catch (Exception e) {
				// Any exception in the try block, including one thrown by a listener, lands here.
				// Listeners that were already given the parsed values then receive a second call
				// with -3 and an empty user-id string.
				if (null != callBack) {
					callBack.readDeviceInfoCallBack(-3, "", 0);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.readDeviceInfoCallBack(-3, "", 0);
				}
			}
		} else if (action.equals("16")) {
			try {
				// Action 16 is the set-config reply. Only element 1 of the parsed list is used, as
				// the result code; a failure is reported as -3.
				List readFloows = CommandCodec.parseSetConfigResponse(data);
				if (null != callBack) {
					int re = CommandCodec.toInt((String) readFloows.get(1));
					callBack.setDeviceConfigCallBack(re);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					int re = CommandCodec.toInt((String) readFloows.get(1));
					bl.setDeviceConfigCallBack(re);
				}

			} catch (Exception e) {
				if (null != callBack) {
					callBack.setDeviceConfigCallBack(-3);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.setDeviceConfigCallBack(-3);
				}
			}
		} else if (action
				.equals("17")) {
			// Action 17 is the read-config reply. Elements 1 to 5 go into the result code and four
			// config values, and each local keeps 0 until its field is parsed.
			int sheidbaoTime = 0;
			int shedengTime = 0;
			int autoClose = 0;
			int wear = 0;
			try {
				List readFloows = CommandCodec.parseReadConfigResponse(data);
				w = CommandCodec.toInt((String) readFloows.get(1));
				sheidbaoTime = CommandCodec.toInt((String) readFloows
						.get(2));
				shedengTime = CommandCodec.toInt((String) readFloows
						.get(3));
				autoClose = CommandCodec.toInt((String) readFloows
						.get(4));
				wear = CommandCodec.toInt((String) readFloows.get(5));
				if (null != callBack) {
					callBack.readDeviceConfigCallBack(w, sheidbaoTime,
							shedengTime, autoClose, wear);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.readDeviceConfigCallBack(w, sheidbaoTime, shedengTime,
							autoClose, wear);
				}
			} catch (Exception e) {
				// Unlike actions 15 and 16, no -3 is reported here. The callback receives whatever
				// was parsed before the exception. For example, if element 3 fails, w and
				// sheidbaoTime carry parsed values while shedengTime, autoClose and wear stay 0.
				if (null != callBack) {
					callBack.readDeviceConfigCallBack(w, sheidbaoTime,
							shedengTime, autoClose, wear);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.readDeviceConfigCallBack(w, sheidbaoTime, shedengTime,
							autoClose, wear);
				}
			}
		} else if (action
				.equals("18")) {
			try {
				List readFloows = CommandCodec.parseModifyPasswordResponse(data);
				// Actions 18 and 19 both report element 1 as the result of a password or name
				// change. On a parse failure, w stays 1.
				w = CommandCodec.toInt((String) readFloows.get(1));
				if (null != callBack) {
					callBack.modifyDevicePasswordCallBack(w);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.modifyDevicePasswordCallBack(w);
				}
			} catch (Exception e) {
				if (null != callBack) {
					callBack.modifyDevicePasswordCallBack(w);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.modifyDevicePasswordCallBack(w);
				}
			}
		} else if (action
				.equals("19")) {
			try {
				List readFloows = CommandCodec.parseModifyNameResponse(data);
				w = CommandCodec.toInt((String) readFloows.get(1));
				if (null != callBack) {
					callBack.modifyDeviceNamCallBack(w);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.modifyDeviceNamCallBack(w);
				}
			} catch (Exception e) {
				if (null != callBack) {
					callBack.modifyDeviceNamCallBack(w);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.modifyDeviceNamCallBack(w);
				}
			}
		} else if (action
				.equals("1A")) {
			// Action 1A is the input-status reply. st starts at 1 and v at -1, so a failure before
			// either is parsed reports (1, -1), and a failure after st is parsed reports the
			// parsed st with v still -1.
			int st = 1;
			int v = -1;
			try {
				List readFloows = CommandCodec.parseInputStatusResponse(data);
				st = CommandCodec.toInt((String) readFloows.get(1));
				v = CommandCodec.toInt((String) readFloows.get(2));
				if (null != callBack) {
					callBack.readInputStatusCallBack(st, v);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.readInputStatusCallBack(st, v);
				}
			} catch (Exception e) {
				if (null != callBack) {
					callBack.readInputStatusCallBack(st, v);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.readInputStatusCallBack(st, v);
				}
			}
		} else if (action
				.equals("1B")) {
			try {
				// Actions 1B and 1C report through openCloseDeviceCallBack with time fixed at 0.
				// 1B is parsed with parseLockResponse and 1C with parseUnlockResponse.
				List readFloows = CommandCodec.parseLockResponse(data);
				w = CommandCodec.toInt((String) readFloows.get(1));
				if (null != callBack) {
					callBack.openCloseDeviceCallBack(w, 0);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.openCloseDeviceCallBack(w, 0);
				}
			} catch (Exception e) {
				if (null != callBack) {
					callBack.openCloseDeviceCallBack(w, 0);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.openCloseDeviceCallBack(w, 0);
				}
			}
		} else if (action
				.equals("1C")) {
			try {
				List readFloows = CommandCodec.parseUnlockResponse(data);
				w = CommandCodec.toInt((String) readFloows.get(1));
				if (null != callBack) {
					callBack.openCloseDeviceCallBack(w, 0);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.openCloseDeviceCallBack(w, 0);
				}
			} catch (Exception e) {
				if (null != callBack) {
					callBack.openCloseDeviceCallBack(w, 0);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.openCloseDeviceCallBack(w, 0);
				}
			}
		} else if (action
				.equals("1E")) {
			int time = 0;
			try {
				// Actions 1E and 1F are both parsed with parseUnlockResponse and also pass element
				// 2 as the time argument. If parsing throws before element 2 is read, time stays
				// 0.
				List readFloows = CommandCodec.parseUnlockResponse(data);
				w = CommandCodec.toInt((String) readFloows.get(1));
				time = CommandCodec.toInt((String) readFloows.get(2));
				if (null != callBack) {
					callBack.openCloseDeviceCallBack(w, time);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.openCloseDeviceCallBack(w, time);
				}
			} catch (Exception e) {
				if (null != callBack) {
					callBack.openCloseDeviceCallBack(w, time);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.openCloseDeviceCallBack(w, time);
				}
			}

		} else if (action
				.equals("1F")) {
			int time = 0;
			try {
				// Handled identically to 1E. Any difference between the two codes is not visible
				// to listeners, who get the same openCloseDeviceCallBack call.
				List readFloows = CommandCodec.parseUnlockResponse(data);
				w = CommandCodec.toInt((String) readFloows.get(1));
				time = CommandCodec.toInt((String) readFloows.get(2));
				if (null != callBack) {
					callBack.openCloseDeviceCallBack(w, time);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.openCloseDeviceCallBack(w, time);
				}
			} catch (Exception e) {
				if (null != callBack) {
					callBack.openCloseDeviceCallBack(w, time);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.openCloseDeviceCallBack(w, time);
				}
			}

		} else if (action
				.equals("7F")) {
			try {
				// Action 7F carries the reset result in element 1; action 7E below carries the
				// register result the same way. An action code matching no branch is ignored
				// without any callback.
				List readFloows = CommandCodec.parseResetResponse(data);
				w = CommandCodec.toInt((String) readFloows.get(1));
				if (null != callBack) {
					callBack.resetDeviceCallBack(w);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.resetDeviceCallBack(w);
				}
			} catch (Exception e) {
				if (null != callBack) {
					callBack.resetDeviceCallBack(w);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.resetDeviceCallBack(w);
				}
			}
		} else if (action
				.equals("7E")) {
			try {
				List readFloows = CommandCodec.parseRegisterResponse(data);
				w = CommandCodec.toInt((String) readFloows.get(1));
				if (null != callBack) {
					callBack.registeDeviceCallBack(w);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.registeDeviceCallBack(w);
				}
			} catch (Exception e) {
				if (null != callBack) {
					callBack.registeDeviceCallBack(w);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.registeDeviceCallBack(w);
				}
			}
		}
	}

	@Override
	public void onDeviceConnStatus(int status) {
		// Each state is delivered through connectDeviceCallBack with the raw state as its second
		// argument. On STATE_DISCONNECTED, disconnectDeviceCallBack is also called, and on
		// STATE_CONNECTING, connectingDeviceCallBack is also called. So a listener that handles
		// disconnects in connectDeviceCallBack sees each event twice.
		switch (status) {
		case BluetoothProfile.STATE_DISCONNECTED:
			if (callBack != null) {
				callBack.connectDeviceCallBack(0, status);
				callBack.disconnectDeviceCallBack(0, status);
			}
			for (Iterator iterator = callBacks.iterator(); iterator.hasNext();) {
				BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator.next();
				bl.connectDeviceCallBack(0, status);
				bl.disconnectDeviceCallBack(0, status);
			}
			break;
		case BluetoothProfile.STATE_CONNECTING:
			if (callBack != null) {
				callBack.connectDeviceCallBack(0, status);
				callBack.connectingDeviceCallBack(0);
			}

			for (Iterator iterator = callBacks.iterator(); iterator.hasNext();) {
				BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator.next();
				bl.connectDeviceCallBack(0, status);
				bl.connectingDeviceCallBack(0);
			}

			break;
		case BluetoothProfile.STATE_CONNECTED:
			if (callBack != null) {
				callBack.connectDeviceCallBack(0, status);
			}
			for (Iterator iterator = callBacks.iterator(); iterator.hasNext();) {
				BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator.next();
				bl.connectDeviceCallBack(0, status);
			}
			break;
		// Any other state, for example STATE_DISCONNECTING, is dropped without notifying anyone.
		default:
			break;
		}
	}

	/**
	 * Sends the open command built from the device id and password. The outcome comes back as an
	 * openCloseDeviceCallBack from one of the 1B, 1C, 1E or 1F reply branches.
	 */
	@Override
	public void openDevice(LEDevice device, String userName, String password) {
		if (boardService == null) {
			if (null != callBack) {
				callBack.openCloseDeviceCallBack(-1, 0);
			}

			for (Iterator iterator = callBacks.iterator(); iterator.hasNext();) {
				BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator.next();
				bl.openCloseDeviceCallBack(-1, 0);
			}
			return;
		} else {
			if (BluetoothProfile.STATE_CONNECTED == boardService.getConnectionState()) {
				// 连接正常，发送开车指令
				String commandString = CommandCodec.buildOpenCommand(device.getDeviceId(),
						password);
				boardService.writeCommand(commandString);
			} else {
				if (null != callBack) {
					callBack.openCloseDeviceCallBack(-2, 0);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.openCloseDeviceCallBack(-2, 0);
				}
			}
		}
	}

	@Override
	public void openDeviceExt(LEDevice device, String userName, String userId,
			String password) {
		// Same guard as openDevice, but the command is built with buildOpenExtCommand, which also
		// takes userId.
		if (boardService == null) {
			if (null != callBack) {
				callBack.openCloseDeviceCallBack(-1, 0);
			}

			for (Iterator iterator = callBacks.iterator(); iterator.hasNext();) {
				BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator.next();
				bl.openCloseDeviceCallBack(-1, 0);
			}
			return;
		} else {
			if (BluetoothProfile.STATE_CONNECTED == boardService.getConnectionState()) {
				// 连接正常，发送开车指令
				String commandString = CommandCodec.buildOpenExtCommand(device.getDeviceId(),
						userId, password);
				boardService.writeCommand(commandString);
			} else {
				if (null != callBack) {
					callBack.openCloseDeviceCallBack(-2, 0);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.openCloseDeviceCallBack(-2, 0);
				}
			}
		}
	}

	@Override
	public void openDeviceUserId(LEDevice device, String userName,
			String password, String userId) {
		if (boardService == null) {
			if (null != callBack) {
				callBack.openCloseDeviceCallBack(-1, 0);
			}

			for (Iterator iterator = callBacks.iterator(); iterator.hasNext();) {
				BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator.next();
				bl.openCloseDeviceCallBack(-1, 0);
			}
			return;
		} else {
			if (BluetoothProfile.STATE_CONNECTED == boardService.getConnectionState()) {
				// 连接正常，发送开车指令
				String pass = password + "ffffffff";
				String commandString = CommandCodec.buildOpenExtCommand(
						device.getDeviceId(), userId, pass);
				boardService.writeCommand(commandString);
			} else {
				if (null != callBack) {
					callBack.openCloseDeviceCallBack(-2, 0);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.openCloseDeviceCallBack(-2, 0);
				}
			}
		}
	}

	@Override
	public void readDeviceConfig(LEDevice device, String userId,
			String password) {
		if (boardService == null) {
			if (null != callBack) {
				// All four config values are 0 in both failure callbacks, so listeners must tell
				// failure from a real reply by the first argument, -1 or -2.
				callBack.readDeviceConfigCallBack(-1, 0, 0, 0, 0);
			}

			for (Iterator iterator = callBacks.iterator(); iterator.hasNext();) {
				BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator.next();
				bl.readDeviceConfigCallBack(-1, 0, 0, 0, 0);
			}
			return;
		} else {
			if (BluetoothProfile.STATE_CONNECTED == boardService.getConnectionState()) {
				// 连接正常，发送读取配置指令
				String commandString = CommandCodec.buildReadConfigCommand(userId,
						password);
				boardService.writeCommand(commandString);
			} else {
				if (null != callBack) {
					callBack.readDeviceConfigCallBack(-2, 0, 0, 0, 0);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.readDeviceConfigCallBack(-2, 0, 0, 0, 0);
				}
			}
		}
	}

	@Override
	public void readDeviceInfo(LEDevice device, String userId) {
		if (boardService == null) {
			if (null != callBack) {
				// The failure callbacks pass "00000000" as the user-id string, while a parse
				// failure of the reply passes "" with code -3.
				callBack.readDeviceInfoCallBack(-1, "00000000", 0);
			}

			for (Iterator iterator = callBacks.iterator(); iterator.hasNext();) {
				BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator.next();
				bl.readDeviceInfoCallBack(-1, "00000000", 0);
			}
			return;
		} else {
			if (BluetoothProfile.STATE_CONNECTED == boardService.getConnectionState()) {
				// 连接正常，发送读取设备信息指令
				String commandString = CommandCodec
						.buildReadDeviceInfoCommand(userId);
				boardService.writeCommand(commandString);
			} else {
				if (null != callBack) {
					callBack.readDeviceInfoCallBack(-2, "00000000", 0);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.readDeviceInfoCallBack(-2, "00000000", 0);
				}
			}
		}
	}

	@Override
	public void readInputStatus(LEDevice device, String userId, String password) {
		if (boardService == null) {
			if (null != callBack) {
				callBack.readInputStatusCallBack(-1, -1);
			}

			for (Iterator iterator = callBacks.iterator(); iterator.hasNext();) {
				BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator.next();
				bl.readInputStatusCallBack(-1, -1);
			}
			return;
		} else {
			// The request is built from the device id and password; userId is not used. The reply
			// comes back as action 1A.
			if (BluetoothProfile.STATE_CONNECTED == boardService.getConnectionState()) {
				// 连接正常，发送读取输入状态指令
				String commandString = CommandCodec.buildReadInputStatusCommand(
						device.getDeviceId(), password);
				boardService.writeCommand(commandString);
			} else {
				if (null != callBack) {
					callBack.readInputStatusCallBack(-2, -1);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.readInputStatusCallBack(-2, -1);
				}
			}
		}
	}

	@Override
	public void registeDevice(LEDevice device, String userId, String password,
			String deviceId) {
		// The registration command uses the deviceId argument, not device.getDeviceId(); the reply
		// is handled as action 7E.
		if (boardService == null) {
			if (null != callBack) {
				callBack.registeDeviceCallBack(-1);
			}

			for (Iterator iterator = callBacks.iterator(); iterator.hasNext();) {
				BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator.next();
				bl.registeDeviceCallBack(-1);
			}
			return;
		} else {
			if (BluetoothProfile.STATE_CONNECTED == boardService.getConnectionState()) {
				String commandString = CommandCodec
						.buildRegisterCommand(userId, password, deviceId);
				boardService.writeCommand(commandString);
			} else {
				if (null != callBack) {
					callBack.registeDeviceCallBack(-2);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.registeDeviceCallBack(-2);
				}
			}
		}
	}

	@Override
	public void removeResultCallBack(BlueLockPubCallBack l) {
		// The search uses identity, but List.remove then removes the first element that is equal
		// by equals(). With a custom equals(), that can be a different listener from the one
		// found.
		boolean exist = false;
		for (Iterator iterator = callBacks.iterator(); iterator.hasNext();) {
			BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator.next();
			if (bl == l) {
				exist = true;
				break;
			}
		}
		if (exist == true) {
			callBacks.remove(l);
		}
	}

	@Override
	public void resetDevice(LEDevice device, String userId, String password) {
		// The reset command is built from the device id and password; its reply is handled as
		// action 7F.
		if (boardService == null) {
			if (null != callBack) {
				callBack.resetDeviceCallBack(-1);
			}

			for (Iterator iterator = callBacks.iterator(); iterator.hasNext();) {
				BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator.next();
				bl.resetDeviceCallBack(-1);
			}
			return;
		} else {
			if (BluetoothProfile.STATE_CONNECTED == boardService.getConnectionState()) {
				// 连接正常，发送复位指令
				String commandString = CommandCodec.buildResetCommand(
						device.getDeviceId(), password);
				boardService.writeCommand(commandString);
			} else {
				if (null != callBack) {
					callBack.resetDeviceCallBack(-2);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.resetDeviceCallBack(-2);
				}
			}
		}
	}

	@Override
	public void scanDevice(int time) {
		// Works on the singleton rather than this; the two are the same object once bleLockInit
		// has run.
		BlueLockPub bl = instance;
		// A scan is started when no scan is flagged, or whenever the adapter reports it is
		// disabled. Each call that passes this check posts another ScanTimeout.
		if (!bl.adapter.isEnabled() || !bl.scanning) {
			// The timeout is scheduled before the scan starts, with time in milliseconds. For
			// example, scanDevice(5000) posts ScanTimeout to run 5000 ms later on the handler's
			// thread.
			bl.handler.postDelayed(new ScanTimeout(bl), time);
			bl.scanning = true;
			bl.adapter.startLeScan(bl.scanCallback);
		}
	}

	@Override
	public void setDeviceConfig(LEDevice device, String userId,
			String password, int beep, int sheidbaoTime, int shedengTime,
			int autoClose) {
		if (boardService == null) {
			if (null != callBack) {
				callBack.setDeviceConfigCallBack(-1);
			}

			for (Iterator iterator = callBacks.iterator(); iterator.hasNext();) {
				BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator.next();
				bl.setDeviceConfigCallBack(-1);
			}
			return;
		} else {
			if (BluetoothProfile.STATE_CONNECTED == boardService.getConnectionState()) {
				// 连接正常，发送设置配置指令
				String commandString = CommandCodec.buildSetConfigCommand(userId,
						password, beep, sheidbaoTime, shedengTime, autoClose);
				boardService.writeCommand(commandString);
			} else {
				if (null != callBack) {
					callBack.setDeviceConfigCallBack(-2);
				}

				for (Iterator iterator = callBacks.iterator(); iterator
						.hasNext();) {
					BlueLockPubCallBack bl = (BlueLockPubCallBack) iterator
							.next();
					bl.setDeviceConfigCallBack(-2);
				}
			}
		}
	}

	@Override
	public void setResultCallBack(BlueLockPubCallBack l) {
		// The default callback is static, so it is shared by every caller and replaced, not added
		// to. Passing null turns off default notification, since every dispatch checks for null
		// first.
		BlueLockPub.callBack = l;
	}

	public void stopScanDevice() {

		// Stops only a scan this class has flagged as running. A ScanTimeout already posted by
		// scanDevice stays queued on the handler.
		if (scanning) {
			adapter.stopLeScan(scanCallback);
			scanning = false;
		}

	}
}
