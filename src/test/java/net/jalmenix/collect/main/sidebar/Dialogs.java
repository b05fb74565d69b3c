package net.jalmenix.collect.main.sidebar;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import net.jalmenix.collect.AppTest;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Answers the dialogs the sidebar's screens open, as a user would. */
public final class Dialogs {

    private Dialogs() {
    }

    /** Taps the item at index in the latest list dialog (a select sheet). */
    public static void pickItem(int index) {
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        clickRow(list, index);
        settle();
    }

    /** Taps the row at position of a list, through its adapter's view. */
    public static void clickRow(AbsListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Runs what a ButterKnife click left queued: its listener ignores clicks until the queued
     * re-enable runs, and a test that ends first would leave later tests' clicks ignored.
     */
    public static void settle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Sets the latest date picker to the date (month 1-12) and confirms it. */
    public static void pickDate(int year, int month, int day) throws InterruptedException {
        // The app ignores a date set within 800 ms of the last click (ClickUtil).
        Thread.sleep(850);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(900));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Taps the latest dialog's view showing the text (e.g. a confirm button). */
    public static void tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
    }

    public static String toast() {
        StringBuilder shown = new StringBuilder();
        AppTest.texts(ShadowToast.getLatestToast().getView(), shown);
        return shown.toString();
    }

    static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
