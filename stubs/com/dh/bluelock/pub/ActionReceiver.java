// Stand-in for the BlueLock door-lock SDK (a device, not served): hands the board service's
// broadcasts (extras dataType and dataArg1) on to BlueLockPub.
package com.dh.bluelock.pub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActionReceiver extends BroadcastReceiver {

	private final BlueLockPub pub;

	ActionReceiver(BlueLockPub pub) {
		this.pub = pub;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String dataType = intent.getStringExtra("dataType");
		String dataArg1 = intent.getStringExtra("dataArg1");
		if ("dataArrive".equals(action)) {
			// dataType is the reply's command code, dataArg1 its data
			pub.onDataArrived(dataType, dataArg1);
		} else if ("connDevice".equals(action)) {
			pub.onDeviceConnStatus(Integer.parseInt(dataArg1));
		} else if ("serviceAction".equals(action)) {
			BlueLockPub.notifyServiceFound(pub, dataArg1);
		}
	}
}
