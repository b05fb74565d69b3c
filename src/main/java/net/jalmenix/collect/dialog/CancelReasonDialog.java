/*
 * Collects a free-text cancel reason in a full-width dialog. onCreateView inflates the layout,
 * keeps the edit field and both buttons, and schedules the handler to focus the field and raise
 * the keyboard 500 ms later. setUiBeforShow then wires the buttons, so it relies on onCreateView
 * having assigned them first. Submit checks the trimmed text and passes the click to the caller's
 * listener without dismissing, so the caller reads getReason and closes the dialog.
 */
package net.jalmenix.collect.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWEditText;

public class CancelReasonDialog extends com.b.a.e.a.a_2 {

    private YWEditText etReason;
    private TextView tvCancel;
    private TextView tvSubmit;

    private View.OnClickListener submitListener;

    public CancelReasonDialog(Context context) {
        super(context);
    }

    /**
     * Leading and trailing whitespace is stripped, so a reason of only spaces comes back empty;
     * etReason is null until onCreateView runs.
     */
    public String getReason() {
        return etReason.getText().toString().trim();
    }

    /**
     * The listener is only read at click time, so it can be set before or after the dialog is
     * shown; it receives the submit view itself.
     */
    public void setSubmitListener(View.OnClickListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * The Handler takes the Looper of the thread that builds the dialog, so the focus step runs on
     * that thread; returning true marks the message as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (etReason != null) {
                etReason.requestFocus();
                etReason.setFocusable(true);
                etReason.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) etReason.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etReason, 0);
            }
            return true;
        }
    });

    @Override
    public View onCreateView() {
        widthScale(1.0f);
        View view = View.inflate(context, R.layout.comment_dialog_custom_base, null);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvSubmit = view.findViewById(R.id.tv_submit);
        etReason = view.findViewById(R.id.cancel_reason);
        // Delays focus and keyboard by 500 ms after inflation; the message code 0 is ignored by
        // the callback.
        handler.sendEmptyMessageDelayed(0, 500);
        view.setBackgroundColor(Color.parseColor("#00000000"));
        return view;
    }

    @Override
    public boolean setUiBeforShow() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field's window token is read after dismiss to close the keyboard opened by
                // the delayed focus step.
                dismiss();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etReason.getWindowToken(), 0);
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank reason keeps the dialog open with a toast; with no listener set, a
                // filled reason does nothing at all.
                if (FormatUtil.isBlank(getReason())) {
                    ToastUtil.getInstance().toastOnTop("内容不能为空");
                } else if (submitListener != null) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etReason.getWindowToken(), 0);
                    submitListener.onClick(v);
                }
            }
        });
        return false;
    }
}
