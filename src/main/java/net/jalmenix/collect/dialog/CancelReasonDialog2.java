/*
 * Collects a free-text reason in a dialog whose title, hint, confirm-button text, pre-filled
 * reason and length cap all come from the constructor and are applied when onCreateView builds the
 * view. onCreateView also posts a delayed message; its handler focuses the reason field and opens
 * the soft keyboard. setUiBeforShow wires the two buttons and reads cancelView and exitView, so it
 * relies on onCreateView having run first. Cancel dismisses and hides the keyboard. Confirm hides
 * the keyboard and forwards the click to the listener given to setConfirmListener. Callers read
 * the typed text through getReasonEdit.
 */
package net.jalmenix.collect.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.util2.FormatUtil;

public class CancelReasonDialog2 extends com.b.a.e.a.a_2 {
    private TextView cancelView;
    private TextView exitView;
    private EditText reasonEdit;
    private String hint;
    private String confirmText;
    private String title;
    private int maxLength;
    private String initialReason;

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the dialog. The message
     * id is ignored: any message focuses the reason field, makes it focusable in touch mode and
     * asks the input method to show the keyboard for it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (reasonEdit != null) {
                reasonEdit.requestFocus();
                reasonEdit.setFocusable(true);
                reasonEdit.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) reasonEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(reasonEdit, 0);
            }
            return true;
        }
    });

    public CancelReasonDialog2(Context context, String hint, String confirmText, String title, int limitCount, String initialReason) {
        super(context);
        this.hint = hint;
        this.confirmText = confirmText;
        this.title = title;
        this.maxLength = limitCount;
        this.initialReason = initialReason;
    }

    /**
     * Uses reasonEdit's window token, so this must not run before onCreateView has set the field.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(reasonEdit.getWindowToken(), 0);
    }

    public EditText getReasonEdit() {
        return reasonEdit;
    }

    private View.OnClickListener confirmListener;

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View layoutView = View.inflate(context, R.layout.swing_dialog_custom_base, null);
        cancelView = layoutView.findViewById(R.id.tv_cancel);
        exitView = layoutView.findViewById(R.id.tv_exit);
        TextView titleTv = layoutView.findViewById(R.id.tvTitle);
        reasonEdit = layoutView.findViewById(R.id.cancel_reason);
        if (!FormatUtil.isBlank(hint)) {
            reasonEdit.setHint(hint);
        }
        if (!FormatUtil.isBlank(confirmText)) {
            exitView.setText(confirmText);
        }

        if (!FormatUtil.isBlank(initialReason)) {
            reasonEdit.setText(initialReason);
            // Puts the cursor at the length of the trimmed text. For "late  " (6 characters) it
            // lands at 4, before the trailing spaces. A trimmed length never exceeds the full
            // length, so the index stays in range.
            reasonEdit.setSelection(reasonEdit.getText().toString().trim().length());
        }

        // A cap of zero or less leaves the field without a length filter. With a cap of 50, input
        // stops at 50 characters.
        if (maxLength > 0) {
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            reasonEdit.setFilters(filters);
        }
        // Unlike the hint and confirm text, the title is set without a blank check.
        titleTv.setText(title);
        // Triggers the focus-and-keyboard handler 500 ms after the view is built.
        handler.sendEmptyMessageDelayed(0, 500);
        // An alpha of zero makes the root view's own background fully transparent.
        layoutView.setBackgroundColor(Color.parseColor("#00000000"));
        return layoutView;
    }

    @Override
    public boolean setUiBeforShow() {
        // 取消
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                hideKeyboard();
            }
        });

        // 确定
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the confirm click does nothing, not even hiding the
                // keyboard. With a listener, this handler still never calls dismiss.
                if (confirmListener != null) {
                    hideKeyboard();
                    confirmListener.onClick(v);
                }
            }
        });
        return false;
    }
}
