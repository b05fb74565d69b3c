/*
 * Shows an amount-entry dialog whose title, hint, tag and button labels are set through its
 * Builder before display. The Builder stores these values in private fields, and onCreateView
 * applies each non-null one after binding the views. It then asks focusHandler to focus the field
 * and open the keyboard 500 ms later. Cancel passes the trimmed text to onCancel, while submit
 * passes it to onSubmit only when InputValidator accepts the field. Both buttons dismiss the
 * dialog, and dismiss hides the keyboard first.
 */
package net.jalmenix.collect.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.jalmenix.collect.R;
import net.jalmenix.lib.validation.InputValidator;

public class CommenMoneyDialog extends com.b.a.e.a.a_2 {


    private OnMoneyInputListener listener;
    private String tagText;
    private String titleText;
    private String hintText;
    private String leftText;
    private String rightText;
    @BindView(R.id.tv_cancel)
    TextView btnLeft;
    @BindView(R.id.tv_submit)
    TextView btnRight;
    @BindView(R.id.etAmount)
    EditText etAmount;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * The handler uses the looper of the thread that creates the dialog. The delayed message from
     * onCreateView focuses the field and opens the soft keyboard; etAmount is null until binding,
     * which is why it is checked.
     */
    private Handler focusHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (etAmount != null) {
                etAmount.requestFocus();
                etAmount.setFocusable(true);
                etAmount.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) etAmount.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etAmount, 0);
            }
            return true;
        }
    });


    /**
     * Private, so instances come only from Builder.
     */
    private CommenMoneyDialog(Context context) {
        super(context);
        this.setCancel(true);
    }

    public interface OnMoneyInputListener {

        void onSubmit(String content);

        void onCancel(String content);
    }

    /**
     * Reads the bound field, so it works only after onCreateView has run.
     */
    private String getAmountText() {
        return etAmount.getText().toString().trim();
    }

    /**
     * The string is resolved at once, so the resource id must exist when the Builder method is
     * called.
     */
    private void setTagFromResource(int tagResId) {
        this.tagText = context.getResources().getString(tagResId);

    }

    private void setTitleText(String title) {
        this.titleText = title;
    }

    private void setButtonTexts(String leftText, String rightText) {
        this.leftText = leftText;
        this.rightText = rightText;

    }

    private void setListener(OnMoneyInputListener listener) {
        this.listener = listener;
    }

    private void setHintText(String hintText) {
        this.hintText = hintText;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_submit})
    protected void click(View view) {
        String content = getAmountText();
        switch (view.getId()) {

            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel(content);
                }
                this.dismiss();
                break;

            case R.id.tv_submit:
                // The dialog closes even when validation fails or no listener is set; in that case
                // nothing is reported.
                if (listener != null && InputValidator.checkEditTexts(getContext(), new EditText[]{etAmount})) {
                    listener.onSubmit(content);
                }
                this.dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses btnLeft's window token, so dismiss relies on the views having been bound in
        // onCreateView.
        imm.hideSoftInputFromWindow(btnLeft.getWindowToken(), 0);
        super.dismiss();
    }

    @Override
    public boolean setUiBeforShow() {
        return false;

    }

    @Override
    public View onCreateView() {

        this.widthScale(1f);
        View view = View.inflate(context, R.layout.common_money_dialog_layout, null);
        ButterKnife.bind(this, view);
        if (this.titleText != null) {

            tvTitle.setText(titleText);
        }

        if (this.hintText != null) {

            etAmount.setHint(hintText);
        }

        if (this.tagText != null) {

            // Stored as the field's view tag; the value comes from the Builder's resource id.
            etAmount.setTag(tagText);
        }

        if (this.leftText != null) {
            btnLeft.setText(leftText);
        }
        if (this.rightText != null) {

            btnRight.setText(rightText);
        }

        // Focus and keyboard are requested 500 ms later through focusHandler rather than here.
        focusHandler.sendEmptyMessageDelayed(0, 500);

        return view;

    }

    /**
     * The with methods can be chained in any order. build returns the same dialog every time, so
     * one Builder yields one dialog.
     */
    public static class Builder {
        private CommenMoneyDialog dialog;

        public Builder(Context context) {
            dialog = new CommenMoneyDialog(context);
        }


        public Builder withListener(OnMoneyInputListener listener) {
            dialog.setListener(listener);
            return this;
        }

        public Builder withHint(String hint) {
            dialog.setHintText(hint);
            return this;
        }

        public Builder withButtonTexts(String left, String right) {
            dialog.setButtonTexts(left, right);
            return this;
        }

        public Builder withTagResource(int tagResource) {
            dialog.setTagFromResource(tagResource);
            return this;
        }

        public Builder withTitle(String title) {
            dialog.setTitleText(title);
            return this;
        }

        public CommenMoneyDialog build() {

            return dialog;
        }

    }
}
