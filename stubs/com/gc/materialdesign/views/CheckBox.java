// Stand-in for the MaterialDesign library's CheckBox view (not served): a framework check box that
// tells its OnCheckListener when the user toggles it; setChecked from code tells nobody.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;

public class CheckBox extends android.widget.CheckBox {

    private OnCheckListener onCheckListener;

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOncheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    /** Called by performClick, that is on a user's tap. */
    @Override
    public void toggle() {
        super.toggle();
        if (onCheckListener != null) {
            onCheckListener.onCheck(this, isChecked());
        }
    }

    static void notifyCheck(OnCheckListener listener, boolean checked) {
        if (listener != null) {
            listener.onCheck(checked);
            listener.oncheck(checked);
        }
    }

    /** The callers spell the callback both ways; a listener overrides the one it uses. */
    public interface OnCheckListener {

        /** The library's form, with the box that was toggled; by default the forms without it. */
        default void onCheck(CheckBox view, boolean check) {
            notifyCheck(this, check);
        }

        default void onCheck(boolean check) {
        }

        default void oncheck(boolean check) {
        }
    }
}
