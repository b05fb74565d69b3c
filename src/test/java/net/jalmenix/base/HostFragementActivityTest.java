/*
 * Robolectric test of HostFragementActivity with two tabs, each a plain fragment. It checks that
 * after setup only the first tab's fragment is visible. It then checks that clicking the second
 * child of host_layout hides the first fragment, shows the second and moves the selected state to
 * that tab.
 */
package net.jalmenix.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import net.jalmenix.lib.R;
import net.jalmenix.lib.entity.TabItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostFragementActivityTest {

    /**
     * Minimal subclass supplying only the tab count and items, so the test exercises the base
     * class's own tab handling.
     */
    public static class TwoTabActivity extends HostFragementActivity {

        @Override
        public TabItem createTabItem(int position) {
            TabItem item = new TabItem();
            item.title = "tab" + position;
            item.fragment = new Fragment();
            return item;
        }

        @Override
        public int getTabCount() {
            return 2;
        }
    }

    @Test
    public void firstTabShowsAtStartAndATapSwitchesTabs() {
        TwoTabActivity activity = Robolectric.buildActivity(TwoTabActivity.class).setup().get();
        Fragment first = activity.tabItems.get(0).fragment;
        Fragment second = activity.tabItems.get(1).fragment;
        assertFalse(first.isHidden());
        assertTrue(second.isHidden());

        LinearLayout tabs = activity.findViewById(R.id.host_layout);
        tabs.getChildAt(1).performClick();

        assertTrue(first.isHidden());
        assertFalse(second.isHidden());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
    }
}
