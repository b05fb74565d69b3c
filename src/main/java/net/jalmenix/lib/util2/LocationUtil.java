/*
 * Reports whether location can be obtained by asking LocationManager whether the GPS or the
 * network provider is enabled. Either one is enough, and both states are logged at warning level
 * first.
 */
package net.jalmenix.lib.util2;

import android.content.Context;
import android.location.LocationManager;

import net.jalmenix.lib.log.LogUtils;

public class LocationUtil {

    private static final String TAG = LocationUtil.class.getSimpleName();

    private LocationUtil() {
    }

    /**
     * Both providers are always queried and logged, even when GPS alone already decides the
     * result.
     */
    public static final boolean isLocationEnabled(Context context) {
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // getting GPS status
        boolean isGPSEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        LogUtils.logWarning(TAG,"gps: "+isGPSEnabled);
        // getting network status
        boolean isNetworkEnabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        LogUtils.logWarning(TAG,"netWork:"+isNetworkEnabled);
        return isGPSEnabled || isNetworkEnabled;
    }
}
