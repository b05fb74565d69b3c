/*
 * Shows the common two-button dialog over a Robolectric activity, finds a button by its label,
 * clicks it and checks that the matching listener ran and the dialog closed.
 */
package net.jalmenix.lib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogManagerTest {

    /**
     * Holds which listener callbacks ran, in order, so one click on the confirm button gives
     * exactly right.
     */
    private final StringBuilder clicks = new StringBuilder();

    private final DialogClickListener listener = new DialogClickListener() {
        @Override
        public void leftClickListener() {
            clicks.append("left");
        }

        @Override
        public void rightClickListener() {
            clicks.append("right");
        }
    };

    /**
     * Depth-first search of the view tree for a Button whose text equals the given label exactly;
     * it returns the first match in child order, or null if none exists.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void commonDialogButtonsCallTheirListenerAndClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The fourth argument is the button label that, when clicked, must call
        // rightClickListener.
        BaseDialogManager.getInstance().showCommonDialog(activity, "确定删除？", "取消", "确定", listener);
        // The dialog is fetched through the Robolectric shadow, since showCommonDialog returns
        // nothing.
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Searching from the decor view finds the button without depending on the dialog's layout
        // ids.
        Button confirm = findButton(dialog.getWindow().getDecorView(), "确定");
        assertNotNull(confirm);
        confirm.performClick();

        assertEquals("right", clicks.toString());
        assertFalse(dialog.isShowing());
    }
}
