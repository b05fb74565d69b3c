/*
 * Ignores clicks that arrive within 800 ms of the last accepted one and forwards the rest to
 * onSafeClick; an ignored click only logs the gap.
 */
package net.jalmenix.lib.util2;

import android.view.View;

import java.util.Calendar;

import net.jalmenix.lib.log.LogUtils;

public abstract class ThrottledClickListener implements View.OnClickListener {
    private long lastClickTime = 0L;

    @Override
    public void onClick(View v) {

        long l = Calendar.getInstance().getTimeInMillis();
        if ((l - this.lastClickTime) > 800) {
            this.lastClickTime = l;
            onSafeClick(v);
        } else {
            LogUtils.logWarning("http", (l - this.lastClickTime) + "");
        }
    }

    public abstract void onSafeClick(View v);
}
