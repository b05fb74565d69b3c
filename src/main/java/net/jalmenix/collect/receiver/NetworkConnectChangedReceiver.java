/*
 * On a connectivity broadcast, reads the Wi-Fi and mobile network states and calls
 * RongIMManager.connectRongIM when exactly one of the two is CONNECTED. If either network type is
 * missing, or both or neither are connected, nothing is done.
 */
package net.jalmenix.collect.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.jalmenix.collect.im.RongIMManager;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectMgr = (ConnectivityManager)context.getSystemService(context.CONNECTIVITY_SERVICE);
        // devices without wifi or mobile radio return no NetworkInfo for that type
        NetworkInfo wifiInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
        NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;

        // For example, Wi-Fi DISCONNECTED with mobile CONNECTED reconnects here. The next branch
        // covers the reverse case, and both CONNECTED matches neither branch.
        if(wifi != null && mobile != null &&
                NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTED == mobile) {
            RongIMManager.connectRongIM();
        } else if (wifi != null && mobile != null &&
                NetworkInfo.State.CONNECTED == wifi && NetworkInfo.State.CONNECTED != mobile) {
            RongIMManager.connectRongIM();
        }else if(wifi != null && mobile != null &&
                NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTED != mobile) {

        }
    }
}
