/*
 * Prompts for an amount on the prepay input layout and reports it through OnInputListener. Submit
 * checks the field with the shared validator and applies no upper or lower limit in this code.
 * Cancel reports an empty string through the same callback, then closes the dialog and hides the
 * keyboard. A message posted 500 ms after the view is built focuses the field and shows the
 * keyboard.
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
import net.jalmenix.lib.validation.InputValidator;

public class PrepayInputDialog extends com.b.a.e.a.a_2 {

    private EditText amountEdit;

    OnInputListener listener;

    public PrepayInputDialog(Context context) {
        super(context);
        setCancel(true);
    }

    /**
     * The message id is unused; delivery focuses amountEdit, makes it touch-focusable and requests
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

    public void setListener(OnInputListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        widthScale(1f);
        // The layout is used as inflated: no title or hint is set here, so whatever the layout
        // defines is what appears.
        View layoutView = View.inflate(context, R.layout.prepay_input_dialog_layout, null);
        amountEdit = layoutView.findViewById(R.id.etAmount);
        layoutView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit needs both a listener and a field that passes validation. The raw,
                // untrimmed text is passed on before the keyboard is hidden and the dialog
                // dismissed.
                if (listener != null && InputValidator.checkEditTextsOnTop(context, new EditText[]{amountEdit})) {
                    listener.onInput(amountEdit.getText().toString());
                    ((InputMethodManager) (context.getSystemService(Context.INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(amountEdit.getWindowToken(), 0);
                    dismiss();
                }
            }
        });
        layoutView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, cancel is reported as onInput(""), which the listener
                // cannot tell apart from an empty submitted value by the call alone.
                if (listener != null) {
                    listener.onInput("");
                }
                dismiss();
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(amountEdit.getWindowToken(), 0);
            }
        });
        // Posts the focus-and-keyboard message with a 500 ms delay.
        handler.sendEmptyMessageDelayed(0, 500);
        layoutView.setBackgroundColor(Color.parseColor("#00000000"));
        return layoutView;
    }

    @Override
    public boolean setUiBeforShow() {
        return false;
    }

    public interface OnInputListener {

        /**
         * Receives either the untrimmed typed text from submit or an empty string from cancel.
         */
        void onInput(String content);

    }
}
