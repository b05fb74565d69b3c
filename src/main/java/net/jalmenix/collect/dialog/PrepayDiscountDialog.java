/*
 * Prompts for a discount against a prepaid amount, using the prepay input layout with its title
 * and hint fixed in code. Submit needs a listener and a field the validator accepts. It shows a
 * toast when the parsed input exceeds the parsed maxAmount; otherwise it reports the text and
 * closes. Cancel reports an empty string through the same onInput call, so the listener separates
 * the two cases by content alone. As in the other input dialogs, a delayed handler message focuses
 * the field and raises the keyboard.
 */
package net.jalmenix.collect.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;

public class PrepayDiscountDialog extends com.b.a.e.a.a_2 {

    private EditText amountEdit;
    /**
     * Stored as text and parsed at each submit; set it with setMaxAmount before the user can
     * submit.
     */
    private String maxAmount;

    OnInputListener listener;

    public PrepayDiscountDialog(Context context) {
        super(context);
        setCancel(true);
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    /**
     * Ignores the message and, once amountEdit is set, focuses it and asks the input method to
     * show the keyboard.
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
        View layoutView = View.inflate(context, R.layout.prepay_input_dialog_layout, null);
        amountEdit = layoutView.findViewById(R.id.etAmount);
        // The title and hint are set here on top of the shared layout; PrepayInputDialog inflates
        // the same layout without setting them.
        TextView titleView = layoutView.findViewById(R.id.tvTitle);
        titleView.setText("预收优惠");
        amountEdit.setHint("请输入预收优惠金额");
        layoutView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && InputValidator.checkEditTextsOnTop(context, new EditText[]{amountEdit})) {
                    // Refusal needs a strictly larger input. With a prepaid amount of "200", an
                    // input of "200" is accepted and "200.01" is refused.
                    if (FormatUtil.parseDouble(amountEdit.getText().toString()) > FormatUtil.parseDouble(maxAmount)) {
                        ToastUtil.getInstance().toastOnTop("优惠金额不能大于预收金额");
                    } else {
                        // The untrimmed text goes to the listener before the keyboard is hidden
                        // and the dialog dismissed.
                        listener.onInput(amountEdit.getText().toString());
                        ((InputMethodManager) (context.getSystemService(Context.INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(amountEdit.getWindowToken(), 0);
                        dismiss();
                    }
                }
            }
        });
        layoutView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel notifies before dismissing, then hides the keyboard, while submit hides
                // the keyboard before dismissing.
                if (listener != null) {
                    listener.onInput("");
                }
                dismiss();
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(amountEdit.getWindowToken(), 0);
            }
        });
        handler.sendEmptyMessageDelayed(0, 500);
        // A fully transparent colour leaves the root view with no background of its own.
        layoutView.setBackgroundColor(Color.parseColor("#00000000"));
        return layoutView;
    }

    @Override
    public boolean setUiBeforShow() {
        return false;
    }

    public interface OnInputListener {

        /**
         * content is the typed text from submit, or an empty string from cancel.
         */
        void onInput(String content);

    }
}
