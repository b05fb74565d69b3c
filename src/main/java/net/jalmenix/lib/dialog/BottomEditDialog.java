/*
 * Shows a full-width input sheet with one of two edit fields, chosen at construction: the number
 * field when isReceive is true, the content field otherwise. getText and the keyboard handling
 * both use whichever field that flag selects. Cancel reports a left click and closes the sheet.
 * Submit only reports a right click, so the caller reads getText and decides when to dismiss.
 */
package net.jalmenix.lib.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.b.a.e.a.b;

import net.jalmenix.lib.ResourceIds;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class BottomEditDialog extends b {

    private ViewGroup parent;
    private DialogClickListener clickListener;

    private YWEditText etInputNumber;
    private YWEditText etInputContent;

    /**
     * Fixed for the dialog's lifetime; it decides which field is shown, read and used for the
     * keyboard delay.
     */
    private boolean isReceive;

    public BottomEditDialog(Context context, ViewGroup parent, boolean isReceive) {
        super(context);
        this.parent = parent;
        this.isReceive = isReceive;
    }

    /**
     * 关闭软键盘
     */
    public void closeKeyboard(final EditText editText) {

        // The hide runs 200 ms later, posted through the given field. That field only supplies the
        // queue; the view actually used is whatever has focus in this dialog at that moment.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
                }
            }
        }, 200);

    }

    @Override
    public void dismiss() {

        // Keyboard hiding is only scheduled here; super.dismiss runs right after, before the
        // posted task.
        if (isReceive) {
            closeKeyboard(etInputNumber);
        } else {
            closeKeyboard(etInputContent);
        }
        super.dismiss();
    }

    /**
     * Needs onCreateView to have run, since both fields are null until then. Whitespace is
     * trimmed, so input of only spaces gives an empty string.
     */
    public String getText() {

        if (isReceive) {
            return etInputNumber.getText().toString().trim();
        } else {
            return etInputContent.getText().toString().trim();
        }
    }

    @Override
    public View onCreateView() {
        // Shows the keyboard when the dialog opens and pans the window instead of resizing it, so
        // the field stays in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        widthScale(1f);
        // parent supplies layout parameters only; with attachToRoot false the view stays detached
        // for the dialog to own.
        View view = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.bottom_dialog_layout, parent, false);
        YWTextView tvCancel = view.findViewById(ResourceIds.IdRes.tv_cancel);
        YWTextView tvTitle = view.findViewById(ResourceIds.IdRes.tv_title);
        YWTextView tvSubmit = view.findViewById(ResourceIds.IdRes.tv_submit);

        etInputNumber = view.findViewById(ResourceIds.IdRes.et_input_number);
        etInputContent = view.findViewById(ResourceIds.IdRes.et_input_content);

        if (isReceive) {

            etInputNumber.setVisibility(View.VISIBLE);
            etInputContent.setVisibility(View.GONE);
        } else {

            tvTitle.setText("");
            etInputNumber.setVisibility(View.GONE);
            etInputContent.setVisibility(View.VISIBLE);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.leftClickListener();
                }
                dismiss();
            }
        });

        // There is no dismiss here: the listener must close the dialog itself, for example after
        // checking getText.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.rightClickListener();
                }

            }
        });

        return view;
    }

    @Override
    public boolean setUiBeforShow() {
        return false;
    }

    public void setDialogListener(DialogClickListener clickListener) {

        this.clickListener = clickListener;
    }
}
