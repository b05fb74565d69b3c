/*
 * Shows a centred dialog with one text field, 80% of the screen wide, that a touch outside does
 * not close. Cancel and Confirm are reported through a DialogClickListener. onCreate builds the
 * window and view once, show clears the field on every showing, and dismiss hides the keyboard
 * first. getContent returns the trimmed text, and the listener can read it during its callback
 * because the callback runs before dismiss.
 */
package net.jalmenix.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import net.jalmenix.lib.ResourceIds;
import net.jalmenix.lib.util.DisplayUtils;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class CenterEditDialog extends Dialog {

    private Context context;
    private YWEditText etPassword;
    private DialogClickListener clickListener;

    public CenterEditDialog(Context context, DialogClickListener clickListener) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void dismiss() {

        // Hides the keyboard while a focused view and its window token still exist, which is why
        // this runs before super.dismiss.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); // 强制隐藏键盘
        }

        super.dismiss();
    }

    /**
     * 获取输入框内容
     */
    public String getContent() {
        // Valid only after the first show, since etPassword is assigned in onCreate.
        return etPassword.getText().toString().trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, which is why it precedes the view setup.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background lets the layout's own shape show, while FLAG_DIM_BEHIND keeps
        // the screen behind darkened.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.center_dialog_layout, null);

        YWTextView tvCancel = view.findViewById(ResourceIds.IdRes.tv_cancel);
        YWTextView tvConfirm = view.findViewById(ResourceIds.IdRes.tv_confirm);
        etPassword = view.findViewById(ResourceIds.IdRes.et_password);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.leftClickListener();
                }
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm notifies the listener and closes only when the InputValidator check
                // passes; otherwise the dialog stays open.
                if (InputValidator.checkYWEditTexts(context, new YWEditText[]{})) {
                    if (clickListener != null) {
                        clickListener.rightClickListener();
                    }
                    dismiss();
                }
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 80% of DisplayUtils.screenWidth; for example, 1080 px gives 864 px after the
        // int cast truncates.
        params.width = (int) (DisplayUtils.screenWidth * 0.8);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
        setContentView(view);
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so etPassword exists before it is cleared,
        // and every reopening starts empty.
        super.show();
        etPassword.setText("");
    }
}
