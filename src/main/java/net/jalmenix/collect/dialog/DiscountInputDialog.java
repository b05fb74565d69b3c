/*
 * Lets the user enter an amount that must not exceed a bill amount, then reports the result
 * through OnResultListener. Submit validates the field and compares the parsed input against the
 * parsed billAmount, showing a toast when the input is larger. Otherwise it passes the raw text
 * with isOk true, hides the keyboard and closes the dialog. Cancel closes the dialog, hides the
 * keyboard and reports isOk false with an empty string. A message posted 500 ms after view
 * creation focuses the field and raises the keyboard.
 */
package net.jalmenix.collect.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import net.jalmenix.collect.R;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;

public class DiscountInputDialog extends com.b.a.e.a.a_2 {

    private EditText amountEdit;
    private String billAmount;

    OnResultListener listener;

    public DiscountInputDialog(Context context) {
        super(context);
        setCancel(true);
    }

    /**
     * Read only inside the submit click, so it must be set before the user submits, not
     * necessarily before showing.
     */
    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    /**
     * The message content is ignored; every delivery focuses amountEdit if it exists and requests
     * the soft keyboard for it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (amountEdit != null) {
                amountEdit.requestFocus();
                amountEdit.setFocusable(true);
                amountEdit.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) amountEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(amountEdit, 0);
            }
            return true;
        }
    });

    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        widthScale(1f);
        View layoutView = View.inflate(context, R.layout.discount_input_dialog_layout, null);
        amountEdit = layoutView.findViewById(R.id.etAmount);
        layoutView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing listener or a failed validation leaves the dialog open with no
                // feedback from this code beyond what the validator itself shows.
                if (listener != null && InputValidator.checkEditTextsOnTop(context, new EditText[]{amountEdit})) {
                    // Equal amounts pass because only a strictly larger input is refused. For a
                    // bill of "58.5", an input of "58.5" is accepted and "60" is rejected.
                    if (FormatUtil.parseDouble(amountEdit.getText().toString()) > FormatUtil.parseDouble(billAmount)) {
                        ToastUtil.getInstance().toastOnTop("优惠金额不能超出账单金额");
                    } else {
                        // The listener gets the text exactly as typed, untrimmed, before the
                        // keyboard is hidden and the dialog closes.
                        listener.onResult(true, amountEdit.getText().toString());
                        ((InputMethodManager) (context.getSystemService(Context.INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(amountEdit.getWindowToken(), 0);
                        dismiss();
                    }
                }
            }
        });
        layoutView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then hides the keyboard, and only then notifies a listener if one
                // is set.
                dismiss();
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(amountEdit.getWindowToken(), 0);
                if (listener != null) {
                    listener.onResult(false, "");
                }
            }
        });
        handler.sendEmptyMessageDelayed(0, 500);
        // Alpha zero makes the root view's own background fully transparent.
        layoutView.setBackgroundColor(Color.parseColor("#00000000"));
        return layoutView;
    }

    @Override
    public boolean setUiBeforShow() {
        return false;
    }

    public interface OnResultListener {

        /**
         * amount is the entered text when isOk is true, and an empty string when the dialog was
         * cancelled.
         */
        void onResult(boolean isOk, String amount);
    }
}
