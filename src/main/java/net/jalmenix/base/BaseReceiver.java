/*
 * A broadcast receiver whose onReceive does nothing with any intent it receives.
 */
package net.jalmenix.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BaseReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
