/*
 * Asks for an amount in a full-width dialog and reports the outcome through OnResultListener.
 * Submit runs the shared validator on the field and shows a toast if the amount exceeds the value
 * given to setMaxAmount. Otherwise it reports the raw text with isOk true, hides the keyboard and
 * dismisses. Cancel dismisses, hides the keyboard and reports isOk false. Half a second after the
 * view is built, a handler message focuses the field and shows the keyboard.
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

public class CardInputDialog extends com.b.a.e.a.a_2 {

    private EditText amountEdit;
    private String maxAmount;

    OnResultListener listener;

    public CardInputDialog(Context context) {
        super(context);
        setCancel(true);
    }

    /**
     * Stored as text and parsed only when submit is pressed, so it can be set any time before
     * then.
     */
    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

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
        View layoutView = View.inflate(context, R.layout.paper_input_dialog_layout, null);
        amountEdit = layoutView.findViewById(R.id.etAmount);
        layoutView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit does nothing unless a listener is set and the validator accepts the
                // field. A null listener therefore blocks submit, while cancel still closes the
                // dialog.
                if (listener != null && InputValidator.checkEditTextsOnTop(context, new EditText[]{amountEdit})) {
                    // The test is strictly greater-than, so a value equal to the maximum passes.
                    // With a maximum of "100.00" and input "100", both parse to 100 and the amount
                    // is accepted.
                    if (FormatUtil.parseDouble(amountEdit.getText().toString()) > FormatUtil.parseDouble(maxAmount)) {
                        ToastUtil.getInstance().toastOnTop("卡券金额不能超出账单金额");
                    } else {
                        // The untrimmed text is reported before the keyboard is hidden and the
                        // dialog dismissed.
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
                dismiss();
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(amountEdit.getWindowToken(), 0);
                // Cancel reports only after dismissing, and always with an empty amount.
                if (listener != null) {
                    listener.onResult(false, "");
                }
            }
        });
        // Delays the focus-and-keyboard handler by 500 ms after the view is built.
        handler.sendEmptyMessageDelayed(0, 500);
        layoutView.setBackgroundColor(Color.parseColor("#00000000"));
        return layoutView;
    }

    @Override
    public boolean setUiBeforShow() {
        return false;
    }

    public interface OnResultListener {

        /**
         * isOk is true only from submit, paired with the entered text; false comes from cancel,
         * paired with an empty string.
         */
        void onResult(boolean isOk, String amount);
    }
}
