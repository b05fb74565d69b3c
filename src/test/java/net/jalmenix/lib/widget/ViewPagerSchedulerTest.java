/*
 * Drives a three-page LoopViewPagerAdapter through a ViewPagerScheduler on Robolectric's paused
 * main looper, advancing virtual time to check which page is current.
 */
package net.jalmenix.lib.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The advert banner: its pages turn on their own, wrap round, and stop when asked.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerSchedulerTest {

    @Test
    public void bannerTurnsEveryThreeSecondsWrapsAndStops() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context);
        View[] pages = {new View(context), new View(context), new View(context)};
        LoopViewPagerAdapter adapter = new LoopViewPagerAdapter(pages);
        ViewPagerScheduler vps = new ViewPagerScheduler(pager);
        adapter.setVps(vps);
        vps.updateCount(pages.length);
        vps.restart();
        pager.setAdapter(adapter);

        // After three seconds the pager moves one page, from 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        // Six more seconds make two more turns: 1 to 2, then back round to 0, because there are
        // three pages.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertEquals(0, pager.getCurrentItem());

        // This stops the same scheduler through the adapter's reference; six idle seconds
        // afterwards leave the item at 0.
        adapter.getVps().stop();
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertEquals(0, pager.getCurrentItem());
    }
}
