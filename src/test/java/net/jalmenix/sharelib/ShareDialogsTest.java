/*
 * Shows each share dialog on a Robolectric activity, taps one cell of its gd_share grid, and
 * checks what the shared item listener appended to taps.
 */
package net.jalmenix.sharelib;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.sharesdk.framework.Platform;

import net.jalmenix.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogsTest {

    /**
     * JUnit creates a new test instance per method, so each test gets its own activity, its own
     * empty taps and a listener tied to them.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private final StringBuilder taps = new StringBuilder();

    private final AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            // ShareDialog's items are Platform objects and are recorded by name;
            // Share3MethodDialog's items are appended as they are.
            taps.append(item instanceof Platform ? ((Platform) item).getName() : item);
        }
    };

    /** Shows the dialog and taps the cell at position of its grid. */
    private static void tap(Dialog dialog, int position) {
        dialog.show();
        GridView grid = dialog.findViewById(R.id.gd_share);
        // performItemClick needs a view, so one is made from the grid's own adapter for that
        // position, and the position doubles as the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void tappingAPlatformReportsItToTheListener() {
        // Position 1 of ShareDialog's grid is expected to be the QQ platform.
        tap(new ShareDialog(activity, listener), 1);
        assertEquals("QQ", taps.toString());
    }

    @Test
    public void tappingOneOfThreeMethodsReportsItToTheListener() {
        // Names and icons are parallel arrays, so position 2 is the third pair: "同事" with
        // colleague_icon.
        tap(new Share3MethodDialog(activity, new String[] {"QQ", "微信", "同事"},
                new int[] {R.drawable.qq, R.drawable.weixin, R.drawable.colleague_icon}, listener), 2);
        assertEquals("同事", taps.toString());
    }
}
