// Stand-in for the BlueLock door-lock SDK (a device, not served): once the board service is bound,
// keeps it on BlueLockPub and connects the device that asked for it.
package com.dh.bluelock.pub;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.service.BluetoothBoardService;

class BoardServiceConnection implements ServiceConnection {

	private final BlueLockPub pub;

	private final LEDevice device;

	BoardServiceConnection(BlueLockPub pub, LEDevice device) {
		this.pub = pub;
		this.device = device;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		pub.boardService = ((BluetoothBoardService.LocalBinder) service).getService();
		pub.boardService.connect(device.getDeviceAddr());
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		pub.boardService = null;
	}
}
