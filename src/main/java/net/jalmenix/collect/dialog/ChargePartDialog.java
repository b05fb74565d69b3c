/*
 * Asks for a partial amount to collect against a bill total, in a full-width dialog. The caller
 * sets the bill amount and listener; onCreateView writes the bill amount into its label once,
 * wires submit and cancel, and schedules focus plus keyboard on the amount field after 500 ms.
 * Submit validates the field, compares parsed doubles, and on success reports (true, text), hides
 * the keyboard and dismisses. Cancel reports (false, "") and dismisses, so the listener hears at
 * most one result per click.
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
import net.jalmenix.lib.widget.YWTextView;

public class ChargePartDialog extends com.b.a.e.a.a_2{

    YWTextView billAmountView;

    private EditText etAmount;

    ChargeListener listener;

    /**
     * Shown in the label and used as the upper limit on submit; it stays empty unless
     * setBillAmount is called.
     */
    private String billAmount = "";

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (etAmount != null) {
                etAmount.requestFocus();
                etAmount.setFocusable(true);
                etAmount.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager)etAmount.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etAmount, 0);
            }
            return true;
        }
    });

    public ChargePartDialog(Context context) {
        super(context);
        setCancel(true);
    }

    /**
     * The label is filled only in onCreateView, so call this before then; a later call still
     * changes the submit limit, which reads the field at click time.
     */
    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public void setChargeListener(ChargeListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        widthScale(1.0f);
        View view = View.inflate(context, R.layout.charge_part_dialog_layout, null);
        etAmount = view.findViewById(R.id.etAmount);
        billAmountView = view.findViewById(R.id.tvBillAmount);
        FormatUtil.setAmountString(billAmountView, billAmount);
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, submit skips validation and leaves the dialog open.
                if(listener == null) {
                    return;
                }
                if(InputValidator.checkEditTextsOnTop(context, new EditText[] {etAmount})){
                    // Both sides go through FormatUtil.parseDouble. With bill "100.00", input
                    // "120" gives 120 > 100, so the toast shows and the dialog stays; input "100"
                    // is equal, not greater, and passes.
                    if(FormatUtil.parseDouble(etAmount.getText().toString()) > FormatUtil.parseDouble(billAmount)) {
                        ToastUtil.getInstance().toastOnTop("收取金额不能超出账单金额");
                    }else {
                        // The raw text is reported, not the parsed number, so the caller gets
                        // "100" exactly as typed.
                        listener.onResult(true, etAmount.getText().toString());
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etAmount.getWindowToken(), 0);
                        dismiss();
                    }
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports false with an empty amount before dismissing; with no listener it
                // only dismisses.
                if(listener != null) {
                    listener.onResult(false, "");
                }
                dismiss();
                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etAmount.getWindowToken(), 0);
            }
        });
        handler.sendEmptyMessageDelayed(0, 500);
        view.setBackgroundColor(Color.parseColor("#00000000"));
        return view;
    }

    @Override
    public boolean setUiBeforShow() {
        return false;
    }

    /**
     * isOK is true with the entered text after an accepted submit and false with "" after cancel.
     */
    public interface ChargeListener {
        void onResult(boolean isOK, String amount);
    }
}
