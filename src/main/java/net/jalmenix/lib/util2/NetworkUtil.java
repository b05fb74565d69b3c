/*
 * Reports whether exactly one of Wi-Fi and mobile data is connected, using ConnectivityManager's
 * per-type network info.
 */
package net.jalmenix.lib.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @说明: 判断是否wifi和是否已经有流量连接
 */
public class NetworkUtil
{
    /**
     * 判断是否恰好有一种连接（wifi或移动网络）存在
     */
    public static boolean isOneNetworkConnected(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Types 1 and 0 are TYPE_WIFI and TYPE_MOBILE; either lookup returns null when the device
        // lacks that network type.
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
        NetworkInfo.State wifiState = wifiInfo == null ? null : wifiInfo.getState();//wifi连接情况
        NetworkInfo.State mobileState = mobileInfo == null ? null : mobileInfo.getState();//移动网络连接情况
        
        //wifi未连接，移动网络已连接
        if (wifiState != null && mobileState != null && NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED == mobileState)
        {
            return true;
        }
        
        //wifi已连接，移动网络未连接
        if (wifiState != null && mobileState != null && NetworkInfo.State.CONNECTED == wifiState && NetworkInfo.State.CONNECTED != mobileState)
        {
            return true;
        }
        
        // Both connected, both disconnected, or either type missing all give false, because each
        // check above requires both states to be non-null.
        return false;
    }
}
