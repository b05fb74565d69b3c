/*
 * Collects a top-up amount in a full-width dialog. The title, hint and highlighted submit text are
 * set through setters and applied when onCreateView builds the view. Submit validates the field,
 * trims the text and shows a toast naming the minimum when the amount is below minAmount. An
 * accepted amount goes to OnInputListener.onInput and the dialog closes. dismiss is overridden to
 * hide the keyboard first, so both submit and cancel close with the keyboard down. Cancel does not
 * notify the listener.
 */
package net.jalmenix.collect.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;

public class ElecInputDialog extends com.b.a.e.a.a_2 {

    private EditText amountEdit;
    private String title;
    private String hint;
    private boolean highlightSubmit;
    /**
     * Default lower bound is 0.01; setMinAmount replaces it.
     */
    private double minAmount = 0.01;

    OnInputListener listener;

    public ElecInputDialog(Context context) {
        super(context);
        setCancel(true);
    }

    /**
     * Read at submit time, so it can still change after the view exists.
     */
    public void setMinAmount(double minAmount) {
        this.minAmount = minAmount;
    }

    /**
     * The title, hint and highlightSubmit are read only in onCreateView, so setting them
     * afterwards does not change a view that is already built.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setListener(OnInputListener listener) {
        this.listener = listener;
    }

    public void setHighlightSubmit(boolean highlightSubmit) {
        this.highlightSubmit = highlightSubmit;
    }

    public void setHint(String hint) {
        this.hint = hint;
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

    /**
     * Hides the keyboard through amountEdit's window token before the base dismiss runs, so it
     * depends on onCreateView having assigned amountEdit.
     */
    @Override
    public void dismiss() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(amountEdit.getWindowToken(), 0);
        super.dismiss();
    }

    @Override
    public View onCreateView() {
        widthScale(1f);
        View layoutView = View.inflate(context, R.layout.elec_input_dialog_layout, null);
        amountEdit = layoutView.findViewById(R.id.etAmount);
        TextView titleView = layoutView.findViewById(R.id.tv_title);
        TextView submitView = layoutView.findViewById(R.id.tv_submit);
        if (!FormatUtil.isBlank(title)) {
            titleView.setText(title);
        }
        if (!FormatUtil.isBlank(hint)) {
            amountEdit.setHint(hint);
        }
        // Only recolours the submit text; when false, the layout's own colour stays.
        if (highlightSubmit) {
            submitView.setTextColor(ContextCompat.getColor(context, R.color.topbar_blue_text_color));
        }
        layoutView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && InputValidator.checkEditTextsOnTop(context, new EditText[]{amountEdit})) {
                    // The trimmed text is both compared and reported, so " 5 " reaches the
                    // listener as "5".
                    String amount = amountEdit.getText().toString().trim();
                    // Only amounts strictly below the minimum are refused. With the default, 0.01
                    // passes and 0.005 shows the toast, whose figure is formatTwoDecimals applied
                    // to "0.01", the string form of the double.
                    if (FormatUtil.parseDouble(amount) < minAmount) {
                        ToastUtil.getInstance().toastOnTop("充值金额最低不小于" + FormatUtil.formatTwoDecimals("" + minAmount) + "元");
                    } else {
                        // The listener is called before dismiss, and so before the keyboard is
                        // hidden.
                        listener.onInput(amount);
                        dismiss();
                    }
                }
            }
        });
        layoutView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes through the overridden dismiss; the listener is not told.
                dismiss();
            }
        });
        // Focuses the field and shows the keyboard 500 ms after the view is built.
        handler.sendEmptyMessageDelayed(0, 500);
        layoutView.setBackgroundColor(Color.parseColor("#00000000"));
        return layoutView;
    }

    @Override
    public boolean setUiBeforShow() {
        return false;
    }

    public interface OnInputListener {

        void onInput(String amount);

    }
}
