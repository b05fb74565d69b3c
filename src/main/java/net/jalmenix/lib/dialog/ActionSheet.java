/*
 * Builds and shows a bottom sheet of choice buttons as a DialogFragment. A caller gets a Builder
 * from createBuilder, sets titles, the cancel label and the listener, and calls show(). show()
 * adds the fragment under the tag "actionSheet", and onCreateDialog lays the buttons out in code.
 * The cancelled flag links the click handlers to onDismiss, which is how the listener learns
 * whether a choice was made.
 */
package net.jalmenix.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A sheet of buttons at the bottom of the screen, one per choice, and a cancel button below them.
 * The listener hears the chosen index, then the dismissal (isCancel is false after a choice).
 */
public class ActionSheet extends DialogFragment {

    public interface ActionSheetListener {

        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private String[] otherButtonTitles = new String[0];
    private String cancelButtonTitle = "取消";
    private ActionSheetListener listener;
    private boolean cancelableOnTouchOutside = true;
    /**
     * Starts true, so a dismissal that is not a choice reports isCancel true. That covers the
     * cancel button, back, and a touch outside.
     */
    private boolean cancelled = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager, true);
    }

    public static Builder createBuilder(Context context, FragmentManager fragmentManager,
                                        boolean cancelableOnTouchOutside) {
        return new Builder(context, fragmentManager, cancelableOnTouchOutside);
    }

    public static class Builder {

        private final Context context;
        private final FragmentManager fragmentManager;
        /**
         * The builder creates the fragment at once and writes its private fields directly. Nothing
         * is stored in fragment arguments, which is why onCreate cannot restore these values.
         */
        private final ActionSheet sheet = new ActionSheet();

        Builder(Context context, FragmentManager fragmentManager, boolean cancelableOnTouchOutside) {
            this.context = context;
            this.fragmentManager = fragmentManager;
            sheet.cancelableOnTouchOutside = cancelableOnTouchOutside;
        }

        public Builder setOtherButtonTitles(String... titles) {
            // A null varargs array becomes empty, so onCreateDialog adds no choice buttons, only
            // the cancel button.
            sheet.otherButtonTitles = titles == null ? new String[0] : titles;
            return this;
        }

        public Builder setCancelButtonTitle(String title) {
            sheet.cancelButtonTitle = title;
            return this;
        }

        public Builder setCancelButtonTitle(int resId) {
            return setCancelButtonTitle(context.getString(resId));
        }

        public Builder setListener(ActionSheetListener listener) {
            sheet.listener = listener;
            return this;
        }

        /**
         * Returns the sheet so the caller can dismiss it later. show commits a fragment
         * transaction, so the dialog is built when that transaction runs, not during this call.
         */
        public ActionSheet show() {
            sheet.show(fragmentManager, "actionSheet");
            return sheet;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the platform (e.g. on rotation), the sheet no longer has the builder's
        // choices and listener, so it closes instead of showing a sheet that reports nothing.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout panel = new LinearLayout(getActivity());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // Buttons are added in array order, so the index passed to onOtherButtonClick is the
        // title's position. For example, titles {"A","B"} give 0 for A and 1 for B.
        for (int i = 0; i < otherButtonTitles.length; i++) {
            final int index = i;
            panel.addView(createButton(otherButtonTitles[i], Color.parseColor("#333333"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before the listener runs and before the dismissal, so the onDismiss
                    // that follows reports isCancel false.
                    cancelled = false;
                    if (listener != null) {
                        listener.onOtherButtonClick(ActionSheet.this, index);
                    }
                    // Allowing state loss means a click that lands after the activity has saved
                    // its state does not throw.
                    dismissAllowingStateLoss();
                }
            }));
        }
        // The cancel button leaves cancelled true and never calls onOtherButtonClick, so the
        // listener hears only onDismiss with isCancel true.
        panel.addView(createButton(cancelButtonTitle, Color.parseColor("#E53935"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        }));
        dialog.setContentView(panel);
        // Outside touches cancel only when the builder asked for it; the two-argument
        // createBuilder passes true.
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        Window window = dialog.getWindow();
        // Pins the window to the bottom at full width and content height; without this the dialog
        // keeps its default centered placement.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private Button createButton(String text, int textColor, View.OnClickListener onClick) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setTextColor(textColor);
        button.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 1-pixel top margin lets the panel's gray background show between buttons as a
        // divider line.
        params.topMargin = 1;
        button.setLayoutParams(params);
        button.setOnClickListener(onClick);
        return button;
    }

    /**
     * Runs however the dialog closes and reports the cancelled flag as it stands at that moment.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(this, cancelled);
        }
    }
}
