package net.jalmenix.lib.widget;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;

/**
 * Turns a ViewPager to its next page every few seconds, from the last page back to the first.
 */
public class ViewPagerScheduler {

    private static final long INTERVAL_MS = 3000;

    private final ViewPager viewPager;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private int count;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (count > 0) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public ViewPagerScheduler(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void updateCount(int count) {
        this.count = count;
    }

    /**
     * Starts the timer again from now, dropping a turn already pending.
     */
    public void restart() {
        handler.removeCallbacks(next);
        handler.postDelayed(next, INTERVAL_MS);
    }

    public void stop() {
        handler.removeCallbacks(next);
    }
}
