/*
 * Service base that refuses binding: onBind returns null, so the service can only be started.
 */
package net.jalmenix.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BaseService extends Service{

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
